/*
 * Feed item that wraps a BrickContent. type holds TYPE__BRICK, while brickType uses the
 * BRICKTYPE__ strings to tell a plain post from one shown because of a following like or comment,
 * or from a channel post. followingLikers lists users and channel links a Channel.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface Brick extends ObjWrapper {

	String TYPE__BRICK = "brick";	
	
	
	
	//used when 
	//following likes
	String BRICKTYPE__POST_FROM_FOLLOWING_LIKES = "followingLike";
	
	//used when
	//following comments
	String BRICKTYPE__POST_FROM_FOLLOWING_COMMENT = "followingComment";
	
	//in all other cases
	String BRICKTYPE__POST = "post";
	
	String BRICKTYPE__POST_IN_CHANNEL = "channelPost";
	
	
	String brickType();
	Brick brickType(String x);
	
	String type();
	Brick type(String x);
	
	String mark();
	Brick mark(String x);
	
	Brick content(BrickContent c);
	BrickContent content();
	
	List<User> followingLikers();
	Brick followingLikers(List<User> x);
	
	Brick channel(Channel x);
	Channel channel();
	
}
