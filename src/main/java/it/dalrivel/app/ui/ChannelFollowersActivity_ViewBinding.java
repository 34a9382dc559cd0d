/*
 * Binds ChannelFollowersActivity's swipe-refresh layout and recycler view in a view tree after the
 * superclass binds its own views, and nulls them again on unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChannelFollowersActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private ChannelFollowersActivity target;

  @UiThread
  public ChannelFollowersActivity_ViewBinding(ChannelFollowersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelFollowersActivity_ViewBinding(ChannelFollowersActivity target, View source) {
    // The inherited view fields are bound first.
    super(target, source);

    this.target = target;

    // Throws if either id is missing or the view has the wrong type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelFollowersActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // The subclass fields are nulled before the superclass's.
    super.unbind();
  }
}
