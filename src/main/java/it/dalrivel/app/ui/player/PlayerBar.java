/*
 * Shows the current media in the player bar: title, subtitle and icon come from
 * MediaMetadataCompat, while duration and progress go to a Seekbar bound to the same item view.
 * readonlyMedia slides the media row up by its own height and expands the seek bar together; start
 * and stop pass playback state straight through.
 */
package it.dalrivel.app.ui.player;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.mantra.image.MantraImage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;

public class PlayerBar {

    @BindView(R.id.player_bar_media) View mPlayerBarMediaV;
    @BindView(R.id.player_bar_mediaIcon) ImageView mPlayerBarMediaIconIV;
    @BindView(R.id.player_bar_mediaTitle) TextView mPlayerBarMediaTitleTV;
    @BindView(R.id.player_bar_mediaSubtitle) TextView mPlayerBarMediaSubtitleTV;
    private Seekbar mPlayerSeekbar;

    /**
     * Starts as true, matching the collapsed Seekbar, so the first readonlyMedia(true) does
     * nothing.
     */
    private boolean mIsReadonly = true;

    public PlayerBar(View item, Util.Consumer<Long> seekConsumer, View.OnClickListener listener) {
        ButterKnife.bind(this, item);
        mPlayerSeekbar = new Seekbar(item, seekConsumer);
        mPlayerBarMediaV.setOnClickListener(listener);
    }

    public void onDestroy() {
        mPlayerSeekbar.onDestroy();
    }

    public void updateMedia(MediaMetadataCompat media) {
        MediaDescriptionCompat description = media.getDescription();
        mPlayerBarMediaTitleTV.setText(description.getTitle());
        mPlayerBarMediaSubtitleTV.setText(description.getSubtitle());
        ViewUtil.setGlideBmp(mPlayerBarMediaIconIV, description.getIconUri() != null ? new MantraImage(description.getIconUri().toString()) : null);
        // getLong gives 0 when the duration key is absent, so a missing duration sets a maximum of
        // 0 rather than showing the unknown label.
        mPlayerSeekbar.max(media.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION));
    }

    public void readonlyMedia(boolean isReadonly) {
        if (isReadonly != mIsReadonly) {
            mIsReadonly = isReadonly;
            // Only a change of state animates; the row moves up by its current height when
            // editable and back to 0 when readonly.
            mPlayerBarMediaV.animate().translationY(isReadonly ? 0 : -mPlayerBarMediaV.getHeight());
            mPlayerSeekbar.expanded(!isReadonly);
        }
    }

    public void start(PlaybackStateCompat state) {
        mPlayerSeekbar.start(state);
    }

    public void stop() {
        mPlayerSeekbar.stop();
    }

    public void reset() {
        mPlayerBarMediaTitleTV.setText(null);
        mPlayerBarMediaSubtitleTV.setText(null);
        ViewUtil.setGlideBmp(mPlayerBarMediaIconIV, null);
        // Zero counts as a known length in Seekbar.max, so the total-time label shows a formatted
        // zero, not the unknown label.
        mPlayerSeekbar.max(0);
    }
}
