/*
 * A ButterKnife binding that loads the list margin dimension into MarginItemDecoration's default
 * margin field. The View constructor delegates with the view's context. Nothing is held
 * afterwards, so unbind is empty.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import it.dalrivel.app.R;

public class MarginItemDecoration_ViewBinding implements Unbinder {

    /** @deprecated Use {@link #MarginItemDecoration_ViewBinding(MarginItemDecoration, Context)} for direct creation.
     *              Only present for runtime invocation through {@code ButterKnife.bind()}. */
    @Deprecated
    @UiThread
    public MarginItemDecoration_ViewBinding(MarginItemDecoration target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public MarginItemDecoration_ViewBinding(MarginItemDecoration target, Context context) {
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels, so the decoration receives
        // a ready pixel value with no further conversion.
        target.mDefaultMarginPx = resources.getDimensionPixelSize(R.dimen.lists_before_after_margin);
    }

    @Override
    @CallSuper
    public void unbind() {}
}
