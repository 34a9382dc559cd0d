/*
 * Binds Channel items to rows showing the image and title. When an action mode is set, it also
 * sets up a three-state button or a label from the channel's status. The mode lives on the
 * binding, so it applies to every row bound after showActions is called.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateButton;

/** Generic bindings for Channel-like objects. */
public class ChannelBinding extends AbsBinding<Channel> {

  /**
   * Each constant selects one branch in bind: either a mute/unmute toggle for followed channels,
   * or membership states for the user's own channels.
   */
  public enum Actions {
    PROFILE__FOLLOWINGS__MUTE_UNMUTE,
    PROFILE__CHANNELS__PENDING_INVITED_MUTE_UNMUTE}

  /**
   * Stays null until showActions is called; while it is null, bind leaves the action button and
   * label alone.
   */
  private Actions mActions;

  public ChannelBinding(int resId, OnClickListener<Channel> l) {
    super(Channel.class, resId, l);
  }

  public ChannelBinding(OnClickListener<Channel> l) {
    this(R.layout.list_channel, l);
  }

  @Override
  protected AbsBindHolder<Channel> createBindHolder(View v) {
    return new AbsBindHolder<Channel>(v) {
      private final View mRootV = ViewUtil.findById(itemView, R.id.channel_root);
      private final TextView mTitleTV = (TextView) ViewUtil.findById(itemView, R.id.channel_title);
      private final ImageView mImageIV = (ImageView) ViewUtil.findById(itemView, R.id.channel_image);
      private final ThreeStateButton m3ActionBtn = (ThreeStateButton) ViewUtil.findById(itemView, R.id.channel_actionBtn);
      private final TextView mLabelTV = (TextView) ViewUtil.findById(itemView, R.id.channel_label);

      @Override
      protected void bind(Channel channel, int pos, int total) {
        ViewUtil.setGlideBmp(mImageIV, channel);
        mTitleTV.setText(channel.title());

        if (mActions != null) {
          // The button is hidden first for each row, so rows that take none of the state branches
          // below keep it hidden.
          ViewUtil.setVisibility(m3ActionBtn, false);
          ChannelStatus status = channel.channelStatus();
          switch (mActions) {
          case PROFILE__FOLLOWINGS__MUTE_UNMUTE:
            // The constant comes first in the comparison, so a null following() counts as not
            // muted and shows the mute button. Only "muted" shows unmute.
            enableClick("muted".equals(status.following())
                ?m3ActionBtn.setStatePrimary(R.string.channels_ownChannel_unmuteBtn)
                :m3ActionBtn.setStateSecondary(R.string.channels_ownChannel_muteBtn));
            break;
          case PROFILE__CHANNELS__PENDING_INVITED_MUTE_UNMUTE:
            ViewUtil.setVisibility(mLabelTV, false);
            // Owners get only the owned label, and no button state is set for them.
            if (status.owner()) {
              ViewUtil.setText(mLabelTV, R.string.channels_ownChannel_owned);
            } else {
              // A switch on a null String throws NullPointerException. A value other than the four
              // listed leaves the button hidden and unclickable.
              switch (status.member()) {
              case "true":
                enableClick(m3ActionBtn.setStateSecondary(
                    R.string.channels_ownChannel_muteBtn));
                break;
              case "muted":
                enableClick(m3ActionBtn.setStatePrimary(
                    R.string.channels_ownChannel_unmuteBtn));
                break;
              // Pending and invited both use the waiting state and differ only in their label
              // text.
              case "pending": enableClick(m3ActionBtn.setStateWaiting(
                    R.string.channels_ownChannel_pendingBtn)); break;
              case "invited": enableClick(m3ActionBtn.setStateWaiting(
                    R.string.channels_ownChannel_acceptInviteBtn)); break;
              }
            }
            break;
          }
        }

        // Binds
        enableClick(mRootV);
      }
    };
  }

  /**
   * Returns this so it can be chained onto the constructor. Passing null turns the action handling
   * off for rows bound after this call.
   */
  public ChannelBinding showActions(@Nullable Actions actions) {
    mActions = actions;
    return this;
  }

  public static ImageView image(View v) {
    return (ImageView) ViewUtil.findById(v, R.id.channel_image);
  }

  /**
   * Finds the action button in a row view without a bound holder.
   */
  public static ThreeStateButton actionBtn(View v) {
    return (ThreeStateButton) ViewUtil.findById(v, R.id.channel_actionBtn);
  }
}
