/*
 * ButterKnife binding for ChannelInvitedActivity: the superclass binding binds the parent's views
 * first, and then this class looks up the swipe-refresh layout and the recycler by id. unbind
 * nulls these two fields and then hands off to the parent.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChannelInvitedActivity_ViewBinding extends AbsPlayerActivity_ViewBinding {
  private ChannelInvitedActivity target;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public ChannelInvitedActivity_ViewBinding(ChannelInvitedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelInvitedActivity_ViewBinding(ChannelInvitedActivity target, View source) {
    // The parent binds its views before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call hits the
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChannelInvitedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
