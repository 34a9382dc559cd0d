/*
 * Fluent wrapper for a track. Because it implements PlaylistItem and FolderItem, the same object
 * can sit among playlist items and release items. As a Playable, posts can point at it. Nested
 * wrappers carry its rights flags, a compact reference to its release, and its chart data.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface TrackView extends
	PlaylistItem, CatalogItem, FolderItem, FindResult, ObjWrapper, Playable  {
	
	public static final String TYPE__TRACK = "track";
	

	TrackView type(String type);
	TrackView code(Integer i);
	TrackView title(String title);
	TrackView rights(RightsView publicRight);
	RightsView rights();

	/**
	 * May be null; when present it is a ReleaseRef summary, not a full ReleaseView.
	 */
	TrackView release(ReleaseRef release);
	@Nullable
	ReleaseRef release();

	TrackView position(Integer position);
	Integer position();

	TrackView duration(Integer duration);
	Integer duration();

	TrackView chartStatus(ChartStatus stats);
	@Nullable
	ChartStatus chartStatus();

	TrackView image(String image);
	String image();
	
	TrackView audio(Audio audio);
	@Nullable
	Audio audio();
	
	TrackView bookmarked(Boolean bookmarked);
	Boolean bookmarked();
	
	ArtistView artist();
	TrackView artist(ArtistView artist);

	TrackView numCopies(Integer i);

	TrackView copyCode(String copyCode);

	/**
	 * Three Boolean flags: play when subscribed, cache when subscribed, and preview.
	 */
	static interface RightsView extends ObjWrapper {
		RightsView playIfSubscribed(Boolean playIfSubscribed);
		Boolean playIfSubscribed();

		RightsView cacheIfSubscribed(Boolean cacheIfSubscribed);
		Boolean cacheIfSubscribed();

		RightsView preview(Boolean preview);
		Boolean preview();
	}
	
	/**
	 * Summary of a track's release with code, title, release type and bookmark flag. NULL_TRACK
	 * fills one with code 0.
	 */
	static interface ReleaseRef extends ObjWrapper {
		ReleaseRef type(String collaborator);
		String type();

		ReleaseRef code(Integer code);
		Integer code();

		ReleaseRef title(String title);
		String title();
		
		ReleaseRef releaseType(String releaseType);
		String releaseType();

		ReleaseRef bookmarked(Boolean bookmarked);
		Boolean bookmarked();
	}
	/**
	 * May be null on a track. kind takes one of the CHART_STATUS__ values (up, down, new, none)
	 * alongside a position.
	 */
	static interface ChartStatus extends ObjWrapper {
		public static final String CHART_STATUS__UP = "up";
		public static final String CHART_STATUS__DOWN = "down";
		public static final String CHART_STATUS__NEW = "new";
		public static final String CHART_STATUS__NONE = "none";

		ChartStatus kind(String kind);
		String kind();

		ChartStatus position(Integer position);
		Integer position();
	}
}
