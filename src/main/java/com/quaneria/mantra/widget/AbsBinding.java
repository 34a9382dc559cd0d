/*
 * Describes one row kind for the binding adapter: the item class it accepts, the layout to inflate
 * and an optional click listener. The adapter asks supportsInternal to choose a binding per item
 * and calls createBindHolderInternal to build the holder and hand it the listener. Subclasses
 * supply the holder and may narrow acceptance by overriding supports.
 */
package com.quaneria.mantra.widget;

import android.support.annotation.Nullable;
import android.view.View;

import com.nominanuda.zen.common.Check;

// instances used within a BindingAdapter
public abstract class AbsBinding<T> {
  public interface OnClickListener<T> {
    void onClick(View itemView, View overlyingView, T data, int position, int lastPosition);
  }
  
  private final Class<T> mCls;
  private final int mLayoutId;
  private final @Nullable OnClickListener<T> mOnClickListener;
  
  public AbsBinding(Class<T> cls, int layoutId, @Nullable OnClickListener<T> onClickListener) {
    Check illegalargument = Check.illegalargument;
    mCls = cls;
    illegalargument.assertNotNull(cls);
    mLayoutId = layoutId;
    mOnClickListener = onClickListener;
  }
  
  protected abstract AbsBindHolder<T> createBindHolder(View itemView);
  
  protected boolean supports(T data) {
    return true; // default: always supports data
  }
  
  @SuppressWarnings("unchecked")
  boolean supportsInternal(Object data) {
    // The class check runs first, so the unchecked cast is made only on instances of the declared
    // class; data must not be null, since getClass is called on it.
    return mCls.isAssignableFrom(data.getClass()) && supports((T) data);
  }
  
  int getLayoutId() {
    return mLayoutId;
  }
  
  AbsBindHolder<T> createBindHolderInternal(View itemView) {
    AbsBindHolder<T> holder = createBindHolder(itemView);
    // A null holder is returned as is, without a listener.
    if (holder != null) {
      holder.setOnClickListener(mOnClickListener);
    }
    return holder;
  }
  
}
