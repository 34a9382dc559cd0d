/*
 * Base for the Glide loader factories, holding the IResizer that maps Glide's requested pixel size
 * to the size put into image URLs; a null resizer passes the size through unchanged.
 */
package com.quaneria.mantra.image.glide;

import android.util.Pair;

import com.quaneria.mantra.image.resizer.IResizer;

public abstract class AbsMantraLoaderFactory {
	private static final IResizer mDefaultResizer = new IResizer() {
		@Override
		public Pair<Integer, Integer> resize(int width, int height) {
			return new Pair<Integer, Integer>(width, height);
		}
	};
	private final IResizer mResizer;

	protected AbsMantraLoaderFactory(IResizer resizer) {
		mResizer = resizer == null ? mDefaultResizer : resizer;
	}

	protected Pair<Integer, Integer> resize(int width, int height) {
		return mResizer.resize(width, height);
	}
}
