/*
 * Binds user rows of the player list to player_item_user. Unlike track and comment rows, the title
 * shows the username and is never marked selected. Playable users get a leading comment icon and a
 * clickable row.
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
import it.dalrivel.app.domain.player.PlayerUser;

public abstract class PlayerUserBinding extends AbsBinding<PlayerUser> {

    protected PlayerUserBinding(OnClickListener<PlayerUser> onClickListener) {
        super(PlayerUser.class, R.layout.player_item_user, onClickListener);
    }

    @Override
    protected AbsBindHolder<PlayerUser> createBindHolder(View v) {
        return new AbsPlayerMediaBindHolder<PlayerUser>(v,
                ViewUtil.<ImageView>findById(v, R.id.user_equalizer)) {

            private final View mRootV = itemView;
            private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.user_title);

            @Override
            protected void bind(PlayerUser u, int idx, int type) {
                // A user without an id skips the playingStatus lookup and passes null, which hides
                // the equalizer.
                renderEqualizer(u.id() != null ? playingStatus(u.id()) : null);
                mTitleTV.setText(u.username());
                ViewUtil.setLeftDrawable(mTitleTV, u.isPlayable() ? R.drawable.ic_comment_light_small : 0);
                // setClickable runs on the view that enableClick returns, after it, so a
                // non-playable user's row ends up not clickable.
                enableClick(mRootV).setClickable(u.isPlayable());
            }
        };
    }

    protected abstract Pair<Boolean, Boolean> playingStatus(String userId);
}
