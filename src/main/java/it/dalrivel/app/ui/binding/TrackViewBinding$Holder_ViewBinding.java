/*
 * Butter Knife binding for TrackViewBinding.Holder that lets the superclass bind the shared track
 * views first, then fills the required cover and release title fields. unbind clears these two
 * before calling super.unbind, and a second call throws because target is already null.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class TrackViewBinding$Holder_ViewBinding extends AbsTrackViewHolder_ViewBinding {
  private TrackViewBinding.Holder target;

  @UiThread
  public TrackViewBinding$Holder_ViewBinding(TrackViewBinding.Holder target, View source) {
    super(target, source);

    this.target = target;

    target.mCoverIV = Utils.findRequiredViewAsType(source, R.id.track_cover, "field 'mCoverIV'", ImageView.class);
    target.mReleaseTV = Utils.findRequiredViewAsType(source, R.id.track_release, "field 'mReleaseTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackViewBinding.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIV = null;
    target.mReleaseTV = null;

    // Clears in reverse order of binding: this holder's fields first, then the shared ones.
    super.unbind();
  }
}
