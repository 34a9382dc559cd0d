/*
 * Drives a draggable on-screen control placed in a CoordinatorLayout: a custom Behavior reads
 * touches on the root view, moves it with damped translations, and reports taps, left/right flicks
 * and vertical expand/collapse to an OnActionListener. The outer class binds the centre button and
 * four arrow icons, shows play, pause or loading on the button, and refreshes which arrows are
 * visible. Both classes read and write the static mSharedGravity, so every Joystick and its
 * behavior share one gravity. The behavior changes that gravity when a drag goes down or up past
 * the snap thresholds, and then calls back to updateIcons.
 */
package it.dalrivel.app.ui.player;

import android.animation.Animator;
import android.animation.SimpleAnimatorListener;
import android.animation.TimeInterpolator;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.TabsSwipeRefreshLayout;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({ "UnusedAssignment", "UnnecessaryLocalVariable" })
public class Joystick {
	private static final Logger LOG = LoggerFactory.getLogger(Joystick.class);

	@BindView(R.id.player_joystick_plauseBtn) ThreeStateImageView m3PlauseBtnIV;
	@BindView(R.id.player_joystick_plause_up) ImageView mPlauseUpIV;
	@BindView(R.id.player_joystick_plause_down) ImageView mPlauseDownIV;
	@BindView(R.id.player_joystick_plause_prev) ImageView mPlausePrevIV;
	@BindView(R.id.player_joystick_plause_next) ImageView mPlauseNextIV;

	@BindAnim(R.anim.rotate) Animation m3PlauseWaitingAnimation;


	private final JoystickBehavior mBehavior;
	private final View mRootVG;


	public interface OnActionListener {
		boolean onExpand();	boolean onCollapse();
		void onPrev();
		void onNext();
		void onClick();
		void onDisabled();
	}


	public interface OnGravityListener {
		void onGravity(Joystick.Gravity gravity);
	}


	// root must carry CoordinatorLayout.LayoutParams or the cast throws; the behavior is attached
	// to those params, and its gravity callback only refreshes the icons. The swipe-refresh
	// ancestor may be null, and the behavior checks for that before each use.
	public Joystick(View root, int maxRange, OnActionListener onActionListener) {
		mRootVG = root; ButterKnife.bind(this, root);

		CoordinatorLayout.LayoutParams rootLP = (CoordinatorLayout.LayoutParams) root.getLayoutParams();
		mBehavior = new JoystickBehavior(maxRange, onActionListener, gravity -> Joystick.this.updateIcons(), ViewUtil.ancestor(root, R.id.tabsSwipeRefresh));
		rootLP.setBehavior(mBehavior);
	}


	public void onResume() {
		// Snaps the view without animation to the rest position for the shared gravity (0 for
		// NORMAL, maxRange otherwise), so a resumed screen matches gravity that another instance
		// may have changed.
		mBehavior.syncPlayerOverlap(mRootVG); updateIcons();
	}


	public void onPause() {
	}


	public void setPlayState() {
		m3PlauseBtnIV
			.setStatePrimary()
		.clearAnimation();
	}


	public void setPauseState() {
		m3PlauseBtnIV
			.setStateSecondary()
		.clearAnimation();
	}


	// The rotating animation keeps running until setPlayState or setPauseState clears it.
	public void setLoadingState() {
		m3PlauseBtnIV
			.setStateWaiting()
		.startAnimation(m3PlauseWaitingAnimation);
	}


	public void expandOverPlayer(boolean expanded) {
		mBehavior.expandOverPlayer(mRootVG, expanded);
		m3PlauseBtnIV.setActivated(expanded);
	}


	// Acts only while the button is disabled, and updateIcons ties that to DISABLED gravity; it
	// lifts the view to 0 and restores NORMAL gravity.
	public void enable() {
		if (!m3PlauseBtnIV.isEnabled()) {
			mBehavior.expandOverPlayer(mRootVG, true);
			mSharedGravity = Gravity.NORMAL;
			updateIcons();
		}
	}


