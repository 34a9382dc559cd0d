/*
 * User comment with its text body, its author user and created as a Long; type holds
 * TYPE__COMMENT.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface Comment extends ObjWrapper {
	
	String TYPE__COMMENT = "comment";
	
	
	
	Comment body(String x);
	String body();
	
	Long created();
	Comment created(Long x);
	
	Comment type(String x);
	String type();
	
	Comment user(User x);
	User user();

}
