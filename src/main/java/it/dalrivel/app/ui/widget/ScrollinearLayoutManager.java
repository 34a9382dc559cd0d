package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Basic manager for simple linear lists, with the ability to scroll smoothly to a position.
 */
public class ScrollinearLayoutManager extends LinearLayoutManager {

    /**
     * One scroller instance is reused for every smooth scroll request.
     */
    private final RecyclerView.SmoothScroller mScroller;

    public ScrollinearLayoutManager(Context context) {
        super(context);
        mScroller = new LinearSmoothScroller(context);
    }

    public ScrollinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mScroller = new LinearSmoothScroller(context);
    }

    public ScrollinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mScroller = new LinearSmoothScroller(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Negative positions (no such item) are ignored.
        if(position > -1) {
            mScroller.setTargetPosition(position);
            startSmoothScroll(mScroller);
        }
    }
}
