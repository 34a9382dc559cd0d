/*
 * Specialises track clicks for a playlist. Tapping a row opens the releases view over the tracks
 * of the playlist that the subclass returns, and every other id falls through to the general track
 * handling.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;
import android.widget.ImageView;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;

import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.ui.AbsBaseActivity;

public abstract class PlaylistTrackOnClickListener extends TrackOnClickListener {
	public PlaylistTrackOnClickListener(AbsBaseActivity activity) {
		super(activity);
	}


	@Override
	public void onClick(View listView, View listItem, TrackView item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.track_root:
				mActivity.launchReleases(item, getDeepPlaylist().tracks(), ViewUtil.<ImageView>findById(listItem, R.id.track_cover));
				break;
			default:
				super.onClick(listView, listItem, item, pos, id);
				break;
		}
	}


	/**
	 * Called on each row click, so it must return the playlist that is current at that moment.
	 */
	protected abstract Playlist.Enhanced getDeepPlaylist();

}
