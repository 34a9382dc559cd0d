/*
 * Wraps a ReleaseView whose items may nest folders inside folders. It keeps a pre-order flat list
 * of every item and an index of tracks by code. processItems rebuilds both at construction and
 * after deepenFrom replaces the items. Each track is tagged with a reference back to the release,
 * and each untitled folder gets a numbered title. Most accessors assert the deep state, which
 * holds when the item list is non-null.
 */
package it.dalrivel.app.enhanced;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.FolderItem;
import com.quaneria.dalrivel.model.FolderView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface Release {


	boolean isDeep();
	boolean isShallow();

	TrackView firstTrack();

	@Nullable TrackView findTrack(int code);
	@Nullable TrackView findTrack(@Nullable TrackView trackItem);

	List<FolderItem> flattenItems();
	List<TrackView> tracks();
	void deepenFrom(CatalogItem catItem);


	interface Enhanced extends ReleaseView, Release {}

	class Methods implements Release {

		/**
		 * Format string for untitled folders, filled with the folder's number.
		 */
		private final String mFolderTitle;
		private final ReleaseView mRelease;
		private boolean mIsDeep;
		private final List<FolderItem> mFlattenItems = new ArrayList<>();
		private final Map<Integer, TrackView> mTracksMap = new LinkedHashMap<>();


		public Methods(ReleaseView release) {
			mRelease = release;
			mFolderTitle = DalrivelApplication.getAppCtx().getString(R.string.release_folderTitle);
			processItems();
		}


		public boolean isDeep() {
			return mIsDeep;
		}

		public boolean isShallow() {
			return !isDeep();
		}

		public List<TrackView> tracks() {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			return new ArrayList<>(mTracksMap.values());
		}

		@Override
		public TrackView firstTrack() {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			// Null for a deep release with no tracks; otherwise the first track in insertion
			// order.
			return mTracksMap.isEmpty() ? null : tracks().get(0);
		}

		@Override
		@Nullable
		public TrackView findTrack(int code) {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			return mTracksMap.get(code);
		}

		@Override
		@Nullable
		public TrackView findTrack(@Nullable TrackView trackItem) {
			// Looks up by code, so any TrackView with the same code finds this release's own
			// entry; a null argument returns null without checking the deep state.
			return trackItem != null ? findTrack(trackItem.code()) : null;
		}

		@Override
		public List<FolderItem> flattenItems() {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			return mFlattenItems;
		}

		@Override
		public void deepenFrom(CatalogItem catItem) {
			// cast fails its assertion when catItem is not a ReleaseView, before any items are
			// replaced.
			ReleaseView source = cast(catItem);
			mRelease.items(source.items());
			processItems();
		}

		private void processItems() {
			mTracksMap.clear();
			mFlattenItems.clear();
			List<FolderItem> items = mRelease.items();
			mIsDeep = items != null;
			if (mIsDeep) {
				// Every track, at any depth, shares this one reference built from the release's
				// code, type, title and release type.
				flattenAndEnhanceItems(items, Wrap.WF.wrap(TrackView.ReleaseRef.class)
					.code(mRelease.code()).type(mRelease.type()).title(mRelease.title())
					.releaseType(mRelease.releaseType()));
			}
		}


		private void flattenAndEnhanceItems(List<FolderItem> items, TrackView.ReleaseRef releaseRef) {
			// Each call has its own counter: untitled top-level folders A and B get 1 and 2, and
			// untitled folders inside A start again at 1. Folders that already have a title use no
			// number.
			int folderNumber = 1;
			for (FolderItem item : items) {
				// A folder is added before its children, so folder F holding tracks t1 and t2
				// flattens to F, t1, t2.
				mFlattenItems.add(item);
				if (item instanceof FolderView) {
					FolderView folder = Util.cast(item);
					if (Util.isEmpty(folder.title())) {
						folder.title(String.format(mFolderTitle, folderNumber++));
					}
					// A folder whose items are null contributes only itself.
					Check.ifNotNullAccept(folder.items(), folderItems -> flattenAndEnhanceItems(folderItems, releaseRef));
				} else if (item instanceof TrackView) {
					TrackView track = Util.cast(item);
					// Stores the value returned by setting the release reference on the track.
					mTracksMap.put(track.code(), track.release(releaseRef));
				}
			}
		}

		private static ReleaseView cast(CatalogItem item) {
			return Check.illegalargument.assertInstanceOf(item, ReleaseView.class, "not a ReleaseView");
		}

		public static Enhanced from(ReleaseView source) {
			return source.as(Enhanced.class, new Methods(source));
		}


		public static Enhanced from(CatalogItem item) {
			return from(cast(item));
		}

	}



}
