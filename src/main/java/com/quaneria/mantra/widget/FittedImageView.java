/*
 * Image view that, each time its frame is set, scales the drawable uniformly so it covers the
 * padded area. The image stays anchored at the top-left, and the overflow is cropped on the right
 * or at the bottom.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FittedImageView extends AppCompatImageView {

	public FittedImageView(Context context) {
		this(context, null);
	}

	public FittedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FittedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean ret = super.setFrame(l, t, r, b);
		Drawable drawable = getDrawable();

		if(drawable != null) {
			Matrix matrix = getImageMatrix();
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			float scale;

			// Example: a 200x100 drawable in a 100x100 area gives 20000 > 10000, so scale =
			// 100/100 = 1 and the right half is cut off.
			if(intrinsicWidth*viewHeight > intrinsicHeight*viewWidth) {
				scale = viewHeight/(float)intrinsicHeight;
			} else {
				scale = viewWidth/(float)intrinsicWidth;
			}
			matrix.setScale(scale, scale);

			setImageMatrix(matrix);
			// Returning true reports a frame change whenever a drawable is present.
			ret = true;
		}

		return ret;
	}
}
