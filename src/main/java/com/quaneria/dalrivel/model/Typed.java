/*
 * Self-typed type accessor: the setter returns T, so Post, Profile, User and others keep their own
 * type through fluent chains.
 */
package com.quaneria.dalrivel.model;

public interface Typed<T> {
	T type(String type);
	String type();
}
