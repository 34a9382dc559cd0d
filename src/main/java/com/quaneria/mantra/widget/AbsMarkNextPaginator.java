/*
 * Scroll listener that requests pages keyed by a mark passed to onOverScroll. trigger starts
 * loading from the initial mark; after that, scrolling within the threshold of the end calls
 * onOverScroll with the current mark and count. A request that onOverScroll accepts locks out
 * further requests until the caller reports back. unlockAndUpdate stores a new mark, or marks
 * paging complete when the mark is null or repeated, and unlockNoUpdate only unlocks. reset
 * restores the initial state.
 */
package com.quaneria.mantra.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nominanuda.zen.common.Check;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsMarkNextPaginator extends RecyclerView.OnScrollListener {
  private static final Logger LOG = LoggerFactory.getLogger(AbsMarkNextPaginator.class);
  private final int mThreshold;
  private final String mInitMark;
  private final int mCount;
  private String mNextMark;
  /**
   * Set by trigger; scrolling requests nothing before it.
   */
  private boolean mTriggered;
  private boolean mComplete;
  private LinearLayoutManager mLayoutManager;
  /**
   * False while an accepted request is outstanding.
   */
  private boolean mUnlocked;
  
  protected AbsMarkNextPaginator(String initMark, int count, int threshold) {
    mInitMark = initMark;
    mCount = count;
    mThreshold = threshold;
    reset();
  }
  
  protected AbsMarkNextPaginator(int count, int threshold) {
    this(null, count, threshold);
  }
  
  protected AbsMarkNextPaginator(int count) {
    this(count, 1);
  }
  
  @Override
  public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
    if (mLayoutManager == null) {
      mLayoutManager = Check.unsupportedoperation.assertInstanceOf(
                           recyclerView.getLayoutManager(), LinearLayoutManager.class);
    }
    
    if (mTriggered && mUnlocked &&
        mLayoutManager.findLastVisibleItemPosition() + mThreshold
          >= mLayoutManager.getItemCount() - 1) {
      if (onOverScroll(mNextMark, mCount)) {
        mUnlocked = false;
        // onLoading(true) runs later from the view's queue rather than inside the scroll callback.
        recyclerView.post(new Runnable() { @Override public void run() {
          onLoading(true);
        } });
      }
    }
  }
  
  public boolean isComplete() {
    return mComplete;
  }
  
  public void unlockAndUpdate(String nextMark) {
    onLoading(false);
    // A null or unchanged mark ends paging; the lock stays on, so scrolling requests nothing more
    // until reset and unlock.
    if (nextMark != null && !nextMark.equals(mNextMark)) {
      mNextMark = nextMark;
      mUnlocked = true;
    } else {
      mComplete = true;
      onComplete();
    }
  }
  
  public void unlockNoUpdate() {
    onLoading(false);
    mUnlocked = true;
  }
  
  public boolean trigger() {
    mTriggered = true;
    // Starts from the initial mark, not the current one.
    if (mUnlocked && onOverScroll(mInitMark, mCount)) {
      mUnlocked = false;
      return true;
    }
    
    return false;
  }
  
  public void attach(RecyclerView recyclerView) {
    // Removing first keeps the listener from being registered twice; the cached layout manager is
    // dropped so the next scroll reads the current one.
    recyclerView.removeOnScrollListener(this);
    recyclerView.addOnScrollListener(this);
    mLayoutManager = null; // reset
  }
  
  public void reset() {
    mNextMark = mInitMark;
    mComplete = false;
    mTriggered = false;
    mUnlocked = true;
  }
  
  public String next() {
    return mNextMark;
  }
  
  protected void onComplete() {
  }
  protected void onLoading(boolean isLoading) {
  }
  
  protected abstract boolean onOverScroll(String nextMark, int count);
  
}
