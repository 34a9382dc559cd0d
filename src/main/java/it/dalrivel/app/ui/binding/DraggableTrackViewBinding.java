/*
 * Extends the track row with a drag handle and an optional remove button. Subclasses answer
 * isDraggable, which is read on every bind, and implement startDrag, which receives the touched
 * holder. showRemoveBtn must be called before holders are created, because each holder looks up
 * the remove button only if the flag is already set at that point.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBindHolder;

import it.dalrivel.app.R;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setVisibility;
import static com.quaneria.mantra.util.ViewUtil.setVisibilityAndReturn;

public abstract class DraggableTrackViewBinding extends TrackViewBinding {
    /**
     * Read twice: when a holder is built, to decide whether to look up the remove button, and on
     * each bind.
     */
    private boolean mShowRemoveBtn = false;

    public DraggableTrackViewBinding(OnClickListener<TrackView> clickListener) {
        super(clickListener);
    }

    protected abstract boolean isDraggable();

    protected abstract void startDrag(AbsBindHolder<TrackView> viewHolder);

    @Override
    protected AbsBindHolder<TrackView> createBindHolder(View itemView) {
        return new Holder(itemView, mShowArtist, mShowPlay, mShowCtx, mShowCopies) {
            private final ImageView mHandle = findById(itemView, R.id.track_handle);
            // Looked up only if showRemoveBtn was called before this holder was built; otherwise
            // it stays null for the life of the holder.
            @Nullable private final ImageView mRemoveBtn = mShowRemoveBtn ? findById(itemView, R.id.track_removeBtn) : null;
            {
                mHandle.setOnTouchListener((view, motionEvent) -> {
                    if(motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Qualified so the binding's abstract startDrag is called with this holder
                        // rather than anything on the holder itself.
                        DraggableTrackViewBinding.this.startDrag(this);
                    }
                    return false;
                });
            }    

            @Override protected void bind(TrackView trackView, int position, int viewType) {
                super.bind(trackView, position, viewType);
                // The inner call shows the handle when isDraggable() is true and returns that
                // value. The remove button is shown only when that value and mShowRemoveBtn are
                // both true, in which case the context button is hidden and the remove button made
                // clickable. With dragging off, the handle and the remove button are both hidden.
                if(setVisibilityAndReturn(mRemoveBtn,
                    setVisibilityAndReturn(mHandle, isDraggable()) && mShowRemoveBtn
                )) {
                    setVisibility(mCtxBtnIV, false);
                    enableClick(mRemoveBtn);
                }
            }
        };
    }

    /**
     * Shows a remove button in place of the context button while the item is draggable.
     */
    public DraggableTrackViewBinding showRemoveBtn() {
        // Only affects holders created after this call; the return value allows chaining onto the
        // constructor.
        mShowRemoveBtn = true;
        return this;
    }
}
