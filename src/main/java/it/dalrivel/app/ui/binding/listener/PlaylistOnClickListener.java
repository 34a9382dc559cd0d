/*
 * Routes clicks on a playlist row by the clicked view's id. The root opens the playlist with its
 * cover image, the play button calls the empty onPlay hook for subclasses to override, and the
 * context button opens the playlist context menu. Any other id is ignored.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu;

public class PlaylistOnClickListener implements AbsBinding.OnClickListener<PlaylistView> {
	private final PlaylistCtxMenu mCtxMenu;

	protected final AbsBaseActivity mActivity;


	public PlaylistOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
		// One context menu is built per listener and reused for every row it handles.
		mCtxMenu = new PlaylistCtxMenu(activity);
	}


	@Override
	public void onClick(View listView, View listItem, PlaylistView item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.playlist_root:
				mActivity.launchPlaylist(item, PlaylistViewBinding.cover(listItem));
				break;
			case R.id.playlist_playBtn:
				onPlay(item, pos);
				break;
			case R.id.playlist_ctxBtn:
				mCtxMenu.trigger(listView, listItem, item, R.menu.ctx_list__playlist);
				break;
		}
	}

	protected void onPlay(PlaylistView item, int pos) {}

}
