/*
 * Binds a TrackView into a list row that adds a cover and release title to the shared track
 * holder, plus an optional play button and copies counter. Flags set by the hide methods and
 * showCopies are read by createBindHolder, so they shape only holders made afterward. On each bind
 * the play button appears only for tracks with audio and, through the subclass's isPlaying, shows
 * either its animated secondary state or its primary one. The copies label appears only when there
 * is more than one copy.
 */
package it.dalrivel.app.ui.binding;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public abstract class TrackViewBinding
    extends AbsBinding<TrackView> {

    protected boolean mShowArtist = true;
    protected boolean mShowPlay = true;
    protected boolean mShowCtx = true;
    /**
     * Unlike the other flags, copies stay off unless showCopies is called.
     */
    protected boolean mShowCopies = false;

    public TrackViewBinding(@LayoutRes int layout, @Nullable OnClickListener<TrackView> onClickListener) {
        super(TrackView.class, layout, onClickListener);
    }

    public TrackViewBinding(@Nullable OnClickListener<TrackView> onClickListener) {
        this(R.layout.list_track, onClickListener);
    }

    @Override
    protected AbsBindHolder<TrackView> createBindHolder(View view) {
        return new Holder(view, mShowArtist, mShowPlay, mShowCtx, mShowCopies);
    }

    public TrackViewBinding hideArtist() {
        mShowArtist = false;
        return this;
    }

    public TrackViewBinding hidePlay() {
        mShowPlay = false;
        return this;
    }

    public TrackViewBinding hideCtx() {
        mShowCtx = false;
        return this;
    }

    public TrackViewBinding showCopies() {
        mShowCopies = true;
        return this;
    }

    public static ImageView cover(View view) {
        return ViewUtil.findById(view, R.id.track_cover);
    }

    protected class Holder extends AbsTrackViewHolder {

        @BindView(R.id.track_cover)
        ImageView mCoverIV;
        @BindView(R.id.track_release)
        TextView mReleaseTV;
        @Nullable
        private final ThreeStateImageView m3PlayBtnIV;
        @Nullable
        private final TextView mCopiesTV;

        @Nullable
        private AnimationDrawable mEqualizer;

        protected Holder(View view, boolean showArtist, boolean showPlay, boolean showCtx, boolean showCopies) {
            // The shared holder handles the artist and context views; this one handles play and
            // copies.
            super(view, showArtist, showCtx);
            m3PlayBtnIV = ViewUtil.setVisibilityAndReturn(R.id.track_playBtn, view, showPlay) ? ViewUtil.findById(view, R.id.track_playBtn) : null;
            // When copies are not requested the view is left null and its visibility is not
            // touched.
            mCopiesTV = showCopies ? ViewUtil.findById(view, R.id.track_copies) : null;
        }

        @Override
        protected void bind(TrackView item, int index, int type) {
            super.bind(item, index, type);

            ViewUtil.setGlideBmp(mCoverIV, item);
            mReleaseTV.setText(item.release().title());

            // A null play button is skipped before any visibility change; an existing one is
            // hidden for tracks without audio and shown otherwise.
            if (m3PlayBtnIV != null && ViewUtil.setVisibilityAndReturn(m3PlayBtnIV, bindHasAudio())) {
                if (isPlaying(item)) {
                    m3PlayBtnIV.setStateSecondary();
                    // Here the button's drawable itself yields the AnimationDrawable, with no
                    // layer lookup as in the release row.
                    mEqualizer = (AnimationDrawable) m3PlayBtnIV.getDrawable().getCurrent();
                    mEqualizer.start();
                } else {
                    m3PlayBtnIV.setStatePrimary();
                    // Stops the animation left over from a playing item when the holder is reused.
                    if (mEqualizer != null) {
                        mEqualizer.stop();
                        mEqualizer = null;
                    }
                }

                enableClick(m3PlayBtnIV);
            }

            if (mCopiesTV != null) {
                Integer copies = item.numCopies();
                // numCopies is unboxed, so it must not be null here. Example: 3 copies shows a
                // clickable label with 3, while 1 copy hides it.
                if (ViewUtil.setVisibilityAndReturn(mCopiesTV, copies.intValue() > 1)) {
                    enableClick(ViewUtil.setText(mCopiesTV, R.string.search_numCopies_track, copies));
                }
            }

            enableClick(mRootV);
        }
    }

    /**
     * Asked once per bound row that has audio, to pick the play button's state.
     */
    protected abstract boolean isPlaying(TrackView trackView);

}
