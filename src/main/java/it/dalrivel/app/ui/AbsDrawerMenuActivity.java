/*
 * Adds a navigation drawer to activities further down the hierarchy: a profile header,
 * notification and subscription entries, and a fixed list of menu items whose clicks close the
 * drawer and call the matching launch method. onCreate wires the listeners and the toolbar toggle.
 * The header is filled by refresh methods called from onResume and from onSessionReady, so the
 * profile is redrawn both when the screen returns and when a session refresh completes. Player
 * state hooks lock, unlock or open the drawer, and a back press closes an open drawer before
 * anything else.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.ui.menu.DrawerMenuAdapter;
import it.dalrivel.app.ui.menu.DrawerMenuItem;
import it.dalrivel.app.ui.menu.DrawerMenuLinearView;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Inject;

public abstract class AbsDrawerMenuActivity extends AbsSearchableActivity {
    @BindView(R.id.drawerMenu_layout) DrawerLayout mDrawerMenuDL;
    @BindView(R.id.drawerMenu_listView) DrawerMenuLinearView mDrawerMenuLV;
    @BindView(R.id.drawerMenu_profile) View mProfileV;
    @BindView(R.id.drawerMenu_profile_image) ImageView mProfileIV;
    @BindView(R.id.drawerMenu_profile_icon) ImageView mProfileIconIV;
    @BindView(R.id.drawerMenu_profile_title) TextView mProfileTitleTV;
    @BindView(R.id.drawerMenu_profile_username) TextView mProfileUsernameTV;
    @BindView(R.id.drawerMenu_entry_notifications) TextView mNotificationsEntryTV;
    @BindView(R.id.drawerMenu_notificationsCount) TextView mNotificationsCountTV;
    @BindView(R.id.drawerMenu_entry_subscription) TextView mSubscriptionEntryTV;
    @BindView(R.id.drawerMenu_subscriptionStatus) TextView mSubscriptionStatusTV;

    /**
     * Declared here as well as in AbsLoggedInActivity, so this field hides that one; the injector
     * for this class fills both.
     */
    @Inject SessionManager mSessionManager;
    @Inject SessionManagerClock mSessionManagerClock;
    @Inject NotificationsManager mNotificationsManager;

    /**
     * Stays null when the drawer wiring in onCreate is skipped, which is why enableBackNavigation
     * checks it.
     */
    private ActionBarDrawerToggle mDrawerToggler;

//    ---------
//    LIFECYCLE
//    ---------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        // All drawer wiring is guarded by Util.notNulls on the drawer layout and its list, so
        // without them no listeners and no toggle are set up.
        if (Util.notNulls(mDrawerMenuDL, mDrawerMenuLV)) {
            mProfileV.setOnClickListener(v -> launchProfile(mProfileIV));
            mNotificationsEntryTV.setOnClickListener(v -> {
                mDrawerMenuDL.closeDrawers();
                launchNotifications();
            });
            mSubscriptionEntryTV.setOnClickListener(v -> {
                // Opens the dashboard and then expires the session through the clock, so the
                // refresh that AbsLoggedInActivity runs in onStart begins from an expired session
                // when the user comes back.
                startActivity(DalrivelApplication.getDalrivelDashboardLaunchIntent());
                mSessionManagerClock.expireSession();
            });

            // List order sets the click positions, because the listener below reads each item back
            // with adapter.getItem(position). The no-argument items sit between the groups, and
            // EXIT passes 0 for its icon.
            ArrayAdapter<DrawerMenuItem> adapter = new DrawerMenuAdapter(this, R.layout.drawer_menu__list_item,
                    new DrawerMenuItem(R.drawable.ic_menu_home, getString(R.string.menu_home), DrawerMenuItem.Type.HOME),
                    new DrawerMenuItem(R.drawable.ic_menu_latest, getString(R.string.menu_latest), DrawerMenuItem.Type.LATEST),
                    new DrawerMenuItem(R.drawable.ic_menu_charts, getString(R.string.menu_charts), DrawerMenuItem.Type.CHARTS),
                    new DrawerMenuItem(R.drawable.ic_menu_channels, getString(R.string.menu_channels), DrawerMenuItem.Type.CHANNELS),
                    new DrawerMenuItem(),
                    new DrawerMenuItem(R.drawable.ic_menu_playlists, getString(R.string.menu_myPlaylists), DrawerMenuItem.Type.MY_PLAYLISTS),
                    new DrawerMenuItem(R.drawable.ic_menu_history, getString(R.string.menu_history), DrawerMenuItem.Type.HISTORY),
                    new DrawerMenuItem(R.drawable.ic_menu_queue, getString(R.string.menu_queue), DrawerMenuItem.Type.QUEUE),
                    new DrawerMenuItem(R.drawable.ic_menu_settings, getString(R.string.menu_settings), DrawerMenuItem.Type.SETTINGS),
                    new DrawerMenuItem(),
                    new DrawerMenuItem(0, getString(R.string.menu_exit), DrawerMenuItem.Type.EXIT)
            );

            mDrawerMenuLV.setAdapter(adapter);
            mDrawerMenuLV.setOnItemClickListener((parent, view, position, id) -> {
                mDrawerMenuDL.closeDrawers();
                // Each case maps a menu type to its launch method; LATEST is launched with null.
                switch (adapter.getItem(position).getType()) {
                    case HOME: launchHome(); break;
                    case LATEST: launchLatest(null); break;
                    case CHARTS: launchCharts(); break;
                    case CHANNELS: launchEditorialChannels(); break;
                    case MY_PLAYLISTS: launchMyPlaylists(); break;
                    case HISTORY: launchHistory(); break;
                    case QUEUE: launchQueue(); break;
                    case SETTINGS: launchSettings(); break;
                    case EXIT: {
                        // Exit resets the session and then the player before launching home.
                        resetSession();
                        resetPlayer();
                        launchHome();
                        break;
                    }
                    default: break;
                }
            });
            // The two zero arguments are the open and close description string resources. Once the
            // drawer indicator is turned off, toolbar icon clicks go to onBackPressed. syncState
            // runs after the listener is added, so the icon matches the current drawer state.
            mDrawerToggler = new ActionBarDrawerToggle(this, mDrawerMenuDL, mToolbar, 0, 0);
            mDrawerToggler.setToolbarNavigationClickListener(v -> onBackPressed());
            mDrawerMenuDL.addDrawerListener(mDrawerToggler);
            mDrawerToggler.syncState();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Profile and notification badge are refreshed on every resume; the subscription status is
        // refreshed only from onSessionReady.
        refreshDrawerMenuProfile();
        refreshDrawerMenuNotificationsCount();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closing the drawer here means it is shut when the activity comes back.
        if (mDrawerMenuDL != null) {
            mDrawerMenuDL.closeDrawers();
        }
    }

