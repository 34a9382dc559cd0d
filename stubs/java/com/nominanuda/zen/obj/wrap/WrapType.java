// Stand-in for nominanuda zen's com.nominanuda.zen.obj.wrap.WrapType.
package com.nominanuda.zen.obj.wrap;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a wrapper interface: a JSON object whose "type" is values()[i] is wrapped as types()[i].
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WrapType {
	String[] values();

	Class<?>[] types();
}
