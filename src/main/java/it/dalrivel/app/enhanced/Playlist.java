/*
 * Wraps a PlaylistView with derived state: whether its item list is present (deep) or null
 * (shallow), the items in order, and its tracks indexed by code. processItems builds that state
 * from the wrapped view at construction and again after deepenFrom copies items from a fuller
 * view, and the track and first-item accessors assert the deep state. Audio comments with no title
 * get a default title naming the playlist owner. strippedCopyForUpdate reduces the items to track
 * code and type, and from() joins the view and these methods into one Enhanced object.
 */
package it.dalrivel.app.enhanced;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.PlaylistItem;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.Obj;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface Playlist {


	boolean isDeep();
	boolean isShallow();

	boolean isRadioPlaylist();
	String defaultRadioComment();

	@Nullable PlaylistItem firstItem();

	@Nullable List<PlaylistItem> items();
	List<TrackView> tracks();
	PlaylistView strippedCopyForUpdate(List<PlaylistItem> items);
	void deepenFrom(PlaylistView thatPlaylist);


	interface Enhanced extends PlaylistView, Playlist {}


	class Methods implements Playlist {

		/**
		 * Text of the playlist_comment resource, formatted with the owner's title; it becomes the
		 * title of untitled audio comments and is what defaultRadioComment returns.
		 */
		private final String mDefaultComment;
		private final PlaylistView mPlaylist;
		private boolean mIsDeep;
		private final List<PlaylistItem> mAllItems = new ArrayList<>();
		/**
		 * Track code to track, kept in first-seen order by LinkedHashMap; a repeated code replaces
		 * the value but keeps the first position.
		 */
		private final Map<Integer, TrackView> mTracksMap = new LinkedHashMap<>();


		public Methods(PlaylistView playlist) {
			mPlaylist = playlist;
			mDefaultComment = DalrivelApplication.getAppCtx().getString(
				R.string.playlist_comment,
				playlist.owner().title());
			processItems();
		}

		public boolean isDeep() {
			return mIsDeep;
		}

		public boolean isShallow() {
			return !isDeep();
		}


		@Override
		public boolean isRadioPlaylist() {
			return "radio".equals(mPlaylist.playlistType());
		}

		@Override
		public String defaultRadioComment() {
			return mDefaultComment;
		}

		@Override
		@Nullable
		public List<PlaylistItem> items() {
			// Returns the internal list itself, not a copy, so callers see it cleared and refilled
			// by a later processItems; null means shallow.
			return mIsDeep ? mAllItems : null;
		}

		@Nullable
		@Override
		public PlaylistItem firstItem() {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			return mAllItems.isEmpty() ? null : mAllItems.get(0);
		}

		@Override
		public List<TrackView> tracks() {
			Check.illegalstate.assertTrue(mIsDeep, "shallow representation");
			return new ArrayList<>(mTracksMap.values());
		}

		public PlaylistView strippedCopyForUpdate(List<PlaylistItem> items) {
			// Only TrackView items survive, each reduced to code and type, so audio comments and
			// other items are dropped. The playlist goes out with covers and duration set to null.
			List strippedItems = new ArrayList<>();
			for (PlaylistItem item : items) {
				if (item instanceof TrackView) {
					TrackView track = Util.cast(item);
					strippedItems.add(
						Wrap.WF.wrap(TrackView.class).code(track.code()).type(track.type()));
				}
			}
			return Wrap.WF.wrap(Obj.make(mPlaylist.unwrap()), PlaylistView.class)
				.covers(null).duration(null)
				.items(strippedItems);
		}

		public void deepenFrom(PlaylistView thatPlaylist) {
			// If thatPlaylist has null items, the view is still shallow after processItems.
			mPlaylist.collaborators(thatPlaylist.collaborators());
			mPlaylist.channel(thatPlaylist.channel());
			mPlaylist.items(thatPlaylist.items());
			processItems();
		}

		private void processItems() {
			mAllItems.clear();
			mTracksMap.clear();
			List<PlaylistItem> items = mPlaylist.items();
			// A null list marks the shallow state; an empty list is deep with no items, and then
			// firstItem returns null.
			mIsDeep = items != null;
			if (mIsDeep) {
				for (PlaylistItem item : items) {
					mAllItems.add(item);
					if (item instanceof PlaylistAudioComment) {
						PlaylistAudioComment comment = Util.cast(item);
						if (comment.title() == null) {
							comment.title(mDefaultComment);
						}
					} else if (item instanceof TrackView) {
						TrackView track = Util.cast(item);
						mTracksMap.put(track.code(), track);
					}
				}
			}
		}

		public static Enhanced from(PlaylistView plv) {
			return plv.as(Enhanced.class, new Methods(plv));
		}

	}

}
