/*
 * Fluent wrapper for a profile: the User plus counts of followings, posts, joined channels and
 * playlists, and an optional artist code that may be null.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface Profile extends ObjWrapper, Typed<Profile> {
	public static final String TYPE__PROFILE = "profile";

	Profile user(User user);
	User user();

	Profile numFollowings(Integer numFollowings);
	Integer numFollowings();

	Profile numPosts(Integer numPosts);
	Integer numPosts();

	Profile numJoinedChannels(Integer numJoinedChannels);
	Integer numJoinedChannels();

	Profile numPlaylists(Integer numPlaylists);
	Integer numPlaylists();

	Profile artistCode(Integer artistCode);
	@Nullable
	Integer artistCode();
}
