/*
 * Handles the popup actions for one release: adding it to a playlist, opening its artist, posting
 * it, queueing it with or without play, and sharing it. The constructor injects the dependencies.
 * trigger offers each click first to onMenuItemClick, then dispatches on the item id, and after
 * most actions calls an empty hook that subclasses override to react. Posting is the one handled
 * action with no hook.
 */
package it.dalrivel.app.ui.ctxmenu;

import android.view.MenuItem;
import android.view.View;

import com.quaneria.dalrivel.model.ReleaseView;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Release;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Inject;

public class ReleaseCtxMenu extends CtxMenu
{
	@Inject
	DalrivelEndpoints mDalrivelEndpoints;
	@Inject
	MyPlaylistsManager mMyPlaylistsManager;
	@Inject
	QueueManager mQueueManager;

	public ReleaseCtxMenu(final AbsBaseActivity activity)
	{
		super(activity);
		// Fills the three @Inject fields that the click listener reads; they are null until this
		// returns.
		DalrivelApplication.getDalrivelComponent().inject(this);
	}

	public void trigger(final View parent, final View anchor, final ReleaseView release, final int menuRes)
	{
		trigger(anchor, menuRes, menuItem ->
		{
			// A true result from a subclass skips both the built-in action and its hook.
			if (onMenuItemClick(menuItem, parent, anchor, release))
				return true;

			switch (menuItem.getItemId())
			{
				case R.id.ctx__add2playlist:
					// Only the release code is handed to the dialog.
					mMyPlaylistsManager.createAddRelease2PlaylistDialog(mActivity, release.code());
					onAdded2Playlist(release);
					break;

				case R.id.ctx__go2artist:
					// Navigates to the release's artist before the hook runs.
					mActivity.launchArtist(release.artist());
					onGone2Artist(release);
					break;

				case R.id.ctx__post:
					// As the header's post button: the release is deep there.
					mActivity.show(new CreatePostDialog().with(Release.Methods.from(release)), true);
					break;

				case R.id.ctx__queue:
					// The same false or true flag is passed on to onQueued as play.
					mQueueManager.queue(release, false);
					onQueued(release, false);
					break;

				case R.id.ctx__queueNplay:
					mQueueManager.queue(release, true);
					onQueued(release, true);
					break;

				case R.id.ctx__share:
					// Unlike playlists, releases are shared with no public check. The share title
					// is the share_releaseTitle string, filled with the artist title and then the
					// release title.
					share(mDalrivelEndpoints.shareUrl(release), mActivity.getString(R.string.share_releaseTitle, release.artist().title(), release.title()));
					break;

				default:
					// Ids outside this switch leave the click unconsumed.
					return false;
			}

			return true;
		});
	}

	/**
	 * Default for subclasses: claim no item.
	 */
	@SuppressWarnings("UnusedParameters")
	protected boolean onMenuItemClick(final MenuItem menuItem, final View parent, final View anchor, final ReleaseView release)
	{
		return false;
	}

	protected void onAdded2Playlist(@SuppressWarnings("UnusedParameters") final ReleaseView releaseView)
	{
	}

	protected void onGone2Artist(@SuppressWarnings("UnusedParameters") final ReleaseView releaseView)
	{
	}

	protected void onQueued(@SuppressWarnings("UnusedParameters") final ReleaseView releaseView, @SuppressWarnings("UnusedParameters") final boolean play)
	{
	}
}
