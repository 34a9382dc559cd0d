/*
 * Connects a PlaylistViewBinding.Holder to its row view. The constructor looks up five views by id
 * and stores them in the holder's fields, checking four of them against the expected widget type,
 * and unbind clears them again. It works once only: unbind drops the target reference, so a second
 * unbind throws.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class PlaylistViewBinding$Holder_ViewBinding implements Unbinder {
  private PlaylistViewBinding.Holder target;

  @UiThread
  public PlaylistViewBinding$Holder_ViewBinding(PlaylistViewBinding.Holder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout, instead of leaving the field null.
    target.mRootV = Utils.findRequiredView(source, R.id.playlist_root, "field 'mRootV'");
    target.mInfoTV = Utils.findRequiredViewAsType(source, R.id.playlist_info, "field 'mInfoTV'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'mTitleTV'", TextView.class);
    target.mCoverIV = Utils.findRequiredViewAsType(source, R.id.playlist_cover, "field 'mCoverIV'", ImageView.class);
    target.mAuthorTV = Utils.findRequiredViewAsType(source, R.id.playlist_author, "field 'mAuthorTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistViewBinding.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mRootV = null;
    target.mInfoTV = null;
    target.mTitleTV = null;
    target.mCoverIV = null;
    target.mAuthorTV = null;
  }
}
