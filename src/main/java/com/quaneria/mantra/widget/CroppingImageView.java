/*
 * Image view that, when the custom scaleType attribute is set, rebuilds its image matrix on every
 * draw. The matrix scales the drawable uniformly until it fills the padded area and crops the
 * overflow on one side. Without the attribute it behaves as a plain image view.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quaneria.mantra.R;

public class CroppingImageView extends AppCompatImageView {
	private static final int SCALETYPE_STARTCROP = 0;
	private static final int SCALETYPE_ENDCROP = 1;
	private int mScaleType;

	public CroppingImageView(Context context) {
		this(context, null);
	}

	public CroppingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CroppingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CroppingImageView, defStyle, 0);

		// -1 means unset, and any set value switches the view to matrix scaling.
		mScaleType = a.getInt(R.styleable.CroppingImageView_scaleType, -1);
		if(mScaleType > -1) {
			setScaleType(ScaleType.MATRIX);
		}

		a.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if(drawable != null && mScaleType > -1) {
			Matrix matrix = new Matrix();
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

			switch (mScaleType) {
			case SCALETYPE_STARTCROP:
			case SCALETYPE_ENDCROP:
				float scale, dx = 0, dy = 0;
				// This is a cross-multiplied aspect comparison. It is true when the drawable is
				// relatively wider than the view, so the drawable is scaled to the view's height
				// and overflows horizontally.
				if(intrinsicWidth*viewHeight > viewWidth*intrinsicHeight) {
					scale = viewHeight/(float)intrinsicHeight;
					if(mScaleType == SCALETYPE_STARTCROP) {
						// Example: a 200x100 drawable in a 100x100 area gets scale 1 and dx -100,
						// which shows its right half; with the other crop type dx stays 0 and the
						// left half shows.
						dx = (viewWidth - (intrinsicWidth*scale));
					}
				} else {
					scale = viewWidth/(float)intrinsicWidth;
					if(mScaleType == SCALETYPE_STARTCROP) {
						// Taller drawables are centered vertically only for this crop type;
						// otherwise their top edge stays aligned.
						dy = (viewHeight - (intrinsicHeight*scale))*0.5f;
					}
				}
				matrix.setScale(scale, scale);
				// Offsets are rounded by adding 0.5 and truncating to whole pixels.
				matrix.postTranslate((int) (dx+0.5f), (int) (dy+0.5f));
				break;
			}

			setImageMatrix(matrix);
		}

		super.draw(canvas);
	}
}
