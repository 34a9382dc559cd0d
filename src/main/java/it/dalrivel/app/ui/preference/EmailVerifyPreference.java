/*
 * A preference whose row is the standard preference view wrapped in the settings_email_verify
 * layout. It inflates that layout without attaching it and appends the default view as its last
 * child.
 */
package it.dalrivel.app.ui.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;

public class EmailVerifyPreference extends Preference {

    private final Context mCtx;

    public EmailVerifyPreference(Context ctx) {
        super(ctx);
        mCtx = ctx;
    }

    public EmailVerifyPreference(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mCtx = ctx;
    }

    public EmailVerifyPreference(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mCtx = ctx;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        ViewGroup root = (ViewGroup) ((LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.settings_email_verify, parent, false);

        // The default view is detached first because Android refuses to add a view that still has
        // a parent. It lands after the wrapper's own children.
        root.addView(ViewUtil.detach(super.onCreateView(parent)));

        return root;
    }
}
