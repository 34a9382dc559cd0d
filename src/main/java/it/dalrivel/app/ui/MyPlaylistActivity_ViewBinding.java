/*
 * Looks up the swipe-refresh layout, the read-only title and the edit button by id and stores them
 * into MyPlaylistActivity's fields, after the parent binding has filled the inherited ones. unbind
 * clears them again and then lets the parent clear its fields.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class MyPlaylistActivity_ViewBinding extends PlaylistActivity_ViewBinding {
  private MyPlaylistActivity target;

  @UiThread
  public MyPlaylistActivity_ViewBinding(MyPlaylistActivity target) {
    // The window's decor view is the root that the id lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlaylistActivity_ViewBinding(MyPlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or of the wrong type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mReadonlyTitleV = Utils.findRequiredView(source, R.id.readonlyTitle, "field 'mReadonlyTitleV'");
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'mEditBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPlaylistActivity target = this.target;
    // A second unbind fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mReadonlyTitleV = null;
    target.mEditBtn = null;

    super.unbind();
  }
}
