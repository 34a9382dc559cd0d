/*
 * Binds a ReleaseView into a list row showing cover, title, artist, an info line, and optional
 * play and context buttons. The hide methods set flags that createBindHolder passes to each new
 * Holder, so they affect only holders created after the call. The Holder looks up or nulls its
 * optional views once, and bind fills them for each item. Subclasses supply isPlaying, which
 * switches the play button between its two states and starts or stops the equalizer animation.
 */
package it.dalrivel.app.ui.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public abstract class ReleaseViewBinding
    extends AbsBinding<ReleaseView> {

    /**
     * Read only when a holder is created; all default to shown.
     */
    protected boolean mShowArtist = true;
    protected boolean mShowPlay = true;
    protected boolean mShowCtx = true;

    public ReleaseViewBinding(@LayoutRes int layout, @Nullable OnClickListener<ReleaseView> onClickListener) {
        super(ReleaseView.class, layout, onClickListener);
    }

    public ReleaseViewBinding(@Nullable OnClickListener<ReleaseView> onClickListener) {
        this(R.layout.list_release_v, onClickListener);
    }

    @Override
    protected AbsBindHolder<ReleaseView> createBindHolder(View view) {
        return new Holder(view, mShowArtist, mShowPlay, mShowCtx);
    }

    /**
     * Returns this so hide calls can be chained after construction.
     */
    public ReleaseViewBinding hideArtist() {
        mShowArtist = false;
        return this;
    }

    public ReleaseViewBinding hidePlay() {
        mShowPlay = false;
        return this;
    }

    public ReleaseViewBinding hideCtx() {
        mShowCtx = false;
        return this;
    }

    /**
     * Finds the cover image inside an already inflated row, for callers that need the view itself.
     */
    public static ImageView cover(View view) {
        return ViewUtil.findById(view, R.id.release_cover);
    }

    /**
     * Its annotated fields are those filled by ReleaseViewBinding$Holder_ViewBinding; the optional
     * artist and button views are looked up in the constructor instead.
     */
    protected class Holder extends AbsBindHolder<ReleaseView> {

        @BindView(R.id.release_root)
        View mRootV;
        @BindView(R.id.release_title)
        TextView mTitleTV;
        @Nullable
        protected final TextView mArtistTV;
        @BindView(R.id.release_cover)
        ImageView mCoverIV;
        @Nullable
        @BindView(R.id.release_info)
        TextView mInfoTV;

        @Nullable
        private final ThreeStateImageView m3PlayBtnIV;
        @Nullable
        private final ImageView mCtxBtnIV;

        /**
         * Kept between binds so that a later bind for a non-playing item can stop the animation
         * this holder started.
         */
        @Nullable
        private AnimationDrawable mEqualizer;

        /**
         * A hidden view is GONE and left null instead of being looked up. Bind then skips it or
         * passes null along.
         */
        protected Holder(View view, boolean showArtist, boolean showPlay, boolean showCtx) {
            super(view);
            mArtistTV = showArtist ? ViewUtil.findById(view, R.id.release_artist) : null;
            m3PlayBtnIV = ViewUtil.setVisibilityAndReturn(R.id.release_playBtn, view, showPlay) ? ViewUtil.findById(view, R.id.release_playBtn) : null;
            mCtxBtnIV = ViewUtil.setVisibilityAndReturn(R.id.release_ctxBtn, view, showCtx) ? ViewUtil.findById(view, R.id.release_ctxBtn) : null;
        }

        @Override
        protected void bind(ReleaseView item, int index, int type) {
            ViewUtil.setGlideBmp(mCoverIV, item);
            ViewUtil.setText(mTitleTV, item.title());
            ViewUtil.setText(mArtistTV, item.artist().title());
            // Info line is playlist_infos filled with release type, track count (0 when null) and
            // the formatted release date.
            ViewUtil.setText(mInfoTV,
                R.string.playlist_infos,
                item.releaseType(),
                Check.ifNull(item.numTracks(), 0),
                TimeFormatting.musicPublished(item.releaseDate()));

            if (m3PlayBtnIV != null) {
                if (isPlaying(item)) {
                    m3PlayBtnIV.setStateSecondary();
                    // The play button drawable is cast to a LayerDrawable, and the current
                    // drawable of its second layer must be an AnimationDrawable. It is read after
                    // setStateSecondary so getCurrent reflects the new state.
                    mEqualizer = (AnimationDrawable) Util.<LayerDrawable>cast(m3PlayBtnIV.getDrawable())
                        .getDrawable(1).getCurrent();
                    mEqualizer.start();
                } else {
                    m3PlayBtnIV.setStatePrimary();
                    // Holders are recycled, so one that last showed a playing item must stop and
                    // drop its old animation here.
                    if (mEqualizer != null) {
                        mEqualizer.stop();
                        mEqualizer = null;
                    }
                }

                enableClick(m3PlayBtnIV);
            }

            enableClick(mCtxBtnIV);
            enableClick(mRootV);
        }
    }

    /**
     * Decides per item whether the play button takes its secondary, animated state.
     */
    protected abstract boolean isPlaying(ReleaseView releaseView);

}
