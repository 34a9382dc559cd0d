package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.util.Loading;

import javax.inject.Inject;

/**
 * Charts screen that lists editorial playlists in two columns, with a play button on each card
 * that toggles playback. It listens to PlayerBrainImpl so the cards redraw whenever the playing
 * state changes.
 */
public class ChartsActivity extends AbsDrawerMenuActivity implements PlayerBrainImpl.PlayingStatusListener {

    @Inject
    EditorialApi mEditorialApi;
    /**
     * Also injected into a same-named field of AbsPlayerActivity, as
     * ChartsActivity_MembersInjector shows. This class reads its own copy.
     */
    @Inject
    PlayerBrainImpl mPlayerBrain;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Loading mLoading;
    private BindingAdapter<PlaylistView> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because the bound views are used right after
        // it.
        setContentView(R.layout.activity_abs_drawermenu_toolbar_recyclerview_player);
        super.onCreate(savedInstanceState);

        setAppbarTitle(R.string.title_charts);
        mLoading = new Loading(this).show();

        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        // Two cards per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter = new BindingAdapter<>(new PlaylistViewBinding(R.layout.grid_playlist,
                new PlaylistOnClickListener(this) {
                    @Override
                    protected void onPlay(PlaylistView m, int pos) {
                        // The same button pauses a playlist that is playing and starts any other.
                        // Building a PlaylistMediaBelt is the whole start action; the object is
                        // not kept.
                        if (mPlayerBrain.isPlaying(m))
                            doPlayerPause();
                        else
                            new PlaylistMediaBelt(mPlayerBrain, m);
                    }
                }) {
            // The binding asks the player for each row, so a row's playing state is read live
            // rather than stored in the adapter.
            @Override
            protected boolean isPlaying(PlaylistView m) {
                return mPlayerBrain.isPlaying(m);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Paired with the unregister in onDestroy, so the player does not keep calling back into a
        // destroyed activity.
        mPlayerBrain.registerPlayingStatusListener(this);
    }

    @Override
    protected void onDestroy() {
        mPlayerBrain.unregisterPlayingStatusListener(this);
        super.onDestroy();
    }

    @Override
    public void onPlayingStatusChanged() {
        // Rebinds every row so each one asks isPlaying again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void reloadFromApis() {

        // The Loading view is skipped when the pull-to-refresh spinner is already showing.
        mLoading.show(!mSwipeRefresh.isRefreshing());

        // Emptied before the request, so a refresh shows no stale rows while the call runs.
        mAdapter.clear();

        // One unpaged call to charts; every result is appended in a single addAfter. The last
        // callback stops the spinner and hides the Loading view.
        new AsyncCall<>(this, mEditorialApi,
                api -> api.charts(getApikey(), getSessionUserCode()),
                results -> mAdapter.addAfter(results.results()),
                new AbsLoggedInActivity.AuthExceptionConsumer(this),
                () -> {
                    mSwipeRefresh.setRefreshing(false);
                    mLoading.hide();
                });
    }
}
