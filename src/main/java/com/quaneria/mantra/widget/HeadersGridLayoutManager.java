/*
 * Grid layout manager that gives the full row to headers, footers, placeholders and items
 * implementing Header, and asks a delegate span-size lookup about every other position. The
 * constructors install the wrapping lookup and keep the default lookup as its delegate.
 * setSpanSizeLookup() replaces only the delegate, and setAdapter() must supply the adapter before
 * the grid asks for span sizes.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class HeadersGridLayoutManager extends GridLayoutManager {
	/**
	 * Marker for items that should take up the whole row.
	 */
	public interface Header {}

	private AbsBindingAdapter<?, ?> mAdapter;

	public HeadersGridLayoutManager(Context ctx, int spanCount) {
		super(ctx, spanCount);
		mHeadersSpanSizeLookup.setSpanIndexCacheEnabled(true);
		// Saves the default lookup as the delegate before the wrapper replaces it through super,
		// which skips the override below.
		mSpanSizeLookup = getSpanSizeLookup();
		super.setSpanSizeLookup(mHeadersSpanSizeLookup);
	}

	public HeadersGridLayoutManager(Context ctx, int spanCount, int orientation, boolean reverseLayout) {
		super(ctx, spanCount, orientation, reverseLayout);
		mHeadersSpanSizeLookup.setSpanIndexCacheEnabled(true);
		mSpanSizeLookup = getSpanSizeLookup();
		super.setSpanSizeLookup(mHeadersSpanSizeLookup);
	}

	public HeadersGridLayoutManager setAdapter(AbsBindingAdapter<?, ?> adapter) {
		mAdapter = adapter;
		return this;
	}

	protected AbsBindingAdapter<?, ?> getAdapter() {
		return mAdapter;
	}

	private SpanSizeLookup mSpanSizeLookup;
	private final SpanSizeLookup mHeadersSpanSizeLookup = new SpanSizeLookup() {
		@Override
		public int getSpanSize(int adapterPosition) {
			AbsBindingAdapter<?, ?> adapter = getAdapter();
			// Checks run in order, so the adapter is asked for the item only when the position is
			// not a header, placeholder or footer.
			if(adapter.isHeaderByAdapterPosition(adapterPosition) || adapter.isPlaceholderByAdapterPosition(adapterPosition) || adapter.isFooterByAdapterPosition(adapterPosition) || adapter.getItemByAdapterPosition(adapterPosition) instanceof Header) {
				return getSpanCount();
			}
			return mSpanSizeLookup.getSpanSize(adapterPosition);
		}
	};

	@Override
	public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
		mSpanSizeLookup = spanSizeLookup;
	}
}
