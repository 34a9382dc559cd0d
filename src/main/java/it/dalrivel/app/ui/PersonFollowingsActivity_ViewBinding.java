/*
 * Fills the swipe-refresh layout and recycler view fields of a PersonFollowingsActivity from its
 * view tree after the parent binding has run, and clears them again on unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PersonFollowingsActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private PersonFollowingsActivity target;

  @UiThread
  public PersonFollowingsActivity_ViewBinding(PersonFollowingsActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonFollowingsActivity_ViewBinding(PersonFollowingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonFollowingsActivity target = this.target;
    // A second unbind fails here, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
