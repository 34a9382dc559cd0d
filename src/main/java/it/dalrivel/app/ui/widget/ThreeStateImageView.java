package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image button with a primary, a secondary and a waiting state, shown through its drawable state:
 * secondary adds android:state_checked, waiting adds android:state_selected, primary has neither.
 * Waiting can also be added on top of secondary. The drawable state changes at once, so a state
 * list drawable's getCurrent() already matches the new state when the setter returns.
 */
public class ThreeStateImageView extends AppCompatImageView {
    private static final int[] STATE_SECONDARY = {android.R.attr.state_checked};
    private static final int[] STATE_WAITING = {android.R.attr.state_selected};

    private boolean mSecondary = false;
    private boolean mWaiting = false;

    public ThreeStateImageView(Context context) {super(context);}

    public ThreeStateImageView(Context context, @Nullable AttributeSet attrs) {super(context, attrs);}

    public ThreeStateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    public ThreeStateImageView setStatePrimary() {
        return setStates(false, false);
    }

    public ThreeStateImageView setStateSecondary() {
        return setStates(true, false);
    }

    public ThreeStateImageView setStateWaiting() {
        return setStates(false, true);
    }

    /**
     * Keeps the primary or secondary state and adds waiting to it.
     */
    public ThreeStateImageView addStateWaiting() {
        return setStates(mSecondary, true);
    }

    public ThreeStateImageView removeStateWaiting() {
        return setStates(mSecondary, false);
    }

    private ThreeStateImageView setStates(boolean secondary, boolean waiting) {
        if (secondary != mSecondary || waiting != mWaiting) {
            mSecondary = secondary;
            mWaiting = waiting;
            refreshDrawableState();
        }
        return this;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] state = super.onCreateDrawableState(extraSpace + 2);
        if (mSecondary) {
            mergeDrawableStates(state, STATE_SECONDARY);
        }
        if (mWaiting) {
            mergeDrawableStates(state, STATE_WAITING);
        }
        return state;
    }
}
