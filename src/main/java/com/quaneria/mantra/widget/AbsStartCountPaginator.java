/*
 * Scroll listener that requests further pages of a start/count list when the last visible row
 * comes within a threshold of the end. A load can start only after trigger() and while unlocked.
 * An onOverScroll() that returns true locks the paginator until unlockAndUpdate() or
 * unlockNoUpdate() is called, and an empty page marks the list complete.
 */
package com.quaneria.mantra.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nominanuda.zen.common.Check;

public abstract class AbsStartCountPaginator extends RecyclerView.OnScrollListener {
	private final int mInitStart;
	private final int mCount;
	private final int mThreshold;

	private int mNextStart;
	private boolean mComplete;
	private boolean mTriggered;
	private boolean mUnlocked;

	private LinearLayoutManager mLayoutManager;

	protected AbsStartCountPaginator(int start, int count, int threshold) {
		mInitStart = start;
		mCount = count;
		mThreshold = threshold;
		reset();
	}

	protected AbsStartCountPaginator(int count, int threshold) {
		this(0, count, threshold);
	}

	protected AbsStartCountPaginator(int count) {
		this(count, 0);
	}

	@Override
	public void onScrolled(RecyclerView rv, int dx, int dy) {
		if(mLayoutManager == null) {
			mLayoutManager = Check.unsupportedoperation.assertInstanceOf(rv.getLayoutManager(), LinearLayoutManager.class);
		}
		// Example: with 20 items and threshold 3 this fires once the last visible position reaches
		// 16, since 16 + 3 >= 19.
		if(mTriggered && mUnlocked && mLayoutManager.findLastVisibleItemPosition() + mThreshold >= mLayoutManager.getItemCount() - 1) {
			if(onOverScroll(mNextStart, mCount)) {
				mUnlocked = false; // waiting for unlockAndUpdate()
				// The loading callback is posted to the view's queue, so it runs after this scroll
				// callback has returned.
				rv.post(new Runnable() {
					@Override
					public void run() {
						onLoading(true);
					}
				});
			}
		}
	}

	public boolean isComplete() {
		return mComplete;
	}

	public void unlockAndUpdate(int addtitionalCount) {
		onLoading(false);
		if(addtitionalCount == 0) {
			// Completion leaves the paginator locked, so no further loads fire until reset().
			mComplete = true;
			onComplete();
		} else {
			// Example: start 0 and a page of 20 items make the next request start at 20.
			mNextStart += addtitionalCount;
			mUnlocked = true;
		}
	}

	public void unlockNoUpdate() {
		onLoading(false);
		mUnlocked = true;
	}

	public boolean trigger() {
		mTriggered = true;
		// The first request always uses the initial start, not the advanced one.
		if(mUnlocked && onOverScroll(mInitStart, mCount)) {
			mUnlocked = false; // waiting for unlockAndUpdate()
			return true;
		} else {
			return false;
		}
	}

	public void attach(RecyclerView rv) {
		// Removing first stops the listener from being registered twice, and clearing the cached
		// layout manager makes the next scroll read the new view's one.
		rv.removeOnScrollListener(this);
		rv.addOnScrollListener(this);
		mLayoutManager = null;
	}

	public void reset() {
		mNextStart = mInitStart;
		mComplete = false;
		mTriggered = false;
		mUnlocked = true;
	}

	public int start() {
		return mNextStart;
	}

	protected abstract boolean onOverScroll(int start, int count);

	protected void onLoading(boolean isLoading) {}

	protected void onComplete() {}
}
