/*
 * Fills a Seekbar's player-bar view fields and two resource values from a source view, following
 * ButterKnife's Unbinder contract. The constructor must run on the UI thread before those fields
 * are used. unbind releases the view references and may run only once.
 */
package it.dalrivel.app.ui.player;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dalrivel.app.R;

public class Seekbar_ViewBinding implements Unbinder {
  private Seekbar target;

  @UiThread
  public Seekbar_ViewBinding(Seekbar target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the typed variants also cast, so
    // a layout without these ids fails here rather than later.
    target.mTimeV = Utils.findRequiredView(source, R.id.player_bar_time, "field 'mTimeV'");
    target.mTotalTimeTV = Utils.findRequiredViewAsType(source, R.id.player_bar_totalTime, "field 'mTotalTimeTV'", TextView.class);
    target.mElapsedTimeTV = Utils.findRequiredViewAsType(source, R.id.player_bar_elapsedTime, "field 'mElapsedTimeTV'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.player_bar_seekbar, "field 'mSeekBar'", SeekBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mSeekbarExpandedTranslationY = res.getDimensionPixelSize(R.dimen.player_expandedSeekbar_translationY);
    target.mSeekbarNullThumb = ContextCompat.getDrawable(context, android.R.color.transparent);
  }

  @Override
  @CallSuper
  public void unbind() {
    Seekbar target = this.target;
    // The first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four view fields are cleared; the pixel offset and the drawable stay set.
    target.mTimeV = null;
    target.mTotalTimeTV = null;
    target.mElapsedTimeTV = null;
    target.mSeekBar = null;
  }
}
