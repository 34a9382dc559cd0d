/*
 * Binds one notification to a list row. The description's {user} and {object} placeholders are
 * either filled in with starred names, or, when a placeholder is absent, shown as a user card or
 * channel card beside the text. A spacer view appears only when neither card is visible. The
 * notification type picks the button labels and whether a cancel button appears, while the
 * dismissed flag disables the row and hides the OK button. The static isGoto tells callers which
 * type uses the goto labels.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.Notification;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;
import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.TwoStateLinearLayout;

public class NotificationBinding extends AbsBinding<Notification> {
	public NotificationBinding(@Nullable OnClickListener<Notification> mOnClickListener) {
		super(Notification.class, R.layout.list_notification, mOnClickListener);
	}
	
	@Override
	protected AbsBindHolder<Notification> createBindHolder(
			View itemView) {
		return new AbsBindHolder<Notification>(itemView) {
			//rootVs
			private final View mRootV = ViewUtil.findById(itemView, R.id.notification_root);
			private final View mMarginV = ViewUtil.findById(itemView, R.id.notification_margin);
			private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.notification_title);
			private final TextView mTextTV = ViewUtil.findById(itemView, R.id.notification_text);
			private final TextView mTimeTV = ViewUtil.findById(itemView, R.id.notification_time);
			private final Button mCancelBtn = ViewUtil.findById(itemView, R.id.notification_cancelBtn);
			private final Button mOkBtn = ViewUtil.findById(itemView, R.id.notification_okBtn);
			//userVs
			private final TwoStateLinearLayout mUserV = ViewUtil.findById(itemView, R.id.user_root);
			private final TextView mUserNameTV = ViewUtil.findById(itemView, R.id.user_name);
			private final TextView mUserTitleTV = ViewUtil.findById(itemView, R.id.user_title);
			private final ImageView mUserImageIV = ViewUtil.findById(itemView, R.id.user_image);
			//channelVs
			private final TwoStateLinearLayout mChannelV = ViewUtil.findById(itemView, R.id.channel_root);
			private final TextView mChannelTitleTV = ViewUtil.findById(itemView, R.id.channel_title);
			private final ImageView mChannelImageIV = ViewUtil.findById(itemView, R.id.channel_image);
			
			@Override
			protected void bind(Notification n, int pos, int cnt) {
				// A dismissed notification is drawn disabled: the cards take the disabled state,
				// the OK button is hidden and the root view is disabled.
				boolean enabled = !n.dismissed();
				
				String text = n.description();
				boolean enableMargin = true;
				
				User user = n.user();
				//userv
				if (user != null) {
					// ret is null when the description has no {user} placeholder, and in that case
					// the user appears as a card instead of inline text.
					String ret = matchAndStarReplace(text, "{user}", user.username());
					
					if (ViewUtil.setVisibilityAndReturn(mUserV, ret == null)) {
						// A visible card replaces the spacer, so the margin view is hidden further
						// down.
						enableMargin = false;
						
						ViewUtil.setGlideBmp(mUserImageIV, user);
						mUserNameTV.setText(user.username());
						ViewUtil.setText(ViewUtil.setVisibility(mUserTitleTV, false), user.title());
						mUserV.setState(enabled);
						enableClick(mUserV);
					} else text = ret;
				} else ViewUtil.setVisibility(mUserV, false);
				
				Reference object = n.object();
				
				if (object != null) {
					String ret = matchAndStarReplace(text, "{object}", object.title());
					
					// Without an {object} placeholder, the channel card is shown only for
					// references typed "channel"; any other type leaves the card hidden and the
					// object unmentioned.
					if (ret == null) {
						if (ViewUtil.setVisibilityAndReturn(mChannelV, "channel".equals(object.type()))) {
							enableMargin = false;
							
							// The reference's raw data is wrapped again as a Channel, so the image
							// loader and the title can be read from it.
							Channel channel = Wrap.WF.wrap(object.unwrap(), Channel.class);
							ViewUtil.setGlideBmp(mChannelImageIV, channel);
							mChannelTitleTV.setText(channel.title());
							mChannelV.setState(enabled);
							enableClick(mChannelV);
						}
					} else {
						text = ret;
						ViewUtil.setVisibility(mChannelV, false);
					}
				} else ViewUtil.setVisibility(mChannelV, false);
				
				// The spacer shows only when no card became visible, for example when both
				// placeholders were found in the text.
				ViewUtil.setVisibility(mMarginV, enableMargin);
				
				ViewUtil.setText(ViewUtil.setVisibility(mTitleTV, false), n.title());
				ViewUtil.setStarredBoldText(mTextTV, text);
				
				mTimeTV.setText(TimeFormatting.notificationTime(n.created()));
				
				// Cancel follows the enabled state by default, so a request shows accept and
				// reject until it is dismissed, while an alert turns cancel off.
				boolean enableCancel = enabled;
				switch (n.notificationType()) {
					case "alert":
						mOkBtn.setText(R.string.notification_okBtn);
						enableCancel = false;
						break;
					case "postComment":
						mOkBtn.setText(R.string.notification_gotoBtn);
						mCancelBtn.setText(R.string.notification_gotoBtn);
						// once dismissed, the cancel button takes over the goto action
						enableCancel = !enabled;
						break;
					case "request":
						mOkBtn.setText(R.string.notification_request_okBtn);
						mCancelBtn.setText(R.string.notification_request_cancelBtn);
						break;
				}
				
				if (ViewUtil.setVisibilityAndReturn(mCancelBtn, enableCancel)) enableClick(mCancelBtn);
				
				// OK is offered only while the notification is not dismissed, whatever its type.
				if (ViewUtil.setVisibilityAndReturn(mOkBtn, enabled)) enableClick(mOkBtn);
				
				mRootV.setEnabled(enabled);
			}
			
			@Nullable
			private String matchAndStarReplace(String from, String match, String with) {
				int ind = from.indexOf(match);
				
				if (ind > -1) return Str.STR.builder(from.substring(0, ind), "*", with, "*", from.substring(ind + match.length())).toString();
				
				return null;
			}
		};
	}
	
	/**
	 * Returns true only for "postComment", the one type whose buttons bind labels with the goto
	 * text.
	 */
	public static boolean isGoto(Notification notification) {
		switch (notification.notificationType()) {
			case "postComment":
				return true;
			default:
				return false;
		}
	}
}
