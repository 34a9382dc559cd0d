/*
 * Shows one post with its comment thread, and lets the session user add comments or remove them
 * from a context menu. Launch data arrives as a Luggage, which reloadFromApis unpacks before
 * calling renderComments. renderComments wires the send button and builds a paging adapter whose
 * onOverScroll fetches comment pages. Each page response also carries the post, and updatePost
 * fills the header only while mPost is still null, so later pages and reloads leave it untouched.
 * The activity registers as a player status listener in onCreate and unregisters in onDestroy.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.model.Comment;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.Bindflater;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.R;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.ui.binding.CommentBinding;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.PostPlayableBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistOnClickListener;
import it.dalrivel.app.ui.binding.listener.ReleaseOnClickListener;
import it.dalrivel.app.ui.binding.listener.TrackOnClickListener;
import it.dalrivel.app.ui.ctxmenu.CtxMenu;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.DalrivelBindingAdapter;
import it.dalrivel.app.ui.widget.LineItemDecoration;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class PostCommentsActivity extends AbsLoggedInActivity implements PlayerBrainImpl.PlayingStatusListener {
	@BindView(R.id.header) AppBarLayout mHeaderABL;
	@BindView(R.id.post_header) View mPostHeaderV;
	@BindView(R.id.post_user_image) ImageView mPostUserIV;
	@BindView(R.id.post_user_text) TextView mPostUserTV;
	@BindView(R.id.post_time) TextView mPostTimeTV;
	@BindView(R.id.playable) ViewGroup mPlayableVG;
	@BindView(R.id.recyclerView) RecyclerView mRecyclerView;
	@Inject PostApi mPostApi;
	@BindView(R.id.commentImage) ImageView mCommentIV;
	@BindView(R.id.commentEdit) EditText mCommentET;
	@BindView(R.id.commentBtn) ImageView mCommentBtnIV;
	@Inject PlayerBrainImpl mPlayerBrain;

	private DalrivelBindingAdapter<Comment> mAdapter;
	private Loading mLoading;
	private Post mPost;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout must exist before any view binding, since PostCommentsActivity_ViewBinding
		// looks up every required view in the window's decor view and throws if one is missing.
		setContentView(R.layout.activity_post_comments);
		super.onCreate(savedInstanceState);

		enableBackNavigation();
		setAppbarTitle(R.string.title_postComments);

		mLoading = new Loading(this).show();

		ViewUtil.setGlideBmp(mCommentIV, getSessionUser());

		// The layout is reversed, so adapter position 0 sits at the bottom next to the comment
		// box. A comment inserted with addBefore therefore appears at the bottom, and scrolling to
		// position 0 reveals it.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
		mRecyclerView.addItemDecoration(new LineItemDecoration(this));

		mPlayerBrain.registerPlayingStatusListener(this);
	}

	@Override
	protected void onDestroy() {
		mPlayerBrain.unregisterPlayingStatusListener(this);
		super.onDestroy();
	}

	@Override
	protected void reloadFromApis() {
		try {
			Luggage lug = retrieveLuggage(null, null, null);
			updatePost(lug.content());
			// mPost.code() relies on updatePost having just set mPost, or on an earlier reload
			// having set it.
			renderComments(mPost.code(), lug.mChannelCode, lug.mDoComment);
		} catch (Launcher.LuggageLostException e) {
			// only the codes survived: the post is filled in by the first comments page
			Bundle b = e.bundle();
			int postCode = b.getInt(Luggage.POST_CODE);
			int channelCode = b.getInt(Luggage.CHANNEL_CODE);
			// Bundle.getInt returns 0 for a missing key, and pack(Reference) never stores
			// CHANNEL_CODE, so 0 is mapped to no channel. The compose flag is not in the bundle
			// and falls back to false.
			renderComments(postCode, channelCode == 0 ? null : channelCode, false);
		}
	}

	private void updatePost(Post post) {
		// Only the first post received is shown. Without this guard, each page from onOverScroll
		// would add another playable view to mPlayableVG.
		if (mPost == null) {
			 mPost = post;

			User user = post.user();
			ViewUtil.setGlideBmp(mPostUserIV, user);
			ViewUtil.setStarredBoldText(mPostUserTV, R.string.post_user, user.username());
			ViewUtil.setRightDrawable(mPostUserTV, PostPlayableBinding.moodDrawable(post.mood()));
			ViewUtil.setOnClickListener(mPostHeaderV, v -> launchUser(user, mPostUserIV));
			ViewUtil.setText(mPostTimeTV, TimeFormatting.postCreated(post.created()));

			// Track, release and playlist bindings are offered to the Bindflater. Each hides its
			// play and context buttons and takes its playing state from mPlayerBrain.
			mPlayableVG.addView(new Bindflater(
				new TrackViewBinding(new TrackOnClickListener(this)) {
					@Override protected boolean isPlaying(TrackView trackView) {
						return mPlayerBrain.isPlaying(trackView);
					}
				}.hidePlay().hideCtx(),
				new ReleaseViewBinding(new ReleaseOnClickListener(this)) {
					@Override protected boolean isPlaying(ReleaseView releaseView) {
						return mPlayerBrain.isPlaying(releaseView);
					}
				}.hidePlay().hideCtx(),
				new PlaylistViewBinding(new PlaylistOnClickListener(this)) {
					@Override protected boolean isPlaying(PlaylistView playlistView) {
						return mPlayerBrain.isPlaying(playlistView);
					}
				}.hidePlay().hideCtx())
			.bindflate(this, post.object()));
		}
	}

	/**
	 * Runs on every reloadFromApis, replacing the send listener and mAdapter, then loads the first
	 * page through mAdapter.trigger().
	 */
	private void renderComments(int postCode, @Nullable Integer channelCode, boolean doComment) {
		if (doComment) {
			mCommentET.requestFocus();
		}

		ViewUtil.setOnClickListener(mCommentBtnIV, v -> {
			Editable editableComment = mCommentET.getText();
			// The text is copied to a String before editableComment.clear() empties the field, so
			// the async call still sends what was typed.
			String body = editableComment.toString();
			if (Util.notBlank(body)) {
				new AsyncCall<>(this,
					mPostApi,
					api -> api.addComment(getApikey(), getSessionUserCode(), postCode, channelCode, Wrap.WF.wrap(Comment.class).body(body)),
					newComment -> {
						// The new comment goes to position 0 and the header collapses.
						// domainWasUpdated is called only after the server has returned the
						// created comment.
						mAdapter.addBefore(newComment);
						mHeaderABL.setExpanded(false, true);
						domainWasUpdated();
					},
					new AuthExceptionConsumer(this),
					() -> { mRecyclerView.scrollToPosition(0); });
			}
			// Focus, keyboard and text are cleared at once, even for blank input, without waiting
			// for the server reply.
			mCommentET.clearFocus();
			hideKeyboard();
			editableComment.clear();
		});

		CommentCtxMenu ctxMenu = new CommentCtxMenu();
		mAdapter = new DalrivelBindingAdapter<Comment>(this, mRecyclerView, R.string.noResults_comments,
			new CommentBinding((root, view, item, layoutPosition, adapterPosition) -> {
				switch (view.getId()) {
					case R.id.comment_root:
						launchUser(item.user(), CommentBinding.image(view));
						break;
					case R.id.comment_ctxBtn:
						ctxMenu.trigger(view, postCode, item, layoutPosition);
						break;
				}
			}) {
				@Override
				protected Post getPost() {
					// Before the first page arrives, this returns null whenever the activity was
					// started from codes alone.
					return mPost;
				}
			}) {
			// Flipped once by compareAndSet, so only the first page collapses the header, and only
			// when the user did not open the screen to write.
			private AtomicBoolean mIsFirstLoad = new AtomicBoolean(true);

			@Override
			protected boolean onOverScroll(String filter, int skip) {
				new AsyncCall<>(PostCommentsActivity.this,
					mPostApi,
					api -> api.getComments(getApikey(), getSessionUserCode(), postCode, channelCode, filter, skip),
					cr -> {
						// Each page response supplies the post as well, which is how the header
						// gets filled when only the codes were available.
						updatePost(cr.post());
						addAfter(cr.results());
						if (mIsFirstLoad.compareAndSet(true, false) && !doComment) {
							mHeaderABL.setExpanded(false, true);
						}
						unlockAndUpdate(cr);
					},
					new AuthExceptionConsumer(PostCommentsActivity.this),
					mLoading::hide);
				return true;
			}
		};
		mAdapter.trigger();
	}

	@Override
	public void onPlayingStatusChanged() {}

	private class CommentCtxMenu extends CtxMenu {
		public CommentCtxMenu() {
			super(PostCommentsActivity.this);
		}

		/**
		 * The position is captured when the menu opens and used for removeItem after the dialog
		 * and the network call complete.
		 */
		public void trigger(View view, int postCode, Comment comment, int position) {
			super.trigger(view, R.menu.ctx_comment, item -> {
				switch (item.getItemId()) {
					case R.id.ctx__remove:
						new AlertDialogBuilder(PostCommentsActivity.this)
							.setMessage(R.string.dialog_post_comment_confirmRemove_message)
							.setPositiveButton(R.string.dialog_post_comment_confirmRemove_okBtn, (dialog, which) -> {
								new AsyncVoidCall<>(PostCommentsActivity.this,
									mPostApi,
									api -> api.removeComment(getApikey(), getSessionUserCode(), postCode, comment.created()),
									result -> {
										mAdapter.removeItem(position);
										toast(R.string.toast_post_comment_removed);
										domainWasUpdated();
									},
									new AuthExceptionConsumer(PostCommentsActivity.this));
							})
							.setNegativeButton(R.string.dialog_cancelBtn, null)
							.show();
						return true;
				}
				// Menu items other than remove are reported as not handled.
				return false;
			});
		}
	}

	/**
	 * Only POST_CODE and CHANNEL_CODE are put into the bundle, so mChannelCode and mDoComment
	 * exist only on this object and are gone when the luggage is lost.
	 */
	static class Luggage extends SimpleLuggage<PostCommentsActivity, Post> {
		private static final String POST_CODE = "postCode";
		private static final String CHANNEL_CODE = "channelCode";

		@Nullable private final Integer mChannelCode;
		private final boolean mDoComment;

		private Luggage(Post post, @Nullable Integer channelCode, boolean doComment) {
			super(post);

			mDoComment = doComment;
			mChannelCode = channelCode;

			put(POST_CODE, post.code());
			put(CHANNEL_CODE, channelCode);
		}

		/**
		 * Built from a bare Reference: there is no post content, no channel, and no compose focus.
		 */
		private Luggage(Reference ref) {
			super(null);

			mDoComment = false;
			mChannelCode = null;

			put(POST_CODE, ref.code());
		}
	}

	public static Luggage pack(Post post, @Nullable Integer channelCode, boolean doComment) {
		return new Luggage(post, channelCode, doComment);
	}

	public static Luggage pack(Reference ref) {
		return new Luggage(ref);
	}
}
