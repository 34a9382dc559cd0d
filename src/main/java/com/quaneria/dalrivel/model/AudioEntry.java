/*
 * One stream location: its url and its bitrate as an Integer.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface AudioEntry extends ObjWrapper {
	
	String url();
	AudioEntry url(String x);
	
	Integer bitrate();
	AudioEntry bitrate(Integer x);
	
}
