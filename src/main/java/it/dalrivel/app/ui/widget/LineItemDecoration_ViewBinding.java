/*
 * A ButterKnife binding that fills LineItemDecoration's line drawable field from a Context's
 * resources. The View constructor only takes the view's context and delegates. It keeps no
 * references, so unbind has nothing to release.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import it.dalrivel.app.R;

public class LineItemDecoration_ViewBinding implements Unbinder {

    /** @deprecated Use {@link #LineItemDecoration_ViewBinding(LineItemDecoration, Context)} for direct creation.
     *              Only present for runtime invocation through {@code ButterKnife.bind()}. */
    @Deprecated
    @UiThread
    public LineItemDecoration_ViewBinding(LineItemDecoration target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public LineItemDecoration_ViewBinding(LineItemDecoration target, Context context) {
        // mLineDrawable is package-private, so this class in the same package can assign it
        // directly.
        target.mLineDrawable = ContextCompat.getDrawable(context, R.drawable.ui_line_full);
    }

    @Override
    @CallSuper
    public void unbind() {}
}
