/*
 * Binding adapter that pages its content by a string cursor through an embedded paginator,
 * forwarding overscroll, loading and completion callbacks to methods a subclass can override. It
 * tracks two placeholders. The regular one is restored on clear(). The empty one is shown when
 * paging completes with no items, when the last item is removed, or on empty(). Calls that switch
 * placeholders internally go to the superclass, so the remembered regular placeholder is not
 * overwritten.
 */
package com.quaneria.mantra.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import javax.annotation.Nullable;

public class MarkNextBindingAdapter<T> extends AbsBindingAdapter<T, MarkNextBindingAdapter<T>> {
	private final AbsMarkNextPaginator mPaginator;
    /**
     * The regular placeholder is remembered so clear() can bring it back after the empty
     * placeholder has replaced it.
     */
    private View mPhView;
	private View mEmptyPhView;

	public MarkNextBindingAdapter(String startAfter, int count, int preloadThreshold, AbsBinding<? extends T>... bindings) {
		super(bindings);
		mPaginator = new AbsMarkNextPaginator(startAfter, count, preloadThreshold) {
			@Override
			protected boolean onOverScroll(String startAfter, int count) {
				return MarkNextBindingAdapter.this.onOverScroll(startAfter, count);
			}
			@Override
			protected void onLoading(boolean loading) {
				MarkNextBindingAdapter.this.onLoading(loading);
			}

			@Override
			protected void onComplete() {
				MarkNextBindingAdapter.this.onComplete();
				// Completion with no items swaps in the empty placeholder, if one was given.
				if(MarkNextBindingAdapter.this.isEmpty() && MarkNextBindingAdapter.this.mEmptyPhView != null) {
					MarkNextBindingAdapter.super.setPlaceholder(MarkNextBindingAdapter.this.mEmptyPhView);
				}
			}
		};
	}

	public MarkNextBindingAdapter(int initCount, int preloadThreshold, AbsBinding<? extends T>... bindings) {
		// A null cursor is passed for the first page.
		this((String) null, initCount, preloadThreshold, bindings);
	}

	public MarkNextBindingAdapter(int count, AbsBinding<? extends T>... bindings) {
		this(count, 0, bindings);
	}

	public MarkNextBindingAdapter(RecyclerView recyclerView, String startAfter, int count, int preloadThreshold, AbsBinding<? extends T>... bindings) {
		this(startAfter, count, preloadThreshold, bindings);
		// These constructors attach at once, registering the scroll listener and installing this
		// adapter on the view.
		attach(recyclerView);
	}

	public MarkNextBindingAdapter(RecyclerView recyclerView, int initCount, int preloadThreshold, AbsBinding<? extends T>... bindings) {
		this(recyclerView, null, initCount, preloadThreshold, bindings);
	}

	public MarkNextBindingAdapter(RecyclerView recyclerView, int count, AbsBinding<? extends T>... bindings) {
		this(recyclerView, count, 0, bindings);
	}

	protected boolean onOverScroll(String startAfter, int count) {
		return false;
	}

	protected void onLoading(boolean loading) {}

	protected void onComplete() {}

	public boolean isComplete() {
		return mPaginator.isComplete();
	}

	public MarkNextBindingAdapter<T> setEmptyPlaceholder(View phView) {
		mEmptyPhView = phView;
		return this;
	}

    @Override
    public MarkNextBindingAdapter<T> setPlaceholder(@Nullable View phView) {
        mPhView = phView;
        return super.setPlaceholder(phView);
    }

	public MarkNextBindingAdapter<T> unlockAndUpdate(String nextStart) {
		mPaginator.unlockAndUpdate(nextStart);
		return this;
	}

	public MarkNextBindingAdapter<T> unlockNoUpdate() {
		mPaginator.unlockNoUpdate();
		return this;
	}

	public MarkNextBindingAdapter<T> attach(RecyclerView recyclerView) {
		mPaginator.attach(recyclerView);
		recyclerView.setAdapter(this);
		return this;
	}

	public MarkNextBindingAdapter<T> trigger() {
		mPaginator.trigger();
		return this;
	}

	public MarkNextBindingAdapter<T> reset() {
		// Drops the header, the footer and both placeholders, then clear() installs the now-null
		// placeholder and restarts paging.
		setHeader(null);
		setFooter(null);
        mPhView = null;
		mEmptyPhView = null;
		return clear();
	}

	@Override
	public MarkNextBindingAdapter<T> clear() {
		super.clear();
        // Restores the regular placeholder in case the empty one was showing.
        super.setPlaceholder(mPhView);
		mPaginator.reset();
		return this;
	}

	@Override
	public T removeItem(int position) {
		T removed = super.removeItem(position);
		// Removing the last item switches to the empty placeholder, if one was given.
		if(isEmpty() && mEmptyPhView != null) {
			super.setPlaceholder(mEmptyPhView);
		}
		return removed;
	}

    @Override
	public T removeItem(T item) {
		// Delegates to the index overload so the empty-placeholder check runs for both.
		return removeItem(indexOf(item));
	}

	public MarkNextBindingAdapter<T> empty() {
		// Unlike clear(), this shows the empty placeholder instead of the regular one, then
		// restarts paging.
		super.clear();
		super.setPlaceholder(mEmptyPhView);
		mPaginator.reset();
		return this;
	}

	public String next() {
		// Returns the cursor for the next page as the paginator holds it.
		return mPaginator.next();
	}
}
