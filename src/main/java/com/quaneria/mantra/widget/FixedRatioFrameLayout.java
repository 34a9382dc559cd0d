/*
 * Frame layout that forces a fixed width-to-height ratio, read from XML either as separate width
 * and height integers or as one float that defaults to 1. The side picked by obeyHeight is taken
 * from the parent's measure spec and the other side is derived from it. Children are then measured
 * against both exact sizes.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quaneria.mantra.R;

public class FixedRatioFrameLayout extends FrameLayout {
	private double mAspectRatio;
	private boolean mObeyHeight;

	public FixedRatioFrameLayout(Context context) {
		this(context, null);
	}

	public FixedRatioFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioView, defStyle, 0);

		// The ratio is the aspectRatio_width value divided by the aspectRatio_height value; unless
		// both are positive, the float attribute is used instead.
		int heightRatio = a.getInt(R.styleable.FixedRatioView_aspectRatio_width, 0);
		int widthRatio = a.getInt(R.styleable.FixedRatioView_aspectRatio_height, 0);

		if(heightRatio>0 && widthRatio>0) {
			mAspectRatio = heightRatio/(double)widthRatio;
		} else {
			mAspectRatio = a.getFloat(R.styleable.FixedRatioView_aspectRatio, 1);
		}
		mObeyHeight = a.getBoolean(R.styleable.FixedRatioView_obeyHeight, false);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int fixedWidth, fixedHeight;
		if(mObeyHeight) {
			fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
			fixedWidth = (int) (fixedHeight * mAspectRatio);
		} else {
			fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
			// Example: ratio 16/9 and width 320 give height 180; with obeyHeight set, height 90
			// gives width 160.
			fixedHeight = (int) (fixedWidth / mAspectRatio);
		}
		setMeasuredDimension(fixedWidth, fixedHeight);

		super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
	}
}
