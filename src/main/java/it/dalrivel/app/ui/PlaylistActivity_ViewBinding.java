/*
 * Looks up the six views PlaylistActivity reads through its annotated fields after the parent
 * binding has filled the inherited ones, failing on any id missing from the layout. unbind nulls
 * those fields and then lets the parent clear its own; the stored target is what makes a repeated
 * unbind detectable.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PlaylistActivity_ViewBinding extends AbsDrawerMenuActivity_ViewBinding {
  private PlaylistActivity target;

  @UiThread
  public PlaylistActivity_ViewBinding(PlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaylistActivity_ViewBinding(PlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTV'", TextView.class);
    target.mCoverIV = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverIV'", ImageView.class);
    target.mChannelTitleTV = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'mChannelTitleTV'", TextView.class);
    target.mChannelImageIV = Utils.findRequiredViewAsType(source, R.id.channel_image, "field 'mChannelImageIV'", ImageView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    // Throws on a second call because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mTitleTV = null;
    target.mCoverIV = null;
    target.mChannelTitleTV = null;
    target.mChannelImageIV = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;

    // Parent cleanup runs last, after this class's fields are released.
    super.unbind();
  }
}