	// Gravity is set before expandOverPlayer(false), so the view slides down to maxRange and
	// mIsExpanded becomes false.
	public void disable() {
		mSharedGravity = Gravity.DISABLED;
		mBehavior.expandOverPlayer(mRootVG, false);
		updateIcons();
	}


	// NORMAL shows all four arrows, BOTTOM hides only the down arrow, and DISABLED hides all four
	// and disables the button.
	private void updateIcons() {
		final boolean restSigns = mSharedGravity != Gravity.DISABLED;

		ViewUtil.setVisibility(mPlauseUpIV, mSharedGravity == Gravity.NORMAL || mSharedGravity == Gravity.BOTTOM);
		ViewUtil.setVisibility(mPlauseDownIV, mSharedGravity == Gravity.NORMAL);
		ViewUtil.setVisibility(mPlausePrevIV, restSigns);
		ViewUtil.setVisibility(mPlauseNextIV, restSigns);

		m3PlauseBtnIV.setEnabled(restSigns);
	}


	private enum Gravity {
		DISABLED,
		BOTTOM,
		NORMAL,
	}


	// Static, so it is shared by every Joystick and behavior in the process and outlives any
	// single screen; it starts as DISABLED.
	private static Gravity mSharedGravity = Gravity.DISABLED;

	public static class JoystickBehavior extends CoordinatorLayout.Behavior<View> {
		private final OnActionListener mActionListener;
		private final OnGravityListener mGravityListener;
		private final TimeInterpolator mOvershootInterpolator = new OvershootInterpolator(3f);

		private final float mActionThreshold;					// Upon this threshold, an action will be triggered
		private final float mMotionThreshold;					// Upon this threshold motion will be detected
		private final float mSnapUpwardsThreshold;
		private final float mSnapDownwardsThreshold;
		private final float mMaxRange;

		private boolean mHasPerformedPress = false;			// Was the joystick initially touched ?
		private boolean mIntercepting = false;					// Is the joystick intercepting events, or is it interactable ?
		private float mInitialTranslationY;						// Initial y translation of joystick <View>

		private float mInitialEventX;							// Initial x position of touch event
		private float mInitialEventY;							// Initial y position of touch event

		/**
		 * True after onExpand fires during a drag, or after expandOverPlayer(true) while enabled;
		 * it decides whether the next vertical drag can expand or collapse.
		 */
		private boolean mIsExpanded = false;
		private float mEventDeltaX;
		private float mEventDeltaY;
		@Nullable private Boolean mMotionIsHorizontal;     // Is the touch event horizontal or vertical ?
		@Nullable private final TabsSwipeRefreshLayout mTabsSwipeRefresh;


		public JoystickBehavior(int range, OnActionListener onActionListener, OnGravityListener onGravityListener, @Nullable TabsSwipeRefreshLayout tabsSwipeRefresh) {
			mMaxRange = range; mActionListener = onActionListener; mGravityListener = onGravityListener; mTabsSwipeRefresh = tabsSwipeRefresh;

			// All thresholds are fractions of maxRange; for maxRange 100 they are 15 for motion,
			// 60 for action, 80 for the upward snap and 120 for the downward snap.
			mMotionThreshold = .15f * mMaxRange;
			mActionThreshold = .6f * mMaxRange;
			mSnapUpwardsThreshold = .8f * mMaxRange;
			mSnapDownwardsThreshold = 1.2f * mMaxRange;
		}


		/**
		 * Saturates toward ±maxRange: with maxRange 100, a drag of 100 gives 100·(1−e⁻¹) ≈ 63.2,
		 * and longer drags approach 100; with DISABLED gravity it just halves the delta.
		 */
		private float horizontalMorph(float delta) {
			return mSharedGravity != Gravity.DISABLED
				? (float) ((Math.signum(delta) * mMaxRange) * (1 - Math.exp(-Math.abs(delta / mMaxRange))))
				: delta * .5f;
		}


