/*
 * Fills ReleaseFragment's six @BindView fields from an inflated view and clears them again. The
 * constructor looks up each id and checks its type, so a missing view or a wrong type fails at
 * binding time and not on first use. unbind nulls those fields and drops the target reference, and
 * it may run only once.
 */
package it.dalrivel.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  @UiThread
  public ReleaseFragment_ViewBinding(ReleaseFragment target, View source) {
    this.target = target;

    target.mHeaderABL = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderABL'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.release_title, "field 'mTitleTV'", TextView.class);
    target.mArtistTV = Utils.findRequiredViewAsType(source, R.id.release_artist, "field 'mArtistTV'", TextView.class);
    target.mCoverIV = Utils.findRequiredViewAsType(source, R.id.release_cover, "field 'mCoverIV'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    // target doubles as the bound flag, so this check is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderABL = null;
    target.mToolbar = null;
    target.mTitleTV = null;
    target.mArtistTV = null;
    target.mCoverIV = null;
    target.mRecyclerView = null;
  }
}
