/*
 * Folder with a title and items, each a FolderItem, so folders can nest inside folders.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface FolderView extends FolderItem, ObjWrapper {
	
	String TYPE__FOLDER = "folder";
	
	
	
	String type();
	FolderView type(String x);
	
	String title();
	FolderView title(String x);
	
	List<FolderItem> items();
	FolderView items(List<FolderItem> x);
	
}
