/*
 * Base activity that shows fragments as pager tabs under a TabLayout, with an optional
 * swipe-to-refresh that only starts when the visible tab is scrolled to the top. Subclasses
 * rebuild tabs with clearTabsAndAdd, add more with addTab or addNumberedTab, then call sealTabs.
 * sealTabs jumps to the remembered tab and from then on lets selections update that position,
 * which is saved and restored with instance state. Numbered tabs register a random per-fragment
 * key against their position so the fragment can later rewrite its own title with a count.
 * Fragments find the activity in onAttach and register scrollable views with it.
 */
package it.dalrivel.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.quaneria.mantra.view.TabsPagerAdapter;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.fragment.AbsLoggedInFragment;
import it.dalrivel.app.ui.widget.TabsSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract public class AbsTabsActivity extends AbsDrawerMenuActivity {

	abstract public static class AbsNumberedTabFragment extends AbsTabFragment {

		/**
		 * A new random key for each fragment instance links the fragment to its tab position in
		 * mNumberedTabsMap.
		 */
		private final String mUUID = UUID.randomUUID().toString();
		private int mStringId, mCount;


		protected void updateTabItemsCount(int count) {
			mCount = count;

			// Formats the count into the stored string resource and sets it as the tab title. If
			// the key isn't mapped, which is the case after the tabs are cleared, only mCount
			// changes. Nothing stops the count from going below zero: decrementing from 0 formats
			// -1.
			Check.ifNotNullAccept(mTabsActivity.getNumberedTab(mUUID), t -> t.setText(getString(mStringId, mCount)));
		}

		protected void incrementTabItemsCount() {
			updateTabItemsCount(mCount + 1);
		}

		
		protected void decrementTabItemsCount() {
			updateTabItemsCount(mCount - 1);
		}

	}

	
	abstract public static class AbsTabFragment extends AbsLoggedInFragment {
	
		protected AbsTabsActivity mTabsActivity;

		
		@Override
		public void onAttach(Activity a) {
			super.onAttach(a);
			
			// The checked cast gives tab fragments direct access to the activity's private
			// helpers, which the nested class is allowed to call.
			mTabsActivity = Check.illegalstate.assertInstanceOf(a, AbsTabsActivity.class);
		}

		
		protected void monitorScrollableTab(View v) {
			mTabsActivity.monitorTabScrollable(v);
		}

	}

	
	private static final String KEY_SELECTED_TAB = "selectedTab";

	@BindView(R.id.tabsLayout) TabLayout mTabsLayout;
	@BindView(R.id.tabsPager) ViewPager mTabsPager;
	@Nullable @BindView(R.id.tabsSwipeRefresh) TabsSwipeRefreshLayout mTabsSwipeRefresh;

	@BindView(R.id.header) AppBarLayout mHeaderABL;

	private TabsPagerAdapter mTabsPagerAdapter;
	private final Map<String, Integer> mNumberedTabsMap = new HashMap<String, Integer>();
	private boolean mTabsRenderingCompleted = false;
	private int mSelectedTabPosition = 0;
	

	private void monitorTabScrollable(View v) {
		if (mTabsSwipeRefresh != null) {
			// The refresh layout asks each registered view whether it is shown and whether it is
			// at the top; canScrollVertically(-1) being false means it can't scroll further up.
			mTabsSwipeRefresh.addScrollableChild(new TabsSwipeRefreshLayout.IScrollableTab() {
					@Override
					public boolean isVisible() {
						return v.isShown();
					}
					
					@Override
					public boolean isOnTop() {
						return !v.canScrollVertically(-1);
					}
				});
		}
	}

	
	private void mapNumberedTab(int position, AbsNumberedTabFragment frag, int stringId, int count) {
		// Writes the fragment's private fields directly, which the enclosing class may do; count
		// and string resource must match the title that addTab formatted.
		frag.mCount = count;
		frag.mStringId = stringId;

		mNumberedTabsMap.put(frag.mUUID, position);
	}


	@Nullable
	private TabLayout.Tab getNumberedTab(String fragUuid) {
		// Returns null when the key is unknown, and otherwise returns the tab at the mapped
		// position.
		return Check.ifNotNullApply(mNumberedTabsMap.get(fragUuid), pos -> mTabsLayout.getTabAt(pos));
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mTabsSwipeRefresh != null) {
			mTabsSwipeRefresh.setHeader(mHeaderABL);
			// Stops the spinner at once, then hands the refresh to reloadFromApis.
			mTabsSwipeRefresh.setOnRefreshListener(() -> {
					mTabsSwipeRefresh.setRefreshing(false);

					reloadFromApis();
				});
		}

		mTabsPager.setAdapter(mTabsPagerAdapter = new TabsPagerAdapter(this));
		mTabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabReselected(TabLayout.Tab tab) {}
				
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {}
				
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// Selections fired while tabs are being rebuilt are ignored, so they can't
					// overwrite the position saved for sealTabs.
					if (mTabsRenderingCompleted) {
						mSelectedTabPosition = tab.getPosition();
					}
				}

			});
		mTabsLayout.setupWithViewPager(mTabsPager);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the position last chosen after sealTabs, or the restored one if none was chosen
		// since.
		outState.putInt(KEY_SELECTED_TAB, mSelectedTabPosition);
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// The restored position takes effect at the next sealTabs call.
		mSelectedTabPosition = savedInstanceState.getInt(KEY_SELECTED_TAB);
	}


	protected final void addTab(AbsTabFragment frag, @StringRes int stringId, Object... params) {
		// Raising the limit to the count before adding plus one keeps every page alive: with 2
		// tabs, the limit becomes 3 as the third is added.
		mTabsPager.setOffscreenPageLimit(mTabsPagerAdapter.getCount() + 1);
		// The title is the string resource formatted with params; for numbered tabs, the params
		// are the count alone.
		mTabsPagerAdapter.add(getString(stringId, params), frag);
	}


	protected final void addTab(AbsTabFragment frag, Bundle args, @StringRes int stringId, Object... params) {
		frag.setArguments(args);

		addTab(frag, stringId, params);
	}


	protected final void addNumberedTab(AbsNumberedTabFragment frag, Bundle args, @StringRes int stringId, int count) {
		addTab(frag, args, stringId, count);

		// After the add, count minus one is the new tab's index; with 2 earlier tabs, it maps to
		// position 2.
		mapNumberedTab(mTabsPagerAdapter.getCount() - 1, frag, stringId, count);
	}
	

	protected final void removeLastTab() {
		mTabsPagerAdapter.remove(mTabsPagerAdapter.getCount() - 1);
	}


	protected final void clearTabsAndAdd(AbsTabFragment frag, @StringRes int stringId, Object... params) {
		// Keys from the old tabs are dropped, so their fragments' later count updates no longer
		// touch any tab.
		mNumberedTabsMap.clear();
		// Reset so that selections fired during the rebuild are ignored until sealTabs.
		mTabsRenderingCompleted = false;
		mTabsPager.setOffscreenPageLimit(1);
		if (mTabsSwipeRefresh != null) {
			mTabsSwipeRefresh.clearScrollableChilds();
		}

		mTabsPagerAdapter.clearAndAdd(getString(stringId, params), frag);
	}


	protected final void clearTabsAndAdd(AbsTabFragment frag, Bundle args, @StringRes int stringId, Object... params) {
		frag.setArguments(args);

		clearTabsAndAdd(frag, stringId, params);
	}


	protected final void clearTabsAndAddNumbered(AbsNumberedTabFragment frag, Bundle args, @StringRes int stringId, int count) {
		clearTabsAndAdd(frag, args, stringId, count);

		// The new tab is the only one, so its position is 0.
		mapNumberedTab(0, frag, stringId, count);
	}


	protected final void clearTabs() {
		mNumberedTabsMap.clear();
		mTabsRenderingCompleted = false;
		// The limit is reset here because no pages remain.
		mTabsPager.setOffscreenPageLimit(0);
		if (mTabsSwipeRefresh != null) {
			mTabsSwipeRefresh.clearScrollableChilds();
		}

		mTabsPagerAdapter.clear();
	}


	protected final void sealTabs() {
		// Jumps without animation to the saved or restored tab; it must come after all tabs are
		// added, because the flag set next is what lets selections update the position.
		mTabsPager.setCurrentItem(mSelectedTabPosition, false);
		mTabsRenderingCompleted = true;
	}

}
