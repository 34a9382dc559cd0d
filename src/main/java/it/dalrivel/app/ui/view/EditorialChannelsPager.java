package it.dalrivel.app.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quaneria.mantra.util.ViewUtil;

/**
 * Custom {@link ViewPager} for the editorial channels list.
 * It shows the neighboring items on each side through a negative page margin and scales them down.
 * Touches and item changes are ignored while disabled.
 */
public class EditorialChannelsPager extends ViewPager {

    private static final float SCALE_PROPORTION = 0.5f;

    private boolean mEnabled = true;

    public EditorialChannelsPager(Context context) {this(context, null);}

    public EditorialChannelsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The margin depends on the measured width, so it is set in the callback rather than here.
        // Integer division: a width of 900 gives a margin of -600, so the neighbouring pages
        // overlap into view.
        ViewUtil.observe(this, v -> setPageMargin(-((getWidth() / 3) * 2))); // will move two-thirds
        setPageTransformer(false, (view, position) -> {
            // At position ±1/3 the scale is 1 - 0.5 = 0.5. The centred page (position 0) stays at
            // 1.
            float scale = 1 - Math.abs(position * 3 * SCALE_PROPORTION); // will reach SCALE_PROPORTION
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps every page attached so the neighbours shown through the negative margin are always
        // drawn. The adapter must not be null here.
        setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is blocked; setCurrentItem(int, boolean) is not overridden.
        if(mEnabled)
            super.setCurrentItem(item);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super is not called, so the View's own enabled state never changes; the flag only gates
        // touches and setCurrentItem(int).
        mEnabled = enabled;
    }
}
