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

    public ScrollinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Negative positions (no such item) are ignored.
        if(position > -1) {
            // A smooth scroller is meant to be started once, so each request gets a new one.
            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
