/*
 * Folder node in an item tree, with a title and a list of folders or tracks, so folders can nest.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface Folder extends FolderOrTrack, ObjWrapper {
	List<FolderOrTrack> items();
	Folder items(List<FolderOrTrack> items);
	
	String title();
	Folder title(String title);
}
