/*
 * Holds the shared views of a track row and fills them from a TrackView on each bind: title,
 * artist, duration and an optional context button. It also records whether the bound track has
 * audio, so subclasses can read that through bindHasAudio after bind has run.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.TimeFormatting;

/**
 * Base holder for track rows. The artist text and context button are optional: when the
 * constructor flags leave them out they are GONE and stay null.
 */
abstract class AbsTrackViewHolder extends AbsBindHolder<TrackView> {
  @BindView(R.id.track_root) View mRootV;
  @BindView(R.id.track_title) protected TextView mTitleTV;
  @BindView(R.id.track_duration) TextView mDurationTV;

  @Nullable protected final TextView mArtistTV;
  @Nullable protected final ImageView mCtxBtnIV;

  /**
   * Starts true and keeps the state of the last track bound, so a holder that has not yet been
   * bound reports that it has audio.
   */
  private boolean mHasAudio = true;

  protected AbsTrackViewHolder(View v, boolean hasArtistTV, boolean hasCtxBtn) {
    super(v);
    // The artist view is looked up only when setVisibilityAndReturn returns true. Otherwise the
    // field stays null for the life of the holder.
    mArtistTV = ViewUtil.setVisibilityAndReturn(R.id.track_artist, v, hasArtistTV) ? (TextView) ViewUtil.findById(v, R.id.track_artist) : null;
    mCtxBtnIV = ViewUtil.setVisibilityAndReturn(R.id.track_ctxBtn, v, hasCtxBtn) ? (ImageView) ViewUtil.findById(v, R.id.track_ctxBtn) : null;
  }

  @Override
  protected void bind(TrackView track, int pos, int total) {
    // Track
    mHasAudio = null != track.audio();

    mTitleTV.setText(track.title());
    // A track with a null audio() gets a disabled title.
    mTitleTV.setEnabled(bindHasAudio());
    ViewUtil.setText(mArtistTV, track.artist().title());
    mDurationTV.setText(TimeFormatting.musicDuration(track.duration()));

    // Context bar layout
    enableClick(mCtxBtnIV);
  }

  /**
   * Final, so subclasses can read the audio flag but cannot change how it is derived.
   */
  protected final boolean bindHasAudio() {
    return mHasAudio;
  }
}
