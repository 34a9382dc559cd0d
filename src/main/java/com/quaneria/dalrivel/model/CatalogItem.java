/*
 * Common base for track, release and artist entries, chosen by the type values listed in WrapType;
 * each entry carries a copyCode and a numCopies count.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;
import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(values={"track", "release", ArtistView.TYPE__ARTIST}, types={TrackView.class, ReleaseView.class, ArtistView.class})
public interface CatalogItem extends FindResult, ObjWrapper {

	String copyCode();
	CatalogItem copyCode(String x);
	
	Integer numCopies();
	CatalogItem numCopies(Integer x);
	
}
