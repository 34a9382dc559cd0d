/*
 * Paged list: R is the element type and T the concrete subtype that setters return for chaining;
 * mark, next and count travel with results.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface MarkerResults<T, R> extends ObjWrapper {

	String mark();
	T mark(String x);
	
	String next();
	T next(String x);
	
	Integer count();
	T count(Integer x);
	
	List<R> results();
	T results(List<? extends R> x);
	
}
