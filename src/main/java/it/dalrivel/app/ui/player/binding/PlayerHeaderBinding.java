/*
 * Binds header rows of the player list to player_item_header. It only sets the title and passes
 * the row to enableClick. Unlike the track, comment and user bindings it is concrete and has no
 * equalizer or playing status, so it can be built directly from a click listener.
 */
package it.dalrivel.app.ui.player.binding;

import android.view.View;
import android.widget.TextView;

import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.player.PlayerHeader;

public class PlayerHeaderBinding extends AbsBinding<PlayerHeader> {

    public PlayerHeaderBinding(OnClickListener<PlayerHeader> onClickListener) {
        super(PlayerHeader.class, R.layout.player_item_header, onClickListener);
    }

    @Override
    protected AbsBindHolder<PlayerHeader> createBindHolder(View v) {
        return new AbsBindHolder<PlayerHeader>(v) {
            private final View mRootV = itemView;
            private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.header_title);

            @Override
            protected void bind(PlayerHeader h, int idx, int type) {
                mTitleTV.setText(h.title());
                enableClick(mRootV);
            }
        };
    }
}
