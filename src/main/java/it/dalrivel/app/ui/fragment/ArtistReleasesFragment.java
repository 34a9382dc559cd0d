/*
 * Shows an artist's releases in a two-column grid grouped under year headers, loads them page by
 * page from the artist API, and plays them through the player. onCreateView inflates the list and
 * a separate header view holding a filter spinner and a play-all button. onActivityCreated wires
 * these and builds the adapter, whose over-scroll callback fetches each page. The fetch callback,
 * the filter listener and the play handlers share mCurrentReleases, mCurrentYear and
 * mCurrentFilter, and a filter change resets the first two. The fragment registers for
 * playing-status changes so play indicators refresh, and unregisters in onDestroy.
 */
package it.dalrivel.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.ArtistApi;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.AbsBindingAdapter;
import com.quaneria.mantra.widget.HeadersGridLayoutManager;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.obj.wrap.ObjWrapper;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.Header;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.AbsTabsActivity;
import it.dalrivel.app.ui.binding.HeaderBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.listener.ReleaseOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.FilterSpinner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArtistReleasesFragment extends AbsTabsActivity.AbsTabFragment implements PlayerBrainImpl.PlayingStatusListener {

  /**
   * Bundle key for the artist code. It is read with getInt, so a missing entry yields artist code
   * 0.
   */
  public static final String ARG__ARTIST_CODE = "it.dalrivel.app.ui.fragment.ArtistReleasesFragment.ARG__ARTIST_CODE";

  /**
   * Loading indicator over the list. It is shown on view creation and on each filter change, and
   * hide is passed as the last callback of every fetch.
   */
  private Loading mLoading;

  @Inject ArtistApi mArtistApi;

  @Inject PlayerBrainImpl mPlayerBrain;

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;



  /**
   * Adapter holding both year headers and releases as ObjWrapper items. It is created only in
   * onActivityCreated, after onCreateView.
   */
  private DalrivelBindingAdapter<ObjWrapper> mAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View rootV = inflater.inflate(R.layout.fragment_abs_recyclerview_white, container, false);
    ButterKnife.bind(this, rootV);
    mLoading = new Loading(rootV).show();
    // The layout manager reads the adapter through getAdapter instead of taking it now, because
    // mAdapter is still null until onActivityCreated.
    mRecyclerView.setLayoutManager(new HeadersGridLayoutManager(getActivity(), 2) {
      @Override
      protected AbsBindingAdapter<?, ?> getAdapter() {
        return mAdapter;
      }
    });
    monitorScrollableTab(mRecyclerView);
    // The header is inflated without being attached to the container. It is handed to the adapter
    // later through setHeader.
    mHeaderV = inflater.inflate(R.layout.fragment_artist_releases__header, container, false);
    mFilterSpinner = (FilterSpinner) ViewUtil.findById(mHeaderV, R.id.filterSpinner);
    return rootV;
  }


  // filtering
  private FilterSpinner mFilterSpinner;
  /**
   * Releases loaded so far under the current filter, in display order. Play-all uses this list,
   * and the click listener receives it as the contextual list.
   */
  private final List<ReleaseView> mCurrentReleases = new ArrayList<>();
  /**
   * Filter sent with every page request; null until the spinner supplies one.
   */
  private String mCurrentFilter = null;
  /**
   * Year of the last header added. A release whose year differs from it starts a new header.
   * Because it resets to 0, a first release with no year (treated as 0) gets no header, while any
   * other first release does.
   */
  private int mCurrentYear;

  // header

  private View mHeaderV;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A filter change empties the release list and year tracking before clearing the adapter. The
    // next fetch therefore builds a fresh list and headers under the new filter.
    mFilterSpinner.setListener(filter -> {
      mLoading.show();
      mCurrentYear = 0;
      mCurrentFilter = filter;
      mCurrentReleases.clear();
      mAdapter.clear().trigger();
    });
    ViewUtil.setOnClickListener(R.id.playallBtn, mHeaderV, v -> PlayerQueue.play(mPlayerBrain, mCurrentReleases));
    // Resetting here keeps releases and years from an earlier view of the same fragment instance
    // from carrying into the new list.
    mCurrentYear = 0;
    mCurrentReleases.clear();
    final int artistCode = getArguments().getInt(ARG__ARTIST_CODE);
    (mAdapter = new DalrivelBindingAdapter<ObjWrapper>(this, mRecyclerView, R.string.noResults_releases, new AbsBinding[] {
            new HeaderBinding(R.layout.list_header_artist_releases),
            new ReleaseViewBinding(R.layout.grid_release, new ReleaseOnClickListener(getBaseActivity()) {
              @Override
              protected List<ReleaseView> getContextualReleases() {
                return mCurrentReleases;
              }
              @Override
              protected void onPlay(ReleaseView release, int position) {
                // Tapping play on the release that is already playing pauses it. Any other release
                // starts by constructing a ReleaseMediaBelt with the player and that release.
                if (mPlayerBrain.isPlaying(release)) {
                  ArtistReleasesFragment.this.doPlayerPause();
                } else {
                  new ReleaseMediaBelt(mPlayerBrain, release);
                }
              }
            }) {
              @Override
              protected boolean isPlaying(ReleaseView release) {
                return mPlayerBrain.isPlaying(release);
              }
            }.hideArtist()
        }
      ) {
        // Fetches the next page from continuePoint and offset, sending the API key, the session
        // user code, the artist code and the current filter. Auth failures go to
        // AuthExceptionConsumer.
        @Override
        protected boolean onOverScroll(String continuePoint, int offset) {
          new AsyncCall<>(ArtistReleasesFragment.this,
              mArtistApi, api -> api.getReleases(ArtistReleasesFragment.this.getApikey(), ArtistReleasesFragment.this.getSessionUserCode(), artistCode, continuePoint, offset, null, mCurrentFilter),
              (ArtistApi.ReleaseResults results) -> {
                  // A null result adds nothing and skips unlockAndUpdate.
                  if (results != null) {
                    mFilterSpinner.bind(results.filter());
                    final List<ObjWrapper> newResults = new ArrayList<>();
                    for (ReleaseView release : results.results()) {
                      // A release without a year counts as year 0. Example: starting from
                      // mCurrentYear 0, years 2020, 2020, 2018 give header 2020, two releases,
                      // header 2018, one release. mCurrentYear then ends at 2018, so a following
                      // page that opens with 2018 adds no repeated header.
                      int releaseYear = Check.ifNull(release.releaseYear(), 0);
                      if (mCurrentYear != releaseYear) {
                        newResults.add(new Header(String.valueOf(releaseYear)));
                        mCurrentYear = releaseYear;
                      }
                      mCurrentReleases.add(release);
                      newResults.add(release);
                    }
                    // New items are appended after those already shown, so pages accumulate
                    // instead of replacing each other.
                    addAfter(newResults);
                    unlockAndUpdate(results);
                  }
              },
              new AbsLoggedInActivity.AuthExceptionConsumer(ArtistReleasesFragment.this),
              mLoading::hide
          );
          return true;
        }
    })
    .setHeader(mHeaderV)
    .trigger();
    // Registration comes after the adapter exists, because each status change calls
    // mAdapter.notifyDataSetChanged.
    mPlayerBrain.registerPlayingStatusListener(this);
  }

  @Override
  public void onDestroy() {
    // Pairs with the registration in onActivityCreated, so the player stops calling back into this
    // fragment.
    mPlayerBrain.unregisterPlayingStatusListener(this);
    super.onDestroy();
  }

  @Override
  public void onPlayingStatusChanged() {
    // Rebinds every item, so each release's isPlaying check runs again against the player.
    mAdapter.notifyDataSetChanged();
  }

}
