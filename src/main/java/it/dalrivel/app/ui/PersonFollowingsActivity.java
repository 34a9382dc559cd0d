/*
 * Shows the users and channels that a given user follows, as one paged list with pull-to-refresh.
 * onCreate reads the launch bundle, sets the title and builds a DalrivelBindingAdapter with both a
 * UserBinding and a ChannelBinding. Each page comes from ProfileApi.getFollowings in onOverScroll.
 * When the list is the session user's own, user rows can withdraw a pending follow or toggle mute,
 * and channel rows can toggle mute through ChannelApi. reloadFromApis clears the adapter and
 * triggers it again.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.User;
import com.quaneria.dalrivel.model.UserOrChannel;
import com.quaneria.mantra.launch.AbsLuggage;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.ChannelOnClickListener;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class PersonFollowingsActivity extends AbsSearchableActivity {

    @Inject
    ProfileApi mProfileApi;
    @Inject
    ChannelApi mChannelApi;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DalrivelBindingAdapter<UserOrChannel> mAdapter;
    private Loading mLoading;

    @Override
    protected void onCreate(@Nullable Bundle inState) {
        // The layout is set before super.onCreate so that it exists there; the bound views are
        // used right after with no binding call in this method.
        setContentView(R.layout.activity_abs_toolbar_recyclerview_player);
        super.onCreate(inState);
        enableBackNavigation();
        mLoading = new Loading(this).show();
        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        Bundle bundle = retrieveLaunch(null).bundle;
        // A missing user code reads as 0 from getInt; the code is compared with the session user
        // to choose the title and to decide whether actions are shown.
        int userCode = bundle.getInt(Luggage.USER_CODE);
        boolean isSessionUser = isSessionUser(userCode);
        if (isSessionUser) {
            setAppbarTitle(R.string.title_profileFollowings);
        } else {
            setAppbarTitle(R.string.title_personFollowings, bundle.getString(Luggage.USER_USERNAME));
        }
        mAdapter = new DalrivelBindingAdapter<UserOrChannel>(this, mRecyclerView, R.string.noResults_users,
                new UserBinding(new UserOnClickListener(this) {
                    @Override
                    protected void onAction(User user, int pos) {
                        // a pending following is withdrawn, otherwise the mute state is toggled
                        final boolean isMuted = "muted".equals(user.followStatus().following());
                        // Both status flags are read once, when the action fires. Any following
                        // value other than "pending" or "muted", for example "true", leads to
                        // mute.
                        final boolean isPending = "pending".equals(user.followStatus().following());
                        new AsyncCall<>(PersonFollowingsActivity.this, mProfileApi,
                                caller -> isPending
                                        ? caller.unfollow(getApikey(), getSessionUserCode(), user.code())
                                        : isMuted
                                        ? caller.unmute(getApikey(), getSessionUserCode(), user.code())
                                        : caller.mute(getApikey(), getSessionUserCode(), user.code()),
                                followStatus -> {
                                    // A withdrawn pending follow removes the row and shows a
                                    // toast. A mute change keeps the row, stores the server's
                                    // FollowStatus on the user and redraws it.
                                    if (isPending) {
                                        mAdapter.removeItem(pos);
                                        toast(R.string.toast_profile_pendingFollowing_unfollowed, user.username());
                                    } else {
                                        user.followStatus(followStatus);
                                        mAdapter.rebindItem(pos);
                                    }
                                },
                                new AuthExceptionConsumer(PersonFollowingsActivity.this, mAdapter, pos));
                    }
                }).showActions(isSessionUser ? UserBinding.Actions.PROFILE__FOLLOWINGS__PENDING_MUTE_UNMUTE : null),
                new ChannelBinding(new ChannelOnClickListener(this) {
                    @Override
                    protected void onAction(Channel channel, int pos) {
                        // Channels have no pending case: "muted" leads to unmute, and any other
                        // value leads to mute.
                        final boolean isMuted = "muted".equals(channel.channelStatus().following());
                        new AsyncCall<>(PersonFollowingsActivity.this, mChannelApi,
                                caller -> isMuted
                                        ? caller.unmute(getApikey(), getSessionUserCode(), channel.code())
                                        : caller.mute(getApikey(), getSessionUserCode(), channel.code()),
                                channelStatus -> channel.channelStatus(channelStatus),
                                new AuthExceptionConsumer(PersonFollowingsActivity.this),
                                () -> mAdapter.rebindItem(pos)
                        );
                    }
                }).showActions(isSessionUser ? ChannelBinding.Actions.PROFILE__FOLLOWINGS__MUTE_UNMUTE : null)
        ) {
            // Each page covers marker and limit for the profile's userCode, with users and
            // channels both arriving in payload.results(). The last callback hides the swipe
            // spinner and the overlay; returning true reports that a load was started.
            @Override
            protected boolean onOverScroll(String marker, int limit) {
                new AsyncCall<>(PersonFollowingsActivity.this, mProfileApi,
                        caller -> caller.getFollowings(getApikey(), getSessionUserCode(), userCode, marker, limit, null),
                        payload -> {
                            addAfter(payload.results());
                            unlockAndUpdate(payload);
                        },
                        new AuthExceptionConsumer(PersonFollowingsActivity.this),
                        () -> {
                            mSwipeRefresh.setRefreshing(false);
                            mLoading.hide();
                        });
                return true;
            }
        };
    }

    @Override
    protected void reloadFromApis() {
        // The overlay is requested only when the reload did not start from a pull gesture. The
        // only code here that hides either indicator is the last callback of the onOverScroll
        // request.
        mLoading.show(! mSwipeRefresh.isRefreshing());
        mAdapter.clear().trigger();
    }

    /**
     * Carries only the user's code and username, which onCreate reads back with these keys.
     */
    static class Luggage extends AbsLuggage<PersonFollowingsActivity> {

        private static final String USER_CODE = "userCode";
        private static final String USER_USERNAME = "userUsername";

        private Luggage(User user) {
            put(USER_CODE, user.code());
            put(USER_USERNAME, user.username());
        }
    }

    public static Luggage pack(User user) {
        return new Luggage(user);
    }
}
