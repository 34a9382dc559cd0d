/*
 * Binds track rows of the player list to player_item_track and asks subclasses for each track's
 * playing status by id. Each bind shows or animates the equalizer from that status and marks the
 * title selected while the equalizer is visible. It then sets the title text and passes two views
 * to enableClick: the context button and the whole row.
 */
package it.dalrivel.app.ui.player.binding;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.player.PlayerTrack;

public abstract class PlayerTrackBinding extends AbsBinding<PlayerTrack> {

    protected PlayerTrackBinding(OnClickListener<PlayerTrack> onClickListener) {
        super(PlayerTrack.class, R.layout.player_item_track, onClickListener);
    }

    @Override
    protected AbsBindHolder<PlayerTrack> createBindHolder(View v) {
        return new AbsPlayerMediaBindHolder<PlayerTrack>(v,
                ViewUtil.<ImageView>findById(v, R.id.track_equalizer)) {

            private final View mRootV = itemView;
            private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.track_title);
            private final ImageView mCtxBtnIV = ViewUtil.findById(itemView, R.id.track_ctxBtn);

            @Override
            protected void bind(PlayerTrack t, int idx, int type) {
                mTitleTV.setSelected(renderEqualizer(playingStatus(t.id())));
                mTitleTV.setText(t.title());
                enableClick(mCtxBtnIV);
                enableClick(mRootV);
            }
        };
    }

    /**
     * Return null for a track that should show no equalizer; the title is then left unselected as
     * well.
     */
    protected abstract Pair<Boolean, Boolean> playingStatus(String trackId);
}
