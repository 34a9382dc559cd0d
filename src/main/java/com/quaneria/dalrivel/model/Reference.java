/*
 * Generic pointer to an object by type and code, with a title, an optional image and an optional
 * untyped extra. Notification uses it for its object.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface Reference extends ObjWrapper {

	Reference type(String type);
	String type();

	Reference code(Integer code);
	Integer code();

	Reference title(String name);
	String title();

	Reference image(String avatar);
	@Nullable
	String image();

	Reference extra(Object extra);
	@Nullable
	Object extra();
}
