/*
 * Binds one listening history entry. It writes a single starred bold line from the track title,
 * the artist's title and the release's title, and shows a context button. Both the button and the
 * whole row are passed to enableClick on every bind.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.api.HistoryApi.ListenResult;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setStarredBoldText;

public class HistoryListenBinding extends AbsBinding<ListenResult> {

    public HistoryListenBinding(OnClickListener<ListenResult> clickListener) {
        super(ListenResult.class, R.layout.list_history_listen, clickListener);
    }

    @Override
    protected AbsBindHolder<ListenResult> createBindHolder(View itemView) {
        return new AbsBindHolder<ListenResult>(itemView) {
            private final TextView mItemTV = findById(itemView, R.id.listen_item);
            private final ImageView mCtxBtnIV = findById(itemView, R.id.listen_ctxBtn);
            @Override
            protected void bind(ListenResult item, int pos, int viewType) {
                // The track, its artist and its release are all read without null checks, so each
                // entry needs all three.
                TrackView trackView = item.track();
                setStarredBoldText(
                    mItemTV,
                    R.string.history_listen_item,
                    trackView.title(),
                    trackView.artist().title(),
                    trackView.release().title()
                );
                enableClick(mCtxBtnIV);
                // The row view is made clickable alongside the context button, so the row has two
                // separate click targets.
                enableClick(itemView);
            }
        };
    }

}
