/*
 * Fluent wrapper for a notification. Each field has a getter and a setter that returns the
 * wrapper, so values can be chained after WF.wrap the way ModelUtils builds its placeholders. user
 * and object may be null, and object is a generic Reference to the item concerned.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import javax.annotation.Nullable;

public interface Notification extends ObjWrapper {
	public static final String NOTIFICATION__TYPE = "notification";
	
	/**
	 * Brace-delimited tokens named after the user and object fields.
	 */
	public static final String NOTIFICATION_DESCRIPTION_USER = "{user}";
	public static final String NOTIFICATION_DESCRIPTION_OBJECT = "{object}";
	
	public static final String NOTIFICATION_TYPE__ALERT = "alert";
	public static final String NOTIFICATION_TYPE__REQUEST = "request";
	public static final String NOTIFICATION_TYPE__POST_COMMENT = "postComment";

	String type();
	Notification type(String type);

	Integer code();
	Notification code(Integer code);

	String description();
	Notification description(String description);

	@Nullable
	User user();
	Notification user(User user);

	@Nullable
	Reference object();
	Notification object(Reference object);

	String notificationType();
	Notification notificationType(String type);

	String title();
	Notification title(String title);

	Long created();
	Notification created(Long created);

	boolean dismissed();
	Notification dismissed(boolean dismissed);
}
