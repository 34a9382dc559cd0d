/*
 * Viewer-relation flags for a channel. member and following are strings rather than booleans, so
 * they can hold values such as PENDING, INVITED, BLACKLISTED or MUTED besides TRUE and FALSE;
 * owner stays a primitive boolean.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface ChannelStatus extends ObjWrapper {

	String TRUE = "true";
	String FALSE = "false";	
	@Deprecated String JOINED = "joined";
	String PENDING = "pending";
	@Deprecated String NONE = "none";
	String INVITED = "invited";
	@Deprecated String FOLLOWING = "following";
	
	String BLACKLISTED = "blacklisted";
	
	String MUTED = "muted";
	
		
	
	String member();
	ChannelStatus member(String x);
	
	/**
	 * Deprecated setter with no matching getter, as is followStatus.
	 */
	@Deprecated ChannelStatus memberStatus(String x);
	
	String following();
	ChannelStatus following(String x);
	
	@Deprecated ChannelStatus followStatus(String x);
	
	boolean owner();
	ChannelStatus owner(boolean x);
	
}