		/**
		 * Saturates toward ±0.65·maxRange on a curve measured in raw pixels: with maxRange 100, a
		 * drag of 100 gives 65·(1−1.015⁻¹⁰⁰) ≈ 50.3.
		 */
		private float verticalMorph(float delta) {
			return mSharedGravity != Gravity.DISABLED
				? (float) ((Math.signum(delta) * .65f * mMaxRange) * (1 - Math.pow(1.015, -Math.abs(delta))))
				: delta * .5f;
		}


		/**
		 * While a gesture is intercepted, touches do not reach the views beneath the joystick.
		 */
		@Override
		public boolean blocksInteractionBelow(CoordinatorLayout parent, View child) {
			return mIntercepting;
		}


		@Override
		public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
			// Only a visible child can capture touches; the press flag is cleared on every call,
			// so onTouchEvent waits for a fresh ACTION_DOWN.
			if (child.isShown()) {
				// Reset press lock
				mHasPerformedPress = false;

				// Calculate relative position of event to child
				final float childX = ev.getX() - child.getX();		
				final float childY = ev.getY() - child.getY();

				// Hits are tested against the child's current position including its translation,
				// with strict bounds, so a touch exactly on an edge is not captured.
				mIntercepting = childX > 0 && childX < child.getWidth()
										&& childY > 0 && childY < child.getHeight();

				if (mIntercepting) {
					// Swipe-to-refresh stays off for the length of the gesture and is turned back
					// on at up or cancel.
					if (mTabsSwipeRefresh != null) mTabsSwipeRefresh.setSwipeEnabled(false);

					return true;
				}

				return false;
			}

			return super.onInterceptTouchEvent(parent, child, ev);
		}


		@Override
		public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
			// Set lock if a down motion is registered
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mHasPerformedPress = true;

