/*
 * Shows the followers of one channel as a paged, searchable list with pull-to-refresh. pack puts
 * the channel's code and title into a Luggage, which onCreate reads back from the launch bundle.
 * The adapter's over-scroll hook asks ChannelApi.getFollowers for the current query and offset and
 * appends each page. reloadFromApis empties the adapter and triggers it again. The last callback
 * of each call stops the swipe spinner and hides the loading indicator.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.launch.AbsLuggage;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class ChannelFollowersActivity extends AbsSearchableActivity {

    @BindView(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    @Inject ChannelApi mChannelApi;

    private DalrivelBindingAdapter<User> mAdapter;
    private Loading mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and mSwipeRefresh and mRecyclerView are used
        // right after it, so they must be bound by then.
        setContentView(R.layout.activity_abs_toolbar_recyclerview_player);

        super.onCreate(savedInstanceState);

        enableBackNavigation();

        // show() returns the Loading, which is kept in a field so reloadFromApis and the call
        // callbacks can reuse it.
        mLoading = new Loading(this).show();

        mSwipeRefresh.setOnRefreshListener(ChannelFollowersActivity.this::reloadFromApis);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        // These values are the ones Luggage stored. channelCode is captured by the adapter's
        // callback, so every page request uses the same channel.
        Bundle bundle = retrieveLaunch(null).bundle;
        final int channelCode = bundle.getInt(Luggage.CHANNEL_CODE);
        setAppbarTitle(R.string.title_channelFollowers, bundle.getString(Luggage.CHANNEL_TITLE));

        mAdapter = new DalrivelBindingAdapter<User>(this, mRecyclerView, R.string.noResults_users, new UserBinding(new UserOnClickListener(this)))
        {
            @Override
            protected boolean onOverScroll(String query, int offset)
            {
                // The query and offset come from the adapter, and the sixth argument is passed as
                // null.
                new AsyncCall<>(ChannelFollowersActivity.this, mChannelApi, api -> api.getFollowers(getApikey(), getSessionUserCode(), channelCode, query, offset, null),
                        results -> {
                            // The page's items are appended first, and then the whole results
                            // object is passed to unlockAndUpdate.
                            addAfter(results.results());
                            unlockAndUpdate(results);
                        },
                        new AuthExceptionConsumer(ChannelFollowersActivity.this),
                        () -> {
                            // This runs as the last callback of the call, so the spinner and the
                            // loading indicator are cleared whatever the call's outcome.
                            mSwipeRefresh.setRefreshing(false);
                            mLoading.hide();
                        });
                return true;
            }
        };
    }

    @Override
    protected void reloadFromApis() {
        // During a swipe refresh isRefreshing() is true, so this calls show(false) and the
        // blocking indicator is not shown on top of the spinner. On other reloads it calls
        // show(true).
        mLoading.show(!mSwipeRefresh.isRefreshing());
        // The list is emptied before trigger(), so fresh results are not appended after stale
        // rows.
        mAdapter.clear().trigger();
    }

    /**
     * The keys and the constructor are private, so outside this class a Luggage can only be built
     * through pack.
     */
    static class Luggage extends AbsLuggage<ChannelFollowersActivity>
    {
        private static final String CHANNEL_CODE = "channelCode";
        private static final String CHANNEL_TITLE = "channelTitle";

        private Luggage(Channel channel)
        {
            put(CHANNEL_CODE, channel.code());
            put(CHANNEL_TITLE, channel.title());
        }
    }

    public static Luggage pack(Channel channel)
    {
        return new Luggage(channel);
    }
}
