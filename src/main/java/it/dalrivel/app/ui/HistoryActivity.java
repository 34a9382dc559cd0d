/*
 * Shows the user's history as two tabs, listens and queries, under a fixed title; reloadFromApis
 * rebuilds the tabs from scratch each time.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.fragment.HistoryListensFragment;
import it.dalrivel.app.ui.fragment.HistoryQueriesFragment;

public class HistoryActivity extends AbsTabsActivity {

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_abs_toolbar_tabs_viewpager_player);
		super.onCreate(savedInstanceState);
		setAppbarTitle(R.string.title_history);
	}

	@Override protected void reloadFromApis() {
		// Clearing first means a repeated reload replaces the tabs instead of appending more.
		clearTabsAndAdd  (new HistoryListensFragment(), R.string.history_tab_listens);
		addTab(new HistoryQueriesFragment(), R.string.history_tab_queries);
		sealTabs();
	}
}
