package com.quaneria.mantra.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import javax.annotation.Nullable;

/**
 * The hybrid start-count endless scrolling pagination implementation built on top of {@link AbsBindingAdapter}.
 * This is nothing but a wrapper over {@link AbsStartCountPaginator} for overall paginator management.
 *
 * @param <T> The type of the item this adapter will bind.
 *
 * @see AbsStartCountPaginator
 * @see AbsBindingAdapter
 */
public class StartCountBindingAdapter<T> extends AbsBindingAdapter<T, StartCountBindingAdapter<T>> {
	/**
	 * Owned paginator. Its anonymous subclass forwards every callback into this adapter's
	 * protected hooks, so subclasses override those hooks instead of the paginator.
	 */
	private final AbsStartCountPaginator mPaginator;

	/**
	 * Default placeholder. It is kept here so clear() can hand it back to the superclass after the
	 * list is emptied.
	 */
	private View mPhView;
	/**
	 * Shown instead of mPhView only when the list is empty after completion, after a removal, or
	 * after empty().
	 */
	private View mEmptyPhView;

	/**
	 * Constructor.
	 *
	 * @param start       The initial 'start' value.
	 * @param count       The initial 'count' value.
	 * @param pageSize    The page size, i.e. number of items per page.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final int start, final int count, final int pageSize, final AbsBinding<? extends T>... bindings) {
		super(bindings);

		mPaginator = new AbsStartCountPaginator(start, count, pageSize) {
			@Override
			protected boolean onOverScroll(final int start, final int count) {
				return StartCountBindingAdapter.this.onOverScroll(start, count);
			}

			@Override
			protected void onLoading(final boolean inProgress) {
				StartCountBindingAdapter.this.onLoading(inProgress);
			}

			@Override
			protected void onComplete() {
				// The subclass hook runs first. The empty placeholder is applied afterwards only
				// if the list is still empty, so items added inside onComplete() suppress it.
				StartCountBindingAdapter.this.onComplete();

				// Show the empty placeholder once pagination is complete and there are no items in the list.
				if (StartCountBindingAdapter.this.isEmpty() && mEmptyPhView != null) {
					StartCountBindingAdapter.super.setPlaceholder(mEmptyPhView); // Slitently call super setPlaceholder() to avoid conflicting with our own method.
				}
			}
		};
	}

	/**
	 * Constructor.
	 *
	 * @param count       The initial 'count' value.
	 * @param pageSize    The page size, i.e. number of items per page.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final int count, final int pageSize, final AbsBinding<? extends T>... bindings) {
		this(0, count, pageSize, bindings);
	}

	/**
	 * Constructor.
	 *
	 * @param count       The initial 'count' value.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final int count, final AbsBinding<? extends T>... bindings) {
		// Chains down to start 0 and page size 0. How a page size of 0 is treated is decided by
		// AbsStartCountPaginator.
		this(count, 0, bindings);
	}

	/**
	 * Constructor.
	 *
	 * @param recycler    The {@link RecyclerView} this will scroll and attach the adapter to.
	 * @param start       The initial 'start' value.
	 * @param count       The initial 'count' value.
	 * @param pageSize    The page size, i.e. number of items per page.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final RecyclerView recycler, final int start, final int count, final int pageSize, final AbsBinding<? extends T>... bindings) {
		this(start, count, pageSize, bindings);
		// Runs only after this(...) has built mPaginator, which attach() needs.
		attach(recycler);
	}

	/**
	 * Constructor.
	 *
	 * @param recycler    The {@link RecyclerView} this will scroll and attach the adapter to.
	 * @param count       The initial 'count' value.
	 * @param pageSize    The page size, i.e. number of items per page.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final RecyclerView recycler, final int count, final int pageSize, final AbsBinding<? extends T>... bindings) {
		this(recycler, 0, count, pageSize, bindings);
	}

	/**
	 * Constructor.
	 *
	 * @param recycler    The {@link RecyclerView} this will scroll and attach the adapter to.
	 * @param count       The initial 'count' value.
	 * @param bindings    The {@link AbsBinding} array given to be used to populate the items in the lists.
	 */
	public StartCountBindingAdapter(final RecyclerView recycler, final int count, final AbsBinding<? extends T>... bindings) {
		this(recycler, count, 0, bindings);
	}

	/**
	 * A callback to notify caller when pagination is 'fully done'.
	 * The client app is free to call {@link #unlockAndUpdate(int)} once more items are
	 * available so that in next scroll a new request will be sent out.
	 */
	protected void onComplete() {
	}

	/**
	 * A callback to notify caller when loading is started/ended. You can show/hide loading UI based on this.
	 * This is called by the paginator whenever a new page is being requested.
	 *
	 * @param loading True when a new page is being loaded.
	 *
	 * @see #onOverScroll(int, int)
	 */
	protected void onLoading(final boolean loading) {
	}

	/**
	 * A callback to notify caller when the scroll bottom is reached and hence another page needs to be loaded.
	 *
	 * @param start    The current 'start' value.
	 * @param count    The current 'count' value.
	 *
	 * @return Indicating whether or not to continue with loading the page.
	 * 
	 * @see #onLoading(boolean)
	 */
	protected boolean onOverScroll(final int start, final int count) {
		// With this default, no page is ever loaded. Subclasses must override and return true to
		// let loading continue.
		return false;
	}
	
