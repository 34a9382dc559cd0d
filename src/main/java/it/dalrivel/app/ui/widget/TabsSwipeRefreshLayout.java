package it.dalrivel.app.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around a tabbed pager. A pull starts only while the header is fully expanded,
 * swiping is enabled and every visible tab is scrolled to its top.
 */
public class TabsSwipeRefreshLayout extends DalrivelSwipeRefreshLayout {

    public interface IScrollableTab {
        boolean isVisible();
        boolean isOnTop();
    }

    private final List<IScrollableTab> mScrollableChilds = new ArrayList<>();
    private boolean mHeaderExpanded = true;
    private boolean mSwipeEnabled = true;

    public TabsSwipeRefreshLayout(Context context) {super(context);}

    public TabsSwipeRefreshLayout(Context context, AttributeSet attrs) {super(context, attrs);}

    public void setHeader(AppBarLayout header) {
        header.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mHeaderExpanded = verticalOffset == 0;
            }
        });
    }

    public void addScrollableChild(IScrollableTab scrollableTab) {
        mScrollableChilds.add(scrollableTab);
    }

    public void clearScrollableChilds() {
        mScrollableChilds.clear();
    }

    /**
     * Turned off while another gesture (the player joystick) is dragged over the tabs.
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    @Override
    public boolean canChildScrollUp() {
        if (!mSwipeEnabled || !mHeaderExpanded) {
            return true;
        }
        for (IScrollableTab scrollableTab : mScrollableChilds) {
            if (scrollableTab.isVisible() && !scrollableTab.isOnTop()) {
                return true;
            }
        }
        return super.canChildScrollUp();
    }
}
