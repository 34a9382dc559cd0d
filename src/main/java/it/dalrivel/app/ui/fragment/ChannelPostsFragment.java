/*
 * Shows a channel's wall of posts as a paged list and lets the user play, like and remove them.
 * onActivityCreated builds one shared post click listener and an adapter with three post bindings,
 * wrapping a track, a release and a playlist view, then triggers the first channelWall load. Play
 * starts a ChannelWallMediaBelt over the loaded posts from the tapped position, or pauses when
 * that post is already playing. From onActivityCreated to onDestroy the fragment listens to the
 * player and rebinds rows on each status change.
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

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.ChannelWallMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.PostPlayableBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.binding.listener.PostOnClickListener;
import it.dalrivel.app.ui.binding.listener.ReleaseOnClickListener;
import it.dalrivel.app.ui.binding.listener.TrackOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;

import javax.inject.Inject;

public class ChannelPostsFragment extends AbsChannelFragment implements PlayerBrainImpl.PlayingStatusListener {
	public static final String ARG__CHANNEL_CODE = 
			"it.dalrivel.app.ui.fragment.ChannelPostsFragment.ARG__CHANNEL_CODE";

	@Inject ChannelApi mChannelApi;
	@Inject PlayerBrainImpl mPlayerBrain;
	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;

	private DalrivelBindingAdapter<Post> mAdapter;
	private Loading mLoading;

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, 
							 final @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_abs_recyclerview, container, false);
		ButterKnife.bind(this, view);
		mLoading = new Loading(view).show();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		monitorScrollableTab(mRecyclerView);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final int channelCode = getArguments().getInt(ARG__CHANNEL_CODE);
		// One listener instance is shared by all three bindings, so play, like and remove behave
		// the same for every kind of post.
		final PostOnClickListener postClickListener = new PostOnClickListener(getBaseActivity(), channelCode) {
			@Override
			protected void onPlay(final Post item, final int pos) {
				if (mPlayerBrain.isPlaying(item)) {
					doPlayerPause();
				} else {
					// The belt gets every loaded post, the tapped index and mAdapter.next(), not
					// just one item; tapping row 3 of 20 hands it all 20 posts with position 3.
					new ChannelWallMediaBelt(mPlayerBrain, channelCode, mAdapter.getItems(), pos, mAdapter.next());
				}
			}
			@Override
			protected void onLiked(final Post post, final int pos) {
				// Only the liked row is rebound; the other rows stay as they are.
				mAdapter.rebindItem(pos);
			}
			@Override
			protected void onRemoved(final Post post, final int pos) {
				mAdapter.removeItem(pos);
				// Removal lowers the tab badge by one without reloading the wall.
				decrementTabItemsCount();
			}
		};
		final Channel channel = getChannelActivityChannel();
		// A channel that cannot be followed counts as private for the post bindings, and isOwner
		// comes from the viewer's channel status.
		final Boolean channelPrivate = !channel.followable();
		final boolean isOwner = channel.channelStatus().owner();
		// Channels with the private UX show the public-posts empty message instead of the general
		// one.
		mAdapter = new DalrivelBindingAdapter<Post>(this, mRecyclerView, hasChannelActivityPrivateUx() 
				? R.string.noResults_publicPosts 
				: R.string.noResults_posts, 
			new PostPlayableBinding(channelPrivate, isOwner,
							new TrackViewBinding(R.layout.post_track, 
									new TrackOnClickListener(getBaseActivity())) {
							@Override
							protected boolean isPlaying(final TrackView elem) {
								return mPlayerBrain.isPlaying(elem);
							}
					}.hidePlay(),
					postClickListener) {
				@Override
				protected boolean isPlaying(final Post elem) {
					return mPlayerBrain.isPlaying(elem);
				}
			}, 
			new PostPlayableBinding(channelPrivate, isOwner,
					new ReleaseViewBinding(R.layout.post_release, 
							new ReleaseOnClickListener(getBaseActivity())) {
						@Override
						protected boolean isPlaying(final ReleaseView elem) {
							return mPlayerBrain.isPlaying(elem);
						}
					}.hidePlay(),
					postClickListener) {
						@Override
						protected boolean isPlaying(final Post elem) {
							return mPlayerBrain.isPlaying(elem);
						}
			},
			new PostPlayableBinding(channelPrivate, isOwner, 
					new PlaylistViewBinding(R.layout.post_playlist, 
							new PlaylistOnClickListener(getBaseActivity())) {
						@Override
						protected boolean isPlaying(final PlaylistView elem) {
							return mPlayerBrain.isPlaying(elem);
						}
					}.hidePlay(),
					postClickListener) {
						@Override
						protected boolean isPlaying(final Post elem) {
							return mPlayerBrain.isPlaying(elem);
						}
			}) {
			@Override
			protected boolean onOverScroll(final String query, final int offset) {
	        	// Fetches a page of the wall for the query and offset, passing false as the last
	        	// argument every time; results are appended, paging unlocked and the spinner
	        	// hidden by the last callback.
	        	new AsyncCall<>(ChannelPostsFragment.this, mChannelApi, 
	        		api -> api.channelWall(getApikey(), getSessionUserCode(), 
						channelCode, query, offset, false), 
	        		(results) -> {
	        			mAdapter.addAfter(results.results());
	        			unlockAndUpdate(results);
	        		}, new AbsLoggedInActivity.AuthExceptionConsumer(ChannelPostsFragment.this),
	        		() -> mLoading.hide());
	        	return true;
			}
			@Override
			protected void onComplete() {
				// With the private UX the tab count is left unchanged, so loading posts does not
				// overwrite it.
				if (!hasChannelActivityPrivateUx()) {
					updateTabItemsCount(mAdapter.size());
				}
			}
        };
        // The first load starts only after mAdapter is assigned, since the listener's callbacks
        // read it.
        mAdapter.trigger();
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
		mAdapter.notifyDataSetChanged();
	}
}
