/*
 * Binds a Post row whose playable content is drawn by a separate child binding, with child
 * returning the post's object. The row shows the poster's image, name, mood icon and creation
 * time, then a play/pause button, a like summary, the selected comment and a remove action. The
 * injected SessionManager is read when each holder is created, and the session user's code stored
 * there decides which posts count as the viewer's own. Subclasses supply isPlaying, and the static
 * helpers let other code toggle the public/private icon and find the user image.
 */
package it.dalrivel.app.ui.binding;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.Comment;
import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.AbsParentBinding;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.util.TimeFormatting;

import javax.inject.Inject;

public abstract class PostPlayableBinding extends AbsParentBinding<Post, Playable> {
    @Nullable
    private final Boolean mForceShowHide_publicPrivate;
    /**
     * When true, the remove action appears even on other users' posts.
     */
    private final boolean mForceShow_removeAction;

    @Inject
    SessionManager mSessionManager;
    private boolean mEnableHeaderClick = true;

    public PostPlayableBinding(@Nullable Boolean forceShowHide_publicPrivate, boolean show_removeAction, AbsBinding<? extends Playable> childBinding, OnClickListener<Post> mOnClickListener) {
        super(Post.class, childBinding, mOnClickListener);
        // Injection happens here, before any holder exists, because holders read mSessionManager
        // while they are being set up.
        DalrivelApplication.getDalrivelComponent().inject(this);
        this.mForceShowHide_publicPrivate = forceShowHide_publicPrivate;
        this.mForceShow_removeAction = show_removeAction;
    }
    
    @Override
    protected Playable child(Post post) {
        return post.object();
    }
    
