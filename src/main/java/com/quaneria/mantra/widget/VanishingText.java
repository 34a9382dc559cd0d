package com.quaneria.mantra.widget;

import android.animation.SimpleAnimationListener;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.quaneria.mantra.R;
import com.nominanuda.zen.common.Util;

/**
 * A {@link TextView} implementation, which vanishes (fades out) after a certain amount of timeout. The timeout
 * period can be specified with the 'timeout' attribute and defaults to 5000ms.
 *
 * @see TextView
 */
public class VanishingText extends AppCompatTextView {
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that constructed
	 * the view.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			vanish();
		}
	};

	/**
	 * Always overwritten in the constructor, with 5000 ms when the 'timeout' attribute is absent.
	 */
	private int mTimeout = 0;

	/**
	 * Constructor.
	 *
	 * @param context   Context instance.
	 */
	public VanishingText(final Context context) {
		this(context, null);
	}

	/**
	 * Constructor.
	 *
	 * @param context   Context instance.
	 * @param attrs     The attribute set of constructor params.
	 */
	public VanishingText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	/**
	 * Constructor.
	 *
	 * @param context     Context instance.
	 * @param attrs       The attribute set of constructor params.
	 * @param defStyle    The default style.
	 */
	public VanishingText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.VanishingText, defStyle, 0);
		mTimeout = attrsArray.getInt(R.styleable.VanishingText_timeout, 5000);
		attrsArray.recycle();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Start the vanishing timer if already visible.
		if (getVisibility() == VISIBLE) {
			trigger();
		}
	}

	/**
	 * Making this view visible starts the vanishing timer through {@link #trigger()};
	 * any other visibility is passed on to the superclass.
	 *
	 * @param visibility The visibility value. One of the {@link View#VISIBLE}, {@link View#INVISIBLE} or {@link View#GONE} constants.
	 */
	@Override
	public void setVisibility(int visibility) {
		// Routing VISIBLE through trigger() means every show schedules a vanish. trigger() calls
		// super.setVisibility to avoid recursing back here.
		if (visibility == VISIBLE) {
			trigger();
		} else {
			super.setVisibility(visibility); // delegate to super
		}
	}

	/**
	 * Simply shows this vanishing text by setting its visibility to {@link View#VISIBLE}.
	 * This call also initiates vanishing the text after supplied timeout.
	 * Calling it again just re-initiates the vanishing.
	 */
	public void trigger() {
		// A fade-out still running would hide the text again when it ends.
		clearAnimation();
		super.setVisibility(VISIBLE);
		// Removing before posting restarts the countdown instead of stacking runs. With a 5000 ms
		// timeout, triggers at 0 ms and 3000 ms vanish at 8000 ms.
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable, mTimeout);

		// Set click listener to trigger to allow interruptions.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mHandler.removeCallbacks(mRunnable);
				vanish();
			}
		});
	}

	/**
	 * A convenience function over {@link #trigger()} call, if you also want to set the text in addition to
	 * just setting the visibility to "visible".
	 *
	 * @param str The string to be set for this text.
	 */
	public void trigger(String str) {
		// A blank or null string keeps the current text and only re-shows the view.
		if (Util.notBlank(str)) {
			setText(str);
		}
		trigger();
	}

	/**
	 * Hides this vanishing text, making its visibility to {@link View#GONE} instantly.
	 */
	public void hide() {
		mHandler.removeCallbacks(mRunnable);
		// Goes through the overridden setVisibility, which forwards GONE to the superclass without
		// any animation.
		setVisibility(GONE);
	}

	/**
	 * Vanishes this vanishing text by fading-out in 500ms.
	 */
	private void vanish() {
		// A timer firing after hide() does nothing, because the view is no longer visible.
		if (getVisibility() == VISIBLE) {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setAnimationListener(new SimpleAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(GONE);
				}
			});
			fadeOut.setDuration(500);
			startAnimation(fadeOut);
		}
	}
}
