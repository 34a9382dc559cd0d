/*
 * Maps a requested width and height to the size to request instead.
 */
package com.quaneria.mantra.image.resizer;

import android.util.Pair;

public interface IResizer {
	public Pair<Integer, Integer> resize(int width, int height);
}
