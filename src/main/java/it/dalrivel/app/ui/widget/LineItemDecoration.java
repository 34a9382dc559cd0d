package it.dalrivel.app.ui.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;

/**
 * A {@link DividerItemDecoration} drawing a full line between items.
 */
public class LineItemDecoration extends DividerItemDecoration {

    @BindDrawable(R.drawable.ui_line_full)
    Drawable mLineDrawable;

    public LineItemDecoration(Activity activity, boolean vertical) {
        super(activity, vertical ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL);
        // ButterKnife fills mLineDrawable here, and that has to happen before setDrawable reads it
        // on the next line.
        ButterKnife.bind(this, activity);
        setDrawable(mLineDrawable);
    }

    public LineItemDecoration(Activity activity) {
        this(activity, true);
    }

    public LineItemDecoration drawable(@DrawableRes int res) {
        setDrawable(ContextCompat.getDrawable(DalrivelApplication.getAppCtx(), res));
        return this;
    }
}
