/*
 * Controls a loading overlay: the ViewGroup with id loading and its loading_text label, found from
 * an activity or a parent view. The show variants can set formatted text, make it visible and
 * return this for chaining. hide makes it invisible.
 */
package it.dalrivel.app.ui.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;

public class Loading {

    private final ViewGroup mRootV;
    private final TextView mTextTV;

    private Loading(ViewGroup root) {
        mRootV = root;
        mTextTV = ViewUtil.findById(mRootV, R.id.loading_text);
    }

    public Loading(Activity ctx) {
        this((ViewGroup) ctx.findViewById(R.id.loading));
    }

    public Loading(View parent) {
        this((ViewGroup) ViewUtil.findById(parent, R.id.loading));
    }

    /**
     * The text is set before the overlay becomes visible, so it never appears with the previous
     * message.
     */
    public Loading show(int strResId, Object... texts) {
        ViewUtil.setText(mTextTV, strResId, texts);
        return show(true);
    }

    public Loading show(boolean show) {
        ViewUtil.setVisibility(mRootV, show);
        return this;
    }

    public Loading show() {
        return show(true);
    }

    public void hide() {
        show(false);
    }
}
