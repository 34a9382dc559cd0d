/*
 * Artist entry in catalog and search results; TYPE__ARTIST in type is the value that CatalogItem
 * and FindResult map to this interface.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface ArtistView extends CatalogItem, FindResult, ObjWrapper {
	
	String TYPE__ARTIST = "artist";
	
	
	
	String title();
	ArtistView title(String x);
	
	Boolean bookmarked();
	ArtistView bookmarked(Boolean x);
	
	Integer code();
	ArtistView code(Integer x);
	
	String type();
	ArtistView type(String x);
	
}
