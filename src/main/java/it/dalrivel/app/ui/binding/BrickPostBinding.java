/*
 * Binds a Brick post row whose inner content is handled by a separate base binding, reached
 * through child(). The row header shows the last following liker and the channel line. Static
 * helpers let callers find the liker and channel images in a row view.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.Brick;
import com.quaneria.dalrivel.model.BrickContent;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.AbsParentBinding;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;

import java.util.List;

public class BrickPostBinding extends AbsParentBinding<Brick, BrickContent> {

  /**
   * The base binding handles the BrickContent part of the row; this class handles only the Brick
   * wrapper around it.
   */
  public BrickPostBinding(AbsBinding<? extends BrickContent> base, OnClickListener<Brick> l) {
    super(Brick.class, base, l);
  }

  @Override
  protected BrickContent child(Brick brick) {
    // The content returned here is what the parent-binding mechanism works with for the inner part
    // of the row.
    return brick.content();
  }

  @Override
  protected AbsBindHolder<Brick> createBindHolder(View v) {
    return new AbsBindHolder<Brick>(v) {
      // Liker
      private final View mLikerV = ViewUtil.findById(itemView, R.id.post_liker);
      private final ImageView mLikerIV = (ImageView) ViewUtil.findById(itemView, R.id.post_liker_image);
      private final TextView mLikerTV = (TextView) ViewUtil.findById(itemView, R.id.post_liker_text);

      // Channel/User
      private final View mHeaderV = ViewUtil.findById(itemView, R.id.post_header);
      private final ImageView mChannelIV = (ImageView) ViewUtil.findById(itemView, R.id.post_channel_image);
      private final ImageView mUserIV = (ImageView) ViewUtil.findById(itemView, R.id.post_user_image);
      private final TextView mUserTV = (TextView) ViewUtil.findById(itemView, R.id.post_user_text);
      private final TextView mTimeTV = (TextView) ViewUtil.findById(itemView, R.id.post_time);

      // Comments
      private final View mCommentsV = ViewUtil.findById(itemView, R.id.post_comments);
      private final ImageView mCommentBtnIV = (ImageView) ViewUtil.findById(itemView, R.id.post_commentBtn);

      @Override
      protected void bind(Brick brick, int pos, int total) {
        // Liker
        User liker = selectedLiker(brick);
        // With no liker, the liker block is hidden and its image, text and click setup are
        // skipped.
        if (ViewUtil.setVisibilityAndReturn(mLikerV, null != liker)) {
          ViewUtil.setGlideBmp(mLikerIV, liker);
          ViewUtil.setStarredBoldText(mLikerTV, R.string.post_liker, liker.username());
          enableClick(mLikerV);
        }

        // Channel/User
        Channel channel = brick.channel();
        // When a channel is present, the channel image replaces the user image, and the header,
        // comment button and comments area are made clickable. With no channel, none of the lines
        // in this block run.
        if (ViewUtil.setVisibilityAndReturn(mChannelIV, null != channel)) {
          ViewUtil.setVisibility(mUserIV, false);
          ViewUtil.setGlideBmp(mChannelIV, channel);
          // The first format argument is the text already in mUserTV at the time of binding,
          // followed by the channel title.
          ViewUtil.setStarredBoldText(mUserTV, R.string.post_user_channel, mUserTV.getText(), channel.title());
          // A channel that is not followable is passed as true to showPublicPrivate, which sets
          // mTimeTV.
          PostPlayableBinding.showPublicPrivate(mTimeTV, !channel.followable());
          enableClick(mHeaderV);

          // Comments
          enableClick(mCommentBtnIV);
          enableClick(mCommentsV);
        }
      }
    };
  }

  /**
   * Finds the liker image in any row inflated from this layout, without a bound holder.
   */
  public static ImageView likerImage(View v) {
    return (ImageView) ViewUtil.findById(v, R.id.post_liker_image);
  }

  public static ImageView channelImage(View v) {
    return (ImageView) ViewUtil.findById(v, R.id.post_channel_image);
  }

  /** Selects the last following-liker. */
  @Nullable
  public static User selectedLiker(Brick brick) {
    List<User> likers = brick.followingLikers();

    // Takes the last element of the list: for likers [a, b, c] it returns c. When notEmpty reports
    // false, the result is null.
    return Util.notEmpty(likers) ?likers.get(likers.size()-1) :null;
  }
}
