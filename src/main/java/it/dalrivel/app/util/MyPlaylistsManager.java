/*
 * Wraps PlaylistApi and ProfileApi calls for the session user. Each modifying method reads the
 * apikey and user code from SessionManager when called, runs the request asynchronously and
 * reports the resulting playlist or exception to an IPlaylistModificationListener. The dialog
 * helpers build argument Bundles and show NewPlaylistDialog or Add2PlaylistDialog through the
 * activity.
 */
package it.dalrivel.app.util;

import android.os.Bundle;

import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.PlaylistView;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.dialog.AbsPlaylistDialog;
import it.dalrivel.app.ui.dialog.Add2PlaylistDialog;
import it.dalrivel.app.ui.dialog.NewPlaylistDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The session user's playlists: creation, changes and the dialogs to pick one.
 * Codes to append go comma separated; each may name a track, a release or a playlist.
 */
public class MyPlaylistsManager {

	/**
	 * One listener type serves create, append, remove and update.
	 */
	public interface IPlaylistModificationListener {
		void onPlaylistModified(PlaylistView playlist);
		void onException(Exception e);
	}

	private final SessionManager mSessionManager;
	private final PlaylistApi mPlaylistApi;
	private final ProfileApi mProfileApi;

	public MyPlaylistsManager(SessionManager sessionManager, PlaylistApi playlistApi, ProfileApi profileApi) {
		mSessionManager = sessionManager;
		mPlaylistApi = playlistApi;
		mProfileApi = profileApi;
	}

	public void newPlaylist(IPlaylistModificationListener l, String title, boolean isPublic, Integer[] codes) {
		// The session values are read now, on the calling thread, not when the request runs.
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		// An empty array sends null instead of a code list, while {12, 7} sends "12,7".
		final String appendCodes = codes.length > 0 ? appendCodes(codes) : null;
		new AsyncCall<>(mPlaylistApi, a -> a.create(apikey, issuer, title, isPublic, appendCodes),
				l::onPlaylistModified, l::onException);
	}

	public void addToPlaylist(IPlaylistModificationListener l, PlaylistView target, Integer[] codes) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		// Unlike newPlaylist, this joins the codes even when the array is empty.
		new AsyncCall<>(mPlaylistApi, a -> a.append(apikey, issuer, target.code(), target.updated(), appendCodes(codes)),
				l::onPlaylistModified, l::onException);
	}

	/**
	 * The listener gets the removed playlist itself.
	 */
	public void removePlaylist(IPlaylistModificationListener l, PlaylistView playlist) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		new AsyncCall<>(mPlaylistApi, a -> {
					a.remove(apikey, issuer, playlist.code());
					return playlist;
				},
				l::onPlaylistModified, l::onException);
	}

	/**
	 * The playlist's own updated value is sent with it, as addToPlaylist does for its target.
	 */
	public void updatePlaylist(IPlaylistModificationListener l, PlaylistView playlist) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		new AsyncCall<>(mPlaylistApi, a -> a.update(apikey, issuer, playlist.updated(), playlist),
				l::onPlaylistModified, l::onException);
	}

	/**
	 * Private playlists included. The consumer gets null on errors, which are toasted.
	 */
	public void retrievePlaylists(Util.Consumer<PlaylistApi.PlaylistsResults> consumer, String mark, int count) {
		final String apikey = mSessionManager.getApikey();
		final int issuer = mSessionManager.getUserCode();
		// issuer fills both user positions, so the user's own playlists are fetched.
		new AsyncCall<>(mProfileApi, a -> a.getPlaylists(apikey, issuer, issuer, mark, count, null, false),
				consumer,
				e -> {
					// The error is toasted before the consumer gets null, so consumers must accept
					// null.
					DalrivelApplication.toast(e);
					consumer.accept(null);
				});
	}

	public void createNewPlaylistDialog(AbsBaseActivity activity) {
		activity.show(new NewPlaylistDialog(), false);
	}

	/**
	 * The new playlist gets what the given dialog was adding.
	 */
	public void createNewPlaylistDialog(Add2PlaylistDialog add2PlaylistDialog) {
		final Bundle args = add2PlaylistDialog.getArguments();
		// Util.cast assumes the dialog's activity is an AbsBaseActivity.
		final AbsBaseActivity activity = Util.cast(add2PlaylistDialog.getActivity());
		// The new dialog gets a copy of the arguments, or null when there are none. When the
		// dialog was built by createAdd2PlaylistDialog, these hold the codes and type being added.
		activity.show(new NewPlaylistDialog(), args != null ? new Bundle(args) : null, false);
	}

	public void createAddTrack2PlaylistDialog(AbsBaseActivity activity, Integer code) {
		// The type string tells the dialog whether the code is a track, a release or a playlist.
		createAdd2PlaylistDialog(activity, code, "track");
	}

	public void createAddRelease2PlaylistDialog(AbsBaseActivity activity, Integer code) {
		createAdd2PlaylistDialog(activity, code, "release");
	}

	public void createAddPlaylist2PlaylistDialog(AbsBaseActivity activity, Integer code) {
		createAdd2PlaylistDialog(activity, code, "playlist");
	}

	private void createAdd2PlaylistDialog(AbsBaseActivity activity, Integer code, String type) {
		final Bundle args = new Bundle();
		// The dialog takes a list, which here holds just the one code.
		args.putIntegerArrayList(AbsPlaylistDialog.ARGS_PLAYABLES_CODES, new ArrayList<>(Arrays.asList(code)));
		args.putString(AbsPlaylistDialog.ARGS_PLAYABLES_TYPE, type);
		activity.show(new Add2PlaylistDialog(), args, false);
	}

	private static String appendCodes(Integer[] codes) {
		// The codes are joined with commas and no spaces, so [4, 9, 15] gives "4,9,15".
		return Str.STR.join(",", Arrays.asList(codes));
	}
}
