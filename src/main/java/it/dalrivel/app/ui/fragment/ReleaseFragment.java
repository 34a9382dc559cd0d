package it.dalrivel.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.FolderItem;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.launch.LaunchTransition;
import com.quaneria.mantra.util.AsyncOp;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Release;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.ui.AbsLoggedInActivity;
import it.dalrivel.app.ui.binding.ReleaseFolderViewBinding;
import it.dalrivel.app.ui.binding.ReleaseTrackViewBinding;
import it.dalrivel.app.ui.binding.listener.ReleaseTrackOnClickListener;
import it.dalrivel.app.ui.ctxmenu.ReleaseCtxMenu;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.LineItemDecoration;
import it.dalrivel.app.ui.widget.ScrollinearLayoutManager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReleaseFragment extends AbsLoggedInFragment
		implements PlayerBrainImpl.PlayingStatusListener {
	private static final Logger LOG = LoggerFactory
			.getLogger(ReleaseFragment.class);

	/**
	 * Argument keys: whether to scroll to the selected track, the index passed to
	 * CatalogItemProvider.getCatalogItem, and a track code looked up in an already deep release
	 * (only values above zero count).
	 */
	public static final String ARG__SCROLL2TRACKS = "it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__SCROLL2TRACKS";
	public static final String ARG__RELEASE_INDEX = "it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__RELEASE_INDEX";
	public static final String ARG__TRACK_CODE = "it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__TRACK_CODE";

	/**
	 * Added to the selected track's adapter position when scrolling, so a track at position 5
	 * scrolls to 7 and the rows after it come into view too.
	 */
	private static final int TRACK_AUTOSCROLL_OFFSET = 2;

	@Inject DalrivelCatalogApi mCatalogApi;

	@Inject PlayerBrainImpl mPlayerBrain;

	@BindView(R.id.header) AppBarLayout mHeaderABL;
	@BindView(R.id.toolbar) Toolbar mToolbar;
	@BindView(R.id.release_title) TextView mTitleTV;
	@BindView(R.id.release_artist) TextView mArtistTV;
	@BindView(R.id.release_cover) ImageView mCoverIV;

	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;
	private View mHeaderV;
	private TextView mFooterTV;
	private BindingAdapter<FolderItem> mAdapter;
	private CatalogItemProvider mCatalogItemProvider;
	private LaunchTransition mLaunchTransition;
	private Loading mLoading;
	/**
	 * Pairs the selected track, given by the release consumer, with the scroll action given in
	 * setUserVisibleHint.
	 */
	private final AsyncOp<TrackView> mScrollToSelectedOp = new AsyncOp<>();
	/**
	 * Can run each time loadRelease delivers, but it builds the adapter, arms the scroll and
	 * registers as a player listener only while mAdapter is null, which onActivityCreated resets
	 * for every new view.
	 */
	private final Util.Consumer<Pair<Release.Enhanced, TrackView>> mDeepReleaseAndTrackConsumer = (pair) -> {
		Release.Enhanced deepRelease = pair.first;
		// Binding needs the full track list, so a shallow release here fails the illegal-state
		// check.
		Check.illegalstate.assertTrue(deepRelease.isDeep());
		final ArtistView artist = deepRelease.artist();
		ViewUtil.setOnClickListener(ViewUtil.setText(mArtistTV, artist.title()),
				(v) -> getBaseActivity().launchArtist(artist));
		ViewUtil.setGlideBmp(mCoverIV, deepRelease);
		// The info line shows release type, track count (null counted as 0) and publish date.
		ViewUtil.setText(R.id.release_info, mHeaderV,
				R.string.release_infos, deepRelease.releaseType(),
				Check.ifNull(deepRelease.numTracks(), 0),
				TimeFormatting.musicPublished(deepRelease.releaseDate()));
		ViewUtil.setOnClickListener(R.id.postBtn, mHeaderV,
				(v) -> show(new CreatePostDialog().with(deepRelease), true));
		ReleaseCtxMenu ctxMenu = new ReleaseCtxMenu(getBaseActivity());
		ViewUtil.setOnClickListener(R.id.release_ctxBtn, mHeaderV,
				(v) -> ctxMenu.trigger(mHeaderV, v, deepRelease, R.menu.ctx_release));
		// Hands the whole release, with a null track, to a new ReleaseMediaBelt; the row handler
		// below passes the tapped track instead.
		ViewUtil.setOnClickListener(R.id.playallBtn, mHeaderV,
				(v) -> new ReleaseMediaBelt(mPlayerBrain, deepRelease, null));
		if(mAdapter == null) {
			// Resolves pair.second to this release's own track instance, which the track binding
			// then treats as selected.
			TrackView selectedTrack = deepRelease.findTrack(pair.second);
			mRecyclerView.setAdapter(mAdapter = new BindingAdapter<>(
					new ReleaseFolderViewBinding((v, holder, folder, position, index) -> {}),
					new ReleaseTrackViewBinding(deepRelease.artist().title(),
							selectedTrack, new ReleaseTrackOnClickListener(getBaseActivity()) {
						protected void onPost(TrackView track, int position) {
							show(new CreatePostDialog().with(track), true);
						}
						@Override
						protected void onPlay(TrackView track, int position) {
							// Tapping the track already playing pauses it; any other track starts
							// the release from that track.
							if(mPlayerBrain.isPlaying(track)) {
								doPlayerPause();
							} else {
								new ReleaseMediaBelt(mPlayerBrain, deepRelease, track);
							}
						}
					}) {
						protected boolean isPlaying(TrackView trackView) {
							return mPlayerBrain.isPlaying(trackView);
						}
					}
			).set(deepRelease.flattenItems()));
			// Scrolling is armed only when a track was found and the caller asked for it through
			// ARG__SCROLL2TRACKS.
			if(selectedTrack != null && getArguments().getBoolean(ARG__SCROLL2TRACKS, false)) {
				mScrollToSelectedOp.reset(selectedTrack);
			}
			mPlayerBrain.registerPlayingStatusListener(this);
		}
		mFooterTV.setText(Util.notEmptyElse(deepRelease.copyright(),
				getString(R.string.release_noCopyright)));
		mAdapter.setHeader(mHeaderV).setFooter(mFooterTV);
		mLoading.hide();
	};

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement CatalogItemProvider; otherwise attaching fails the
		// illegal-state check.
		mCatalogItemProvider = Check.illegalstate.assertInstanceOf(activity,
				CatalogItemProvider.class, "missing CatalogItemProvider activity");
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater,
			@Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_release, container, false);
		ButterKnife.bind(this, view);
		mToolbar.setNavigationOnClickListener((v) -> getActivity().onBackPressed());
        // The loading view stays up until mDeepReleaseAndTrackConsumer hides it after binding.
        mLoading = new Loading(view).show();
		mRecyclerView.setLayoutManager(new ScrollinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(new LineItemDecoration(getActivity())
				.drawable(R.drawable._itd_release_tracks));
		// Header and footer are inflated on their own and attached to the adapter later, not added
		// to the layout here.
		mHeaderV = inflater.inflate(R.layout.fragment_release__header, container, false);
		mFooterTV = Util.cast(inflater.inflate(R.layout.fragment_release__footer, container, false));
		ViewUtil.observe(mCoverIV, (view1) -> {
			// tapping the cover toggles it between its own width and the parent's width
			final AtomicBoolean flag = new AtomicBoolean(false);
			// maxWidth holds the cover's width and minWidth the parent's width, both read when
			// this callback runs.
			final int maxWidth = mCoverIV.getWidth();
			final int minWidth = ((View)mCoverIV.getParent()).getWidth();
			// Takes a target width and a start scale: resizes the cover to that fraction of the
			// parent width, starts it at the start scale so it looks unchanged, and animates the
			// scale back to 1 over 300 ms, pivoting at the top centre.
			final Util.Consumer<Pair<Integer, Float>> expander = (wScl) -> {
				ViewUtil.fillParent(mCoverIV, wScl.first/(float)minWidth, -1);
				mCoverIV.setPivotX(wScl.first/2f);
				mCoverIV.setPivotY(0);
				mCoverIV.setScaleX(wScl.second);
				mCoverIV.setScaleY(wScl.second);
				mCoverIV.animate().scaleX(1.0f).scaleY(1.0f)
						.setInterpolator(new DecelerateInterpolator(2))
						.setDuration(300);
			};
			ViewUtil.setOnClickListener(mCoverIV, (v) -> {
				// Example with a 400 px cover in a 1000 px parent: the first tap sizes it to
				// 1000/1000 of the parent and animates from scale 0.4; the next tap sizes it to
				// 400/1000, animates from 2.5 and clears the flag.
				if(flag.compareAndSet(false, true)) {
					expander.accept(new Pair<>(minWidth, maxWidth/(float)minWidth));
				} else {
					expander.accept(new Pair<>(maxWidth, minWidth/(float)maxWidth));
					flag.set(false);
				}
			});
		});
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared so the consumer rebuilds the adapter for this freshly created view.
		mAdapter = null;
		Bundle args = getArguments();
		CatalogItem catalogItem = mCatalogItemProvider.getCatalogItem(args.getInt(ARG__RELEASE_INDEX));
		Release.Enhanced deepRelease = null;
		TrackView selectedTrack = null;
		// A track entry carries no deep release, so deepRelease stays null and loadRelease fetches
		// the release by the track's release code.
		if (catalogItem instanceof TrackView) {
			selectedTrack = Util.cast(catalogItem);
			setAppbarTitle(selectedTrack.release().title());
		} else if (catalogItem instanceof ReleaseView) {
			ReleaseView release = Util.cast(catalogItem);
			deepRelease = Release.Methods.from(release);
			final int trackCode = args.getInt(ARG__TRACK_CODE);
			// A track code can be resolved here only when the release already holds its tracks;
			// otherwise no track is selected.
			if (trackCode > 0 && deepRelease.isDeep()) {
				selectedTrack = deepRelease.findTrack(trackCode);
			}
			mArtistTV.setText(release.artist().title());
			setAppbarTitle(release.title());
		} else {
			Check.illegalstate.fail("unsupported CatalogItem instance");
		}
		// With a transition the cover first shows the transition bitmap, the fetch starts at once,
		// and the consumer is attached only when the transition completes, so binding waits for
		// both; the transition is then cleared so it is used once.
		if (mLaunchTransition != null) {
			final AsyncOp<Pair<Release.Enhanced, TrackView>> asyncDeep = new AsyncOp<>();
			ViewUtil.setBmp(mCoverIV, mLaunchTransition.bitmap());
			loadRelease(deepRelease, selectedTrack, asyncDeep);
			mLaunchTransition.transition(mCoverIV, () -> {
				asyncDeep.op(mDeepReleaseAndTrackConsumer);
			});
			setTransition(null);
		} else {
			// Without a transition the consumer is attached up front and runs as soon as
			// loadRelease delivers.
			final AsyncOp<Pair<Release.Enhanced, TrackView>> asyncDeep = new AsyncOp<>(mDeepReleaseAndTrackConsumer);
			Release.Enhanced finaleDeepRelease = deepRelease;
			TrackView finaleSelectedTrack = selectedTrack;
			loadRelease(finaleDeepRelease, finaleSelectedTrack, asyncDeep);
		}
	}

	@Override public void onDestroy() {
		// Matches the registration made when the consumer builds the adapter.
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser) {
			// Each time the fragment becomes visible the scroll action is set again: collapse the
			// app bar with animation, then scroll to the selected track's position plus
			// TRACK_AUTOSCROLL_OFFSET.
			mScrollToSelectedOp.reset((selTrack) -> {
				mHeaderABL.setExpanded(false, true);
				int pos = mAdapter.adapterPosition(selTrack);
				mRecyclerView.smoothScrollToPosition(pos + TRACK_AUTOSCROLL_OFFSET);
			});
		} 
	}	

	@Override
	public void onPlayingStatusChanged() {
		// Redraws every row so each track's playing state is read again through isPlaying; before
		// the adapter exists there is nothing to redraw.
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * If deepRelease is null, track must be non-null, because its release code is then used. The
	 * catalog is asked for the deep form and the item is read from results by that same code. A
	 * shallow release is deepened in place and kept; with no release a new one is built from the
	 * fetched item. Auth failures go to AuthExceptionConsumer, and an already deep release is
	 * delivered straight away.
	 */
	private synchronized void loadRelease(@Nullable Release.Enhanced deepRelease, @Nullable TrackView track, AsyncOp<Pair<Release.Enhanced, TrackView>> op) {
		if(deepRelease == null || !deepRelease.isDeep()) {
			String releaseCode = String.valueOf(deepRelease != null ? deepRelease.code() : track.release().code());
			new AsyncCall<>(this, mCatalogApi,
					(api) -> api.catalog(getApikey(), releaseCode, DalrivelCatalogApi.CatalogRepr.deep.name(), getSessionUserCode()), (catalog) -> {
				CatalogItem catalogItem = catalog.results().get(releaseCode);
				if(deepRelease != null) {
					deepRelease.deepenFrom(catalogItem);
					op.obj(new Pair<>(deepRelease, track));
				} else {
					op.obj(new Pair<>(Release.Methods.from(catalogItem), track));
				}
			}, new AbsLoggedInActivity.AuthExceptionConsumer(this));
		} else {
			op.obj(new Pair<>(deepRelease, track));
		}
	}
	
	/**
	 * The toolbar's parent must be a CollapsingToolbarLayout; the same title also goes to the
	 * header TextView.
	 */
	private void setAppbarTitle(String title) {
		((CollapsingToolbarLayout)mToolbar.getParent()).setTitle(title);
		mTitleTV.setText(title);
	}

	/**
	 * Takes effect only if set before onActivityCreated, which clears it after one use.
	 */
	public void setTransition(LaunchTransition launchTransition) {
		this.mLaunchTransition = launchTransition;
	}

	/**
	 * Implemented by the host activity to map ARG__RELEASE_INDEX to a catalog item, which must be
	 * a TrackView or ReleaseView.
	 */
	public static interface CatalogItemProvider {
		CatalogItem getCatalogItem(int index);
	}
}
