/*
 * Common type, code and title of tracks, releases and playlists. @WrapType pairs each type value
 * with the interface at the same position.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(
	types = {TrackView.class, ReleaseView.class, PlaylistView.class},
	values={"track", "release", "playlist"}
)
public interface Playable {
	String type();
	Integer code();
	String title();
}
