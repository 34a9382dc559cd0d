/*
 * Looks up five views of LatestActivity by id and stores them in its fields, after the
 * AbsDrawerMenuActivity binding has bound the inherited ones; unbind clears them in reverse. Every
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type
 * under it, makes construction throw.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public class LatestActivity_ViewBinding extends AbsDrawerMenuActivity_ViewBinding {
  private LatestActivity target;

  @UiThread
  public LatestActivity_ViewBinding(LatestActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LatestActivity_ViewBinding(LatestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mReleasesRoot = Utils.findRequiredViewAsType(source, R.id.releases, "field 'mReleasesRoot'", ViewGroup.class);
    target.mMainPlayBtnIV = Utils.findRequiredViewAsType(source, R.id.main_playBtn, "field 'mMainPlayBtnIV'", ThreeStateImageView.class);
    target.mMainCoverIV = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mMainCoverIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    LatestActivity target = this.target;
    // A second unbind throws here, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mScrollView = null;
    target.mReleasesRoot = null;
    target.mMainPlayBtnIV = null;
    target.mMainCoverIV = null;

    // The parent level's fields are cleared last, after this level's own.
    super.unbind();
  }
}
