/*
 * Release identifiers, ICPN and GRID strings; TrackIds extends them.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface ReleaseIds extends ObjWrapper {
	String icpn();
	ReleaseIds icpn(String icpn);
	
	String grid();
	ReleaseIds grid(String grid);
}
