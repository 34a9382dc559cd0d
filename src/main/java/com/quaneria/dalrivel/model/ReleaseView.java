package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;

public interface ReleaseView extends CatalogItem, FindResult, ObjWrapper, Playable {
	public static final String TYPE__RELEASE = "release";

	ReleaseView type(String type);
	
	ReleaseView title(String title);
	ReleaseView duration(Integer duration);
	Integer duration();

	/**
	 * items may be null. TrackView implements FolderItem, so tracks can fill it. NULL_RELEASE sets
	 * an empty list instead.
	 */
	ReleaseView items(List<FolderItem> items);
	@Nullable
	List<FolderItem> items();

	ReleaseView numTracks(Integer numTracks);
	Integer numTracks();
	
	ReleaseView numCopies(Integer numCopies);
	
	ReleaseView releaseType(String releaseType);
	String releaseType();

	ReleaseView image(String image);
	String image();

	ReleaseView code(Integer code);
	ReleaseView copyCode(String copyId);
	
	ReleaseView copyright(String copyright);
	String copyright();
	
	ArtistView artist();
	ReleaseView artist(ArtistView artist);
	
	ReleaseView bookmarked(Boolean bmArt);
	Boolean bookmarked();

	ReleaseView releaseDate(Long releaseDate);
	Long releaseDate();

	ReleaseView releaseYear(Integer releaseYear);
	Long releaseYear();
}
