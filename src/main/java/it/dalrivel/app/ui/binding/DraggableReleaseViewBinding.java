/*
 * Adds a drag handle to the release row built by ReleaseViewBinding. Touching the handle starts an
 * ItemTouchHelper drag of that row's holder. The isDraggable supplier is consulted on every bind
 * to show or hide the handle, so a change in its answer appears as rows are rebound.
 */
package it.dalrivel.app.ui.binding;

import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.nominanuda.zen.common.Util.Supplier;

import it.dalrivel.app.R;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setVisibility;

public abstract class DraggableReleaseViewBinding extends ReleaseViewBinding {
    private final ItemTouchHelper mTouchHelper;
    private final Supplier<Boolean> mIsDraggable;

    /**
     * @param isDraggable reports whether this view is draggable or not
     */
    public DraggableReleaseViewBinding(Supplier<Boolean> isDraggable, ItemTouchHelper touchHelper, OnClickListener<ReleaseView> clickListener) {
        super(clickListener);
        mTouchHelper = touchHelper;
        mIsDraggable = isDraggable;
    }

    /** Default constructor: full-draggable */
    public DraggableReleaseViewBinding(ItemTouchHelper touchHelper, OnClickListener<ReleaseView> clickLister) {
        // The supplier always answers true, so every row shows its handle.
        this(() -> true, touchHelper, clickLister);
    }

    @Override
    protected AbsBindHolder<ReleaseView> createBindHolder(View itemView) {
        // Reuses the parent holder with the parent's artist, play and context flags and extends it
        // with the handle.
        return new Holder(itemView, mShowArtist, mShowPlay, mShowCtx) {
            private final ImageView mHandleIV = findById(itemView, R.id.release_handle);
            {
                // Set once in the holder's initializer. ACTION_DOWN starts dragging this holder,
                // and returning false leaves the touch unconsumed.
                mHandleIV.setOnTouchListener((view, motionEvent) -> {
                    if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mTouchHelper.startDrag(this);
                    }
                    return false;
                });
            }
            @Override protected void bind(ReleaseView v, int pos, int type) {
                super.bind(v, pos, type);
                // Applied after the parent bind, so each rebind re-reads the supplier and recycled
                // rows pick up the current answer.
                setVisibility(mHandleIV, mIsDraggable.get());
            }
        };
    }
}
