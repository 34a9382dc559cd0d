/*
 * Builds an alert dialog listing the user's playlists. Tapping a row asks the playlist manager to
 * add the selected codes to that playlist, and the positive button opens the create-playlist flow.
 * Playlists load page by page: showing the dialog triggers the adapter, and its overscroll hook
 * asks the manager for the page after a continuation and appends what comes back.
 */
package it.dalrivel.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.mantra.app.AlertDialogBuilder;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Inject;

/**
 * Dialog to select a playlist for adding track/release/playlist.
 */
public class Add2PlaylistDialog extends AbsPlaylistDialog {

	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	@Inject MyPlaylistsManager mMyPlaylistsManager;

	@Override
	@NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
		View contentView = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_abs_recyclerview_loading, null);
		// Binding must happen before mRecyclerView is used below.
		ButterKnife.bind(this, contentView);

		// The indicator is shown at once and hidden in each page callback, even when no results
		// arrive.
		Loading loading = new Loading(contentView).show();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		DalrivelBindingAdapter<PlaylistView> adapter = new DalrivelBindingAdapter<PlaylistView>(this,
				mRecyclerView, R.string.noResults_playlists,
				new PlaylistViewBinding((view, itemView, playlist, position, viewType)
						-> {
					mMyPlaylistsManager.addToPlaylist(
							new MyPlaylistsManager.IPlaylistModificationListener() {
						@Override public void onPlaylistModified(PlaylistView modified) {
							Add2PlaylistDialog.this.toast(modified);
						}
						@Override public void onException(Exception e) {
							Add2PlaylistDialog.this.toast(e);
						}
					}, playlist, playablesCodes());
					// Called right after the add request is made, without waiting for the
					// listener, so the outcome is reported only by toast.
					dismiss();
				}) {
					// Rows here never show a playing state.
					@Override protected boolean isPlaying(PlaylistView data) { return false; }
				}.hidePlay().hideCtx()) {
			@Override protected boolean onOverScroll(String continuation, int scrollY) {
				mMyPlaylistsManager.retrievePlaylists(results -> {
					// A null response appends nothing, but the indicator is still hidden.
					if (results != null) {
						addAfter(results.results());
						unlockAndUpdate(results);
					}
					loading.hide();
				}, continuation, scrollY);
				return true;
			}
		};

		AlertDialog dialog = new AlertDialogBuilder(getActivity())
				.setTitle(R.string.dialog_add2playlist_title)
				.setView(contentView)
				.setPositiveButton(R.string.dialog_add2playlist_createBtn,
						(dialog1, which) ->
						    mMyPlaylistsManager.createNewPlaylistDialog(Add2PlaylistDialog.this))
				.setNegativeButton(R.string.dialog_cancelBtn, null)
				.create();
		// The first page is requested only once the dialog is on screen.
		dialog.setOnShowListener(dialog1 -> adapter.trigger());
		return dialog;
	}

}
