/*
 * Builds an alert dialog that asks for a playlist title and a public flag. On OK it asks
 * MyPlaylistsManager to create the playlist from them together with the base class's
 * playablesCodes(), then reports the outcome by toast.
 */
package it.dalrivel.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Inject;

public class NewPlaylistDialog extends AbsPlaylistDialog {
	public interface INewPlaylistListenerActivity {
		void onNewPlaylistCreated();
	}
	
	@BindView(R.id.titleEdit)
	EditText mTitleET;
	
	@BindView(R.id.isPublicSwitch)
	SwitchCompat mIsPublicSW;
	
	@Inject
	MyPlaylistsManager mMyPlaylistsManager;
	
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_playlist_new, null);
		ButterKnife.bind(this, v);
		
		AlertDialog dialog = new AlertDialogBuilder(getActivity())
			.setTitle(R.string.dialog_newPlaylist_title)
			.setView(v)
			.setPositiveButton(R.string.dialog_newPlaylist_okBtn, (dlg, btn) -> {
				// The activity is read when OK is pressed and captured for the listener below.
				Activity activity = getActivity();
				// A title that trimOrNull turns into null is replaced by "-", so the manager is
				// always given a title.
				String title = Check.ifNull(Util.trimOrNull(mTitleET.getText().toString()), "-");
				// The captured activity is notified only if it implements
				// INewPlaylistListenerActivity. A playlist that already has tracks gets a toast
				// about the playlist itself, and an empty one gets the created toast with its
				// title. Failures arrive in onException and are toasted.
				mMyPlaylistsManager.newPlaylist(new MyPlaylistsManager.IPlaylistModificationListener(){
					@Override public void onPlaylistModified(PlaylistView playlist) {
						if (activity instanceof INewPlaylistListenerActivity) {
							((INewPlaylistListenerActivity) activity).onNewPlaylistCreated();
						}
						if (playlist.numTracks() > 0) {
							toast(playlist);
						} else {
							toast(R.string.toast_playlist_created, playlist.title());
						}
					}
					@Override public void onException(Exception e) {
						toast(e);
					}
				}, title, mIsPublicSW.isChecked(), playablesCodes());
			})
			.setNegativeButton(R.string.dialog_cancelBtn, null)
			.create();
		
		// The keyboard is requested on the dialog's window before the dialog is returned.
		ViewUtil.showKeyboyard(dialog.getWindow());
		
		return dialog;
	}
}
