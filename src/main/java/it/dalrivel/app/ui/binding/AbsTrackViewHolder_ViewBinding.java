/*
 * Binds the three required views of AbsTrackViewHolder and clears them on unbind; the optional
 * artist and context views are found in the holder's constructor instead.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class AbsTrackViewHolder_ViewBinding implements Unbinder {
  private AbsTrackViewHolder target;

  @UiThread
  public AbsTrackViewHolder_ViewBinding(AbsTrackViewHolder target, View source) {
    this.target = target;

    // mRootV is looked up without a type check, so any View class is accepted for track_root.
    target.mRootV = Utils.findRequiredView(source, R.id.track_root, "field 'mRootV'");
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'mTitleTV'", TextView.class);
    target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.track_duration, "field 'mDurationTV'", TextView.class);
  }

  /**
   * Subclass bindings that override unbind must call this method so the base fields are cleared
   * too.
   */
  @CallSuper
  @Override
  public void unbind() {
    AbsTrackViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootV = null;
    target.mTitleTV = null;
    target.mDurationTV = null;
  }
}
