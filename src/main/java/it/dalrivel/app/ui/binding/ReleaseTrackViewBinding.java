/*
 * Binds the tracks of one release into release_track rows on top of the shared track holder,
 * adding a position number, an animated equalizer and a post button. The release artist and the
 * selected track are fixed at construction and used on every bind. Subclasses decide through
 * isPlaying which row shows the running equalizer in place of its position.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;

import java.io.Serializable;

import okhttp3.internal.Util;

public abstract class ReleaseTrackViewBinding
    extends AbsBinding<TrackView> {

    /**
     * Artist of the whole release; a row shows its own artist only when the text differs from
     * this.
     */
    private final String      mReleaseArtistTitle;
    /**
     * Track whose title view is marked selected, matched with equals.
     */
    private final TrackView mSelectedTrackView;

    public ReleaseTrackViewBinding(String releaseArtistTitle, TrackView selectedTrackView, OnClickListener<TrackView> onClickListener) {
        super(TrackView.class, R.layout.release_track, onClickListener);
        mReleaseArtistTitle = releaseArtistTitle;
        mSelectedTrackView = selectedTrackView;
    }

    @Override
    protected AbsBindHolder<TrackView> createBindHolder(View view) {
        return new AbsTrackViewHolder(view, true, true) {
            private final TextView mPositionTV = ViewUtil.findById(itemView, R.id.track_position);
            private final ImageView mEqualizerIV = ViewUtil.findById(itemView, R.id.track_equalizer);
            private final TextView mPostBtnTV = ViewUtil.findById(itemView, R.id.track_postBtn);

            @Override
            protected void bind(TrackView item, int index, int type) {
                super.bind(item, index, type);

                mTitleTV.setSelected(item.equals(mSelectedTrackView));

                // Compares the artist text already set by the base bind with the release artist,
                // so only tracks by a different artist show a clickable artist view.
                if (ViewUtil.setVisibilityAndReturn(mArtistTV,
                    !Util.equal(mArtistTV.getText(), mReleaseArtistTitle))) {
                    enableClick(mArtistTV);
                }

                mPositionTV.setText(String.valueOf((Object) Check.ifNull(new Serializable[]{item.position(), ""})));

                // A playing row swaps its position number for the running equalizer; otherwise the
                // animation is paused and the number is shown again, which also resets recycled
                // rows.
                if (ViewUtil.setVisibilityAndReturn(mEqualizerIV, ReleaseTrackViewBinding.this.isPlaying(item))) {
                    ViewUtil.setVisibility(mPositionTV, null);
                    ViewUtil.resumeAnimation(mEqualizerIV);
                } else {
                    ViewUtil.pauseAnimation(mEqualizerIV);
                    ViewUtil.setVisibility(mPositionTV, true);
                }

                // The row itself is clickable only when bindHasAudio is true, while the post
                // button is always made clickable.
                enableClick(mRootV, bindHasAudio());
                enableClick(mPostBtnTV);
            }
        };
    }

    /**
     * Asked once per bound row to choose between equalizer and position number.
     */
    protected abstract boolean isPlaying(TrackView trackView);

}
