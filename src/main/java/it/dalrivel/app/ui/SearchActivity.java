/*
 * Shows search results for the query carried by an ACTION_SEARCH intent as a paged list. The list
 * has a header with query suggestions, a main result beside its artist, and a play-all button.
 * reloadFromApis reads the query and hint from the intent. It and the filter spinner both go
 * through applySearchQueryHintFilter, which resets state and clears and retriggers the adapter.
 * The adapter's onOverScroll then pages results from SearchApi.find. Each page goes through
 * expandResults, which inserts artist rows using mLastInsertedArtistCode; that field is kept
 * across pages. Playing-status changes from the player redraw all rows, with the listener held
 * from onCreate to onDestroy.
 */
package it.dalrivel.app.ui;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.FindResult;
import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.binding.ArtistViewBinding;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.binding.UserBinding;
import it.dalrivel.app.ui.binding.listener.ChannelOnClickListener;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.binding.listener.ReleaseOnClickListener;
import it.dalrivel.app.ui.binding.listener.TrackOnClickListener;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.FilterSpinner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchActivity extends AbsSearchableActivity implements PlayerBrainImpl.PlayingStatusListener {
	private static final Logger LOG = LoggerFactory.getLogger(SearchActivity.class);
	
	// ----- fields -------------------------------------------------------------------------
	
	private Loading mLoading;
	
	@Inject PlayerBrainImpl mPlayerBrain;

	@Inject SearchApi mSearchApi;
	
	@BindView(R.id.filterSpinner) FilterSpinner mFilterSpinner;
	
	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;	
	
	private DalrivelBindingAdapter<FindResult> mAdapter;
	
	private ViewGroup mHeaderVG;

	private String mSearchQuery;
	
	private String mSearchHint;
	
	private String mSearchFilter;
	
	private int mLastInsertedArtistCode;
	

	// ----- activity lifecycle -------------------------------------------------------------
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and mFilterSpinner and mRecyclerView are used
		// right after it, so they must be bound by the time super.onCreate returns.
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
		
		enableBackNavigation();
		mLoading = new Loading(this);
		
		// A new filter keeps the current query and hint and restarts the search from the first
		// page.
		mFilterSpinner.setListener(filter -> {
			mSearchFilter = filter;
			applySearchQueryHintFilter();
		});
		
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mHeaderVG = (ViewGroup) inflateOnly(R.layout.activity_search__header);
		// Play-all queues only the Playable items already loaded in the adapter, in list order.
		// Results not yet paged in are not included.
		ViewUtil.setOnClickListener(R.id.playallBtn, mHeaderVG, _v -> {
			List<Playable> playables = new ArrayList<>();
			for(FindResult fr : mAdapter.getItems()) {
				if(fr instanceof Playable) {
					playables.add((Playable) fr);
				}
			}
			PlayerQueue.play(mPlayerBrain, playables);
		});
		

		(mAdapter = new DalrivelBindingAdapter<FindResult>(this, mRecyclerView, new AbsBinding[]{
			new ArtistViewBinding(R.layout.list_artist_search, (_parent, _v, artist, _position, _id) -> {
				launchArtist(artist);
			}),
			new TrackViewBinding(new TrackOnClickListener(SearchActivity.this) {
				@Override
				protected void onPlay(TrackView track, int position) {
					// Tapping play on the item that is already playing pauses it. Otherwise a
					// ReleaseMediaBelt is created for it and not kept.
					if(mPlayerBrain.isPlaying(track)) {
						doPlayerPause();
					} else {
						new ReleaseMediaBelt(mPlayerBrain, track);
					}
				}
			}){
				// Lets the row binding mark the playing track. onPlayingStatusChanged redraws the
				// rows so the mark follows the player.
				@Override
				protected boolean isPlaying(TrackView track) {
					return mPlayerBrain.isPlaying(track);
				}
			}.hideArtist().showCopies(),
			new ReleaseViewBinding(new ReleaseOnClickListener(SearchActivity.this) {
				@Override
				protected void onPlay(ReleaseView release, int position) {
					if(mPlayerBrain.isPlaying(release)) {
						doPlayerPause();
					} else {
						new ReleaseMediaBelt(mPlayerBrain, release);
					}
				}
			}){
				@Override
				protected boolean isPlaying(ReleaseView release) {
					return mPlayerBrain.isPlaying(release);
				}
			}.hideArtist(),
			new PlaylistViewBinding(R.layout.list_playlist_search, new PlaylistOnClickListener(SearchActivity.this) {
				@Override
				protected void onPlay(PlaylistView playlist, int position) {
					if(mPlayerBrain.isPlaying(playlist)) {
						doPlayerPause();
					} else {
						new PlaylistMediaBelt(mPlayerBrain, playlist);
					}
				}
			}){
				@Override
				protected boolean isPlaying(PlaylistView playlist) {
					return mPlayerBrain.isPlaying(playlist);
				}
			},
			new ChannelBinding(R.layout.list_channel_search, new ChannelOnClickListener(SearchActivity.this)),
			new UserBinding(R.layout.list_user_search, new UserOnClickListener(this))
		}) {
			// itemCode is the item to continue after, and is null for the first page; limit is the
			// page size. The call runs the request, then the success consumer, routes auth errors
			// to AuthExceptionConsumer, and hides the loader at the end.
			@Override
			protected boolean onOverScroll(String itemCode, int limit) {
				new AsyncCall<>(SearchActivity.this, mSearchApi, (SearchApi api) -> api
						.find(getApikey(), getSessionUserCode(), mSearchQuery, itemCode, limit, mSearchHint, mSearchFilter),
						(SearchApi.FindResponse response) -> {
							// The filter choices are rebound from every response, not only the
							// first.
							mFilterSpinner.bind(response.filter());
							// The header is rebuilt only for the first page of a search.
							if(itemCode == null) {
								boolean composed = renderSuggests(response.suggest());
								// The non-short-circuit | makes renderMainResult run even when
								// suggestions exist. With || the main section would keep stale
								// visibility.
								composed = composed | renderMainResult(response.main());
								// The results header is shown when either suggestions or a main
								// result are present.
								ViewUtil.setVisibility(R.id.search_results_header, mHeaderVG, composed);
							}
							addAfter(expandResults(response.results())); 
							unlockAndUpdate(response);
						},
						new AbsLoggedInActivity.AuthExceptionConsumer(SearchActivity.this),
						mLoading::hide);
				
				return true;
			};
		}).setHeader(mHeaderVG);
		
		mPlayerBrain.registerPlayingStatusListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come first, since reloadFromApis reads getIntent(). Without it the
		// previous query would be searched again.
		setIntent(intent);
		super.onNewIntent(intent);
		reloadFromApis();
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
		Intent intent = getIntent();
		// Intents that are not ACTION_SEARCH, or that have an empty query, leave the list as it
		// is.
		if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
			mSearchQuery = intent.getStringExtra(SearchManager.QUERY);
			if(Util.notEmpty(mSearchQuery)) {
				updateOptionsMenuQuery(mSearchQuery);
				mSearchHint = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
				applySearchQueryHintFilter();
			}
		}
	}

	private void applySearchQueryHintFilter() {
		mLoading.show();
		// Resetting to -1 makes the first artist of the new results produce an artist row, as long
		// as no artist has code -1.
		mLastInsertedArtistCode = -1;
		mAdapter.clear().trigger();
	}

	/**
	 * Returns true only for a non-empty list. A null or empty list hides both the suggestion
	 * header and the list. Old suggestion views are removed before new ones are added.
	 */
	private boolean renderSuggests(@Nullable List<SearchApi.QuerySuggestion> suggests) {
		final boolean composed = Util.notEmpty(suggests);
		ViewUtil.setVisibility(R.id.search_suggests_header, mHeaderVG, composed);
		ViewGroup container = ViewUtil.setVisibility(R.id.search_suggests_list, mHeaderVG, composed);
		if(composed) {
			container.removeAllViews();
			for(SearchApi.QuerySuggestion suggest : suggests) {
				TextView textView = (TextView) inflateOnly(R.layout.list_suggest, mHeaderVG);
				ViewUtil.setDrawables(textView, suggest2icon(suggest), -1, -1, -1);
				// A tapped suggestion starts this activity again as ACTION_SEARCH with the
				// suggestion's query and hint.
				ViewUtil.setText(textView, suggest.q(), new Object[0])
				.setOnClickListener(v ->
						startActivity(
								new Intent().setComponent(getComponent())
								.setAction(Intent.ACTION_SEARCH)
								.putExtra(SearchManager.QUERY, suggest.q())
								.putExtra(SearchManager.EXTRA_DATA_KEY, suggest.hint()))
				);
				container.addView(textView);
			}
		}
		return composed;
	}

	/**
	 * A null main result hides the main header and both containers. Otherwise the main item's
	 * artist is bound into the artist slot and the item into the item slot.
	 */
	private boolean renderMainResult(FindResult main) {
		final boolean composed = main != null;
		ViewUtil.setVisibility(R.id.search_main_header, mHeaderVG, composed);
		ViewGroup artistContainer = ViewUtil.setVisibility(R.id.search_main_artist, mHeaderVG, composed);
		ViewGroup itemContainer = ViewUtil.setVisibility(R.id.search_main_item, mHeaderVG, composed);
		if(composed) {
			mAdapter.bindOnParent(extractArtist(main), artistContainer, true);
			mAdapter.bindOnParent(main, itemContainer, true);
		}
		return composed;
	}

	/**
	 * Inserts an artist row before each run of results by a new artist, and drops an ArtistView
	 * result that repeats the last artist. Example with last = -1: [Track by 5, Track by 5, Artist
	 * 7, Release by 9] becomes [Artist 5, Track, Track, Artist 7, Artist 9, Release]. Artist 7 is
	 * added once, as its own extracted artist. Because the field persists, a page that starts with
	 * the previous page's last artist gets no repeated row.
	 */
	private List<FindResult> expandResults(List<FindResult> results) {
		List<FindResult> out = new ArrayList<>();
		for(FindResult fr : results) {
			ArtistView artist = extractArtist(fr);
			if(artist != null && artist.code() != mLastInsertedArtistCode) {
				out.add(artist);
				mLastInsertedArtistCode = artist.code();
			}
			if(!(fr instanceof ArtistView) || ((ArtistView)fr).code() != mLastInsertedArtistCode) {
				out.add(fr);
			}
		}
		return out;
	}

	/**
	 * Playlists, channels, users and other kinds yield null, so they never add an artist row.
	 */
	private ArtistView extractArtist(FindResult fr) {
		if(fr instanceof ArtistView) {
			return (ArtistView) fr;
		} else if(fr instanceof TrackView) {
			return ((TrackView)fr).artist();
		} else if(fr instanceof ReleaseView) {
			return ((ReleaseView)fr).artist();
		} 
		return null;
	}

	private int suggest2icon(SearchApi.QuerySuggestion s) {
		// A null kind becomes "", because a switch on a null String throws NullPointerException.
		// Only "query_history" gets the history icon.
		String suggestKind = Check.ifNull(s.kind(), "");
		final int drawable;
		switch(suggestKind) {
		case "query_history": drawable = R.drawable.ic_search_history_dark; break;
		default: drawable = R.drawable.ic_search_suggest_dark; break;
		}
		return drawable;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Passes the current query so the menu's search field shows it.
		return super.onCreateOptionsMenuWithQuery(menu, mSearchQuery, true);
	}
	
	/**
	 * Used by the suggestion taps to target this activity explicitly.
	 */
	public static ComponentName getComponent() {
		return new ComponentName(DalrivelApplication.getAppCtx(), SearchActivity.class);
	}
}
