/*
 * Inflates and binds a standalone view for one item, using the first binding, in constructor
 * order, that accepts the item.
 */
package com.quaneria.mantra.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Bindflater<T> {
	private final AbsBinding<? extends T>[] mBindings;

	public Bindflater(AbsBinding<? extends T>... bindings) {
		mBindings = bindings;
	}

	public View bindflate(Context ctx, T dat, @Nullable ViewGroup parent) {
		for(AbsBinding<? extends T> binding : mBindings) {
			if(binding.supportsInternal(dat)) {
				// The parent only supplies layout params; the view is not attached to it.
				View v = LayoutInflater.from(ctx).inflate(binding.getLayoutId(), parent, false);
				AbsBindHolder<T> holder = (AbsBindHolder<T>) binding.createBindHolderInternal(v);
				// Position and size are passed as 0 because the view is not part of any list.
				holder.setData(dat, 0, 0);
				holder.bind(dat, 0, 0);
				return v;
			}
		}
		// Reached when no binding accepts the item.
		throw new UnsupportedOperationException("unsupported view type");
	}

	public View bindflate(Context ctx, T dat) {
		return bindflate(ctx, dat, null);
	}
}
