/*
 * Shows a channel's playlists in a paged list, with an optional header on top. onAttach takes the
 * host activity as an editorial source if it implements IEditorialProvider, and onCreateView uses
 * that to pick which header layout to inflate. onActivityCreated then builds the adapter, fills
 * the header and starts the first load. The header shows either editorial content (flow, latest,
 * chart and a horizontal specials strip) or, when that gives nothing, an assign button that opens
 * a dialog for adding one of the user's playlists to the channel. From onActivityCreated to
 * onDestroy the fragment listens to the player and redraws rows when playback state changes.
 */
package it.dalrivel.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelPage;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.mock.Flow;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.MarginItemDecoration;
import it.dalrivel.app.util.MyPlaylistsManager;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelMusicFragment extends AbsChannelFragment implements PlayerBrainImpl.PlayingStatusListener {
	private final Logger LOG = LoggerFactory.getLogger(ChannelMusicFragment.class);
	/**
	 * Key of the int channel code read from the arguments in onActivityCreated; Bundle.getInt
	 * yields 0 when the key is absent.
	 */
	public static final String ARG__CHANNEL_CODE = 
		"it.dalrivel.app.ui.fragment.ChannelMusicFragment.ARG__CHANNEL_CODE";

	@Inject ChannelApi mChannelApi;
	@Inject PlayerBrainImpl mPlayerBrain;
	@Inject MyPlaylistsManager mMyPlaylistsManager;

	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;
	/**
	 * Inflated in onCreateView and filled by the two header helpers; it reaches the adapter only
	 * when one of them returns true.
	 */
	@Nullable private View mHeaderV;
	/**
	 * Set only in onAttach, which runs before onCreateView picks the header layout; null means the
	 * add-playlists header layout is inflated instead of the editorial one.
	 */
	@Nullable private IEditorialProvider mEditorialProvider;
	private DalrivelBindingAdapter<PlaylistView> mAdapter;
	private Loading mLoading;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IEditorialProvider) {
			mEditorialProvider = (IEditorialProvider) activity;
		}
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, 
							 final @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
		ButterKnife.bind(this, view);
		mLoading = new Loading(view).show();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(new MarginItemDecoration(getActivity()));
		monitorScrollableTab(mRecyclerView);
		// The layout chosen here must hold the ids the helpers look up later: flow_latest_chart,
		// latest_root, chart_root and the specials views for the editorial header, assignBtn for
		// the other.
		mHeaderV = inflater.inflate(mEditorialProvider != null
            ? R.layout.fragment_channel_music__editorial_header 
			: R.layout.fragment_channel_music__header, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final int channelCode = getArguments().getInt(ARG__CHANNEL_CODE);
		mAdapter = new DalrivelBindingAdapter<PlaylistView>(this, mRecyclerView, R.string.noResults_playlists, 
			new PlaylistViewBinding(new PlaylistOnClickListener(getBaseActivity()) {
					@Override
					protected void onPlay(final PlaylistView item, final int pos) {
						// Tapping play on the playlist that is playing pauses it; any other
						// playlist gets a new PlaylistMediaBelt, and that instance is not kept.
						if (mPlayerBrain.isPlaying(item)) {
							doPlayerPause();
						} else {
							new PlaylistMediaBelt(mPlayerBrain, item);
						}
					}
				}) {
			@Override
			protected boolean isPlaying(final PlaylistView elem) {
				return mPlayerBrain.isPlaying(elem);
			}
		}) {
			@Override
			protected boolean onOverScroll(final String query, final int offset) {
	        	// Fetches a page of the channel's playlists for the query and offset, appends it
	        	// and unlocks paging; auth errors go to AuthExceptionConsumer and the spinner is
	        	// hidden by the last callback.
	        	new AsyncCall<>(ChannelMusicFragment.this, mChannelApi, a -> 
					a.getPlaylists(getApikey(), getSessionUserCode(), channelCode, query, offset, null), 
					(results) -> {
						addAfter(results.results());
						unlockAndUpdate(results);
					}, new AbsLoggedInActivity.AuthExceptionConsumer(ChannelMusicFragment.this),
					() -> mLoading.hide());
	        	return true;
			}

			@Override
			protected void onComplete() {
				// Keeps the tab badge equal to the number of playlists loaded so far.
				updateTabItemsCount(mAdapter.size());
			}
		};
		// the add-playlists header is only prepared when no editorial content is shown
		final boolean headerShown = editorialAvailableAndReady() || addPlaylistsAvailableAndReady();
		// Passing null leaves the list without a header, which happens when the editorial has
		// nothing to show and the user may not assign playlists.
		mAdapter.setHeader((headerShown ? mHeaderV : null))
			.trigger();
		// Registered only after mAdapter exists, because onPlayingStatusChanged calls into it;
		// onDestroy removes it again.
		mPlayerBrain.registerPlayingStatusListener(this);
	}

	@Override
	public void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}

	// ---- PlayerBrainImpl.PlayingStatusListener 
	@Override
	public void onPlayingStatusChanged() {
		// Rebinds every row so each row's isPlaying check reflects the new player state.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the editorial header and returns true when either of its two blocks was made visible.
	 * Example: chart set, flow and latest null, specials empty gives hasSomething true, the top
	 * block shown with only chart_root, the specials hidden, and true. With all four empty, every
	 * part is hidden and false is returned.
	 */
	private boolean editorialAvailableAndReady() {
        final ChannelPage.Editorial editorial = mEditorialProvider != null 
            ? mEditorialProvider.getEditorial() 
            : null;
		if (editorial != null) {
            final Flow flow = editorial.flow();
			final PlaylistView chart = editorial.chart();
            final List<PlaylistView> specials = editorial.specials();
            final ChannelPage.Editorial.LatestRef latest = editorial.latest();
			final boolean hasSomething = flow != null || latest != null || chart != null;
			ViewUtil.setVisibility(R.id.flow_latest_chart, mHeaderV, hasSomething);
			// Becomes true once either block is shown, and is the method's result.
			boolean visibility = false;
			if (ViewUtil.setVisibilityAndReturn(R.id.flow_latest_chart_separator, mHeaderV, hasSomething)) {
				visibility = true;
                if (flow != null) {
                    ViewUtil.setVisibility(R.id.flowBtn, mHeaderV, true)
                        .setOnClickListener(v -> {});
                }
                if (ViewUtil.setVisibilityAndReturn(R.id.latest_root, mHeaderV, latest != null)) {
				    ViewUtil.setText(R.id.latest_title, mHeaderV, latest.title());
					ViewUtil.setBmp(R.id.latest_image, mHeaderV, latest.image())
						.setOnClickListener(v -> getBaseActivity().launchLatest(getChannelActivityChannel()));
                }
				if (ViewUtil.setVisibilityAndReturn(R.id.chart_root, mHeaderV, chart != null)) {
				    ViewUtil.setText(R.id.chart_title, mHeaderV, chart.title());
					ViewUtil.setGlideBmp(R.id.chart_image, mHeaderV, chart)
						.setOnClickListener(v -> getBaseActivity().launchPlaylist(chart, (ImageView) Util.cast(v)));
				}
			}
			final boolean show = Util.notEmpty(specials);
			final RecyclerView specialsRecyclerView = 
				(RecyclerView) ViewUtil.setVisibility(R.id.specials_recyclerView, mHeaderV, show);
			// The strip is set up whenever specials are present: it scrolls horizontally and has
			// nested scrolling turned off, so it does not pass scroll events to the outer vertical
			// list.
			if (ViewUtil.setVisibilityAndReturn(R.id.specials_separator, mHeaderV, show)) {
				visibility = true;
				specialsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
				specialsRecyclerView.addItemDecoration(new MarginItemDecoration(getActivity(), false));
				specialsRecyclerView.setNestedScrollingEnabled(false);
				final BindingAdapter<PlaylistView> adapter = new BindingAdapter<PlaylistView>(
					new PlaylistViewBinding(R.layout.list_playlist_h, 
							new PlaylistOnClickListener(getBaseActivity()) {
								@Override
								protected void onPlay(final PlaylistView item, final int pos) {
									// Unlike the main list, play here always builds a new belt and
									// has no pause branch.
									new PlaylistMediaBelt(mPlayerBrain, item);
								}
							}) {
						@Override
						protected boolean isPlaying(final PlaylistView elem) {
							return mPlayerBrain.isPlaying(elem);
						}
					}
				);
				specialsRecyclerView.setAdapter(adapter);
				adapter.set(specials);
			}
			return visibility;
		}
		return false;
	}

	/**
	 * For a channel owner or full member, wires assignBtn and returns true so the header is shown;
	 * otherwise leaves the header untouched and returns false.
	 */
	private boolean addPlaylistsAvailableAndReady() {
		final Channel channel = getChannelActivityChannel();
		if (isChannelActivityOwnerOrFullMember(channel.channelStatus())) {
			ViewUtil.setOnClickListener(R.id.assignBtn, mHeaderV, v -> 
				new AlertDialogBuilder(getActivity()).setTitle(R.string.dialog_channel_assignPlaylist_title)
					.setView(R.layout.dialog_abs_recyclerview_loading, (dialog, view) -> {
						final Loading loading = new Loading(view).show();
						ViewUtil.setText(R.id.text, view, R.string.dialog_channel_assignPlaylist_message);
						// Inside these lambdas `this` is the fragment, so the dialog's adapter and
						// calls are bound to it.
						new DalrivelBindingAdapter<PlaylistView>(this,
							ViewUtil.findRecyclerView(view, R.id.recyclerView, new LinearLayoutManager(getActivity())), 
							R.string.noResults_playlists, 
							new PlaylistViewBinding(
								(v1,v2,item, pos, userDataRef) -> {
									// Sends addPlaylist for this channel, then closes the dialog
									// at once without waiting for the reply. On success the
									// playlist goes to the top of the main list marked public, the
									// tab count rises by one and a toast names it.
									new AsyncVoidCall<>(this, mChannelApi, 
										a -> a.addPlaylist(getApikey(), getSessionUserCode(), channel.code(), item.code()),
										b -> {
											mAdapter.addBefore(item.isPublic(true));
											incrementTabItemsCount();
											toast(R.string.toast_channel_playlist_assigned, item.title());
										}, new AbsLoggedInActivity.AuthExceptionConsumer(this));
									dialog.dismiss();
								}) {
							@Override
							protected boolean isPlaying(final PlaylistView elem) {
								return mPlayerBrain.isPlaying(elem);
							}
						}.showPublicPrivate().hidePlay().hideCtx()) {
							@Override
							protected boolean onOverScroll(final String query, final int offset) {
								// Pages come from the user's own playlists, not from the channel;
								// a null result adds nothing, but the dialog spinner is hidden
								// either way.
								mMyPlaylistsManager.retrievePlaylists(results -> {
									if (results != null) {
										addAfter(results.results());
										unlockAndUpdate(results);
									}
									loading.hide();
								}, query, offset);
								return true;
							}
						}.trigger();
					}).show()
				);
			return true;
		}
		return false;
	}

	/**
	 * Implemented by a host activity that has editorial data; a null editorial makes the editorial
	 * header report false.
	 */
	public interface IEditorialProvider {
		ChannelPage.Editorial getEditorial();
	}
}
