package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row with a primary and a secondary state. The secondary state adds android:state_checked to this
 * layout's own drawable state only; children follow it only with android:duplicateParentState, so
 * action buttons inside keep their own state.
 */
public class TwoStateLinearLayout extends LinearLayout {
    private static final int[] STATE_SECONDARY = {android.R.attr.state_checked};

    private boolean mSecondary = false;

    public TwoStateLinearLayout(Context context) {super(context);}

    public TwoStateLinearLayout(Context context, @Nullable AttributeSet attrs) {super(context, attrs);}

    public TwoStateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    /**
     * true for the primary state, false for the secondary one.
     */
    public TwoStateLinearLayout setState(boolean primary) {
        if (primary == mSecondary) {
            mSecondary = !primary;
            refreshDrawableState();
        }
        return this;
    }

    public TwoStateLinearLayout setStateSecondary() {
        return setState(false);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mSecondary) {
            mergeDrawableStates(state, STATE_SECONDARY);
        }
        return state;
    }
}
