/*
 * Butter Knife binding for ReleaseViewBinding.Holder: the constructor finds the root, title, cover
 * and info views in the source view and stores them in the holder's fields, and unbind clears
 * them. unbind works once; a second call throws because the first drops the target reference.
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

public class ReleaseViewBinding$Holder_ViewBinding implements Unbinder {
  private ReleaseViewBinding.Holder target;

  @UiThread
  public ReleaseViewBinding$Holder_ViewBinding(ReleaseViewBinding.Holder target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout; the info view is optional and
    // may stay null.
    target.mRootV = Utils.findRequiredView(source, R.id.release_root, "field 'mRootV'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.release_title, "field 'mTitleTV'", TextView.class);
    target.mCoverIV = Utils.findRequiredViewAsType(source, R.id.release_cover, "field 'mCoverIV'", ImageView.class);
    target.mInfoTV = Utils.findOptionalViewAsType(source, R.id.release_info, "field 'mInfoTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseViewBinding.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootV = null;
    target.mTitleTV = null;
    target.mCoverIV = null;
    target.mInfoTV = null;
  }
}
