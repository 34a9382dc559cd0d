/*
 * Binds a parent item by taking a child object from it with child() and handing that to a wrapped
 * child binding, reusing the child binding's layout and holder. A parent qualifies only if both
 * this binding and the child binding accept it. The combined holder binds the child first, then
 * binds an optional parent holder from createBindHolder() into the same view.
 */
package com.quaneria.mantra.widget;

import android.view.View;

public abstract class AbsParentBinding<PARENT, CHILD> extends AbsBinding<PARENT> {
	private final AbsBinding<? extends CHILD> mBinding;

	public AbsParentBinding(Class<PARENT> parentType, AbsBinding<? extends CHILD> binding, OnClickListener<PARENT> l) {
		// Layout id -1 is passed up because getLayoutId() below always answers with the child
		// binding's id.
		super(parentType, -1, l);
		mBinding = binding;
	}

	public AbsParentBinding(Class<PARENT> parentType, AbsBinding<? extends CHILD> binding) {
		this(parentType, binding, null);
	}

	@Override
	boolean supportsInternal(Object itemObj) {
		// Short-circuit evaluation means child() is only called once the parent check has passed.
		return super.supportsInternal(itemObj) && mBinding.supportsInternal(child((PARENT) itemObj));
	}

	@Override
	protected AbsBindHolder<PARENT> createBindHolder(View v) {
		// Returning null means only the child data is bound; a subclass overrides this to also
		// bind parent data into the child's view.
		return null;
	}

	@Override
	int getLayoutId() {
		return mBinding.getLayoutId();
	}

	@Override
	final AbsBindHolder<PARENT> createBindHolderInternal(final View v) {
		final AbsBindHolder<PARENT> bh = super.createBindHolderInternal(v);
		final AbsBindHolder<CHILD> childBh = (AbsBindHolder<CHILD>) mBinding.createBindHolderInternal(v);
		return new AbsBindHolder<PARENT>(v) {
			@Override
			protected void bind(PARENT dat, int pos, int size) {
				CHILD childDat = child(dat);
				childBh.setData(childDat, pos, size);
				childBh.bind(childDat, pos, size);
				if(bh != null) {
					bh.setData(dat, pos, size);
					bh.bind(dat, pos, size);
				}
			}
		};
	}

	protected abstract CHILD child(PARENT datum);
}
