package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.fragment.EditorialChannelsFragment;
import it.dalrivel.app.ui.fragment.ProfileChannelsFragment;

/**
 * Tabbed channels screen with an editorial tab and a profile tab. The tabs are rebuilt from
 * scratch on each reloadFromApis.
 */
public class ChannelsActivity extends AbsTabsActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tabs-and-viewpager layout is set before super.onCreate runs.
        setContentView(R.layout.activity_abs_toolbar_tabs_viewpager_player);
        super.onCreate(savedInstanceState);

        setAppbarTitle(R.string.title_channels);
    }

    @Override
    protected void reloadFromApis() {

        // Replaces any existing tabs with the editorial one first. addTab then appends the profile
        // tab, and sealTabs runs only after both are in place.
        clearTabsAndAdd(new EditorialChannelsFragment(), R.string.channels_tab_editorial);
        addTab(new ProfileChannelsFragment(), R.string.channels_tab_profile);

        sealTabs();
    }
}
