/*
 * follower and following each hold one of these strings, which allows pending, muted or same
 * besides true and false.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface FollowStatus extends ObjWrapper {

	String FALSE = "false";
	String MUTED = "muted";
	String PENDING = "pending";
	String SAME = "same";
	String TRUE = "true";
	
	
	String follower();
	FollowStatus follower(String x);
	
	String following();
	FollowStatus following(String x);
	
}
