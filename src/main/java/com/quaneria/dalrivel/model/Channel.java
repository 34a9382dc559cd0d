/*
 * Channel as used in search results and user-or-channel references. type holds TYPE__CHANNEL, and
 * channelType tells an ordinary channel from an editorial one. channelStatus groups membership,
 * following and ownership values, while joinable and followable are primitive flags, so they read
 * false when unset rather than null.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface Channel extends FindResult, ObjWrapper, UserOrChannel {

	String TYPE__CHANNEL = "channel";	
	
	/**
	 * Same string as TYPE__CHANNEL; FindResult uses this constant as its channel type value.
	 */
	String CHANNEL_TYPE__CHANNEL = "channel";
	String CHANNEL_TYPE__EDITORIAL = "editorial";
	
	int CODE__MAX_VALUE__EDITORIAL = 100000;
	
	
	String type();
	Channel type(String x);
		
	String channelType();
	Channel channelType(String x);
	
	@Override Integer code();
	Channel code(Integer x);
	
	@Override String title();
	Channel title(String x);
		
	String cover();
	Channel cover(String x);
			
	String image();
	Channel image(String x);
	
	String description();
	Channel description(String x);
	
	Integer numFollowers();
	Channel numFollowers(Integer x);
	
	boolean joinable();
	Channel joinable(boolean x);
	
	boolean followable();
	Channel followable(boolean x);
	
	ChannelStatus channelStatus();
	Channel channelStatus(ChannelStatus x);
	
}
