/*
 * Looks up the swipe-refresh layout and the recycler view of a PostLikersActivity by id and stores
 * them in its fields; unbind clears them again. The superclass binding is built first and released
 * last, so the inherited views are bound and cleared around this class's own.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PostLikersActivity_ViewBinding extends AbsSearchableActivity_ViewBinding {
  private PostLikersActivity target;

  @UiThread
  public PostLikersActivity_ViewBinding(PostLikersActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostLikersActivity_ViewBinding(PostLikersActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and typed: a missing id or a view of the wrong class throws here,
    // naming the field in the message.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostLikersActivity target = this.target;
    // The cleared target doubles as a flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // Own fields are nulled before the superclass releases its bindings, the reverse of the order
    // used in the constructor.
    super.unbind();
  }
}
