/*
 * Deprecated channel subtype that puts editorial data directly on the channel. It re-declares the
 * Channel setters with this return type so chaining keeps EditorialChannel, and it adds nullable
 * chart, flow, latest, specials and next or prev links to neighbouring editorial channels.
 */
package com.quaneria.dalrivel.model;

import com.quaneria.dalrivel.model.mock.Flow;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;

@Deprecated
public interface EditorialChannel extends Channel {
	
	/**
	 * Deprecated read-only reference with a title and an image; it declares no setters.
	 */
	@Deprecated
	interface LatestRef extends ObjWrapper {
		
		
		String title();
		String image();
		
	}

	EditorialChannel channelType(String x);
	
	@Nullable PlaylistView chart();
	
	EditorialChannel code(Integer x);
	EditorialChannel cover(String x);
	
	@Nullable Flow flow();
	
	EditorialChannel image(String x);
	
	@Nullable LatestRef latest();
	
	/**
	 * next and prev link to other editorial channels and are nullable, so an end of the sequence
	 * has no neighbour.
	 */
	@Nullable EditorialChannel next();
	EditorialChannel next(EditorialChannel rightArrow);
	
	@Nullable EditorialChannel prev();
	EditorialChannel prev(EditorialChannel leftArrow);
	
	EditorialChannel specials(List<PlaylistView> x);
	@Nullable List<PlaylistView> specials();
	
	EditorialChannel title(String x);
	EditorialChannel type(String x);
	
	
}
