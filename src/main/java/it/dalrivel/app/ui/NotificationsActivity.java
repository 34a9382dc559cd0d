/*
 * Shows notifications in a paged, pull-to-refresh list. Loading goes through the adapter's
 * overscroll hook, which asks NotificationsManager for the page after a given id, appends it and
 * stops both busy indicators. A refresh clears the adapter and triggers it again. Taps on a row
 * open the linked user or reference, or accept or decline the notification through
 * NotificationsManager. After that, the row is replaced, removed or rebound depending on the
 * answer.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.model.Notification;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.NotificationBinding;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Inject;

public class NotificationsActivity extends AbsDrawerMenuActivity {
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefresh;

    @Inject NotificationsManager mNotificationsManager;

    private Loading mLoading;
    private DalrivelBindingAdapter<Notification> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and mSwipeRefresh and mRecyclerView are used as
        // soon as it returns, so they must be bound by then.
        setContentView(R.layout.activity_abs_drawermenu_toolbar_recyclerview_player);
        super.onCreate(savedInstanceState);

        setAppbarTitle(R.string.title_notifications);
        // The overlay stays up until a page callback in onOverScroll hides it.
        mLoading = new Loading(this).show();
        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        // The string resource is what the adapter is given for an empty list.
        mAdapter = new DalrivelBindingAdapter<Notification>(this, mRecyclerView, R.string.noResults_notifications,
                new NotificationBinding((parent, view, item, position, extra) -> {
                    // One listener serves every clickable view in a row; the id of the view that
                    // was clicked picks the action.
                    switch (view.getId()) {
                        case R.id.user_root:
                            launchUser(item.user(), UserBinding.image(view));
                            break;

                        case R.id.channel_root:
                            launchReference(item.object(), ChannelBinding.image(view));
                            break;

                        case R.id.notification_okBtn:
                        case R.id.notification_cancelBtn:
                            // Already dismissed notifications skip the server call but can still
                            // follow the goto link below.
                            if (!item.dismissed()) {
                                view.setEnabled(false); // Disabled until server responds.
                                // OK means accept and cancel means decline; the same flag later
                                // picks between replacing and removing the row.
                                boolean accept = view.getId() == R.id.notification_okBtn;
                                mNotificationsManager.actOnNotification(stored -> {
                                    // Rows may have shifted since the click, so the item is looked up again.
                                    int current = mAdapter.indexOf(item);
                                    if (current < 0) return;
                                    // A null stored value takes the rebind branch even when the
                                    // request was a decline, so the row is kept.
                                    if (stored != null) {
                                        if (accept) {
                                            // Replace the item with the updated notification
                                            mAdapter.put(current, stored);
                                        } else {
                                            // Simply remove it
                                            mAdapter.removeItem(current);
                                        }
                                    } else {
                                        // No result: rebind to restore the item
                                        mAdapter.rebindItem(current);
                                    }
                                }, item, accept);
                            }
                            // This runs right after the request is sent, without waiting for its
                            // answer, and passes no shared image.
                            if (NotificationBinding.isGoto(item)) launchReference(item.object(), null);
                            break;
                    }
                })) {
            // Called with the id to continue after and how many items to fetch; the callback
            // appends the page and updates the adapter from the response.
            @Override
            protected boolean onOverScroll(String startId, int requestedAmount) {
                mNotificationsManager.retrieveNotifications(response -> {
                    // On a null response nothing is appended or unlocked, but the swipe spinner
                    // and loading overlay are still stopped so the screen does not stay busy.
                    if (response != null) {
                        addAfter(response.results());
                        unlockAndUpdate(response);
                        // The drawer menu's notification count is refreshed after every page that
                        // arrives.
                        refreshDrawerMenuNotificationsCount();
                    }
                    mSwipeRefresh.setRefreshing(false);
                    mLoading.hide();
                }, startId, requestedAmount);
                return true;
            }
        };
    }

    @Override
    protected void reloadFromApis() {
        // The overlay is shown with false while the pull-to-refresh spinner is already visible.
        mLoading.show(!mSwipeRefresh.isRefreshing());
        // Clearing first means the reload starts from an empty list; the onOverScroll callback is
        // what stops both indicators afterwards.
        mAdapter.clear().trigger();
    }
}
