/*
 * Binds the swipe-refresh layout and the recycler view of PersonFollowersActivity after the
 * superclass binding has bound its own views, and clears them again in unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PersonFollowersActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private PersonFollowersActivity target;

  @UiThread
  public PersonFollowersActivity_ViewBinding(PersonFollowersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonFollowersActivity_ViewBinding(PersonFollowersActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonFollowersActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
