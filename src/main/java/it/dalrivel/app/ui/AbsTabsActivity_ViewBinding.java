/*
 * Butter Knife view binding for AbsTabsActivity. The superclass binding for the drawer menu runs
 * first. This class then looks up the header, tab strip, pager and optional swipe-refresh views in
 * the given root and stores them in the activity. unbind clears those four fields before deferring
 * to the superclass.
 */
package it.dalrivel.app.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.TabsSwipeRefreshLayout;

public class AbsTabsActivity_ViewBinding extends AbsDrawerMenuActivity_ViewBinding {
  private AbsTabsActivity target;

  @UiThread
  public AbsTabsActivity_ViewBinding(AbsTabsActivity target) {
    // With no root given, lookups search the window's decor view, which contains the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsTabsActivity_ViewBinding(AbsTabsActivity target, View source) {
    super(target, source);

    this.target = target;

    // An optional lookup leaves mTabsSwipeRefresh null when the layout lacks tabsSwipeRefresh,
    // while each required lookup below throws if its id is missing.
    target.mTabsSwipeRefresh = Utils.findOptionalViewAsType(source, R.id.tabsSwipeRefresh, "field 'mTabsSwipeRefresh'", TabsSwipeRefreshLayout.class);
    target.mHeaderABL = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderABL'", AppBarLayout.class);
    target.mTabsLayout = Utils.findRequiredViewAsType(source, R.id.tabsLayout, "field 'mTabsLayout'", TabLayout.class);
    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.tabsPager, "field 'mTabsPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AbsTabsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabsSwipeRefresh = null;
    target.mHeaderABL = null;
    target.mTabsLayout = null;
    target.mTabsPager = null;

    super.unbind();
  }
}
