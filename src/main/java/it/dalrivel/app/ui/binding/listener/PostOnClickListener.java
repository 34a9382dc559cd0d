/*
 * Handles clicks on a post row. The header opens the author, play goes to an overridable hook, and
 * the comment views open the comments, while like and remove call the post API. A like is applied
 * to the item at once and undone if the call fails. Removal waits for a confirm dialog and a
 * successful call before onRemoved runs. The API and session fields are filled by injection in the
 * constructor, before any click can arrive.
 */
package it.dalrivel.app.ui.binding.listener;

import android.support.annotation.Nullable;
import android.view.View;

import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.hyperapi.async.AsyncVoidCall;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.PostPlayableBinding;

import javax.inject.Inject;

public class PostOnClickListener implements AbsBinding.OnClickListener<Post> {
	@Inject
	PostApi mPostApi;

	@Inject
	SessionManager mSessionManager;

	protected final AbsBaseActivity mActivity;
	/**
	 * Null when built with the one-argument constructor; passed unchanged to the comments screen.
	 */
	@Nullable
	private final Integer mChannelCode;


	public PostOnClickListener(AbsBaseActivity activity, @Nullable Integer channelCode) {
		DalrivelApplication.getDalrivelComponent().inject(this);
		mActivity = activity;
		mChannelCode = channelCode;
	}

	public PostOnClickListener(AbsBaseActivity activity) {
		this(activity, null);
	}


	@Override
	public void onClick(View listView, View listItem, Post item, int pos, int id) {
		switch (listItem.getId()) {
			case R.id.post_header:
				mActivity.launchUser(item.user(), PostPlayableBinding.userImage(listItem));
				break;

			case R.id.post_playBtn:
				onPlay(item, pos);
				break;

			case R.id.post_likes:
				if (item.numLikes() > 0) {
					mActivity.launchPostLikers(item);
					break;
				}
				// with no likes yet, tapping the counter toggles the like
			case R.id.post_likeBtn: {
				// The old state is captured before likePost flips it: it picks like or unlike and
				// is what the error path restores. Example: liked false with 3 likes becomes liked
				// true with 4 at once, and on failure likePost(item, false) brings it back to 3.
				boolean like = item.liked();
				likePost(item, !like, pos);
				new AsyncVoidCall<>(mActivity, mPostApi, api -> {
					if (like) api.unlike(mSessionManager.getApikey(), mSessionManager.getUserCode(), item.code());
					else api.like(mSessionManager.getApikey(), mSessionManager.getUserCode(), item.code());
				}, b -> {}, e -> {
					likePost(item, like, pos);
					DalrivelApplication.toast(e);
				});
				break;
			}

			case R.id.post_commentBtn:
				mActivity.launchPostComments(item, mChannelCode, true);
				break;

			case R.id.post_comments:
				// The last argument is false only when the post carries a selected comment.
				mActivity.launchPostComments(item, mChannelCode, item.selectedComment() == null);
				break;

			case R.id.post_removeBtn:
				new AlertDialogBuilder(mActivity)
						.setMessage(R.string.dialog_post_confirmRemove_message)
						.setPositiveButton(R.string.dialog_post_confirmRemove_okBtn, (dialog, which) -> {
							new AsyncVoidCall<>(mActivity, mPostApi,
									api -> api.remove(mSessionManager.getApikey(), mSessionManager.getUserCode(), item.code()),
									b -> {
										// onRemoved runs only after the server call succeeds; a
										// failure just shows a toast and leaves the row in place.
										onRemoved(item, pos);
										DalrivelApplication.toast(R.string.toast_post_removed);
									}, e -> {
										DalrivelApplication.toast(e);
									}
							);
						})
						.setNegativeButton(R.string.dialog_cancelBtn, null)
						.show();
				break;
		}
	}

	private void likePost(Post item, boolean like, int pos) {
		item.liked(like);
		// Each call moves the count by exactly one in the direction of like, so an apply followed
		// by its undo leaves the count unchanged.
		item.numLikes(item.numLikes() + (like ? 1 : -1));
		onLiked(item, pos);
	}

	/**
	 * Empty hooks for subclasses. onLiked runs both on the immediate change and on its rollback.
	 */
	protected void onLiked(Post item, int pos) {}

	protected void onPlay(Post item, int pos) {}

	protected void onRemoved(Post item, int pos) {}

}
