/*
 * Fluent wrapper for a user. It is the UserOrChannel variant selected by the "user" type value,
 * and it can also be a FindResult. followStatus takes the FollowStatus objects that
 * makeFollowStatus and sameUserFollowStatus in ModelUtils build, with strings such as "true",
 * "pending", "muted", "false" or "same".
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

/**
 * followStatus may be null. NULL_USER leaves it unset. pub and dalrivelDj are primitive booleans.
 */
public interface User extends ObjWrapper, Typed<User>, FindResult, UserOrChannel {
	public static final String TYPE__USER = "user";
	public static final int CODE__DJ_DALRIVEL = 999;
	public static final int CODE__MAX_VALUE__DJ = 1000;

	User username(String username);
	User code(Integer code);
	User title(String title);
	User description(String description);
	User image(String image);
	User cover(String cover);
	User numFollowers(Integer numFollowers);
	User pub(boolean pub);
	User followStatus(FollowStatus followStatus);
	User dalrivelDj(boolean dalrivelDj);

	String username();
	Integer code();
	String title();
	String description();
	String image();
	String cover();
	Integer numFollowers();
	boolean pub();
	@Nullable
	FollowStatus followStatus();
	boolean dalrivelDj();

}
