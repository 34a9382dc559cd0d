/*
 * Shows a featured playlist, with its cover and play button, above one block per channel that
 * holds a horizontal list of that channel's latest releases. All of it is built from one
 * EditorialApi call in reloadFromApis. Each refresh rebuilds the blocks and the set of release
 * adapters, and playing-status callbacks then resync the main button and redraw every adapter in
 * that set. A channel passed in through pack is looked up on each load, and its block is scrolled
 * into view.
 */
package it.dalrivel.app.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.listener.ReleaseOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.MarginItemDecoration;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class LatestActivity extends AbsDrawerMenuActivity implements PlayerBrainImpl.PlayingStatusListener {
	@Inject
	EditorialApi mEditorialApi;
	@Inject
	PlayerBrainImpl mPlayerBrain;

	@BindView(R.id.swipeRefresh)
	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.scrollView)
	NestedScrollView mScrollView;
	@BindView(R.id.main_image)
	ImageView mMainCoverIV;
	@BindView(R.id.main_playBtn)
	ThreeStateImageView mMainPlayBtnIV;
	@BindView(R.id.releases)
	ViewGroup mReleasesRoot;

	private Loading mLoading;
	private PlaylistView mMainPlaylist;
	/**
	 * Holds only the adapters of the current blocks, so status changes do not reach lists that
	 * were removed.
	 */
	private final Set<BindingAdapter<ReleaseView>> mReleasesAdapters = new HashSet<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_latest);
		super.onCreate(savedInstanceState);

		setAppbarTitle(R.string.title_latests);

		mLoading = new Loading(this).show();
		mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
		mPlayerBrain.registerPlayingStatusListener(this);
	}

	@Override
	protected void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}

	@Override
	public void onPlayingStatusChanged() {
		// Skipped until the first load has set the main playlist.
		Check.ifNotNullAccept(mMainPlaylist, this::syncMainPlayBtn);
		for(BindingAdapter<ReleaseView> adapter : mReleasesAdapters) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void reloadFromApis() {
		// Shows the full-screen loader only when the swipe spinner is not already showing.
		mLoading.show(!mSwipeRefresh.isRefreshing());
		// Null when no luggage was passed or when any step gives null, including a
		// LuggageLostException. In that case no channel code matches below and nothing scrolls.
		Integer currentChannelCode = Check.ifNotNullApply(Check.ifNotNullApply(
				Util.<Luggage>get(() -> {try {
					return retrieveLuggage(null, null, null);
				} catch (Launcher.LuggageLostException e) {
					return null;
				}}),
				SimpleLuggage::content),
				Channel::code);
		new AsyncCall<>(
				this,
				mEditorialApi,
				api -> api.latest(getApikey(), getSessionUserCode()),
				results -> {
					mMainPlaylist = results.main();

					// Both listeners read mMainPlaylist when tapped, so they act on the playlist
					// from the latest load.
					ViewUtil.setGlideBmp(mMainCoverIV, mMainPlaylist).setOnClickListener(v -> {
						launchPlaylist(mMainPlaylist, mMainCoverIV);
					});
					ViewUtil.setOnClickListener(mMainPlayBtnIV, v -> {
						if(mPlayerBrain.isPlaying(mMainPlaylist)) {
							doPlayerPause();
						}else {
							new PlaylistMediaBelt(mPlayerBrain, mMainPlaylist);
						}
					});
					syncMainPlayBtn(mMainPlaylist);

					// Old adapters and blocks are dropped first, so a refresh does not duplicate
					// channels.
					mReleasesAdapters.clear();
					mReleasesRoot.removeAllViews();
					for(EditorialApi.LatestReleases latestReleases : results.results()) {
						Channel channel = latestReleases.channel();
						// releases block of each channel
						View releaseView = inflateOnly(
								R.layout.activity_latest__releases,
								mReleasesRoot);
						// channel data
						ImageView channelImageIV = ViewUtil.setGlideBmp(
								R.id.channel_image,
								releaseView,
								channel);
						ViewUtil.setText(
								R.id.channel_title,
								releaseView,
								channel.title());
						ViewUtil.setText(
								R.id.channel_time,
								releaseView,
								TimeFormatting.latestReleasesUpdated(
										latestReleases.updated()));
						ViewUtil.setOnClickListener(
								R.id.channel_root,
								releaseView,
								v -> launchChannel(channel, channelImageIV));
						// channel releases
						List<ReleaseView> releases = latestReleases.releases();
						BindingAdapter<ReleaseView> releasesAdapter = new BindingAdapter<>(
								new ReleaseViewBinding(
										R.layout.list_release_h,
										new ReleaseOnClickListener(this) {
											@Override
											protected List<? extends CatalogItem> getContextualReleases() {
											    // Gives the listener this channel's release list,
											    // captured separately on each loop pass.
											    return releases;
											}
											@Override
											protected void onPlay(
													ReleaseView release,
													int position) {
												if(mPlayerBrain.isPlaying(release)) {
													doPlayerPause();
												}else {
													new ReleaseMediaBelt(mPlayerBrain, release);
												}
											}
										}){
									@Override
									protected boolean isPlaying(ReleaseView item) {
										return mPlayerBrain.isPlaying(item);
									}
								}
						).set(releases);
						RecyclerView recyclerView = ViewUtil.findById(releaseView, R.id.recyclerView);
						recyclerView.setLayoutManager(new LinearLayoutManager(
								this,
								LinearLayoutManager.HORIZONTAL,
								false));
						recyclerView.addItemDecoration(new MarginItemDecoration(this, false));
						recyclerView.setAdapter(releasesAdapter);
						mReleasesAdapters.add(releasesAdapter);

						// If a channel code of 5 was passed in, only the block whose channel code
						// is 5 triggers the scroll. equals is called on the channel's own code, so
						// a null current code never matches.
						if(channel.code().equals(currentChannelCode)) {
							// The y position is read inside the callback because the block has not
							// yet been added to the container at this point.
							ViewUtil.observe(releaseView, v -> mScrollView.scrollTo(
									0,
									(int)releaseView.getY()));
						}

						// Blocks are added in the order the API returns them.
						mReleasesRoot.addView(releaseView);
					}
				},
				new AuthExceptionConsumer(this),
				() -> {
					// Runs after success or failure and clears both indicators.
					mSwipeRefresh.setRefreshing(false);
					mLoading.hide();
				}
		);
	}

	/**
	 * Expects the button's drawable to be a LayerDrawable whose second layer currently shows an
	 * AnimationDrawable; any other drawable makes the casts throw. The state is switched before
	 * the drawable is read.
	 */
	private void syncMainPlayBtn(PlaylistView playlist) {
		if(mPlayerBrain.isPlaying(playlist)) {
			mMainPlayBtnIV.setStateSecondary();
			((AnimationDrawable)((LayerDrawable)Util.cast(mMainPlayBtnIV.getDrawable()))
					.getDrawable(1).getCurrent())
					.start();
		}else {
			mMainPlayBtnIV.setStatePrimary();
		}
	}

	/**
	 * Luggage's constructor is private, so classes other than LatestActivity create one through
	 * this method.
	 */
	public static Luggage pack(Channel channel) {
		return new Luggage(channel);
	}
	static class Luggage extends SimpleLuggage<LatestActivity, Channel> {
		private Luggage(Channel channel) {
			super(channel);
		}
	}
}
