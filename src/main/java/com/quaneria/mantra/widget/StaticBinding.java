package com.quaneria.mantra.widget;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A no-item binding, used simply to render a static UI undependent of the underlying item.
 * This employs a no-operation bind-holder
 *
 * @see AbsBinding
 */
public class StaticBinding<T> extends AbsBinding<T> {
	/**
	 * Constructor.
	 *
	 * @param type              The {@link Class} instance of the type for which this binding is meant.
	 * @param resId             The layout resource ID of the item this binding represents.
	 * @param onClickListener   The listener that gets called back when a click event on the item for this binding occurs.
	 *
	 * @see AbsBindingAdapter
	 */
	public StaticBinding(final Class<T> type, @LayoutRes final int resId, @Nullable final OnClickListener<T> onClickListener) {
		super(type, resId, onClickListener);
	}

	/**
	 * Creates a bind-holder to encapsulate the layout for this {@link StaticBinding}.
	 * This itself is a no-op apart from enabling clicks, since the sole responsibility of this binding is to render a
	 * static content.
	 *
	 * @param parent The {@link View} instance representing the layout for this binding.
	 */
	@Override
	protected AbsBindHolder<T> createBindHolder(@NonNull final View parent) {
			// The holder ignores item, position and view type, so the inflated layout is shown
			// as-is for every item. Only the click wiring is applied.
			return new AbsBindHolder<T>(parent) {
			@Override
			protected void bind(final T item, final int position, final int viewType) {
				enableClick(itemView); // only allow click listener control
			}
		};
	}
}
