/*
 * Lets the user search for people to invite into one channel, whose code and title come from the
 * Luggage built by pack. Every change of the query text cancels any earlier suggestion call and
 * clears the list. When the text is longer than two characters, a new ChannelApi.suggestUsers call
 * appends its matches. Tapping a row's action button sends ChannelApi.invite and, on success,
 * marks that row's status as invited. reloadFromApis does nothing.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.mantra.launch.AbsLuggage;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.SuggestedUserBinding;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import javax.inject.Inject;

public class ChannelInviteActivity extends AbsLoggedInActivity {

    @BindView(R.id.searchView) SearchView mSearchView;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    @Inject ChannelApi mChannelApi;
    private BindingAdapter<ChannelApi.ChannelSuggestUserResult> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_channel_invite);

        super.onCreate(savedInstanceState);

        enableBackNavigation();

        // The indicator is not shown here. It is shown per search and hidden by each search's last
        // callback.
        final Loading loading = new Loading(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));

        Bundle bundle = retrieveLaunch(null).bundle;
        final int channelCode = bundle.getInt(Luggage.CHANNEL_CODE);
        setAppbarTitle(R.string.title_channelInvite, bundle.getString(Luggage.CHANNEL_TITLE));

        // Clicks on anything other than the user_actionBtn view are ignored.
        mAdapter = new BindingAdapter<>(new SuggestedUserBinding(this, (view, clickedView, result, position, min) -> {
            if (clickedView.getId() == R.id.user_actionBtn)
            {
                // On success, result's channel status is replaced with the value returned by
                // member("invited") on its current status. The row is rebound in the last
                // callback, whatever the outcome of the call.
                new AsyncVoidCall<>(this, mChannelApi, api -> api.invite(getApikey(), getSessionUserCode(), channelCode,
                        result.user().code()),
                        v -> result.channelStatus(result.channelStatus().member("invited")),
                        new AbsLoggedInActivity.AuthExceptionConsumer(this), () -> {
                            mAdapter.rebindItem(position);
                        });
            }
        }));

        mRecyclerView.setAdapter(mAdapter);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            // Holds the most recently started search call so the next keystroke can cancel it. It
            // stays set even when no new call starts.
            private AsyncCall<ChannelApi, ChannelApi.ChannelSuggestUserResults> mCurrentCall;

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting only takes focus away from the search field, because searching
                // already happens on each text change.
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Cancelling the earlier call keeps its late results from mixing with the new
                // ones. Clearing also removes results that have already arrived.
                if (null != mCurrentCall)
                {
                    mCurrentCall.cancel();
                    mAdapter.clear();
                }
                int length = newText.length();
                // For example, "ab" has length 2 and starts no call, while "abc" has length 3 and
                // starts one.
                if (length > 2)
                {
                    loading.show();
                    mCurrentCall = new AsyncCall<ChannelApi, ChannelApi.ChannelSuggestUserResults>(ChannelInviteActivity.this, mChannelApi,
                            api -> api.suggestUsers(getApikey(), getSessionUserCode(), newText, channelCode),
                            results -> {
                                // Results are appended to the list, which was cleared above if an
                                // earlier call existed.
                                mAdapter.addAfter(results.results());
                            },
                            new AuthExceptionConsumer(ChannelInviteActivity.this), loading::hide);
                }
                return true;
            }
        });
    }

    /**
     * The private keys and constructor leave pack as the only way to build a Luggage from outside
     * this class.
     */
    static class Luggage extends AbsLuggage<ChannelInviteActivity>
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

    /**
     * This screen has nothing to reload; searches run only from query text changes.
     */
    @Override
    protected void reloadFromApis()
    {

    }
}
