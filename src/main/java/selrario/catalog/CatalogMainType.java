/*
 * Marker for top-level catalog results. WrapType pairs types with values by position, so an object
 * of type "genre" is wrapped as Genre.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;
import com.nominanuda.zen.obj.wrap.WrapType;

import selrario.api.CatalogFields;

@WrapType(types={Track.class, Release.class, Artist.class, Genre.class},
		values={CatalogFields.TYPE__TRACK, CatalogFields.TYPE__RELEASE, CatalogFields.TYPE__ARTIST, CatalogFields.TYPE__GENRE})
public interface CatalogMainType extends ObjWrapper {
}
