/*
 * Handles clicks on a track listed inside a release. Unlike the general track listener, tapping
 * the row plays the track through onPlay instead of opening it. The artist label opens the artist,
 * and the post button calls onPost; both hooks are empty here for subclasses.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;

public class ReleaseTrackOnClickListener implements AbsBinding.OnClickListener<TrackView> {
	private final TrackCtxMenu mCtxMenu;

	protected final AbsBaseActivity mActivity;


	public ReleaseTrackOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
		mCtxMenu = new TrackCtxMenu(activity);
	}


	@Override
	public void onClick(View listView, View listItem, TrackView item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.track_artist:
				mActivity.launchArtist(item.artist());
				break;
			case R.id.track_root:
				onPlay(item, pos);
				break;
			case R.id.track_ctxBtn:
				// Uses the release-track menu, not the list menu used by the general track
				// listener.
				mCtxMenu.trigger(listView, listItem, item, R.menu.ctx_release__track);
				break;
			case R.id.track_postBtn:
				onPost(item, pos);
				break;
		}
	}

	protected void onPlay(TrackView item, int pos) {}

	protected void onPost(TrackView item, int pos) {}

}
