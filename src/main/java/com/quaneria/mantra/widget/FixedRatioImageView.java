/*
 * Cropping image view that keeps a fixed width-to-height ratio in the same way as the frame
 * layout. When no ratio is given, it derives one from each drawable's intrinsic size, scaled by
 * optional width and height multipliers. A ratio of 0 or below leaves measuring to the image view.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quaneria.mantra.R;

public class FixedRatioImageView extends CroppingImageView {
	private double mAspectRatio;
	private boolean mObeyHeight;
	private double mDrawableWidthMultiplier;
	private double mDrawableHeightMultiplier;
	/**
	 * This stays false while the superclass constructor runs, so a drawable set from the layout at
	 * that point does not touch the ratio.
	 */
	private boolean mUserDrawableRatio = false;

	public FixedRatioImageView(Context context) {
		this(context, null);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioView, defStyle, 0);

		int heightRatio = a.getInt(R.styleable.FixedRatioView_aspectRatio_width, 0);
		int widthRatio = a.getInt(R.styleable.FixedRatioView_aspectRatio_height, 0);

		// Explicit integer width and height win over both the float attribute and drawable-derived
		// ratios.
		if(heightRatio>0 && widthRatio>0) {
			mAspectRatio = heightRatio/(double)widthRatio;
		} else {
			// Here the default is 0, not 1. Zero means the ratio is derived from each drawable set,
			// including one set from the layout.
			mAspectRatio = a.getFloat(R.styleable.FixedRatioView_aspectRatio, 0);
			if(mAspectRatio == 0) {
				mUserDrawableRatio = true;

				TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView, defStyle, 0);
				mDrawableWidthMultiplier = b.getFloat(R.styleable.FixedRatioImageView_drawableWidthMultiplier, 1);
				mDrawableHeightMultiplier = b.getFloat(R.styleable.FixedRatioImageView_drawableHeightMultiplier, 1);
				b.recycle();
				// Sets the layout's drawable again, now that the multipliers are known.
				setImageDrawable(getDrawable());
			}
		}
		mObeyHeight = a.getBoolean(R.styleable.FixedRatioView_obeyHeight, false);

		a.recycle();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if(mUserDrawableRatio && drawable != null) {
			// Example: a 400x200 drawable with multipliers 1 and 1 gives ratio 2, and a width
			// multiplier of 0.5 would give 1.
			mAspectRatio = (drawable.getIntrinsicWidth() * mDrawableWidthMultiplier) / (drawable.getIntrinsicHeight() * mDrawableHeightMultiplier);
		}
		super.setImageDrawable(drawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In derived mode the ratio stays 0 until a drawable is set, so until then the view
		// measures normally.
		if(mAspectRatio > 0) {
			int fixedWidth, fixedHeight;
			if(mObeyHeight) {
				// Height is fixed (not auto/wrap)
				fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
				fixedWidth = (int) (fixedHeight * mAspectRatio);
			} else {
				// Width is fixed
				fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
				// Example: ratio 2 and width 300 give height 150, and both sizes become exact
				// specs for the image view's own measure.
				fixedHeight = (int) (fixedWidth / mAspectRatio);
			}
			setMeasuredDimension(fixedWidth, fixedHeight);

			super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