			// Intercept event
			if (mIntercepting && mHasPerformedPress) {
				// Events are handled only when this behavior intercepted and a down event has
				// arrived since the last intercept call.
				switch (ev.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						// Set child to pressed
						child.setPressed(true);

						// Record initial event position and translationY
						mInitialEventX = ev.getX();
						mInitialEventY = ev.getY();
						// Rounds the current translation to the nearest rest slot, 0 or maxRange,
						// then clamps it; with maxRange 100, 37 becomes 0 and 80 becomes 100, so a
						// press made mid-animation settles on a slot.
						mInitialTranslationY = Math.min(Math.max(0, Math.round(child.getTranslationY() / mMaxRange) * mMaxRange), mMaxRange);
						// The direction stays undecided until a move passes the motion threshold.
						mMotionIsHorizontal = null;

						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// A cancelled drag springs back without triggering an action.
						final boolean cancelled = ev.getActionMasked() == MotionEvent.ACTION_CANCEL;
						if (mTabsSwipeRefresh != null) mTabsSwipeRefresh.setSwipeEnabled(true);

						// Disable interception
						mIntercepting = false;

						// Set child to not pressed
						child.setPressed(false);

						// Animate back towards resting position
						child.animate()
							.setDuration(90)
							.setInterpolator(mOvershootInterpolator)
							.translationX(0)
							.translationY(mInitialTranslationY)
							.setListener(new SimpleAnimatorListener() {
								@Override
								public void onAnimationEnd(Animator animation) {
									// Trigger action
									if (cancelled) return;
									// With DISABLED gravity, any released press, whether a tap or
									// a drag, reports onDisabled.
									if (mSharedGravity != Gravity.DISABLED) {
										// Vertical drags trigger nothing here because onExpand and
										// onCollapse already fired during ACTION_MOVE; a
										// horizontal drag within ±mActionThreshold also does
										// nothing.
										if (mMotionIsHorizontal == null) {
											mActionListener.onClick();
										} else if (mMotionIsHorizontal) {
											if (mEventDeltaX < -mActionThreshold) mActionListener.onPrev();
											if (mEventDeltaX > mActionThreshold) mActionListener.onNext();
										}
									} else {
										mActionListener.onDisabled();
									}
								}
							});

						break;
					case MotionEvent.ACTION_MOVE:
						mEventDeltaX = ev.getX() - mInitialEventX;
						mEventDeltaY = ev.getY() - mInitialEventY;

						final float dx = Math.abs(mEventDeltaX);
						final float dy = Math.abs(mEventDeltaY);
						// Straight-line distance from the touch-down point; below mMotionThreshold
						// the view stays put, so small jitters still count as a click.
						final double dd = Math.sqrt(dx * dx + dy * dy);

						// With DISABLED gravity, moves never translate the view or fix a
						// direction.
						if (mSharedGravity != Gravity.DISABLED && dd > mMotionThreshold) {
							if (dx > dy) {
								// The first decided direction resets the other axis to its rest
								// value, and later moves along the other axis are ignored for the
								// rest of the gesture.
								if (mMotionIsHorizontal == null) {
									mMotionIsHorizontal = true;
									child.setTranslationY(mInitialTranslationY);
								}

								// Horizontal motion
								if (mMotionIsHorizontal) {
									child.setTranslationX(horizontalMorph(mEventDeltaX));
								}
							} else {
								if (mMotionIsHorizontal == null) {
									mMotionIsHorizontal = false;
									child.setTranslationX(0);
								}

								// Vertical motion
								if (!mMotionIsHorizontal) {
									// Branches are tried in order and at most one fires per move;
									// expand and collapse compare the would-be position with
									// ±mActionThreshold.
									if (!mIsExpanded && mInitialTranslationY + mEventDeltaY < -mActionThreshold) {
										mActionListener.onExpand();
										mIsExpanded = true;
									} else if (mIsExpanded && mInitialTranslationY + mEventDeltaY > mActionThreshold) {
										mActionListener.onCollapse();
										mIsExpanded = false;
									} else if (mInitialTranslationY == 0 && mEventDeltaY > mSnapDownwardsThreshold) {						// dig !
										mSharedGravity = Gravity.BOTTOM;
										mGravityListener.onGravity(mSharedGravity);
										mInitialTranslationY += mMaxRange; mInitialEventY += mMaxRange; mEventDeltaY -= mMaxRange;
									} else if (mInitialTranslationY == mMaxRange && mEventDeltaY < -mSnapUpwardsThreshold) {		// emerge !
										mSharedGravity = Gravity.NORMAL;
										mGravityListener.onGravity(mSharedGravity);
										mInitialTranslationY -= mMaxRange; mInitialEventY -= mMaxRange; mEventDeltaY += mMaxRange;
									}

									// The position is the rest slot plus the damped vertical
									// offset.
									child.setTranslationY(mInitialTranslationY + verticalMorph(mEventDeltaY));
								}
							}
						}

						break;
				}

				// Returning true consumes every event of an intercepted gesture, including moves
				// that change nothing.
				return true;
			}

			return super.onTouchEvent(parent, child, ev);
		}

		/**
		 * Skips the animation during a drag or while a view Animation runs on the child, but still
		 * updates mIsExpanded. The target is 0 when expanding or with NORMAL gravity and maxRange
		 * otherwise; mIsExpanded is never true with DISABLED gravity.
		 */
		private void expandOverPlayer(View child, boolean expanded) {
			Animation joystickAnimation = child.getAnimation();

			if (!mIntercepting && (joystickAnimation == null || joystickAnimation.hasEnded())) {
				child.animate()
					.setDuration(250)
					.setInterpolator(mOvershootInterpolator)
					.translationY(!expanded && mSharedGravity != Gravity.NORMAL ? mMaxRange : 0)
					.setListener(null);
			}

			mIsExpanded = mSharedGravity != Gravity.DISABLED && expanded;
		}

		private void syncPlayerOverlap(View child) {
			child.setTranslationY(mSharedGravity == Gravity.NORMAL ? 0 : mMaxRange);
		}
	}
}
