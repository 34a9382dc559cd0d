/*
 * Adds Integer code and String type accessors to ObjWrapper, each setter returning IntCodeAndType.
 */
package selrario.catalog.trait;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface IntCodeAndType extends ObjWrapper {
	
	Integer code();
	String type();
	IntCodeAndType code(Integer code);
	IntCodeAndType type(String type);
}
