/*
 * Marker for brick payloads; WrapType maps the post brick type to Post.
 */
package com.quaneria.dalrivel.model;

import com.nominanuda.zen.obj.wrap.WrapType;

@WrapType(values = { Brick.BRICKTYPE__POST }, types = {Post.class})
public interface BrickContent {}
