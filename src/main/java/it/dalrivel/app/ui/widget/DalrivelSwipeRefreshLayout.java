/*
 * A pull-to-refresh layout that gives way to horizontal gestures and starts its spinner colors at
 * a random point of a fixed four-color cycle. onInterceptTouchEvent records the down X. Once a
 * move drifts sideways beyond the touch slop, it declines to intercept, leaving the drag to
 * children.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import it.dalrivel.app.R;

import java.util.Random;

public class DalrivelSwipeRefreshLayout extends SwipeRefreshLayout {

    private static final Random RANDOM = new Random();
    private static final int[] DALRIVEL_COLORS = {
            R.color.dalrivelRose,
            R.color.dalrivelCyan,
            R.color.dalrivelOrange,
            R.color.dalrivelBlue
    };

    private float mDragStartX;
    private final int mTouchSlop;

    public DalrivelSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        applyColorScheme();
    }

    public DalrivelSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        applyColorScheme();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragStartX = event.getX();
                break;
            // Only horizontal distance is checked. With a 16px slop, a down at x=100 and a move at
            // x=120 give 20 > 16, so the event isn't intercepted.
            case MotionEvent.ACTION_MOVE:
                // disable the pull-to-refresh when being dragged horizontally
                if(Math.abs(event.getX() - mDragStartX) > mTouchSlop)
                    return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void applyColorScheme() {
        int length = DALRIVEL_COLORS.length;
        int[] colors = new int[length];
        // Rotating keeps the cycle's order. An offset of 2 gives orange, blue, rose, cyan.
        int offset = RANDOM.nextInt(length);
        for(int i = 0; i < length; i++) {
            colors[i] = DALRIVEL_COLORS[(offset + i) % length];
        }
        setColorSchemeResources(colors);
    }
}
