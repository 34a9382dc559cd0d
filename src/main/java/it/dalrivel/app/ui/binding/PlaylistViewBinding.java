/*
 * Binds PlaylistView items to rows, using list_playlist_v unless another layout is given. Each row
 * shows the cover, the title, an info line of duration, track count and update time, and, for
 * radio playlists, the owner. Three flags set through chainable methods decide whether the
 * public/private icon, the play button and the context button appear; they are copied into each
 * Holder when it is created, so they must be set before the first holder is built. Subclasses
 * decide through isPlaying whether a row shows the playing equalizer.
 */
package it.dalrivel.app.ui.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

public abstract class PlaylistViewBinding extends AbsBinding<PlaylistView> {
    protected boolean mShowPublicPrivate = false;
    protected boolean mShowPlay = true;
    protected boolean mShowCtx = true;


    public PlaylistViewBinding(int itemLayout, @Nullable OnClickListener<PlaylistView> mOnClickListener) {
        super(PlaylistView.class, itemLayout, mOnClickListener);
    }

    public PlaylistViewBinding(@Nullable OnClickListener<PlaylistView> mOnClickListener) {
        this(R.layout.list_playlist_v, mOnClickListener);
    }

    @Override
    protected AbsBindHolder<PlaylistView> createBindHolder(View itemView) {
        // The flags are passed by value, so later calls to showPublicPrivate, hidePlay or hideCtx
        // do not reach holders that already exist.
        return new Holder(itemView, mShowPublicPrivate, mShowPlay, mShowCtx);
    }

    public PlaylistViewBinding showPublicPrivate() {
        this.mShowPublicPrivate = true;
        return this;
    }

    public PlaylistViewBinding hidePlay() {
        this.mShowPlay = false;
        return this;
    }

    public PlaylistViewBinding hideCtx() {
        this.mShowCtx = false;
        return this;
    }

    protected abstract boolean isPlaying(PlaylistView playlistView);

    /**
     * Finds the cover image inside a row built from this binding's layout, for callers that hold
     * only the row view.
     */
    public static ImageView cover(View root) {
        return ViewUtil.findById(root, R.id.playlist_cover);
    }

    /**
     * Its annotated view fields are the ones PlaylistViewBinding$Holder_ViewBinding assigns and
     * clears.
     */
    protected class Holder extends AbsBindHolder<PlaylistView> {
        @BindView(R.id.playlist_root)
        View mRootV;
        @BindView(R.id.playlist_info)
        TextView mInfoTV;
        @BindView(R.id.playlist_title)
        TextView mTitleTV;
        @BindView(R.id.playlist_cover)
        ImageView mCoverIV;
        @BindView(R.id.playlist_author)
        TextView mAuthorTV;
        private final boolean mShowPublicPrivate;
        @Nullable
        private final ThreeStateImageView m3PlayBtnIV;
        @Nullable
        private final ImageView mCtxBtnIV;
        @Nullable
        private AnimationDrawable mEqualizer;

        protected Holder(View view, boolean showPublicPrivate, boolean showPlay, boolean showCtx) {
            super(view);
            mShowPublicPrivate = showPublicPrivate;
            // The play and ctx buttons are looked up only when enabled. When disabled they are GONE,
            // stay null and bind skips them.
            m3PlayBtnIV = ViewUtil.setVisibilityAndReturn(R.id.playlist_playBtn, view, showPlay) ? ViewUtil.<ThreeStateImageView>findById(view, R.id.playlist_playBtn) : null;
            mCtxBtnIV = ViewUtil.setVisibilityAndReturn(R.id.playlist_ctxBtn, view, showCtx) ? ViewUtil.<ImageView>findById(view, R.id.playlist_ctxBtn) : null;
        }

        @Override
        protected void bind(PlaylistView playlist, int pos, int cnt) {
            if ("radio".equals(playlist.playlistType())) {
                // Radio rows name the owner; other rows make the author view INVISIBLE, so it
                // still keeps its space in the layout.
                ViewUtil.setText(mAuthorTV, R.string.playlist_owner, playlist.owner().title());
            } else {
                mAuthorTV.setVisibility(View.INVISIBLE);
            }

            ViewUtil.setGlideBmp(mCoverIV, playlist);
            ViewUtil.setText(mTitleTV, playlist.title());
            // A null track count shows as 0, and the same default decides the play button below.
            ViewUtil.setText(mInfoTV, R.string.playlist_infos,
                    TimeFormatting.musicDuration(playlist.duration()),
                    Check.ifNull(playlist.numTracks(), 0),
                    TimeFormatting.musicPublished(playlist.updated()));

            if (mShowPublicPrivate) {
                // When the flag is off, the left drawable is left untouched.
                ViewUtil.setLeftDrawable(mInfoTV, playlist.isPublic() ?
                        R.drawable.ic_public_dark_small : R.drawable.ic_private_dark_small);
            }

            if (m3PlayBtnIV != null) {
                // The play button is hidden for playlists with no tracks, and its click is not
                // enabled then.
                if (ViewUtil.setVisibilityAndReturn(m3PlayBtnIV, Check.ifNull(playlist.numTracks(), 0) > 0)) {
                    if (isPlaying(playlist)) {
                        m3PlayBtnIV.setStateSecondary();
                        // Requires the button drawable to be a LayerDrawable with at least two
                        // layers, whose layer 1 currently holds an AnimationDrawable; any other
                        // drawable makes these casts throw.
                        mEqualizer = (AnimationDrawable) ((LayerDrawable) Util.cast(m3PlayBtnIV.getDrawable())).getDrawable(1).getCurrent();
                        mEqualizer.start();
                    } else {
                        m3PlayBtnIV.setStatePrimary();
                        if (mEqualizer != null) {
                            mEqualizer.stop();
                            mEqualizer = null;
                        }
                    }

                    enableClick(m3PlayBtnIV);
                }
            }

            // mCtxBtnIV is null here when the context button was turned off at construction.
            enableClick(mCtxBtnIV);
            enableClick(mRootV);
        }
    }
}
