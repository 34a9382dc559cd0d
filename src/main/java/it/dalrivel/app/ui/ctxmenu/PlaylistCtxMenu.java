/*
 * Handles the popup actions for one playlist: adding it to another playlist, posting it, queueing
 * it with or without play, removing it after confirmation, and sharing it only when it is public.
 * The constructor fills the injected fields from the app component. trigger wraps the base popup
 * with a listener that first offers each click to onMenuItemClick, then dispatches on the item id
 * and calls the matching empty hook, so subclasses can either replace an action or react after it.
 */
package it.dalrivel.app.ui.ctxmenu;

import android.view.MenuItem;
import android.view.View;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.app.AlertDialogBuilder;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Inject;

public class PlaylistCtxMenu extends CtxMenu
{
	@Inject
	DalrivelEndpoints mDalrivelEndpoints;
	@Inject
	MyPlaylistsManager mMyPlaylistsManager;
	@Inject
	QueueManager mQueueManager;

	public PlaylistCtxMenu(final AbsBaseActivity activity)
	{
		super(activity);
		// Fills the three @Inject fields. They stay null until this returns, and the click
		// listener below reads all of them.
		DalrivelApplication.getDalrivelComponent().inject(this);
	}

	/**
	 * Here parent and anchor are only forwarded to onMenuItemClick. menuRes decides which items
	 * appear; an item id with no case below makes the listener return false.
	 */
	public void trigger(final View parent, final View anchor, final PlaylistView playlist, final int menuRes)
	{
		trigger(anchor, menuRes, menuItem ->
		{
			// A subclass returning true claims the item, so the built-in action and its hook are
			// both skipped.
			if (onMenuItemClick(menuItem, parent, anchor, playlist))
				return true;

			switch (menuItem.getItemId())
			{
				case R.id.ctx__add2playlist:
					mMyPlaylistsManager.createAddPlaylist2PlaylistDialog(mActivity, playlist.code());
					// The hook runs as soon as the dialog call returns, which may be before the
					// user has picked a target playlist.
					onAdded2Playlist(playlist);
					break;

				case R.id.ctx__post:
					// As the header's post button: the playlist is deep there.
					mActivity.show(new CreatePostDialog().with(Playlist.Methods.from(playlist)), true);
					break;

				case R.id.ctx__queue:
					// The flag is false here and true for queueNplay, and the same value reaches
					// onQueued as play.
					mQueueManager.queue(playlist, false);
					onQueued(playlist, false);
					break;

				case R.id.ctx__queueNplay:
					mQueueManager.queue(playlist, true);
					onQueued(playlist, true);
					break;

				case R.id.ctx__remove:
				{
					// Nothing is removed unless the positive button is pressed; the cancel button
					// has no listener.
					new AlertDialogBuilder(mActivity)
						.setMessage(R.string.dialog_playlist_confirmRemove_message)
							.setPositiveButton(R.string.dialog_playlist_confirmRemove_okBtn, (dialog, which) ->
									mMyPlaylistsManager.removePlaylist(
											new MyPlaylistsManager.IPlaylistModificationListener()
											{
												@Override
												public void onPlaylistModified(final PlaylistView playlistView)
												{
													// onRemoved and the toast run only on success, and
													// they use the playlist the manager reports rather
													// than the one captured by the menu.
													onRemoved(playlistView);
													DalrivelApplication.toast(R.string.toast_playlist_removed, playlistView.title());
												}

												@Override
												public void onException(final Exception e)
												{
													// On failure the exception is toasted and onRemoved
													// is not called.
													DalrivelApplication.toast(e);
												}
											}, playlist))
							.setNegativeButton(R.string.dialog_cancelBtn, null).show();
				}
				break;

				case R.id.ctx__share:
					// A private playlist gets an explanatory dialog instead of a share chooser.
					if (playlist.isPublic())
						share(mDalrivelEndpoints.shareUrl(playlist), playlist.title());
					else
						new AlertDialogBuilder(mActivity)
							.setTitle(R.string.dialog_privatePlaylist_share_title)
							.setMessage(R.string.dialog_privatePlaylist_share_message)
							.setPositiveButton(R.string.dialog_okBtn, (dialog, which) -> dialog.dismiss())
							.show();
					break;

				default:
					// An unhandled id reports the click as not consumed.
					return false;
			}

			return true;
		});
	}

	/**
	 * Default for subclasses: claim nothing, so every item falls through to the built-in switch.
	 */
	@SuppressWarnings("UnusedParameters")
	protected boolean onMenuItemClick(final MenuItem menuItem, final View parent, final View anchor, final PlaylistView playlist)
	{
		return false;
	}

	protected void onAdded2Playlist(@SuppressWarnings("UnusedParameters") final PlaylistView playlist)
	{
	}

	protected void onQueued(@SuppressWarnings("UnusedParameters") final PlaylistView playlist, @SuppressWarnings("UnusedParameters") final boolean play)
	{
	}

	protected void onRemoved(@SuppressWarnings("UnusedParameters") final PlaylistView playlist)
	{
	}
}
