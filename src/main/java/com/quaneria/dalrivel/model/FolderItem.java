/*
 * Element of a folder, either a track or a nested FolderView, chosen by type value.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;
import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(types={TrackView.class, FolderView.class}, values={"track", FolderView.TYPE__FOLDER})
public interface FolderItem extends ObjWrapper {

}
