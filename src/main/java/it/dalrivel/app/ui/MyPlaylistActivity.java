/*
 * Shows one of the signed-in user's own playlists on top of the shared playlist screen, and adds
 * an editing mode to it. In editing mode a header with a title field and a public switch replaces
 * the read-only title, and tracks can be dragged or removed. Saving sends a stripped copy through
 * MyPlaylistsManager. mIsEditing decides what swipe refresh, dragging, track clicks and the back
 * button do, and mIsUpdating marks a save in flight. The context menu and the channel link let the
 * user assign the playlist to one of their own channels, picked from a paged dialog, or unassign
 * it.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistItem;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;

import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.binding.ChannelBinding;
import it.dalrivel.app.ui.binding.DraggableTrackViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistTrackOnClickListener;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Inject;

public class MyPlaylistActivity extends PlaylistActivity {
	/**
	 * Created in createAdapter and attached to mRecyclerView there; startDrag hands holders to it,
	 * so createAdapter must have run before any drag begins.
	 */
	private ItemTouchHelper mTouchHelper;

	@BindView(R.id.swipeRefresh)			SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.readonlyTitle)			View mReadonlyTitleV;
	@BindView(R.id.editBtn)					ImageView mEditBtn;

	@Inject 								ChannelApi mChannelApi;
	@Inject 								ProfileApi mProfileApi;
	@Inject 								PlayerBrainImpl mPlayerBrain;
	@Inject									MyPlaylistsManager mMyPlaylistsManager;

	/**
	 * Inflated once in onCreate and kept detached; it appears only when onEditingStart sets it as
	 * the adapter header.
	 */
	private View mEditingHeaderV;
	private SwitchCompat mIsPublicSW;
	private EditText mTitleET;
	/**
	 * True from onEditingStart until onEditingRollback. The back button, row clicks, play taps and
	 * isDraggable all branch on it.
	 */
	private boolean mIsEditing = false;
	/**
	 * True from the moment onEditingComplete sends the update until either listener callback
	 * clears it.
	 */
	private boolean mIsUpdating = false;
	/**
	 * Playlist captured by onEditingStart, which the no-argument rollback from the back button
	 * renders again; it stays null until editing first starts.
	 */
	private Playlist.Enhanced mDeepPlaylist;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEditingHeaderV 	= inflateOnly(R.layout.activity_my_playlist__header_editing);
		mIsPublicSW			= (SwitchCompat) ViewUtil.findById(mEditingHeaderV, R.id.isPublicSwitch);
		mTitleET			= (EditText) ViewUtil.findById(mEditingHeaderV, R.id.titleEdit);
		// the shared layout hides it for other users' playlists
		ViewUtil.setVisibility(mEditBtn, true);
	}

	@Override
	public void onBackPressed() {
		// Back while editing leaves edit mode and keeps the screen. Back during a pending save
		// closes the activity with finish(). Any other back uses the default handling.
		if (mIsEditing) {
			onEditingRollback();
		} else {
			if (mIsUpdating) {
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void renderEnhancedDeepPlaylist(Playlist.Enhanced deepPlaylist) {
		// The listeners are set again on every render so that they capture the latest
		// deepPlaylist; rollback and the save result both render through here.
		super.renderEnhancedDeepPlaylist(deepPlaylist);

		// editing events
		ViewUtil.setOnClickListener(mEditBtn, v -> {
			onEditingStart(deepPlaylist);
		});
		ViewUtil.setOnClickListener(R.id.cancelBtn, mEditingHeaderV, v -> {
			onEditingRollback(deepPlaylist);
		});
		ViewUtil.setOnClickListener(R.id.saveBtn, mEditingHeaderV, v -> {
			onEditingComplete(deepPlaylist);
		});
	}

	@Override
	protected Pair<PlaylistCtxMenu, Integer> createCtxMenu(Playlist.Enhanced deepPlaylist) {
		// The menu resource id travels alongside the menu in the pair for the superclass to use.
		return new Pair<>(new PlaylistCtxMenu(this) {
			@Override
			protected void onMenuReady(Menu menu) {
				// The unassign entry appears only when the playlist already has a channel.
				ViewUtil.setVisibility(R.id.ctx__unassign2channel, menu, null != deepPlaylist.channel());
			}

			@Override
			protected boolean onMenuItemClick(MenuItem item, View actionView, View ctxBtnView, PlaylistView playlist) {
				switch (item.getItemId()) {
					case R.id.ctx__assign2channel:
						assign2channel(deepPlaylist);
						return true;
					case R.id.ctx__unassign2channel:
						unassign2channel(deepPlaylist);
						return true;
				}
				return false;
			}

			@Override
			protected void onRemoved(PlaylistView playlist) {
				// me means my playlists
				domainWasUpdated();

				// close this activity... after delete, go to parent activity
				finish();
			}
		}, R.menu.ctx_my_playlist);
	}

	/**
	 * When the superclass does not handle the channel click (it returns false), the assign dialog
	 * opens; the click is reported as handled either way.
	 */
	@Override
	protected boolean channelOnClick(Playlist.Enhanced deepPlaylist) {
		// default behavior
		if (! super.channelOnClick(deepPlaylist)) {
			// else
			// add an associated -- actually unassociated -- channel

			assign2channel(deepPlaylist);
		}

		return true;
	}

	/**
	 * Opens a dialog listing the user's own channels, loaded page by page through getOwnChannels.
	 * Tapping a channel calls addPlaylist; on success the local playlist gets that channel and is
	 * marked public, and the channel and info sections are redrawn.
	 */
	private void assign2channel(final Playlist.Enhanced deepPlaylist) {
		new AlertDialogBuilder(this).setTitle(R.string.dialog_playlist_assign2channel_title)
				.setView(R.layout.dialog_abs_recyclerview_loading, (dialog, v) -> {
					final Loading loading = new Loading(v).show();

					// The message depends on the current public flag, because the success handler
					// below forces isPublic(true).
					ViewUtil.setText(R.id.text, v, deepPlaylist.isPublic() ? R.string.dialog_publicPlaylist_assign2channel_message : R.string.dialog_privatePlaylist_assign2channel_message);

					RecyclerView rv = ViewUtil.findRecyclerView(v, R.id.recyclerView, new LinearLayoutManager(this));
					new DalrivelBindingAdapter<Channel>(this, rv, R.string.noResults_channels, new AbsBinding[] {
							new ChannelBinding((_view, _ctxView, channel, position, id) -> {
								// The call is started and the dialog dismissed straight away, so
								// the success handler runs after the dialog has closed.
								new AsyncVoidCall<>(this, mChannelApi, api -> api.addPlaylist(getApikey(), getSessionUserCode(), channel.code(), deepPlaylist.code()), __ -> {
									// the playlist is now a channel playlist
									deepPlaylist.channel(channel).isPublic(true);

									// reload the new dirty obj
									renderChannel(deepPlaylist);
									renderInfo(deepPlaylist);

									toast(R.string.toast_playlist_assigned2channel, channel.title());

									// me means my playlists
									domainWasUpdated();
								}, new AuthExceptionConsumer(this));

								dialog.dismiss();
							}),
					}) {
						@Override
						protected boolean onOverScroll(String q, int page) {
							// q and page come from the adapter. Each page is appended after the
							// rows already shown, and the spinner is hidden once a page arrives.
							new AsyncCall<>(MyPlaylistActivity.this, mProfileApi, api -> api.getOwnChannels(getApikey(), getSessionUserCode(), q, page), results -> {
								addAfter(results.results());
								unlockAndUpdate(results);

								// hide loading
								loading.hide();
							}, new AuthExceptionConsumer(MyPlaylistActivity.this));
							return true;
						}
					}.trigger();
				}).show();
	}

	/**
	 * Swipe refresh is disabled on every tap. The guard keeps a second tap from copying the
	 * playlist values over edits already typed.
	 */
	private void onEditingStart(Playlist.Enhanced deepPlaylist) {
		mSwipeRefresh.setEnabled(false);

		if (! mIsEditing) {
			hideChannel();

			mTitleET.setText(deepPlaylist.title());
			mIsPublicSW.setChecked(deepPlaylist.isPublic());

			ViewUtil.setVisibility(mReadonlyTitleV, false);
			// The header is swapped and the whole list notified so that the header row is bound
			// again.
			mAdapter.setHeader(mEditingHeaderV);
			mAdapter.notifyDataSetChanged();

			mDeepPlaylist = deepPlaylist;
			mIsEditing = true;
		}
	}

	/**
	 * Builds the update from the adapter's current items, so removed and reordered tracks count,
	 * plus the edited title and public switch. On success it toasts and either closes editing with
	 * the returned playlist or renders it directly. On failure it only toasts and keeps edit mode
	 * open with the user's changes.
	 */
	private void onEditingComplete(Playlist.Enhanced deepPlaylist) {
		hideKeyboard();
		mLoading.show();
		mIsUpdating = true;

		// just the playlist
		mMyPlaylistsManager.updatePlaylist(new MyPlaylistsManager.IPlaylistModificationListener() {
					@Override
					public void onPlaylistModified(PlaylistView p) {
						mLoading.hide();
						mIsUpdating = false;

						// If still editing, the edit header is closed with the result. If the user
						// already backed out, the result is rendered directly.
						toast(R.string.toast_playlist_updated, p.title());
						if (mIsEditing) {
							onEditingRollback(Playlist.Methods.from(p));
						} else {
							renderEnhancedDeepPlaylist(Playlist.Methods.from(p));
						}

						domainWasUpdated();
					}

					@Override
					public void onException(Exception e) {
						mLoading.hide();
						mIsUpdating = false;

						toast(e);
					}
				}, deepPlaylist.strippedCopyForUpdate(mAdapter.getItems())
						.title(mTitleET.getText().toString())
						.isPublic(mIsPublicSW.isChecked())
		);
	}

	/**
	 * When not editing, this only re-enables swipe refresh. The passed playlist is rendered again,
	 * which also rebinds the edit, cancel and save listeners.
	 */
	private void onEditingRollback(Playlist.Enhanced deepPlaylist) {
		hideKeyboard();

		if (mIsEditing) {
			ViewUtil.setVisibility(mReadonlyTitleV, true);
			renderEnhancedDeepPlaylist(deepPlaylist);
			mIsEditing = false;
		}

		// resets enabled
		mSwipeRefresh.setEnabled(true);
	}

	/**
	 * Used by the back button; it renders the playlist captured at edit start.
	 */
	private void onEditingRollback() {
		onEditingRollback(mDeepPlaylist);
	}

	/**
	 * Both hooks return true so that the superclass shows the public/private state and the
	 * missing-channel case on the owner's view.
	 */
	@Override
	protected boolean showPublicPrivate() {
		return true;
	}

	@Override
	protected boolean showMissingChannel() {
		return true;
	}

	@Override
	protected BindingAdapter<PlaylistItem> createAdapter(Playlist.Enhanced deepPlaylist) {
		// In edit mode a row click acts only when it came from the remove button, and then removes
		// the row from the adapter alone until save. Outside edit mode the default click handling
		// runs.
		BindingAdapter<PlaylistItem> adapter = new BindingAdapter<PlaylistItem>(new DraggableTrackViewBinding(new PlaylistTrackOnClickListener(this) {
			@Override
			public void onClick(View _view, View ctxBtnView, TrackView track, int position, int type) {
				if (mIsEditing) {
					int vId = ctxBtnView.getId();
					if (vId == R.id.track_removeBtn) {
						mAdapter.removeItem(position);
					}
				} else {
					super.onClick(_view, ctxBtnView, track, position, type);
				}
			}

			@Override
			public Playlist.Enhanced getDeepPlaylist() {
				return deepPlaylist;
			}

			@Override
			protected void onPlay(TrackView track, int position) {
				if (! mIsEditing) {
					if (mPlayerBrain.isPlaying(track)) {
						doPlayerPause();
					} else {
						new PlaylistMediaBelt(mPlayerBrain, deepPlaylist, track);
					}
				}
			}
		}) {
			@Override
			protected boolean isPlaying(TrackView track) {
				return mPlayerBrain.isPlaying(track);
			}

			@Override
			protected boolean isDraggable() {
				return mIsEditing;
			}

			@Override
			protected void startDrag(AbsBindHolder<TrackView> holder) {
				mTouchHelper.startDrag(holder);
			}
		}.showRemoveBtn());

		// Rows can be dragged up and down only.
		mTouchHelper = adapter.dragHelper(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
		mTouchHelper.attachToRecyclerView(mRecyclerView);

		return adapter;
	}
}
