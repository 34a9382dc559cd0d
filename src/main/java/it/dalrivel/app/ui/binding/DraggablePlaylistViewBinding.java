/*
 * Adds a drag handle to the playlist row built by PlaylistViewBinding. Touching the handle starts
 * an ItemTouchHelper drag of that row's holder. The isDraggable supplier is read on every bind to
 * show or hide the handle, so a change in its answer takes effect as rows are rebound.
 */
package it.dalrivel.app.ui.binding;

import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.nominanuda.zen.common.Util.Supplier;

import it.dalrivel.app.R;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setVisibility;

public abstract class DraggablePlaylistViewBinding extends PlaylistViewBinding {
    private final ItemTouchHelper mTouchHelper;
    private final Supplier<Boolean> mIsDraggable;

    /**
     * @param isDraggable reports whether this view is draggable or not
     */
    public DraggablePlaylistViewBinding(Supplier<Boolean> isDraggable, ItemTouchHelper touchHelper, OnClickListener<PlaylistView> clickListener) {
        super(clickListener);
        mTouchHelper = touchHelper;
        mIsDraggable = isDraggable;
    }

    /** Default: Full-draggable */
    public DraggablePlaylistViewBinding(ItemTouchHelper touchHelper, OnClickListener<PlaylistView> clickListener) {
        // The supplier always answers true, so the handle is shown on every row.
        this(() -> true, touchHelper, clickListener);
    }

    @Override
    protected AbsBindHolder<PlaylistView> createBindHolder(View itemView) {
        // Builds the parent's holder with the parent's current display flags, then adds the handle
        // on top of it.
        return new Holder(itemView, mShowPublicPrivate, mShowPlay, mShowCtx) {
            private final ImageView mHandleIV = findById(itemView, R.id.playlist_handle);
            {
                // Registered once per holder. Only ACTION_DOWN starts the drag, with this holder
                // as the item to move, and returning false leaves the touch unconsumed.
                mHandleIV.setOnTouchListener((view, motionEvent) -> {
                    if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mTouchHelper.startDrag(this);
                    }
                    return false;
                });
            }
            @Override protected void bind(PlaylistView view, int pos, int type) {
                super.bind(view, pos, type);
                // Runs after the parent bind, so handle visibility follows the supplier on every
                // bind, including for recycled rows.
                setVisibility(mHandleIV, mIsDraggable.get());
            }
        };
    }

}