    @Override
    protected AbsBindHolder<Post> createBindHolder(View itemView) {
        return new AbsBindHolder<Post>(itemView) {
            // Read once per holder, so rows keep comparing against this code even if the session
            // user changes later.
            private final int mSessionUserCode = mSessionManager.getUserCode();
            @Nullable
            private final View mHeaderV = mEnableHeaderClick ? ViewUtil.findById(itemView, R.id.post_header) : null;
            private final ImageView mUserIV = ViewUtil.findById(itemView, R.id.post_user_image);
            private final TextView mUserTV = ViewUtil.findById(itemView, R.id.post_user_text);
            private final TextView mTimeTV = ViewUtil.findById(itemView, R.id.post_time);
            private final Button mPlayBtn = ViewUtil.findById(itemView, R.id.post_playBtn);
            private final View mLikesV = ViewUtil.findById(itemView, R.id.post_likes);
            private final TextView mLikesSummaryTV = ViewUtil.findById(itemView, R.id.post_likes_summary);
            private final ImageView mLikeBtnIV = ViewUtil.findById(itemView, R.id.post_likeBtn);
            private final View mCommentsV = ViewUtil.findById(itemView, R.id.post_comments);
            private final TextView mCommentsSummaryTV = ViewUtil.findById(itemView, R.id.post_comments_summary);
            private final TextView mCommentsInfoTV = ViewUtil.findById(itemView, R.id.post_comments_info);
            private final ImageView mCommentBtnIV = ViewUtil.findById(itemView, R.id.post_commentBtn);
            private final View mRemoveV = ViewUtil.findById(itemView, R.id.post_remove);
            private final ImageView mRemoveBtnIV = ViewUtil.findById(itemView, R.id.post_removeBtn);
            @Nullable
            private AnimationDrawable mEqualizer;

            @Override
            protected void bind(Post post, int pos, int cnt) {
                User user = post.user();
                boolean mine = mSessionUserCode == user.code();
                
                ViewUtil.setGlideBmp(mUserIV, user);
                ViewUtil.setStarredBoldText(mUserTV, R.string.post_user, user.username());
                ViewUtil.setRightDrawable(mUserTV, moodDrawable(post.mood()));
                mTimeTV.setText(TimeFormatting.postCreated(post.created()));

                // The icon id for the post's own visibility is stored as a tag, so
                // showPublicPrivate can switch the icon later without the post.
                mTimeTV.setTag(R.id.post_publicPrivate_drawableId, post.pub() ? R.drawable.ic_public_dark_small : R.drawable.ic_private_dark_small);
                // With no forced value, the icon shows only on the viewer's own posts while the
                // poster's account is not public; for example, mine true with user.pub() false
                // shows it.
                showPublicPrivate(mTimeTV, (mForceShowHide_publicPrivate == null) ? (mine && !user.pub()) : mForceShowHide_publicPrivate);

				mPlayBtn.setSelected(post.audio() != null);

                if (isPlaying(post)) {
                    mPlayBtn.setText(R.string.btn_pause);
                    // The equalizer stays on the holder, so a later bind of this recycled row as
                    // not playing can stop it.
                    mEqualizer = ViewUtil.aDrawable(mPlayBtn, R.drawable._bic_equalizer_light);
                    ViewUtil.setRightDrawable(mPlayBtn, mEqualizer);
                    mEqualizer.start();
                } else {
                    mPlayBtn.setText(R.string.btn_play);
                    ViewUtil.setRightDrawable(mPlayBtn, R.drawable._bic_play);
                    if (mEqualizer != null) {
                        mEqualizer.stop();
                        mEqualizer = null;
                    }
                }
                enableClick(mPlayBtn);

                enableClick(mHeaderV);
                
                mLikeBtnIV.setSelected(post.liked());

                // 0 likes uses the none text; exactly 1 uses the "me" text when post.liked() is
                // true and the "one" text otherwise; any other count, such as 7, is formatted into
                // post_likes_many.
                switch (post.numLikes()) {
                    case 0: {
                        mLikesSummaryTV.setText(R.string.post_likes_none);
                        break;
                    }
                    case 1: {
                        ViewUtil.setStarredBoldText(mLikesSummaryTV, post.liked() ? R.string.post_likes_me : R.string.post_likes_one);
                        break;
                    }
                    default: {
                        ViewUtil.setStarredBoldText(mLikesSummaryTV, R.string.post_likes_many, post.numLikes());
                        break;
                    }
                }
                
                enableClick(mLikeBtnIV);
                enableClick(mLikesV);
                
                Comment comment = post.selectedComment();
                
                // The info line is visible only when a selected comment exists; the summary then
                // shows its author and body, and the info line shows its time.
                if (ViewUtil.setVisibilityAndReturn(mCommentsInfoTV, comment != null)) {
                    ViewUtil.setStarredBoldText(mCommentsSummaryTV, R.string.post_comments_comment,
                            comment.user().username(), comment.body());
                    ViewUtil.setText(mCommentsInfoTV, R.string.post_comments_info, TimeFormatting.commentCreated(comment.created()));
                } else mCommentsSummaryTV.setText(R.string.post_comments_none);
                
                enableClick(mCommentBtnIV);
                enableClick(mCommentsV);

                // Remove is shown for the viewer's own posts or when forced at construction, and
                // only then is its button made clickable.
                if (ViewUtil.setVisibilityAndReturn(mRemoveV, mine || mForceShow_removeAction)) enableClick(mRemoveBtnIV);
            }
        };
    }

    /**
     * Maps the three known moods to icons and returns 0 for null or any other value.
     */
    public static int moodDrawable(@Nullable String mood) {
        return "happy".equals(mood) ? R.drawable.ic_mood_happy :
                "sad".equals(mood) ? R.drawable.ic_mood_sad :
                        "wow".equals(mood) ? R.drawable.ic_mood_wow : 0;
    }

    public static void showPublicPrivate(TextView timeTV, boolean show) {
        // Reads the tag that bind sets, so it must only be called on a time view that has already
        // been bound; a missing tag cannot be unboxed to the int drawable id.
        ViewUtil.setLeftDrawable(timeTV, show ? ((Integer) timeTV.getTag(R.id.post_publicPrivate_drawableId)) : 0);
    }

    protected abstract boolean isPlaying(Post playable);

    public static ImageView userImage(View rootV) {
        return ViewUtil.findById(rootV, R.id.post_user_image);
    }

    /**
     * Must be called before holders are created, because only holders built afterwards skip the
     * header lookup.
     */
    public PostPlayableBinding disableHeaderClick() {
        this.mEnableHeaderClick = false;
        return this;
    }
}
