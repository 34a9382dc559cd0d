/*
 * Lists the copies of a catalog item as a paged track list. The launch bundle, filled by pack
 * through Luggage, carries the item's copy code and copy count. The count goes into the title, and
 * the code is sent with every findCopies request along with the item to continue after and a
 * limit. reloadFromApis shows the loader and clears and retriggers the adapter. Play taps pause
 * the playing track or create a ReleaseMediaBelt for it, and playing-status changes redraw the
 * list.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.launch.AbsLuggage;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.binding.listener.TrackOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.MarginItemDecoration;

import javax.inject.Inject;

public class SearchCopiesActivity extends AbsPlayerActivity implements PlayerBrainImpl.PlayingStatusListener {
	
	// ----- fields -------------------------------------------------------------------------
	
	private Loading mLoading;
	
	@Inject PlayerBrainImpl mPlayerBrain;
	
	@Inject SearchApi mSearchApi;

	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;

	@BindView(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefresh;

	private DalrivelBindingAdapter<TrackView> mAdapter;
	

	// ----- activity lifecycle -------------------------------------------------------------
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_abs_toolbar_recyclerview_player);
		super.onCreate(savedInstanceState);
		enableBackNavigation();
		// The layout includes a swipe-refresh view, but pull-to-refresh is turned off here.
		mSwipeRefresh.setEnabled(false);
		mLoading = new Loading(this).show();
		
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new MarginItemDecoration(this));
		
		// The extras come from Luggage. If a key is absent, getString gives null and getInt gives
		// 0.
		Bundle extras = retrieveLaunch(null).bundle;
		final String itemCopyCode = extras.getString(Luggage.ITEM_COPYCODE);
		setAppbarTitle(R.string.title_searchCopies, extras.getInt(Luggage.ITEM_NUMCOPIES));
		mAdapter = new DalrivelBindingAdapter<TrackView>(this, mRecyclerView, new AbsBinding[]{
			new TrackViewBinding(R.layout.list_track, new TrackOnClickListener(SearchCopiesActivity.this) {
				@Override
				protected void onPlay(TrackView track, int position) {
					if(mPlayerBrain.isPlaying(track)) {
						doPlayerPause();
					} else {
						new ReleaseMediaBelt(mPlayerBrain, track);
					}
				}
			}){
				@Override
				protected boolean isPlaying(TrackView track) {
					return mPlayerBrain.isPlaying(track);
				}
			},
		}) {
			@Override
			protected boolean onOverScroll(String itemCode, int limit) {
					new AsyncCall<>(SearchCopiesActivity.this, mSearchApi, (SearchApi api) ->
						api.findCopies(getApikey(), getSessionUserCode(), itemCopyCode, itemCode, limit),
						(SearchApi.FindCopiesResponse response) -> {
							// Results are appended as returned, with none of the artist grouping
							// that SearchActivity applies.
							addAfter(response.results());
							unlockAndUpdate(response);
						}, 
						new AbsLoggedInActivity.AuthExceptionConsumer(SearchCopiesActivity.this),
						mLoading::hide);
				return true;
			};
		};
		mPlayerBrain.registerPlayingStatusListener(this);
	}
	
	@Override
	protected void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onPlayingStatusChanged() {
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void reloadFromApis() {
		mLoading.show();
		mAdapter.clear().trigger();
	}
	

	// ----- inner classes ------------------------------------------------------------------

	public static Luggage pack(CatalogItem item) {
		return new Luggage(item);
	}
	
	/**
	 * Both keys are shared by the constructor and onCreate. The private constructor means it can
	 * only be built through pack, which reads the item's copy code and count at that moment.
	 */
	static class Luggage extends AbsLuggage<SearchCopiesActivity> {
		private static final String ITEM_COPYCODE = "itemCopyCode";
		private static final String ITEM_NUMCOPIES = "itemNumCopies";
		
		private Luggage(CatalogItem item) {
			put(ITEM_COPYCODE, item.copyCode());
			put(ITEM_NUMCOPIES, item.numCopies());
		}
	}
	
}
