/*
 * Item in release and folder lists. WrapType maps "track" to Track and "folder" to Folder, sharing
 * the type and code accessors.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.WrapType;

import selrario.api.CatalogFields;

@WrapType(types={Track.class, Folder.class},
		values={CatalogFields.TYPE__TRACK, CatalogFields.TYPE__FOLDER})
public interface FolderOrTrack {
	String type();
	Integer code();

	FolderOrTrack type(String type);
	FolderOrTrack code(Integer code);
}
