/*
 * ButterKnife binding for ChartsActivity: the drawer-menu parent binding runs first, and then this
 * class binds the swipe-refresh layout and the recycler by id. unbind nulls them and then unbinds
 * the parent.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ChartsActivity_ViewBinding extends AbsDrawerMenuActivity_ViewBinding {
  private ChartsActivity target;

  @UiThread
  public ChartsActivity_ViewBinding(ChartsActivity target) {
    // The window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartsActivity_ViewBinding(ChartsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view has another type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChartsActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // The parent is unbound after this class clears its own fields.
    super.unbind();
  }
}
