/*
 * Common code and title of users and channels: the type value "user" or "channel" selects User or
 * Channel.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;
import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(
	types = {User.class, Channel.class},
	values={"user", "channel"}
)
public interface UserOrChannel extends ObjWrapper {
	Integer code();
	String title();
}
