/*
 * Marker-paged list of posts, with results() narrowed to List<Post>.
 */
package com.quaneria.dalrivel.model;

import java.util.List;

public interface PostResults extends MarkerResults<PostResults,Post> {
	@Override
	List<Post> results();
}
