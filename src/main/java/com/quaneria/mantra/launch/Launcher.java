/*
 * Passes in-memory launch data between activities. launchWithLuggage stores the luggage and an
 * optional source bitmap in the RefStore, puts only the store key and the luggage bundle in the
 * Intent, and starts the activity with a shared-element animation when it can. On the receiving
 * side, retrieveLaunch looks up the entry by key and builds a LaunchTransition from the bitmap,
 * while retrieveLuggage also runs the transition and throws LuggageLostException when the luggage
 * is gone. storeLuggage saves the luggage under a new key in a saved-state bundle. Public methods
 * synchronize on the Launcher.
 */
package com.quaneria.mantra.launch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.mantra.util.RefStore;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Launcher {

	private static final String EXTRA__ACTIVITY_LAUNCH = "com.quaneria.mantra.launch.Launcher.EXTRA__ACTIVITY_LAUNCH";
	private static final String EXTRA__ACTIVITY_BUNDLE = "com.quaneria.mantra.launch.Launcher.EXTRA__ACTIVITY_BUNDLE";

	private static final Logger LOG = LoggerFactory.getLogger(Launcher.class);

	private final FragmentActivity mActivity;
	private final RefStore mRefStore;

	/**
	 * On Lollipop and later, building a Launcher postpones the activity's enter transition, which
	 * then waits until a LaunchTransition resumes it.
	 */
	public Launcher(FragmentActivity activity, RefStore refstore) {
		mActivity = Check.notNull(activity);
		mRefStore = Check.notNull(refstore);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.supportPostponeEnterTransition();
		}
	}

	public Launcher(Fragment fragment, RefStore refstore) {
		// The platform fragment's activity is cast, so it must be a FragmentActivity or a
		// ClassCastException follows.
		this((FragmentActivity) fragment.getActivity(), refstore);
	}

	public Launcher(android.support.v4.app.Fragment fragment, RefStore refstore) {
		this(fragment.getActivity(), refstore);
	}

	/**
	 * What a receiving activity gets back: luggage and transition are null when the store entry is
	 * missing, while bundle is never null.
	 */
	public static class Launch<LUGGAGE> {
		@Nullable
		public final LUGGAGE luggage;
		@Nullable
		public final LaunchTransition transition;
		public final Bundle bundle;

		private Launch(LUGGAGE luggage, LaunchTransition transition, Bundle bundle) {
			this.luggage = luggage;
			this.transition = transition;
			this.bundle = bundle != null ? bundle : new Bundle();
		}
	}

	/**
	 * Carries the launch's extra bundle so the caller can still read plain extras when the luggage
	 * is gone.
	 */
	public class LuggageLostException extends Exception {
		private final Bundle mBundle;

		private LuggageLostException(Bundle bundle) {
			super();
			mBundle = bundle;
		}

		public Bundle bundle() {
			return mBundle;
		}
	}

	/**
	 * A store entry whose random UUID doubles as the shared-element transition name on both sides.
	 */
	static private class ActivityLaunch {
		private final String mTransitionUUID = UUID.randomUUID().toString();
		@Nullable
		private final AbsLuggage<?> mLuggage;
		@Nullable
		private final Bitmap mTransitionBitmap;

		private ActivityLaunch(@Nullable AbsLuggage<?> luggage, @Nullable Bitmap transitionBitmap) {
			mLuggage = luggage;
			mTransitionBitmap = transitionBitmap;
		}
	}

	public synchronized <ACTIVITY extends Activity> void launchWithLuggage(
			Class<? extends ACTIVITY> activityClass, @Nullable AbsLuggage<ACTIVITY> luggage,
			@Nullable ImageView transitioningImageView) {
		ActivityLaunch activityLaunch = null;
		Bundle animOptions = null;

		// Only a BitmapDrawable yields a bitmap to carry; other drawables launch without a
		// transition.
		if (transitioningImageView != null) {
			Drawable drawable = transitioningImageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				activityLaunch = new ActivityLaunch(luggage, bitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					animOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
							transitioningImageView, activityLaunch.mTransitionUUID).toBundle();
					transitioningImageView.setTransitionName(activityLaunch.mTransitionUUID);
				}
			}
		}

		// Only the key travels in the Intent, while the luggage object itself stays in the store
		// without being parcelled.
		String refStorekey = mRefStore.store(activityLaunch != null ? activityLaunch : new ActivityLaunch(luggage, null));

		Intent intent = new Intent(mActivity, activityClass).putExtra(
				EXTRA__ACTIVITY_BUNDLE, luggage != null ? luggage.getActivityBundle() : null)
				.putExtra(EXTRA__ACTIVITY_LAUNCH, refStorekey);
		LOG.debug("stored activityLaunch with key {}, refStore {} - launching {}",
				refStorekey, mRefStore, activityClass);
		// animOptions stays null without a transition, so the activity starts without a scene
		// animation.
		mActivity.startActivity(intent, animOptions);
	}

	public synchronized <LUGGAGE extends AbsLuggage<?>> Launch<LUGGAGE> retrieveLaunch(
			@Nullable Bundle savedInstanceState) {
		// Looks first at the saved state, then the Intent extras, then an empty bundle;
		// storeLuggage writes the same key into saved state.
		savedInstanceState = Check.ifNull(savedInstanceState, mActivity.getIntent().getExtras(),
				new Bundle());
		String refStorekey = savedInstanceState.getString(EXTRA__ACTIVITY_LAUNCH);
		ActivityLaunch uncastedActivityLaunch = (ActivityLaunch) mRefStore.remove(refStorekey);

		Bundle activityBundle = savedInstanceState.getBundle(EXTRA__ACTIVITY_BUNDLE);

		LOG.debug("from savedInstanceState: key {}, refStore {}, activityLaunch {}", refStorekey,
				mRefStore, uncastedActivityLaunch);
		if (uncastedActivityLaunch != null) {
			try {
				ActivityLaunch activityLaunch = uncastedActivityLaunch;
				@SuppressWarnings("unchecked")
				LUGGAGE luggage = (LUGGAGE) activityLaunch.mLuggage;
				return new Launch<LUGGAGE>(luggage,
						activityLaunch.mTransitionBitmap != null ? new LaunchTransition(mActivity,
								activityLaunch.mTransitionBitmap,
								activityLaunch.mTransitionUUID) : null, activityBundle);
			} catch (ClassCastException launchException) {
				// On a cast failure the entry goes back into the store under its old key so it is
				// not lost.
				mRefStore.store(refStorekey, uncastedActivityLaunch); // back in
			}
		}
		// A missing key or entry still returns the bundle, so the extras survive.
		return new Launch<LUGGAGE>(null, null, activityBundle);
	}

	public synchronized <LUGGAGE extends AbsLuggage<?>> Launch<LUGGAGE> retrieveLaunch(
			Intent intent) {
		return retrieveLaunch(intent.getExtras());
	}

	public synchronized <LUGGAGE extends AbsLuggage<?>> LUGGAGE retrieveLuggage(
			@Nullable Bundle savedInstanceState,
			@Nullable Util.Function<Bitmap, View> transitionViewFactory,
			@Nullable final Util.Consumer<LUGGAGE> onTransitionEndListener) throws LuggageLostException {
		Launch<LUGGAGE> launch = retrieveLaunch(savedInstanceState);
		final LUGGAGE luggage;
		if ((luggage = launch.luggage) != null) {
			// The transition and the end callback run only when a view factory is given; without a
			// carried transition the callback runs at once.
			if (transitionViewFactory != null) {
				if (launch.transition != null) {
					// The factory receives the source bitmap and returns the view to animate into.
					View targetView = transitionViewFactory.apply(launch.transition.bitmap());
					launch.transition.transition(targetView,
							onTransitionEndListener != null ? new Runnable() {
								@Override
								public void run() {
									onTransitionEndListener.accept(luggage);

								}
							} : null);
				} else if (onTransitionEndListener != null) {
					onTransitionEndListener.accept(luggage);
				}
			}

			// A SimpleLuggage with null content counts as lost, as does null luggage; any other
			// luggage is returned.
			if (!(luggage instanceof SimpleLuggage)
					|| ((SimpleLuggage<?, ?>) luggage).content() != null) {
				return luggage; // SUCCESS
			}
		}
		throw new LuggageLostException(launch.bundle);
	}

	public synchronized <LUGGAGE extends AbsLuggage<?>> LUGGAGE retrieveLuggage(Intent intent,
			@Nullable Util.Function<Bitmap, View> transitionViewFactory,
			@Nullable Util.Consumer<LUGGAGE> onTransitionEndListener) throws LuggageLostException {
		return retrieveLuggage(intent.getExtras(), transitionViewFactory, onTransitionEndListener);
	}

	public synchronized <LUGGAGE extends AbsLuggage<?>> void storeLuggage(Bundle bundle,
			LUGGAGE luggage) {
		// No bitmap is kept, so a launch restored from this bundle has no transition.
		String refStorekey = mRefStore.store(new ActivityLaunch(luggage, null));
		bundle.putString(EXTRA__ACTIVITY_LAUNCH, refStorekey);
		LOG.debug("stored activityLaunch with key {}, refStore {}, bundle {}", refStorekey,
				mRefStore, bundle);
	}

}
