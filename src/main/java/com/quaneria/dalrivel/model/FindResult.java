/*
 * Marker for search results; WrapType maps each type value to its interface, from track through
 * post.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(types={TrackView.class, ReleaseView.class, ArtistView.class, PlaylistView.class, User.class, Channel.class, Post.class}, values={"track", "release", ArtistView.TYPE__ARTIST, "playlist", "user", Channel.CHANNEL_TYPE__CHANNEL, "post"})
public interface FindResult {

}
