/*
 * Lists the signed-in user's playlists in a paged list, with a header button that opens the
 * new-playlist dialog. Pages come through MyPlaylistsManager.retrievePlaylists whenever the
 * adapter asks for more. Pull-to-refresh and playlist creation both clear the list and load it
 * again. The activity listens to the player from onCreate to onDestroy and redraws rows when
 * playing status changes, so each row's play/pause state follows the player.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.dialog.NewPlaylistDialog;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.MarginItemDecoration;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Inject;

public class MyPlaylistsActivity extends AbsDrawerMenuActivity implements NewPlaylistDialog.INewPlaylistListenerActivity, PlayerBrainImpl.PlayingStatusListener {
	@BindView(R.id.swipeRefresh) 	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.recyclerView) 	RecyclerView mRecyclerView;

	@Inject 								PlayerBrainImpl mPlayerBrain;
	@Inject								MyPlaylistsManager mMyPlaylistsManager;

	private Loading mLoading;
	private DalrivelBindingAdapter<PlaylistView> mAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is in place when the superclass setup
		// runs.
		setContentView(R.layout.activity_abs_drawermenu_toolbar_recyclerview_player);
		super.onCreate(savedInstanceState);
		setAppbarTitle(R.string.title_myPlaylists);

		// The spinner stays up until the first page callback hides it.
		mLoading = new Loading(this).show();

		// events

		mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);

		// widgets

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new MarginItemDecoration(this));

		// header

		View h = inflateOnly(R.layout.activity_my_playlists__header);
		ViewUtil.setOnClickListener(R.id.newBtn, h, v -> {
			mMyPlaylistsManager.createNewPlaylistDialog(this);
		});

		// adapter

		mAdapter = new DalrivelBindingAdapter<PlaylistView>(this, mRecyclerView, R.string.noResults_playlists, new AbsBinding[] {
				new PlaylistViewBinding(new PlaylistOnClickListener(this) {
					@Override
					protected void onPlay(PlaylistView playlist, int position) {
						if (mPlayerBrain.isPlaying(playlist)) {
							doPlayerPause();
						} else {
							// Tapping the playing playlist pauses; tapping any other starts
							// playback of it from the start.
							new PlaylistMediaBelt(mPlayerBrain, playlist);
						}
					}
				}) {
					@Override
					protected boolean isPlaying(PlaylistView playlist) {
						return mPlayerBrain.isPlaying(playlist);
					}
				}.showPublicPrivate()
		}) {
			@Override
			protected boolean onOverScroll(String q, int page) {
				// When results is null nothing is added, but the refresh indicator and spinner are
				// still cleared.
				mMyPlaylistsManager.retrievePlaylists(results -> {
					if (null != results) {
						addAfter(results.results());
						unlockAndUpdate(results);

					}

					mSwipeRefresh.setRefreshing(false);
					// hide loading
					mLoading.hide();
				}, q, page);

				return true;
			}
		}.setHeader(h);
		// Paired with the unregister in onDestroy.
		mPlayerBrain.registerPlayingStatusListener(this);
	}

	@Override
	protected void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}

	@Override
	public void onPlayingStatusChanged() {
		// A full redraw, so every row's play/pause state reflects the player.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void reloadFromApis() {
		// async trigger
		mLoading.show(! mSwipeRefresh.isRefreshing());
		// The list is emptied first so the fresh load starts from its first page, not after the
		// stale rows.
		mAdapter.clear().trigger();
	}

	@Override
	public void onNewPlaylistCreated() {
		// A newly created playlist is picked up by reloading the whole list.
		reloadFromApis();
	}
}
