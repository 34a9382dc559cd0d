/*
 * Shows catalog releases in a ViewPager, one ReleaseFragment per page; the fragments read their
 * item back through getCatalogItem. What to show arrives as a Luggage built by one of the pack
 * methods. reloadFromApis uses the packed item array when the luggage has one. Otherwise it reads
 * a release code and an optional track code from the launch bundle and fetches that single release
 * from the catalog API; with no usable code, it closes the activity.
 */
package it.dalrivel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.launch.AbsLuggage;
import com.quaneria.mantra.launch.Launcher;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.fragment.ReleaseFragment;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReleaseActivity extends AbsPlayerActivity implements ReleaseFragment.CatalogItemProvider {

    private static final Logger LOG = LoggerFactory.getLogger(ReleaseActivity.class);

    @Inject
    DalrivelCatalogApi mCatalogApi;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Pages index into this array. It is replaced on each reload, either from the luggage or from
     * the fetched catalog response.
     */
    private CatalogItem[] mCatalogItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_release);
        super.onCreate(savedInstanceState);
        // The dimension is converted to pixels and used as the gap between neighbouring pages.
        mViewPager.setPageMargin(
                dimens2px(R.dimen.release_lightboxes_horizontalDistance));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent makes later calls to getIntent return it instead of the one the
        // activity was started with.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void reloadFromApis() {
        Launcher.Launch<Luggage> launch = retrieveLaunch(null);
        try {
            // Any NullPointerException in this block, including a luggage or item array that is
            // null, sends control to the fallback path in the catch.
            Luggage luggage = Check.notNull(launch.luggage);
            mCatalogItems = Check.notNull(luggage.mItems);
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    ReleaseFragment rf = new ReleaseFragment();
                    // Only the page that was selected at launch gets the launch transition; the
                    // other pages are plain.
                    if (position == luggage.mSelectedReleaseIndex) {
                        rf.setTransition(launch.transition);
                    }
                    // The page index is passed to the fragment so it can ask getCatalogItem for
                    // the matching entry.
                    rf.setArguments(new Util.BB("it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__RELEASE_INDEX", position)
                            .put("it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__SCROLL2TRACKS", luggage.mScroll2tracks)
                            .go());
                    return rf;
                }

                @Override
                public int getCount() {
                    // The count reads the field, not the luggage, and is 0 while the field is
                    // null.
                    return mCatalogItems != null ? mCatalogItems.length : 0;
                }
            });
            // Opens at the selected page. pack guarantees the index is 0 when no selection was
            // found.
            mViewPager.setCurrentItem(luggage.mSelectedReleaseIndex);
        } catch (NullPointerException npe) {
            // no packed items: fall back to loading the release by its code
            Bundle b = launch.bundle;
            // Bundle.getInt returns 0 when the key is missing, so a launch without a release code
            // ends up in finish below.
            int releaseCode = b.getInt(Luggage.RELEASE_CODE);
            if (releaseCode > 0) {
                String rcs = String.valueOf(releaseCode);
                // Asks the catalog for the release in its deep representation. The code is passed
                // as a string, and the same string is later used to pick the release out of the
                // results map.
                new AsyncCall<>(this, mCatalogApi, p -> p.catalog(getApikey(), rcs,
                        DalrivelCatalogApi.CatalogRepr.deep.name(), getSessionUserCode()), respCatalog -> {
                    String rcRepr = rcs;
                    // A single-element array, so the only page reads index 0.
                    mCatalogItems = new CatalogItem[]{(CatalogItem) Util.cast(respCatalog.results().get(rcRepr))};
                    mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            ReleaseFragment rf = new ReleaseFragment();
                            // A positive track code both turns on scrolling to the tracks and
                            // names the track; 0, the value when the key is missing, turns
                            // scrolling off.
                            int trackCode = b.getInt(Luggage.TRACK_CODE);
                            rf.setArguments(new Util.BB("it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__SCROLL2TRACKS", trackCode > 0)
                                    .put("it.dalrivel.app.ui.fragment.ReleaseFragmnt.ARG__TRACK_CODE", trackCode).go());
                            return rf;
                        }

                        @Override
                        public int getCount() {
                            return 1;
                        }
                    });
                }, new AuthExceptionConsumer(this)
                );
            } else {
                finish();
            }
        }
    }

    @Override
    public CatalogItem getCatalogItem(int index) {
        // There is no bounds check: the index must be below the page count, and the array must
        // already be set by a reload.
        return mCatalogItems[index];
    }

    /**
     * Wraps a single item, which is also the selected page.
     */
    public static Luggage pack(CatalogItem catalogItem, boolean scroll2tracks) {
        return new Luggage(new CatalogItem[]{catalogItem}, 0, scroll2tracks);
    }

    public static Luggage pack(List<? extends CatalogItem> catalogItems,
                               @Nullable CatalogItem selectedCatalogItem, boolean scroll2tracks) {
        // The list must not be empty, because the Luggage constructor reads the selected item from
        // the array.
        CatalogItem[] items = catalogItems.toArray(new CatalogItem[catalogItems.size()]);
        // indexOf gives -1 for an item that is missing or null, and max turns that into 0. For the
        // list [A, B, C], selecting C gives 2, and selecting D gives 0.
        int selected = Math.max(catalogItems.indexOf(selectedCatalogItem), 0);
        return new Luggage(items, selected, scroll2tracks);
    }

    public static Luggage pack(Reference reference) {
        // Carries no items, so reloadFromApis always takes the code-based fallback for this form.
        return new Luggage(reference);
    }

    /**
     * Holds either the item array with the selected index and the scroll flag, or only codes. The
     * codes are stored under the same keys that the fallback reads from the launch bundle.
     */
    static class Luggage extends AbsLuggage<ReleaseActivity> {

        private static final String RELEASE_CODE = "releaseCode";
        private static final String TRACK_CODE = "trackCode";

        private final int mSelectedReleaseIndex;
        private final boolean mScroll2tracks;
        private final CatalogItem[] mItems;

        private Luggage(CatalogItem[] items, int selectedReleaseIndex, boolean scroll2tracks) {
            mItems = items;
            mSelectedReleaseIndex = selectedReleaseIndex;
            mScroll2tracks = scroll2tracks;
            // Only the selected item's codes are stored. A track stores its release code and its
            // own code, a release stores its code, and any other type stores no code.
            CatalogItem ci = items[selectedReleaseIndex];
            if (ci instanceof TrackView) {
                TrackView tv = (TrackView) ci;
                put(RELEASE_CODE, tv.release().code());
                put(TRACK_CODE, tv.code());
            } else if (ci instanceof ReleaseView) {
                put(RELEASE_CODE, ((ReleaseView) ci).code());
            }
        }

        private Luggage(Reference reference) {
            mItems = null;
            mSelectedReleaseIndex = 0;
            Object extra = reference.extra();
            // A reference with any extra is taken to name a track, so the release opens scrolled
            // to its tracks.
            mScroll2tracks = extra != null;
            if (mScroll2tracks) {
                // The extra must be a String holding a number, or this throws a ClassCastException
                // or a NumberFormatException. For example, "42" is stored as track code 42.
                put(TRACK_CODE, Integer.parseInt((String)extra));
            }
            put(RELEASE_CODE, reference.code());
        }
    }
}
