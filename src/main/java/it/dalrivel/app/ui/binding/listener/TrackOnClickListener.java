/*
 * Handles clicks on a track row. The root opens the releases view with no surrounding list and
 * with the cover image, the copies view starts a search for copies, play calls the empty onPlay
 * hook, and the context button opens a menu.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;

public class TrackOnClickListener implements AbsBinding.OnClickListener<TrackView> {
	private final TrackCtxMenu mCtxMenu;

	protected final AbsBaseActivity mActivity;


	public TrackOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
		mCtxMenu = new TrackCtxMenu(activity);
	}


	@Override
	public void onClick(View listView, View listItem, TrackView item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.track_root:
				mActivity.launchReleases(item, null, TrackViewBinding.cover(listItem));
				break;
			case R.id.track_playBtn:
				onPlay(item, pos);
				break;
			case R.id.track_copies:
				mActivity.launchSearchCopies(item);
				break;
			case R.id.track_ctxBtn:
				// The menu depends on the track: a null audio gets the empty-track menu, and any
				// other value gets the full list menu.
				mCtxMenu.trigger(listView, listItem, item, item.audio() != null ? R.menu.ctx_list__track : R.menu.ctx_list__track_empty);
				break;
		}
	}

	protected void onPlay(TrackView item, int pos) {}

}
