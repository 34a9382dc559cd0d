/*
 * Page of wall bricks with a count. Unlike PostResults it has no marker fields, and count is a
 * primitive int.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface WallResults extends ObjWrapper {

	int count();
	WallResults count(int count);
	
	List<Brick> results();
	WallResults results(List<Brick> userBrickList);

}
