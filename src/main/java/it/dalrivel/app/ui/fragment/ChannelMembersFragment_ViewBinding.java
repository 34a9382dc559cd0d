/*
 * Links ChannelMembersFragment to its RecyclerView. The constructor looks up R.id.recyclerView in
 * the given root view and stores it in mRecyclerView. unbind nulls that field and the target, so a
 * second call throws IllegalStateException.
 */
package it.dalrivel.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChannelMembersFragment_ViewBinding implements Unbinder {
  private ChannelMembersFragment target;

  @UiThread
  public ChannelMembersFragment_ViewBinding(ChannelMembersFragment target, View source) {
    this.target = target;

    // Required: a missing id, or a view of another type, makes the lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
