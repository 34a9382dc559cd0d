/*
 * Lists the playlists of the person whose code is passed in the fragment arguments. Pages are
 * loaded through the adapter's overscroll hook, and the loaded count is reported to the tab. Rows
 * show and toggle play state through the shared player. The fragment listens for player status
 * changes to redraw the list; that listener is registered once the adapter exists and removed in
 * onDestroy.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.MarginItemDecoration;

import javax.inject.Inject;

public class PersonPlaylistsFragment extends AbsPersonFragment implements PlayerBrainImpl.PlayingStatusListener {

    /**
     * Argument key for the person's code. It must be stored as an int, since it is read with
     * getInt, which yields 0 when the key is absent.
     */
    public static final String ARG__USER_CODE = "it.dalrivel.app.ui.fragment.PersonPlaylistsFragment.ARG__USER_CODE";

    @Inject
    PlayerBrainImpl mPlayerBrain;
    @Inject
    ProfileApi mProfileApi;

    private Loading mLoading;

    private DalrivelBindingAdapter<PlaylistView> mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void onDestroy() {
        // Balances the registration made at the end of onActivityCreated.
        mPlayerBrain.unregisterPlayingStatusListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View V = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
        ButterKnife.bind(this, V);

        mLoading = new Loading(V).show();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new MarginItemDecoration(getActivity()));
        monitorScrollableTab(mRecyclerView);

        return V;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires an arguments Bundle. The code is read once and captured by the paging callback,
        // so every page is fetched for the same person.
        final int userCode = getArguments().getInt(ARG__USER_CODE);

        (mAdapter = new DalrivelBindingAdapter<PlaylistView>(this, mRecyclerView, R.string.noResults_playlists, new AbsBinding[]{
                new PlaylistViewBinding(new PlaylistOnClickListener(getBaseActivity()) {
                    @Override
                    protected void onPlay(PlaylistView item, int position) {
                        // Tapping play on the playlist that is already playing pauses it; any
                        // other playlist is handed to the player through a new PlaylistMediaBelt.
                        if (mPlayerBrain.isPlaying(item)) {
                            doPlayerPause();
                        } else {
                            new PlaylistMediaBelt(mPlayerBrain, item);
                        }
                    }
                }) {
                    // Lets the binding draw each row's play state from the player.
                    @Override
                    protected boolean isPlaying(PlaylistView item) {
                        return mPlayerBrain.isPlaying(item);
                    }
                }
        }) {
            @Override
            protected boolean onOverScroll(String cursor, int limit) {
                // Pages are fetched for userCode by cursor and limit; the last two arguments are
                // the same for every page.
                new AsyncCall<>(PersonPlaylistsFragment.this, mProfileApi,
                        api -> api.getPlaylists(
                                getApikey(), getSessionUserCode(),
                                userCode, cursor, limit, null,
                                true
                        ),
                        results -> {
                            addAfter(results.results());
                            unlockAndUpdate(results);
                        }, new AbsLoggedInActivity.AuthExceptionConsumer(PersonPlaylistsFragment.this),
                        () -> mLoading.hide()
                );
                return true;
            }

            @Override
            protected void onComplete() {
                // Sets the tab's item count from the adapter's size, which is the number of
                // playlists loaded so far.
                updateTabItemsCount(mAdapter.size());
            }

        }).trigger();
        // Registered only after mAdapter is assigned, because onPlayingStatusChanged dereferences
        // it.
        mPlayerBrain.registerPlayingStatusListener(this);
    }

    @Override
    public void onPlayingStatusChanged() {
        // Redraws every row, since the play state of any playlist may have changed.
        mAdapter.notifyDataSetChanged();
    }
}
