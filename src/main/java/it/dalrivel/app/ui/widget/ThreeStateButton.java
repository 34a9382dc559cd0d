package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Action button with a primary, a secondary and a waiting state. Each setter sets the text and the
 * drawable state: secondary adds android:state_checked, waiting adds android:state_selected,
 * primary has neither, so background and text color state lists tell them apart. The button
 * stays clickable in every state.
 */
public class ThreeStateButton extends AppCompatButton {
    private static final int[] STATE_SECONDARY = {android.R.attr.state_checked};
    private static final int[] STATE_WAITING = {android.R.attr.state_selected};

    private boolean mSecondary = false;
    private boolean mWaiting = false;

    public ThreeStateButton(Context context) {super(context);}

    public ThreeStateButton(Context context, @Nullable AttributeSet attrs) {super(context, attrs);}

    public ThreeStateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    public ThreeStateButton setStatePrimary(@StringRes int textResId) {
        return setState(textResId, false, false);
    }

    public ThreeStateButton setStateSecondary(@StringRes int textResId) {
        return setState(textResId, true, false);
    }

    public ThreeStateButton setStateWaiting(@StringRes int textResId) {
        return setState(textResId, false, true);
    }

    private ThreeStateButton setState(@StringRes int textResId, boolean secondary, boolean waiting) {
        setText(textResId);
        if (secondary != mSecondary || waiting != mWaiting) {
            mSecondary = secondary;
            mWaiting = waiting;
            refreshDrawableState();
        }
        return this;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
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
