/*
 * Routes clicks on a release row. The root opens the releases view with the cover image, the play
 * button calls the empty onPlay hook, and the context button opens the release context menu; other
 * ids are ignored.
 */
package it.dalrivel.app.ui.binding.listener;

import android.view.View;

import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.ctxmenu.ReleaseCtxMenu;

import java.util.List;

public class ReleaseOnClickListener implements AbsBinding.OnClickListener<ReleaseView> {
	private final ReleaseCtxMenu mCtxMenu;

	protected final AbsBaseActivity mActivity;


	public ReleaseOnClickListener(AbsBaseActivity activity) {
		mActivity = activity;
		mCtxMenu = new ReleaseCtxMenu(activity);
	}


	@Override
	public void onClick(View listView, View listItem, ReleaseView item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.release_root:
				mActivity.launchReleases(item, getContextualReleases(), ReleaseViewBinding.cover(listItem));
				break;
			case R.id.release_playBtn:
				onPlay(item, pos);
				break;
			case R.id.release_ctxBtn:
				mCtxMenu.trigger(listView, listItem, item, R.menu.ctx_list__release);
				break;
		}
	}


	/**
	 * Supplies the list the releases view is opened over. The base returns null, and subclasses
	 * may override it to pass a list of their own.
	 */
	protected List<? extends CatalogItem> getContextualReleases() {
		return null;
	}

	protected void onPlay(ReleaseView item, int pos) {}

}