	/**
	 * Queries whether or not all items are retrieved; hence the completion callback has been triggered already.
	 * You can resume pagination by using {@link #unlockAndUpdate(int)} / {@link #unlockNoUpdate()}.
	 */
	public boolean isComplete() {
		return mPaginator.isComplete();
	}

	/**
	 * Sets the place holder to be shown when the final list (post receiving last page of items) is empty.
	 *
	 * @param ph The place holder view.
	 *
	 * @return this instance.
	 *
	 * @see #setPlaceholder(View)
	 */
	public StartCountBindingAdapter<T> setEmptyPlaceholder(final View ph) {
		mEmptyPhView = ph;
		return this;
	}

	/**
	 * Sets the default place holder to be shown when the current adapter's entire list is empty.
	 * Note that this can be overridden by setting a place holder for the final (post last page retrieval) list by
	 * calling {@link #setEmptyPlaceholder(View)}.
	 *
	 * @param ph    The place holder to bet set.
	 *
	 * @return this instance.
	 *
	 * @see #setEmptyPlaceholder(View)
	 */
	@Override
	public StartCountBindingAdapter<T> setPlaceholder(final @Nullable View ph) {
		// Stores ph in mPhView before handing it on, so a later clear() restores the same view. A
		// null clears the stored default too.
		return super.setPlaceholder(mPhView = ph);
	}

	/**
	 * Must be called to resume pagination, once pagination is paused due to exhaustion of items.
	 *
	 * @param count The 'count' value to set to indicate the total size of the items scrolled so far.
	 */
	public StartCountBindingAdapter<T> unlockAndUpdate(final int count) {
		mPaginator.unlockAndUpdate(count);
		return this;
	}

	/**
	 * Indicates that the current pagination can be resumed as there are more server-side items to be paged in,
	 * without needing to update 'count' at the moment.
	 *
	 * @return this instance.
	 */
	public StartCountBindingAdapter<T> unlockNoUpdate() {
		mPaginator.unlockNoUpdate();
		return this;
	}

	/**
	 * Attaches the supplied scrollable UI widget to the paginator and sets this adapter on it,
	 * as {@link RecyclerView#setAdapter(RecyclerView.Adapter)} would.
	 *
	 * @param recycler The {@link RecyclerView} instance to attach it to this adapter.
	 *
	 * @return this instance.
	 */
	public StartCountBindingAdapter<T> attach(final RecyclerView recycler) {
		mPaginator.attach(recycler);
		recycler.setAdapter(this); // attaches this adapter to scrollable widget
		return this;
	}

	/**
	 * Triggers the scroll-bottom event artificially to resume the loading of further pages of items.
	 *
	 * @return this instance.
	 */
	public StartCountBindingAdapter<T> trigger() {
		mPaginator.trigger();
		return this;
	}

	/**
	 * Resets this adapter, clearing the header, the footer and both place-holders, then calls {@link #clear()}.
	 *
	 * @return this instance.
	 *
	 * @see #setEmptyPlaceholder(View)
	 * @see #setPlaceholder(View)
	 */
	public StartCountBindingAdapter<T> reset() {
		setHeader(null);
		setFooter(null);

		// Both placeholders are nulled before clear(), so clear() passes null to the superclass
		// and no placeholder remains after a reset.
		mPhView = mEmptyPhView = null;

		return clear();
	}

	/**
	 * Call this to clear-up this list, removing all items and showing the default place holder.
	 * Also resets the paginator.
	 *
	 * @return this instance.
	 */
	@Override
	public StartCountBindingAdapter<T> clear() {
		super.clear();
		// Restores the remembered default after the items are removed. If none was set, null is
		// passed.
		super.setPlaceholder(mPhView); // trigger at the adapter to deliver place-holder to scrollable widget
		// Paginator state is reset only after the list and placeholder are back to their initial
		// state.
		mPaginator.reset();
		return this;
	}

	/**
	 * Removes the item at a particular position.
	 *
	 * @param    position    Position of the item to be removed.
	 *
	 * @return the removed item.
	 *
	 * @see #removeItem(Object)
	 */
	@Override
	public T removeItem(final int position) {
		final T item = super.removeItem(position);
		// Swaps in the empty placeholder as soon as the last item goes, even if pagination has not
		// completed. The default placeholder is not restored here.
		if (isEmpty() && mEmptyPhView != null) {
			super.setPlaceholder(mEmptyPhView); // Slitently call super setPlaceholder() to avoid conflicting with our own method.
		}
		return item;
	}

	/**
	 * Removes an item.
	 *
	 * @param    item    The item to be removed.
	 *
	 * @return the removed item.
	 */
	@Override
	public T removeItem(final T item) {
		final int idx = indexOf(item);
		// Goes through removeItem(int) so the empty-placeholder check also applies to removal by
		// item.
		return removeItem(idx);
	}

	/**
	 * Clears up the current list of items, rendering this list empty. This is same as {@link #clear()}
	 * but shows the empty place holder instead of the default one.
	 *
	 * @return this instance.
	 */
	public StartCountBindingAdapter<T> empty() {
		super.clear();
		// Differs from clear() only here. A null mEmptyPhView leaves no placeholder.
		super.setPlaceholder(mEmptyPhView); // trigger at the adapter to deliver place-holder to scrollable widget
		mPaginator.reset();

		return this;
	}

	/**
	 * Returns the current 'start' value of the paginator.
	 *
	 * @return the current 'start' value.
	 */
	public int start() {
		return mPaginator.start();
	}
}
