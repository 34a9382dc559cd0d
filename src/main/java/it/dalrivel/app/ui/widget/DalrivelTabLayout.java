/*
 * Makes every tab created through newTab use the activity__tab layout as its custom view.
 */
package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import it.dalrivel.app.R;

/**
 * Every tab on this tab layout has {@literal @}layout/activity__tab as a custom layout.
 */
public class DalrivelTabLayout extends TabLayout {

    public DalrivelTabLayout(Context context) {super(context);}

    public DalrivelTabLayout(Context context, AttributeSet attrs) {super(context, attrs);}

    public DalrivelTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @NonNull
    @Override
    public Tab newTab() {
        // setCustomView returns the same Tab, so the new, customized tab is what gets returned.
        return super.newTab().setCustomView(R.layout.activity__tab);
    }
}
