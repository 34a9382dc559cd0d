package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The customized {@link Toolbar} used on collapsing toolbars headers.
 * It never handles touch events.
 */
public class ClickThroughToolbar extends Toolbar {

    public ClickThroughToolbar(Context context) {super(context);}

    public ClickThroughToolbar(Context context, @Nullable AttributeSet attrs) {super(context, attrs);}

    public ClickThroughToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches on the bar itself fall through to the views underneath it. Child views such as
        // buttons still receive their touches first.
        return false; // never handle touch events
    }
}
