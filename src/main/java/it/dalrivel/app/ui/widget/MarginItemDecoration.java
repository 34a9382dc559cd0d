package it.dalrivel.app.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindingAdapter;
import com.quaneria.mantra.widget.MarkNextBindingAdapter;

import it.dalrivel.app.R;

/**
 * A convenient decoration for margin at the list start/end; layout margins suffer those cases.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    @BindDimen(R.dimen.lists_before_after_margin)
    int mDefaultMarginPx;

    private final int mBeforePx;
    private final int mAfterPx;
    private boolean mIsVertical;

    public MarginItemDecoration(Activity activity, int beforeDp, int afterDp, boolean vertical) {
        // These are dp values converted to pixels.
        mBeforePx = ViewUtil.dimens2px(activity, beforeDp);
        mAfterPx = ViewUtil.dimens2px(activity, afterDp);
        mIsVertical = vertical;
    }

    public MarginItemDecoration(Activity activity, boolean vertical) {
        ButterKnife.bind(this, activity);
        mBeforePx = mDefaultMarginPx;
        mAfterPx = mDefaultMarginPx;
        mIsVertical = vertical;
    }

    public MarginItemDecoration(Activity activity) {
        this(activity, true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int lastItem = adapter.getItemCount() - 1;
        // With 10 items, lastItem is 9 and pivotItem is 7: positions 2..7 get no margin right
        // away, while 0, 1, 8 and 9 go on to the header/footer checks.
        int pivotItem = lastItem - 2;

        // ignore margins between non-extreme items
        if(pos >= 2 && pos <= pivotItem) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // if more items may still be loaded: ignore margin
        if(pos > pivotItem && adapter instanceof MarkNextBindingAdapter && !((MarkNextBindingAdapter) adapter).isComplete()) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // if adapter is empty: ignore margin
        if(adapter instanceof AbsBindingAdapter) {
            AbsBindingAdapter bindingAdapter = (AbsBindingAdapter) adapter;
            if(bindingAdapter.isEmpty()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // if adapter has headers or footers, don't consider them
            if(bindingAdapter.hasHeader()) {
                lastItem -= 1; // [0] is header
                pos -= 1; // data starts at [1]
            }
            if(bindingAdapter.hasFooter()) {
                lastItem -= 1; // [lastItem] is footer
            }
        }

        // finally apply margin
        if(mIsVertical)
            outRect.set(0, pos == 0 ? mBeforePx : 0, 0, pos == lastItem ? mAfterPx : 0);
        else
            outRect.set(pos == 0 ? mBeforePx : 0, 0, pos == lastItem ? mAfterPx : 0, 0);
    }
}
