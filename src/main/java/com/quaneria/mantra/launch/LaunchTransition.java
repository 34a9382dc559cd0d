/*
 * Runs the receiving side of a shared-element launch. It holds the bitmap and transition name from
 * the source activity and, on Lollipop and later, names the target view, tags it while the enter
 * transition runs, and resumes the postponed enter transition once the view is about to draw.
 * Before Lollipop no animation runs and the end callback fires at once. isTransitioning reads the
 * tag so callers can hold back work during the animation.
 */
package com.quaneria.mantra.launch;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.transition.EmptyTransitionListener;
import android.transition.Transition;
import android.transition.Transition.TransitionListener;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quaneria.mantra.R;

import javax.annotation.Nullable;

public class LaunchTransition {
	private final FragmentActivity mActivity;
	private final Bitmap mBitmap;
	private final String mUUID;

	/**
	 * Package-private, because Launcher.retrieveLaunch builds it from the stored launch data.
	 */
	LaunchTransition(FragmentActivity activity, Bitmap bitmap, String uuid) {
		mActivity = activity;
		mBitmap = bitmap;
		mUUID = uuid;
	}

	public Bitmap bitmap() {
		return mBitmap;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void transition(final View targetView, final @Nullable TransitionListener transitionListener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The tag marks the view as animating until onTransitionEnd clears it.
			targetView.setTag(R.integer.mantra_tag__launch_transition__transitioning, true);
			mActivity.getWindow().getSharedElementEnterTransition().addListener(new TransitionListener() {
				@Override
				public void onTransitionStart(Transition transition) {
					if (transitionListener != null) {
						transitionListener.onTransitionStart(transition);
					}
				}

				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onTransitionEnd(Transition transition) {
					if (transitionListener != null) {
						transitionListener.onTransitionEnd(transition);
					}
					targetView.setTag(R.integer.mantra_tag__launch_transition__transitioning, null);
					// Removing itself keeps this listener from firing on later shared-element
					// transitions of the same window.
					mActivity.getWindow().getSharedElementEnterTransition().removeListener(this);
				}

				@Override
				public void onTransitionCancel(Transition transition) {
					if (transitionListener != null) {
						transitionListener.onTransitionCancel(transition);
					}
				}

				@Override
				public void onTransitionPause(Transition transition) {
					if (transitionListener != null) {
						transitionListener.onTransitionPause(transition);
					}
				}

				@Override
				public void onTransitionResume(Transition transition) {
					if (transitionListener != null) {
						transitionListener.onTransitionResume(transition);
					}
				}
			});
			// This must equal the name the launching side gave its image view, so the framework
			// pairs the two views.
			targetView.setTransitionName(mUUID);
			targetView.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@TargetApi(Build.VERSION_CODES.LOLLIPOP)
						public boolean onPreDraw() {
							// Runs once: the listener removes itself, then resumes the postponed
							// transition when the target view has been laid out and is about to
							// draw.
							targetView.getViewTreeObserver().removeOnPreDrawListener(this);
							mActivity.supportStartPostponedEnterTransition();
							return true;
						}
					});
		} else {
			if (transitionListener != null) {
				// Without a transition the caller still gets onTransitionEnd, with a null
				// Transition.
				transitionListener.onTransitionEnd(null);
			}
		}
	}

	public void transition(View targetView,  @Nullable final Runnable onTransitionEndListener) {
		// The transition API starts at KitKat, so below it the Runnable runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			transition(targetView, onTransitionEndListener != null ? new EmptyTransitionListener() {
				@Override
				public void onTransitionEnd(Transition transition) {
					onTransitionEndListener.run();
				}

			} : null);
		} else if (onTransitionEndListener != null) {
			onTransitionEndListener.run();
		}
	}

	public void transition(View targetView) {
		transition(targetView, (Runnable) null);
	}

	/**
	 * True while a transition started by transition() has not yet ended on this view.
	 */
	public static boolean isTransitioning(View targetView) {
		return targetView.getTag(R.integer.mantra_tag__launch_transition__transitioning) != null;
	}

	public static boolean notTransitioning(View targetView) {
		return !isTransitioning(targetView);
	}

}
