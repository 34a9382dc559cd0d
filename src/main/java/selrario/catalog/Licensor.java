/*
 * Licensor object with the IntCodeAndTitle trait and object wrapping.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import selrario.catalog.trait.IntCodeAndTitle;

public interface Licensor extends IntCodeAndTitle<Licensor>, ObjWrapper {

}
