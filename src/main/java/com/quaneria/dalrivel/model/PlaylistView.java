/*
 * Fluent wrapper for a playlist, usable as a Playable and as a FindResult. type holds
 * TYPE__PLAYLIST, while playlistType tells plain playlists, radios and charts apart through the
 * PLS_TYPE__ constants. NULL_PLAYLIST in ModelUtils uses the plain kind.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

import javax.annotation.Nullable;

public interface PlaylistView extends ObjWrapper, Playable, FindResult {
	String TYPE__PLAYLIST = "playlist";
	String PLS_TYPE__PLAYLIST = "playlist";
	String PLS_TYPE__RADIO = "radio";
	String PLS_TYPE__CHART = "chart";

	PlaylistView type(String type);
	PlaylistView code(Integer code);
	PlaylistView title(String title);
	PlaylistView playlistType(String plType);
	String playlistType();

	PlaylistView description(String description);
	String description();
	
	PlaylistView created(Long created);
	Long created();

	PlaylistView duration(Integer duration);
	Integer duration();
	
	/**
	 * The setter takes List<? extends PlaylistItem>, so a List<TrackView> can be passed as is. The
	 * getter reads entries back as PlaylistItem, each resolved to TrackView or
	 * PlaylistAudioComment by its type value.
	 */
	PlaylistView items(List<? extends PlaylistItem> items);
	List<PlaylistItem> items();
	
	PlaylistView covers(List<String> covers);
	List<String> covers();
	
	PlaylistView image(String image);
	String image();
	
	PlaylistView isPublic(Boolean isPublic);
	Boolean isPublic();
	
	PlaylistView bookmarked(Boolean bookmarked);
	Boolean bookmarked();

	Channel channel();
	PlaylistView channel(Channel channel);
	
	PlaylistView owner(User owner);
	User owner();

	PlaylistView numTracks(Integer numTracks);
	Integer numTracks();

	PlaylistView collaborators(List<CollaboratorRef> echoBrickRefs);
	List<PlaylistView.CollaboratorRef> collaborators();
	
	PlaylistView updated(Long updated);
	Long updated();

	/**
	 * Reference to a collaborator. collaboratorType takes one of the TYPE_COLLAB__ values (user,
	 * artist, guest), and code may be null.
	 */
	static interface CollaboratorRef extends ObjWrapper {
		public static final String TYPE__COLLABORATOR = "collaborator";
		public static final String TYPE_COLLAB__USER = "user";
		public static final String TYPE_COLLAB__ARTIST = "artist";
		public static final String TYPE_COLLAB__GUEST = "guest";

		CollaboratorRef type(String collaborator);
		String type();
		
		@Nullable
		Integer code();
		CollaboratorRef code(Integer code);

		CollaboratorRef title(String title);
		String title();
		
		
		
		CollaboratorRef collaboratorType(String collaboratorType);
		String collaboratorType();
	}
}
