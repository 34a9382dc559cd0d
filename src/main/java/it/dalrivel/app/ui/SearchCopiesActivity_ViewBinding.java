/*
 * Binds the activity's swipe-refresh layout and recycler view after the parent binding has bound
 * its own views, and clears them again on unbind.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class SearchCopiesActivity_ViewBinding extends AbsPlayerActivity_ViewBinding {
  private SearchCopiesActivity target;

  @UiThread
  public SearchCopiesActivity_ViewBinding(SearchCopiesActivity target) {
    // When no root view is given, the window's decor view is used, so the lookup searches the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCopiesActivity_ViewBinding(SearchCopiesActivity target, View source) {
    // The parent binding runs first, so the inherited fields are set before this class's own
    // fields.
    super(target, source);

    this.target = target;

    // Both lookups are required: a missing id or a view of the wrong class throws instead of
    // leaving the field null.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCopiesActivity target = this.target;
    // A second unbind fails fast because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // The parent's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
