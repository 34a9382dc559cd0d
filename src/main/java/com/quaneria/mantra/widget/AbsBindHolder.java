/*
 * Base row holder for the binding adapter. Its constructor binds annotated child views with
 * ButterKnife, and the adapter feeds it through setOnClickListener at creation and setData before
 * each bind. One shared view click listener forwards clicks to the row listener together with the
 * item, position and last position stored most recently. Subclasses only call enableClick on the
 * views that should react.
 */
package com.quaneria.mantra.widget;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quaneria.mantra.util.ViewUtil;

public abstract class AbsBindHolder<T> extends RecyclerView.ViewHolder {
  private @Nullable AbsBinding.OnClickListener<T> mOnClickListener;
  
  private T mData;
  /**
   * Stays -1 until setData stores an item position.
   */
  private int mPosition = -1;
  /**
   * Index of the last item in the adapter's list at bind time, passed as size minus one.
   */
  private int mLastPosition = -1;
  
  private final View.OnClickListener mOnViewClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mOnClickListener != null) {
        mOnClickListener.onClick(itemView, v, mData, mPosition, mLastPosition);
      }
    }
  };
  
  public AbsBindHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
  
  protected abstract void bind(T data, int position, int lastPosition);
  
  protected <V extends View> V enableClick(@Nullable V view, boolean b) {
    // Passes null to ViewUtil when b is false or no row listener was set, so such views get no
    // forwarding listener.
    return ViewUtil.<V>setOnClickListener(view, b && mOnClickListener != null ? mOnViewClickListener : null);
  }
  
  protected <V extends View> V enableClick(@Nullable V view) {
    return enableClick(view, true);
  }
  
  void setOnClickListener(@Nullable AbsBinding.OnClickListener<T> onClickListener) {
    mOnClickListener = onClickListener;
  }
  
  void setData(T data, int position, int lastPosition) {
    mData = data;
    mPosition = position;
    mLastPosition = lastPosition;
  }
  
  void rebindPosition(int position) {
    // necessary to reassign positions on the fly
    // when drag'n'dropping
    mPosition = position;
    // Data and last position stay as stored; only the position given to bind and to later click
    // callbacks changes.
    bind(mData, position, mLastPosition);
  }
  
}
