/*
 * Binds ChannelInviteActivity's search view and recycler view in a view tree after the superclass
 * binds its own views, and nulls them again on unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChannelInviteActivity_ViewBinding extends AbsBaseActivity_ViewBinding {
  private ChannelInviteActivity target;

  @UiThread
  public ChannelInviteActivity_ViewBinding(ChannelInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelInviteActivity_ViewBinding(ChannelInviteActivity target, View source) {
    // The inherited view fields are bound first.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view has a different type.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelInviteActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;

    // The subclass fields are nulled before the superclass clears its own.
    super.unbind();
  }
}
