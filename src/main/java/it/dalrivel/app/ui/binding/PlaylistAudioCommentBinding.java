/*
 * Binds a playlist's audio comments to playlist_comment rows. Each row gets the comment title, the
 * image of the single user given at construction, and separators that depend on the row's
 * position; the whole row is made clickable, and subclasses supply isPlaying.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;

public abstract class PlaylistAudioCommentBinding extends AbsBinding<PlaylistAudioComment> {
	/**
	 * One user serves every row, so the row image is not taken from each comment.
	 */
	private final User mCommentUser;
	
	public PlaylistAudioCommentBinding(User commentUser, OnClickListener<PlaylistAudioComment> mOnClickListener) {
		super(PlaylistAudioComment.class, R.layout.playlist_comment, mOnClickListener);
		this.mCommentUser = commentUser;
	}
	
	@Override
	protected AbsBindHolder<PlaylistAudioComment> createBindHolder(View itemView) {
		return new AbsBindHolder<PlaylistAudioComment>(itemView) {
			private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.comment_title);
			private final ImageView mImageIV = ViewUtil.findById(itemView, R.id.comment_image);
			private final View mTopSeparatorV = ViewUtil.findById(itemView, R.id.comment_topSeparator);
			private final View mBottomSeparatorV = ViewUtil.findById(itemView, R.id.comment_bottomSeparator);
			
			@Override
			protected void bind(PlaylistAudioComment audioComment, int position, int lastIndex) {
				// The top separator is hidden on the first row and the bottom one on the row whose
				// position equals lastIndex. With lastIndex 2, row 0 shows only the bottom
				// separator, row 1 shows both, and row 2 shows only the top.
				ViewUtil.setVisibility(mTopSeparatorV, position > 0);
				ViewUtil.setVisibility(mBottomSeparatorV, position < lastIndex);

				ViewUtil.setText(mTitleTV, audioComment.title());

				ViewUtil.setGlideBmp(mImageIV, mCommentUser);

				enableClick(itemView);
			}
		};
	}
	
	protected abstract boolean isPlaying(PlaylistAudioComment audioComment);
}
