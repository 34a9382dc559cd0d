/*
 * Keeps a SeekBar and its elapsed and total time labels in step with playback, with progress and
 * maximum in milliseconds. While collapsed, the bar ignores touches and hides its thumb and time
 * row; while expanded, the user can drag it. Starting a drag pauses the periodic update. Releasing
 * sends the progress to seekConsumer and, if playback was started, resumes updates from the last
 * state.
 */
package it.dalrivel.app.ui.player;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.mantra.app.RecurringConsumer;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.TimeFormatting;

public class Seekbar {

	@BindView(R.id.player_bar_time) View mTimeV;
	@BindView(R.id.player_bar_elapsedTime) TextView mElapsedTimeTV;
	@BindView(R.id.player_bar_totalTime) TextView mTotalTimeTV;
	@BindView(R.id.player_bar_seekbar) SeekBar mSeekBar;

	@BindDrawable(android.R.color.transparent) Drawable mSeekbarNullThumb;
	@BindDimen(R.dimen.player_expandedSeekbar_translationY) int mSeekbarExpandedTranslationY;

	private final Drawable mSeekbarDefaultThumb;
	private final CharSequence mTotalTimeUnknownLabel;

	private boolean mIsExpanded = false;
	private final RecurringConsumer<PlaybackStateCompat> mRecurringUpdate;
	private PlaybackStateCompat mLastState;


	Seekbar(View item, Util.Consumer<Long> seekConsumer)  {
		ButterKnife.bind(this, item);

		mSeekbarDefaultThumb = mSeekBar.getThumb();

		mTotalTimeUnknownLabel = mTotalTimeTV.getText();

		// Returning true consumes touches while collapsed, so the bar cannot be dragged.
		mSeekBar.setOnTouchListener((view, event) -> !mIsExpanded);

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Starts at −1 so the first progress change always writes the label; positions 12001
			// and 12999 ms both give 12 s and update the label only once.
			private int mLastSeconds = -1;

			@Override public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
				if (mIsExpanded) {
					final int seconds = position / 1000;

					if (seconds != mLastSeconds) {
						mElapsedTimeTV.setText(TimeFormatting.musicDuration(seconds));
						mLastSeconds = seconds;
					}
				}
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {
				mRecurringUpdate.stop();
			}

			// If stop() has cleared mLastState, updates stay off after the seek.
			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				seekConsumer.accept((long) seekBar.getProgress());

				if (mLastState != null) {
					start(mLastState);
				}
			}
		});

		// Extrapolates from the last reported position: a position of 10000 ms updated 500 ms ago
		// at speed 2.0 gives progress 11000.
		mRecurringUpdate = new RecurringConsumer<>(state -> {
			final long timeDelta = SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime();
			mSeekBar.setProgress((int) (state.getPosition() + timeDelta * state.getPlaybackSpeed()));
		}, 100L);

		// Applies the collapsed look at construction, hiding the time row and the thumb.
		expanded(mIsExpanded);
	}

	
	void onDestroy() {
		mRecurringUpdate.onDestroy();
	}


	/**
	 * A negative duration restores the label text the layout had at bind time; otherwise 215000 ms
	 * shows as 215 s. The cast to int happens before the division.
	 */
	void max(long max) {
		if (max > -1) {
			mSeekBar.setMax(((int) max));
			mTotalTimeTV.setText(TimeFormatting.musicDuration((int) max / 1000));
		} else {
			mSeekBar.setMax(0);
			mTotalTimeTV.setText(mTotalTimeUnknownLabel);
		}
	}


	void start(PlaybackStateCompat state) {
		mRecurringUpdate.start(mLastState = state);
	}


	void stop() {
		mRecurringUpdate.stop();
		mLastState = null;
	}


	void expanded(boolean expanded) {
		mIsExpanded = expanded;

		ViewUtil.setVisibility(mTimeV, expanded);
		if (expanded) {
			// Refreshed here because onProgressChanged writes the label only while expanded.
			mElapsedTimeTV.setText(TimeFormatting.musicDuration(mSeekBar.getProgress() / 1000));
		}
		mSeekBar.setThumb(expanded ? mSeekbarDefaultThumb : mSeekbarNullThumb);
		mSeekBar.animate().translationY(expanded ? mSeekbarExpandedTranslationY : 0);
	}
}
