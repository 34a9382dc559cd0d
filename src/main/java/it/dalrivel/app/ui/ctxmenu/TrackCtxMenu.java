/*
 * Handles the popup actions for one track: adding it to a playlist, opening its album or its
 * artist, posting it, queueing it with or without play, and sharing it. The constructor injects
 * the dependencies. trigger offers each click first to onMenuItemClick and otherwise runs the
 * built-in action for the item id. Every handled item except posting then calls an empty hook that
 * subclasses override.
 */
package it.dalrivel.app.ui.ctxmenu;

import android.view.MenuItem;
import android.view.View;

import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.R;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Inject;

public class TrackCtxMenu extends CtxMenu
{
	@Inject
	DalrivelEndpoints mDalrivelEndpoints;
	@Inject
	MyPlaylistsManager mMyPlaylistsManager;
	@Inject
	QueueManager mQueueManager;

	public TrackCtxMenu(final AbsBaseActivity activity)
	{
		super(activity);
		// Fills the @Inject fields used by the click listener; they are null before this call.
		DalrivelApplication.getDalrivelComponent().inject(this);
	}

	public void trigger(final View parent, final View anchor, final TrackView track, final int menuRes)
	{
		trigger(anchor, menuRes, menuItem ->
		{
			// A true result from a subclass means no built-in action and no hook run.
			if (onMenuItemClick(menuItem, parent, anchor, track))
				return true;

			switch (menuItem.getItemId())
			{
				case R.id.ctx__add2playlist:
					mMyPlaylistsManager.createAddTrack2PlaylistDialog(mActivity, track.code());
					onAdded2Playlist(track);
					break;

				case R.id.ctx__go2album:
					// This is the one place that uses parent: it supplies the cover view handed to
					// launchReleases along with the track.
					mActivity.launchReleases(track, null, TrackViewBinding.cover(parent), false);
					onGone2Album(track);
					break;

				case R.id.ctx__go2artist:
					mActivity.launchArtist(track.artist());
					onGone2Artist(track);
					break;

				case R.id.ctx__post:
					// The track is given to the dialog as is, while the playlist and release menus
					// convert their models before posting.
					mActivity.show(new CreatePostDialog().with(track), true);
					break;

				case R.id.ctx__queue:
					mQueueManager.queue(track, false);
					onQueued(track, false);
					break;

				case R.id.ctx__queueNplay:
					// The play flag is true here and false for plain queue, and it is passed on to
					// onQueued.
					mQueueManager.queue(track, true);
					onQueued(track, true);
					break;

				case R.id.ctx__share:
					// The share title is share_trackTitle, filled with the artist title and then
					// the track title.
					share(mDalrivelEndpoints.shareUrl(track), mActivity.getString(R.string.share_trackTitle, track.artist().title(), track.title()));
					break;

				default:
					// Unknown ids report the click as not consumed.
					return false;
			}

			return true;
		});
	}

	/**
	 * Default for subclasses: claim nothing.
	 */
	@SuppressWarnings("UnusedParameters")
	protected boolean onMenuItemClick(final MenuItem menuItem, final View parent, final View anchor, final TrackView track)
	{
		return false;
	}

	protected void onAdded2Playlist(@SuppressWarnings("UnusedParameters") final TrackView track)
	{
	}

	protected void onGone2Album(@SuppressWarnings("UnusedParameters") final TrackView track)
	{
	}

	protected void onGone2Artist(@SuppressWarnings("UnusedParameters") final TrackView track)
	{
	}

	protected void onQueued(@SuppressWarnings("UnusedParameters") final TrackView track, @SuppressWarnings("UnusedParameters") final boolean play)
	{
	}
}
