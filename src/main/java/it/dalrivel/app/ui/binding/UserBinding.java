/*
 * Binds a User to a list row: each holder looks up its root, name, title, image and action button
 * once, and bind fills them from the item. Two settings on the binding shape every row it binds.
 * showActions picks which follow or invite action the button offers, and setStateSecondary
 * switches each root to its secondary state. Both return the binding for chaining and are read at
 * bind time, so set them before rows are bound. Click listeners reach the image and button of a
 * clicked row through the static helpers.
 */
package it.dalrivel.app.ui.binding;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneria.dalrivel.model.FollowStatus;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsBinding;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.widget.ThreeStateButton;
import it.dalrivel.app.ui.widget.TwoStateLinearLayout;

public class UserBinding extends AbsBinding<User> {


	public enum Actions {
		CHANNEL__INVITED_USERS__UNINVITE,
		PROFILE__FOLLOWINGS__PENDING_MUTE_UNMUTE,
		PROFILE__FOLLOWERS__PENDING_REMOVE,
	}


	/**
	 * Null means bind never touches the action button at all.
	 */
	private Actions mActions;
	/**
	 * Set once by setStateSecondary and never cleared, so it applies to every row this binding
	 * binds afterwards.
	 */
	private boolean mStateSecondary = false;


	public UserBinding(int layoutId, OnClickListener<User> onClickListener) {
		super(User.class, layoutId, onClickListener);
	}

	public UserBinding(OnClickListener<User> onClickListener) {
		this(R.layout.list_user, onClickListener);
	}


	@Override
	protected AbsBindHolder<User> createBindHolder(View view) {
		return new AbsBindHolder<User>(view) {
			// The views are looked up once per holder and reused on every later bind of that
			// recycled row.
			private final TwoStateLinearLayout mRootV = ViewUtil.findById(itemView, R.id.user_root);
			private final TextView mNameTV = ViewUtil.findById(itemView, R.id.user_name);
			private final TextView mTitleTV = ViewUtil.findById(itemView, R.id.user_title);
			private final ImageView mImageIV = ViewUtil.findById(itemView, R.id.user_image);
			private final ThreeStateButton m3ActionBtn = ViewUtil.findById(itemView, R.id.user_actionBtn);

			@Override
			protected void bind(User item, int pos, int id) {
				ViewUtil.setGlideBmp(mImageIV, item);
				mNameTV.setText(item.username());

				ViewUtil.setText(ViewUtil.setVisibility(mTitleTV, false), item.title());

				if (mActions != null) {
					// The button is reset before the switch, so a follow value that matches no
					// case leaves it in this reset state with no click enabled.
					ViewUtil.setVisibility(m3ActionBtn, false);
					// Only the two profile cases read the status; a null status, or a null
					// following or follower string, makes those cases throw, since a switch on a
					// null String throws NullPointerException.
					FollowStatus followStatus = item.followStatus();
					switch (mActions) {
						case PROFILE__FOLLOWINGS__PENDING_MUTE_UNMUTE: {
							switch (followStatus.following()) {
								case "true":
									enableClick(m3ActionBtn.setStateSecondary(R.string.profile_following_muteBtn));
									break;
								// Example: following "muted" gives the primary state with the
								// unmute label, while "true" gives the secondary state with the
								// mute label.
								case "muted":
									enableClick(m3ActionBtn.setStatePrimary(R.string.profile_following_unmuteBtn));
									break;
								case "pending":
									enableClick(m3ActionBtn.setStateWaiting(R.string.profile_following_pendingBtn));
									break;
							}
							break;
						}
						case PROFILE__FOLLOWERS__PENDING_REMOVE: {
							switch (followStatus.follower()) {
								case "true":
								// A muted follower is handled like an active one and gets the same
								// remove button.
								case "muted":
									enableClick(m3ActionBtn.setStateSecondary(R.string.profile_follower_removeBtn));
									break;
								case "pending":
									enableClick(m3ActionBtn.setStateWaiting(R.string.profile_follower_acceptPendingBtn));
									break;
							}
							break;
						}
						// Needs no follow status: every invited user gets the waiting-state
						// uninvite button.
						case CHANNEL__INVITED_USERS__UNINVITE:
							enableClick(m3ActionBtn.setStateWaiting(R.string.channel_invitedUser_uninviteBtn));
							break;
					}
				}

				// This only ever switches the root to secondary; nothing here puts a recycled row
				// back to primary.
				if (mStateSecondary) {
					mRootV.setStateSecondary();
				}

				enableClick(mRootV);
			}
		};
	}


	public UserBinding showActions(@Nullable Actions actions) {
		mActions = actions;
		return this;
	}

	public UserBinding setStateSecondary() {
		mStateSecondary = true;
		return this;
	}


	/**
	 * Lets a click listener find the row image to hand to a launch call.
	 */
	public static ImageView image(View listItem) {
		return ViewUtil.findById(listItem, R.id.user_image);
	}

	public static ThreeStateButton actionBtn(View listItem) {
		return ViewUtil.findById(listItem, R.id.user_actionBtn);
	}

}
