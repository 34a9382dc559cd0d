/*
 * Compact release reference held by a track, with an image and a release type.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import selrario.catalog.trait.TypeIntCodeAndTitle;

public interface TrackRelease extends TypeIntCodeAndTitle<TrackRelease>, ObjWrapper {
	String image();
	TrackRelease image(String image);
	
	String releaseType();
	TrackRelease releaseType(String releaseType);
}
