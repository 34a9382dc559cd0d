/*
 * Builds the app-bar search box for activities that extend AbsPlayerActivity.
 * prepareSearchOptionsMenu inflates the app-bar menu, keeps the search item and its SearchView,
 * colours the text field, and links the view to the searchable info of SearchActivity's component.
 * onCreateOptionsMenuWithQuery builds the same menu, then expands it, fills in a query, and can
 * make collapsing close the activity. The stored menu item is collapsed again on every onStart
 * unless that field has been cleared.
 */
package it.dalrivel.app.ui;

import android.app.SearchManager;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindColor;

import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;

abstract public class AbsSearchableActivity extends AbsPlayerActivity {

	@BindColor(R.color.whiteText) int mSearchViewColor;

	private SearchView mSearchView;
	private MenuItem mSearchViewMenuItem;


	@Override
	protected void onStart() {
		super.onStart();

		// Closes a search box left open when the activity comes back to the foreground; the field
		// is null before the menu is built, or after finishOnCollapse cleared it.
		Check.ifNotNullAccept(mSearchViewMenuItem, MenuItem::collapseActionView);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return prepareSearchOptionsMenu(menu);
	}

	
	public boolean onCreateOptionsMenuWithQuery(Menu menu, String query, boolean finishOnCollapse) {
		final boolean ret = prepareSearchOptionsMenu(menu);

		// Relies on prepareSearchOptionsMenu having just set mSearchViewMenuItem, so it must
		// follow that call.
		mSearchViewMenuItem.expandActionView();

		if (finishOnCollapse) {
			mSearchViewMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Collapsing the search box ends the whole activity instead of only closing
					// the box.
					finish();
					return true;
				}

				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					return true;
				}
			});

			// collapseActionView in onStart would run the listener above and finish the activity,
			// so the reference is dropped here.
			mSearchViewMenuItem = null;     // no need to collapse on onStart()
		}

		updateOptionsMenuQuery(query);

		return ret;
	}


	private boolean prepareSearchOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.appbar, menu);

		mSearchViewMenuItem = menu.findItem(R.id.menu_search);
		mSearchViewMenuItem.setVisible(true);

		mSearchView = Util.<SearchView>cast(mSearchViewMenuItem.getActionView());
		EditText searchText = ViewUtil.findById(mSearchView, R.id.search_src_text);
		searchText.setTextColor(mSearchViewColor);  // painting text

		SearchManager searchManager = Util.<SearchManager>cast(getSystemService(Context.SEARCH_SERVICE));

		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(SearchActivity.getComponent()));
		mSearchView.setQueryRefinementEnabled(true);

		// The result comes from the superclass's onCreateOptionsMenu for the same menu and is what
		// both menu-creation paths return.
		return super.onCreateOptionsMenu(menu);
	}

	
	protected void updateOptionsMenuQuery(String query) {
		// Does nothing until a menu has been built; false fills the text without submitting a
		// search, and clearFocus takes the cursor out of the field.
		Check.ifNotNullAccept(mSearchView, (SearchView view) -> {
				view.setQuery(query, false);
				view.clearFocus();
			});
	}
	
}
