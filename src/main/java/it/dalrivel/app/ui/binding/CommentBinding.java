/*
 * Binds one comment row in list_comment, showing the author's image, a starred bold text made from
 * the username and the body, and a formatted creation time. Subclasses supply the commented post
 * through getPost, which is read on every bind to decide whether the context button appears. The
 * session manager is injected in the constructor, and each holder captures the session user's code
 * when it is built.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.Comment;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Inject;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setGlideBmp;
import static com.quaneria.mantra.util.ViewUtil.setStarredBoldText;
import static com.quaneria.mantra.util.ViewUtil.setVisibilityAndReturn;
import static it.dalrivel.app.ui.util.TimeFormatting.commentCreated;

public abstract class CommentBinding extends AbsBinding<Comment> {
    @Inject
    SessionManager mSessionManager;

    public CommentBinding(OnClickListener<Comment> clickListener) {
        super(Comment.class, R.layout.list_comment, clickListener);
        DalrivelApplication.getDalrivelComponent().inject(this);
    }

    /**
     * Called on every bind, and bind reads getPost().user().code(), so it must return a post with
     * a user whenever rows are bound.
     */
    protected abstract Post getPost();

    @Override
    protected AbsBindHolder<Comment> createBindHolder(View itemView) {
        return new AbsBindHolder<Comment>(itemView) {
            // Captured once per holder; a later change of session user is not seen by holders
            // already built.
            private final int mSessionUserCode = mSessionManager.getUserCode();
            private final View mRootV = findById(itemView, R.id.comment_root);
            private final ImageView mImageIV = findById(itemView, R.id.comment_image);
            private final TextView mTextTV = findById(itemView, R.id.comment_text);
            private final TextView mTimeTV = findById(itemView, R.id.comment_time);
            private final ImageView mCtxBtnIV = findById(itemView, R.id.comment_ctxBtn);
            @Override
            protected void bind(Comment comment, int pos, int viewType) {
                User postUser = getPost().user();
                User commentUser = comment.user();
                setGlideBmp(mImageIV, commentUser);
                setStarredBoldText(
                    mTextTV,
                    R.string.post_comments_comment,
                    commentUser.username(),
                    comment.body()
                );
                mTimeTV.setText(commentCreated(comment.created()));
                // Shows the context button when the session user wrote the comment or owns the
                // post. With session code 7, a comment by user 7 on user 3's post shows it, and so
                // does a comment by user 5 on user 7's post; a comment by 5 on 3's post hides it.
                if(setVisibilityAndReturn(
                    mCtxBtnIV,
                    mSessionUserCode == commentUser.code() ||
                    mSessionUserCode == postUser.code()
                )) {
                    enableClick(mCtxBtnIV);
                }
                // The row root is made clickable on every bind, whether or not the context button
                // is shown.
                enableClick(mRootV);
            }
        };
    }

    /**
     * Finds the comment image in a row view using the same id the holder uses.
     */
    public static ImageView image(View view) {
        return findById(view, R.id.comment_image);
    }
}
