/*
 * Artist reference that adds a role and a display role title.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import selrario.catalog.trait.TypeIntCodeAndTitle;

public interface RoledArtist extends TypeIntCodeAndTitle<RoledArtist>, ObjWrapper {
	String role();
	RoledArtist role(String role);
	
	String roleTitle();
	RoledArtist roleTitle(String roleTitle);
}
