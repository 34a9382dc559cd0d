/*
 * Fluent wrapper for a post by a user about a Playable. It carries a like count and liked flag, an
 * optional mood, an optional audio clip and an optional selected comment.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface Post extends ObjWrapper, Typed<Post>, BrickContent {
	public static final String TYPE__POST = "post";

	public static final String MOOD__HAPPY = "happy";
	public static final String MOOD__SAD = "sad";
	public static final String MOOD__WOW = "wow";

	Post code(Integer code);
	Integer code();

	User user();
	Post user(User user);

	Playable object();
	Post object(Playable object);

	Integer numLikes();
	Post numLikes(Integer numLikes);
	boolean liked();
	Post liked(boolean like);

	Post created(Long ingestionTime);
	Long created();

	Post track(TrackView track);
	TrackView track();
	
	/**
	 * The MOOD__ constants list happy, sad and wow.
	 */
	@Nullable
	String mood();
	Post mood(String mood);

	@Nullable
	Audio audio();
	Post audio(Audio audio);

	boolean pub();
	Post pub(boolean pub);

	@Nullable
	Comment selectedComment();
	Post selectedComment(Comment selectedComment);
}
