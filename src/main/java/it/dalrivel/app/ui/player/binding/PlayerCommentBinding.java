/*
 * Binds comment rows of the player list to player_item_comment and leaves subclasses to report
 * each comment's playing status by id. Each bind turns that status into equalizer state and title
 * selection, then sets the title and passes the row to enableClick.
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
import it.dalrivel.app.domain.player.PlayerComment;

public abstract class PlayerCommentBinding extends AbsBinding<PlayerComment> {

    protected PlayerCommentBinding(OnClickListener<PlayerComment> onClickListener) {
        super(PlayerComment.class, R.layout.player_item_comment, onClickListener);
    }

    @Override
    protected AbsBindHolder<PlayerComment> createBindHolder(View v) {
        return new AbsPlayerMediaBindHolder<PlayerComment>(v,
                ViewUtil.<ImageView>findById(v, R.id.comment_equalizer)) {

            // These views are looked up once per holder, and bind reuses them each time the row is
            // recycled.
            private final View mRootV = itemView;
            private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.comment_title);

            @Override
            protected void bind(PlayerComment c, int idx, int type) {
                mTitleTV.setSelected(renderEqualizer(playingStatus(c.id())));
                mTitleTV.setText(c.title());
                enableClick(mRootV);
            }
        };
    }

    /**
     * Must return a (show, animate) pair for this id, or null to hide the equalizer and leave the
     * title unselected.
     */
    protected abstract Pair<Boolean, Boolean> playingStatus(String commentId);
}
