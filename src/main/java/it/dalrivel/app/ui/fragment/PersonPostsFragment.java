/*
 * Shows a person's wall posts as a paged list in which each post wraps a track, release or
 * playlist drawn by its own binding. onCreateView inflates the list and shows a loading view;
 * onActivityCreated builds the adapter, whose onOverScroll fetches wall pages from ProfileApi for
 * the user code passed in the arguments. The click listener, the bindings and the adapter
 * callbacks all read the shared mAdapter and mPlayerBrain fields. The fragment registers with the
 * player brain so every playback change redraws the list, and unregisters in onDestroy.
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
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PersonWallMediaBelt;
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

public class PersonPostsFragment extends AbsPersonFragment
  implements PlayerBrainImpl.PlayingStatusListener
{
  /**
   * The key read in onActivityCreated is the same literal, so callers must store the user code as
   * an int under this key.
   */
  public static final String ARG__USER_CODE = "it.dalrivel.app.ui.fragment.PersonPostsFragment.ARG__USER_CODE";

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @Inject
  ProfileApi mProfileApi;

  @Inject
  PlayerBrainImpl mPlayerBrain;
  /**
   * Built in onActivityCreated; the playing-status listener is registered only after this is set,
   * so onPlayingStatusChanged never sees it null.
   */
  private DalrivelBindingAdapter<Post> mAdapter;
  private Loading mLoading;

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_abs_recyclerview, container, false);
    ButterKnife.bind(this, view);
    // The loading view stays visible until a page request's final callback hides it.
    this.mLoading = new Loading(view).show();
    this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    monitorScrollableTab(this.mRecyclerView);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Bundle.getInt yields 0 when the key is absent, so a missing argument requests the wall of
    // user code 0.
    final int userCode = getArguments().getInt("it.dalrivel.app.ui.fragment.PersonPostsFragment.ARG__USER_CODE");
    PostOnClickListener postClickListener = new PostOnClickListener(getBaseActivity())
    {
      @Override
      protected void onPlay(Post post, int position)
      {
        // Tapping play on the post already playing pauses instead; any other post builds a
        // PersonWallMediaBelt from the current items, the tapped position and the adapter's next
        // page, and the belt object itself is not kept here.
        if (PersonPostsFragment.this.mPlayerBrain.isPlaying(post))
        {
          PersonPostsFragment.this.doPlayerPause();
          return;
        }
        new PersonWallMediaBelt(PersonPostsFragment.this.mPlayerBrain, userCode, PersonPostsFragment.this.mAdapter.getItems(), position, PersonPostsFragment.this.mAdapter.next());
      }

      @Override
      protected void onLiked(Post post, int position)
      {
        // Rebinding only the liked row redraws its like state without reloading the list.
        PersonPostsFragment.this.mAdapter.rebindItem(position);
      }

      @Override
      protected void onRemoved(Post post, int position)
      {
        // Removing the row and decrementing the tab count together keep the tab's number in step
        // with the list.
        PersonPostsFragment.this.mAdapter.removeItem(position);
        PersonPostsFragment.this.decrementTabItemsCount();
      }
    };
    boolean privateUx = hasPersonActivityPrivateUx();
    // With private UX the bindings get Boolean.TRUE; otherwise they get null rather than
    // Boolean.FALSE, so the two modes pass different kinds of value.
    Boolean privateUxFlag = privateUx ? Boolean.valueOf(true) : null;
    // Three bindings, for track, release and playlist posts; each inner view binding hides its own
    // play button and the outer PostPlayableBinding decides the playing state for the whole post,
    // with header clicks disabled.
    this.mAdapter = new DalrivelBindingAdapter<Post>(this, this.mRecyclerView, privateUx ? R.string.noResults_publicPosts : R.string.noResults_posts, new AbsBinding[] {
      new PostPlayableBinding(privateUxFlag, false, new TrackViewBinding(R.layout.post_track, new TrackOnClickListener(getBaseActivity()))
      {
        @Override
        protected boolean isPlaying(TrackView trackView)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(trackView);
        }
      }.hidePlay(), postClickListener)
      {
        @Override
        protected boolean isPlaying(Post post)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(post);
        }
      }.disableHeaderClick(),
      new PostPlayableBinding(privateUxFlag, false, new ReleaseViewBinding(R.layout.post_release, new ReleaseOnClickListener(getBaseActivity()))
      {
        @Override
        protected boolean isPlaying(ReleaseView releaseView)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(releaseView);
        }
      }.hidePlay(), postClickListener)
      {
        @Override
        protected boolean isPlaying(Post post)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(post);
        }
      }.disableHeaderClick(),
      new PostPlayableBinding(privateUxFlag, false, new PlaylistViewBinding(R.layout.post_playlist, new PlaylistOnClickListener(getBaseActivity()))
      {
        @Override
        protected boolean isPlaying(PlaylistView playlistView)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(playlistView);
        }
      }.hidePlay(), postClickListener)
      {
        @Override
        protected boolean isPlaying(Post post)
        {
          return PersonPostsFragment.this.mPlayerBrain.isPlaying(post);
        }
      }.disableHeaderClick() })
    {
      @Override
      protected boolean onOverScroll(String query, int page)
      {
        // Each over-scroll asks for the next wall page with the current query, appends the
        // results, then unlocks the adapter for further paging; auth failures go to
        // AuthExceptionConsumer and the last callback hides the loading view.
        new AsyncCall<>(PersonPostsFragment.this, PersonPostsFragment.this.mProfileApi,
          api -> api.profileWall(PersonPostsFragment.this.getApikey(), PersonPostsFragment.this.getSessionUserCode(), userCode, query, page, false),
          results -> {
            PersonPostsFragment.this.mAdapter.addAfter(results.results());
            unlockAndUpdate(results);
          },
          new AbsLoggedInActivity.AuthExceptionConsumer(PersonPostsFragment.this),
          () -> PersonPostsFragment.this.mLoading.hide());
        // Returning true reports that a request was started for this page.
        return true;
      }

      @Override
      protected void onComplete()
      {
        // In private UX the tab count is left as is; otherwise it is set to the number of loaded
        // items, e.g. 25 loaded posts give a count of 25.
        if (!PersonPostsFragment.this.hasPersonActivityPrivateUx())
          PersonPostsFragment.this.updateTabItemsCount(PersonPostsFragment.this.mAdapter.size());
      }
    };
    // Starting the adapter before registering with the player brain means the first status
    // callback already finds a built adapter.
    this.mAdapter.trigger();
    this.mPlayerBrain.registerPlayingStatusListener(this);
  }

  @Override
  public void onDestroy()
  {
    // Unregistering before the base teardown stops the player brain from calling into a fragment
    // being destroyed.
    this.mPlayerBrain.unregisterPlayingStatusListener(this);
    super.onDestroy();
  }

  @Override
  public void onPlayingStatusChanged()
  {
    // Any playback change redraws every row, so each binding's isPlaying check runs again against
    // the player brain.
    this.mAdapter.notifyDataSetChanged();
  }
}