//    ------
//    EVENTS
//    ------

    @Override
    protected void onSessionReady() {
        super.onSessionReady();
        refreshDrawerMenuProfile();
        refreshDrawerMenuSubscriptionStatus();
    }

//    -------
//    ACTIONS
//    -------

    protected void refreshDrawerMenuProfile() {
        User sessionUser = getSessionUser();
        // Needs a session user as well as the image and title views; otherwise the header is left
        // as it was.
        if (Util.notNulls(sessionUser, mProfileIV, mProfileTitleTV)) {
            ViewUtil.setGlideBmp(mProfileIV, sessionUser);
            mProfileUsernameTV.setText(sessionUser.username());
            // Picks the public or private icon from sessionUser.pub().
            ViewUtil.setBmp(mProfileIconIV, sessionUser.pub() ? R.drawable.ic_profile_public : R.drawable.ic_profile_private);
            // ViewUtil.setVisibility is called on the title view with false and returns that view,
            // which then receives the user's title text.
            ViewUtil.setText(ViewUtil.setVisibility(mProfileTitleTV, false), sessionUser.title());
        }
    }
    protected void refreshDrawerMenuSubscriptionStatus() {
        mSubscriptionStatusTV.setText(mSessionManager.isSubscribed() ? R.string.menu_subscription_on : R.string.menu_subscription_off);
    }
    protected void refreshDrawerMenuNotificationsCount() {
        // The count arrives in a callback. With a count of 3 the badge shows "3"; with 0 it is
        // hidden, though its text is still set to "0".
        mNotificationsManager.retrieveNotificationsCount(count -> {
            ViewUtil.setVisibility(mNotificationsCountTV, count > 0);
            mNotificationsCountTV.setText(String.valueOf(count));
        });
    }

//    -------
//    HELPERS
//    -------

    @Override
    protected void enableBackNavigation() {
        // The indicator is turned off before calling up, so a toolbar click reaches the navigation
        // listener set in onCreate and is handled as a back press.
        if (mDrawerToggler != null) {
            mDrawerToggler.setDrawerIndicatorEnabled(false);
        }
        super.enableBackNavigation();
    }

    @Override
    public void onBackPressed() {
        // An open start drawer takes the back press for itself; only when it is closed does the
        // activity handle it.
        if (mDrawerMenuDL.isDrawerOpen(GravityCompat.START)) {
            mDrawerMenuDL.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPlayerExpanded() {
        super.onPlayerExpanded();
        // While the player is expanded the drawer is locked closed and can't be opened by the
        // user; onPlayerCollapsed unlocks it again.
        mDrawerMenuDL.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onPlayerCollapsed() {
        super.onPlayerCollapsed();
        mDrawerMenuDL.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected void onPlayerDisabled() {
        super.onPlayerDisabled();
        // When the player is disabled, the left drawer is opened.
        mDrawerMenuDL.openDrawer(Gravity.LEFT);
    }
}
