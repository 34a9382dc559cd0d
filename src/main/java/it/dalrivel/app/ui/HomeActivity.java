/*
 * Shows the signed-in user's home wall as a paged, pull-to-refresh list of bricks, and opens
 * entities named by incoming URIs. onCreate builds one adapter whose bindings cover track, release
 * and playlist posts, plus a fallback for other bricks. The adapter's over-scroll hook fetches the
 * next page from ProfileApi, using the last brick's mark as the cursor. The activity listens to
 * the shared player so rows redraw their playing state; it registers in onCreate and unregisters
 * in onDestroy.
 */
package it.dalrivel.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Brick;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.StaticBinding;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.HomeWallMediaBelt;
import it.dalrivel.app.ui.binding.BrickPostBinding;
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
import it.dalrivel.app.ui.widget.MarginItemDecoration;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivity extends AbsDrawerMenuActivity implements PlayerBrainImpl.PlayingStatusListener {
	private static final Logger LOG = LoggerFactory.getLogger(HomeActivity.class);

	@BindView(R.id.swipeRefresh)
	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	@Inject
	ProfileApi mProfileApi;
	@Inject
	PlayerBrainImpl mPlayerBrain;

	private Loading mLoading;
	private DalrivelBindingAdapter<Brick> mAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the bound views below are only touched
		// after super.onCreate returns.
		super.setContentView(R.layout.activity_home);
		super.onCreate(savedInstanceState);

		// A launch URI is handled before the wall loads; parsing failures are only logged, so the
		// home screen still opens.
		eventuallyLaunchEntity(getIntent());

		mLoading = new Loading(this).show();
		mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new MarginItemDecoration(this));

		// Shared by all three post bindings; clicks on any view id not listed here are ignored.
		AbsBinding.OnClickListener<Brick> brickOnClickListener = (parent, v, brick, position, adapterPosition) -> {
			switch (v.getId()) {
				case R.id.post_header:
					launchChannel(brick.channel(), BrickPostBinding.channelImage(v));
					break;
				case R.id.post_comments:
				{
					Post post = Util.cast(brick.content());
					// Passes true only when the post has no selected comment, whereas
					// post_commentBtn always passes true.
					launchPostComments(post, brick.channel().code(), post.selectedComment() == null);
					break;
				}
				case R.id.post_commentBtn:
					launchPostComments(Util.cast(brick.content()), brick.channel().code(), true);
					break;
				case R.id.post_liker:
					launchUser(BrickPostBinding.selectedLiker(brick), BrickPostBinding.likerImage(v));
					break;
			}
		};
		PostOnClickListener postOnClickListener = new PostOnClickListener(this) {
			@Override
			protected void onPlay(Post post, int position) {
				// Tapping play on the post that is already playing pauses it instead of restarting
				// it.
				if(mPlayerBrain.isPlaying(post)) {
					doPlayerPause();
				}else {
					// The belt gets the whole wall list and the tapped position; the object is not
					// kept here.
					new HomeWallMediaBelt(mPlayerBrain, mAdapter.getItems(), position);
				}
			}
			@Override
			protected void onLiked(Post post, int position) {
				mAdapter.rebindItem(position);
			}
			@Override
			protected void onRemoved(Post post, int position) {
				mAdapter.removeItem(position);
			}
		};
		// The three BrickPostBinding entries differ only in the inner binding (track, release or
		// playlist) and its layout. Each hides its own play control and asks the shared player
		// whether its item is playing. The last entry, with the unknown-brick layout, sends the
		// user to the store app on click.
		mAdapter = new DalrivelBindingAdapter<Brick>(
				this,
				mRecyclerView,
				R.string.noResults_posts,
				new BrickPostBinding(
						new PostPlayableBinding(null, false, new TrackViewBinding(R.layout.post_track, new TrackOnClickListener(this)){
							@Override
							protected boolean isPlaying(TrackView item) {
								return mPlayerBrain.isPlaying(item);
							}
						}.hidePlay(),
						postOnClickListener){
							@Override
							protected boolean isPlaying(Post item) {
								return mPlayerBrain.isPlaying(item);
							}
						},
						brickOnClickListener),
				new BrickPostBinding(
						new PostPlayableBinding(null, false, new ReleaseViewBinding(R.layout.post_release, new ReleaseOnClickListener(this)){
							@Override
							protected boolean isPlaying(ReleaseView item) {
								return mPlayerBrain.isPlaying(item);
							}
						}.hidePlay(),
						postOnClickListener){
							@Override
							protected boolean isPlaying(Post item) {
								return mPlayerBrain.isPlaying(item);
							}
						},
						brickOnClickListener),
				new BrickPostBinding(
						new PostPlayableBinding(null, false, new PlaylistViewBinding(R.layout.post_playlist, new PlaylistOnClickListener(this)){
							@Override
							protected boolean isPlaying(PlaylistView item) {
								return mPlayerBrain.isPlaying(item);
							}
						}.hidePlay(),
						postOnClickListener){
							@Override
							protected boolean isPlaying(Post item) {
								return mPlayerBrain.isPlaying(item);
							}
						},
						brickOnClickListener),
				new StaticBinding<Brick>(Brick.class, R.layout.activity_home__brick_unknown, (view, v, item, position, adapterPosition) -> {
					startActivity(DalrivelApplication.getPlayStoreLaunchIntent());
				})
		){
			@Override
			protected boolean onOverScroll(String mark, int count) {
				// Requests count bricks after mark. The fourth lambda stops the swipe spinner and
				// hides the loading overlay whether the call succeeds or fails.
				new AsyncCall<>(
						HomeActivity.this,
						mProfileApi,
						api -> api.profileHomeWall(
								getApikey(),
								getSessionUserCode(),
								mark,
								count,
								false
						),
						wallResults -> {
							List<Brick> bricks = wallResults.results();
							// An empty page passes a null mark instead of a cursor; otherwise the
							// last brick's mark is passed on, e.g. bricks marked a, b, c give c.
							if(bricks.isEmpty()) {
								unlockAndUpdate((String)null);
							}else {
								mAdapter.addAfter(bricks);
								unlockAndUpdate(bricks.get(bricks.size()-1).mark());
							}
						},
						new AuthExceptionConsumer(HomeActivity.this),
						() -> {
							mSwipeRefresh.setRefreshing(false);
							mLoading.hide();
						}
				);
				return true;
			}
		};

		// Paired with the unregister call in onDestroy, so the player never holds this activity
		// after it is destroyed.
		mPlayerBrain.registerPlayingStatusListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent's URI is handled before the base class sees the intent.
		eventuallyLaunchEntity(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}

	@Override
	public void onPlayingStatusChanged() {
		// A full rebind makes every visible row ask mPlayerBrain again whether its item is
		// playing.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void reloadFromApis() {
		// The full-screen loader is shown only when the swipe spinner is not already visible, so a
		// pull-to-refresh does not show two indicators.
		mLoading.show(!mSwipeRefresh.isRefreshing());
		// Clearing first makes the reload start from an empty list rather than appending to the
		// old wall.
		mAdapter.clear().trigger();
	}

	private boolean eventuallyLaunchEntity(Intent intent) {
		try {
			Uri uri = intent.getData();
			if(uri != null) {
				List<String> paths = uri.getPathSegments();
				if(!paths.isEmpty()) {
					String type = null;
					// A null scheme makes this switch throw. That case, a non-numeric code, and an
					// https URI holding only the entity segment all end in the catch below and
					// return false.
					switch(uri.getScheme()) {
						case "dalrivel":
							type = entity2type(uri.getHost());
							break;
						case "https":
							type = entity2type(paths.get(0));
							paths = paths.subList(1, paths.size());
							break;
					}
					if(type != null) {
						launchReference(
								Wrap.WF.wrap(Reference.class)
										.code(Integer.valueOf(paths.get(0)))
										.extra(paths.size() > 1 ? paths.get(1) : null)
										.type(type)
								, null
						);
						return true;
					}
				}
			}
		} catch (Exception e) {
			LOG.error("intent uri parsing", e);
		}
		return false;
	}
	/**
	 * Maps URI entity names to reference types; artist and any unlisted name give null, so nothing
	 * is launched.
	 */
	@Nullable
	private String entity2type(String ent) {
		switch (ent) {
			case "channel" :
				return "channel";
			case "profile" :
				return "user";
			case "playlist" :
				return "playlist";
			case "artist" :
				return null;
			case "release" :
				return "release";
		}
		return null;
	}
}
