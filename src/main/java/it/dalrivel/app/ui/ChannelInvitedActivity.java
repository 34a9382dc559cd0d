/*
 * Shows the users invited to a channel by one inviter as a paged list, and lets the session user
 * withdraw each invitation. Launch extras packed by Luggage carry the inviter's code and username
 * and the channel code, and onCreate reads them back. Rows are fetched page by page from
 * ChannelApi inside the adapter's onOverScroll. Each row's action calls removeMember and drops the
 * row on success. Pull-to-refresh runs reloadFromApis, which empties the adapter and triggers it
 * again.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.launch.AbsLuggage;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class ChannelInvitedActivity extends AbsPlayerActivity {

    /**
     * Filled by ChannelInvitedActivity_MembersInjector. It serves both the page request and the
     * member removal.
     */
    @Inject
    ChannelApi mChannelApi;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Loading mLoading;
    private DalrivelBindingAdapter<User> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mSwipeRefresh and mRecyclerView are used right after super.onCreate with no bind call in
        // this class, so the layout must already be set when the superclass runs.
        setContentView(R.layout.activity_abs_toolbar_recyclerview_player);
        super.onCreate(savedInstanceState);

        enableBackNavigation();

        // Shown from the start, and hidden by the final callback of the page request in
        // onOverScroll.
        mLoading = new Loading(this).show();
        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        // parameters
        Bundle b = retrieveLaunch(null).bundle;
        // Keys come from Luggage, which pack fills. Bundle.getInt yields 0 for a missing key. Both
        // values are final because the row-action and paging lambdas capture them.
        final int channelCode = b.getInt(Luggage.CHANNEL_CODE),
                  inviterCode = b.getInt(Luggage.INVITER_CODE);

        setAppbarTitle(R.string.title_channelPendings, b.getString(Luggage.INVITER_USERNAME));

        // prepare recycler

        mAdapter = new DalrivelBindingAdapter<User>(this, mRecyclerView,
                new UserBinding(new UserOnClickListener(this) {
                    @Override
                    protected void onAction(User m, int pos) {
                        // Withdraws the invitation by removing user m from the channel. On
                        // failure, AuthExceptionConsumer is handed the adapter and the row
                        // position.
                        new AsyncVoidCall<>(ChannelInvitedActivity.this, mChannelApi,
                                api -> api.removeMember(getApikey(), getSessionUserCode(), channelCode, m.code()),
                                v -> {
                                    // Removes by the position captured at click time, not by the
                                    // user object.
                                    mAdapter.removeItem(pos);
                                    toast(R.string.toast_channel_invitedUser_uninvited, m.username());
                                },
                                new AuthExceptionConsumer(ChannelInvitedActivity.this, mAdapter, pos) );
                    }
                }).showActions(UserBinding.Actions.CHANNEL__INVITED_USERS__UNINVITE) ) {

            // Asks for the next page of invited users after lastSeenPageToken and appends it.
            // unlockAndUpdate receives the whole page response, not only its results. The last
            // callback stops the pull-to-refresh spinner and hides the Loading view.
            @Override
            protected boolean onOverScroll(String lastSeenPageToken, int lastSeenPageSize) {
                new AsyncCall<>(ChannelInvitedActivity.this, mChannelApi,
                        api -> api.getInvitedUsers(getApikey(), getSessionUserCode(), inviterCode, channelCode, lastSeenPageToken, lastSeenPageSize),
                        pr -> {
                            addAfter(pr.results());
                            unlockAndUpdate(pr);
                        },
                        new AuthExceptionConsumer(ChannelInvitedActivity.this),
                        () -> {
                            mSwipeRefresh.setRefreshing(false);
                            mLoading.hide();
                        } );

                return true;
            }
        };
    }

    @Override
    protected void reloadFromApis() {

        // The Loading view appears only when no pull-to-refresh spinner is already showing, so a
        // swipe never shows two progress indicators.
        mLoading.show(!mSwipeRefresh.isRefreshing());

        // clear() returns the adapter, so trigger() is chained on the emptied list. In this class,
        // rows are added back only by the page request in onOverScroll.
        mAdapter.clear()
                .trigger();
    }

    /**
     * Builds the launch extras that onCreate reads: the inviter's code and username, and
     * channelCode.
     */
    public static Luggage pack(User inviter, int channelCode) {
        return new Luggage(inviter, channelCode);
    }

    /**
     * These three keys are the only contract between pack and onCreate, so renaming one means
     * changing both sides.
     */
    static class Luggage extends AbsLuggage<ChannelInvitedActivity> {
        private static final String INVITER_CODE     = "inviterCode";
        private static final String INVITER_USERNAME = "inviterUsername";
        private static final String CHANNEL_CODE     = "channelCode";

        /**
         * Dereferences inviter, so a null inviter throws here.
         */
        private Luggage(User inviter, int channelCode) {
            put(INVITER_CODE, inviter.code());
            put(INVITER_USERNAME, inviter.username());
            put(CHANNEL_CODE, channelCode);
        }
    }
}
