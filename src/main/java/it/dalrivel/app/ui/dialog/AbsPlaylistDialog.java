/*
 * Reads the user's selected content codes and their content type from the fragment arguments,
 * exposes the codes to subclasses, and chooses a toast message by that type once a playlist has
 * been updated. An empty code array and an empty type are the defaults.
 */
package it.dalrivel.app.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.PlaylistView;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;

/**
 * Dialog to handle a playlist available content.
 */
public abstract class AbsPlaylistDialog extends AbsBaseDialog {

	public static final String ARGS_PLAYABLES_CODES = "it.dalrivel.app.ui.dialog.AbsPlaylistDialog.ARGS_PLAYABLES_CODES";
	public static final String ARGS_PLAYABLES_TYPE = "it.dalrivel.app.ui.dialog.AbsPlaylistDialog.ARGS_PLAYABLES_TYPE";

	/** User selected content. */
	private Integer[] mCodes = new Integer[0];
	/** Type of selected content. */
	private String mType = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments or a missing key leave the corresponding default in place.
		Check.ifNotNullAccept(getArguments(), (args) -> {
			Check.ifNotNullAccept(args.getIntegerArrayList(ARGS_PLAYABLES_CODES),
					(codes) -> mCodes = codes.toArray(new Integer[codes.size()]));
			mType = Check.ifNull(args.getString(ARGS_PLAYABLES_TYPE), mType);
		});
	}

	/**
	 * Returns the field itself, so callers share the same array.
	 */
	protected final Integer[] playablesCodes() { return mCodes; }

	protected void toast(PlaylistView playlist) {
		// A type outside these three cases, including an absent one, falls to the generic message.
		switch (mType) {
		case "track":
			toast(R.string.toast_add2playlist_addedTrack, playlist.title());
			break;
		case "release":
			toast(R.string.toast_add2playlist_addedRelease, playlist.title());
			break;
		case "playlist":
			toast(R.string.toast_add2playlist_addedPlaylist, playlist.title());
			break;
		default:
			toast(R.string.toast_add2playlist_added, playlist.title());
			break;
		}
	}

}
