/*
 * Binds one channel member row. The parent binding is built with a UserBinding on the
 * list_channel_member layout, and child() hands it the member's user. This holder then adds an
 * owner or member label, a three-state action button and an invited-users header. The session
 * manager is injected in the constructor and read when each holder is created. The button's state
 * comes from the member string of the channel status, and it is only set for members who are
 * neither the owner nor the session user.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.quaneria.dalrivel.api.ChannelApi.ChannelMember;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsParentBinding;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.widget.ThreeStateButton;

import javax.inject.Inject;

import static com.quaneria.mantra.util.ViewUtil.findById;
import static com.quaneria.mantra.util.ViewUtil.setText;
import static com.quaneria.mantra.util.ViewUtil.setVisibility;
import static com.quaneria.mantra.util.ViewUtil.setVisibilityAndReturn;
import static com.nominanuda.zen.common.Util.notEmpty;

public class ChannelMemberBinding extends AbsParentBinding<ChannelMember,User> {
    @Inject
    SessionManager mSessionManager;

    public ChannelMemberBinding(AbsBaseActivity context, OnClickListener<ChannelMember> onClickListener) {
        super(ChannelMember.class,
            new UserBinding(R.layout.list_channel_member, new UserOnClickListener(context)),
            onClickListener);
        // Injection has to run here, before any holder exists, because createBindHolder reads
        // mSessionManager as soon as a holder is built.
        DalrivelApplication.getDalrivelComponent().inject(this);
    }

    @Override
    protected AbsBindHolder<ChannelMember> createBindHolder(View itemView) {
        return new AbsBindHolder<ChannelMember>(itemView) {
            // Read once per holder, so a holder keeps the session user code it saw when it was
            // created.
            private final int mSessionUserCode = mSessionManager.getUserCode();
            private final ThreeStateButton m3ActionBtn = findById(itemView, R.id.user_actionBtn);
            private final TextView mLabelTV = findById(itemView, R.id.user_label);
            private final TextView mInvitedTV = findById(itemView, R.id.member_invited);
            @Override
            protected void bind(ChannelMember member, int pos, int viewType) {
                boolean isSessionUser = mSessionUserCode == member.user().code();
                // Reset on every bind so a recycled row does not keep the previous member's
                // button; only the status cases below set a state on it again.
                setVisibility(m3ActionBtn, false);
                if(member.isOwner()) {
                    // For an owner, the label wording depends on whether the owner is the session
                    // user; any non-owner session user falls through to the next branch instead.
                    int resId = isSessionUser ? R.string.channel_owner_sessionUser : R.string.channel_owner;
                    setText(mLabelTV, resId);
                } else if(isSessionUser) {
                    setText(mLabelTV, R.string.channel_member_sessionUser);
                } else {
                    // For any other member the label is hidden and only the channel status can
                    // give the row an action.
                    setVisibility(mLabelTV, false);
                    ChannelStatus channelStatus = member.channelStatus();
                    if(channelStatus != null) {
                        // "muted" and "true" both offer the blacklist action, "blacklisted" offers
                        // unblacklist, and "pending" offers acceptance. Any other value, or a null
                        // status, leaves the button hidden from the reset above.
                        switch (channelStatus.member()) {
                            case "muted": // fallthrough
                            case "true":
                                enableClick(m3ActionBtn.setStateSecondary(R.string.channel_member_blacklistBtn));
                                break;
                            case "blacklisted":
                                enableClick(m3ActionBtn.setStatePrimary(R.string.channel_member_unblacklistBtn));
                                break;
                            case "pending":
                                enableClick(m3ActionBtn.setStateWaiting(R.string.channel_member_acceptPendingBtn));
                                break;
                        }
                    }
                }
                // Shows the invited text only when member.invited() is not empty and returns that
                // flag, so the header wording is set only on rows where it is visible; the session
                // user gets its own wording.
                if(setVisibilityAndReturn(mInvitedTV, notEmpty(member.invited()))) {
                    mInvitedTV.setText(isSessionUser ? R.string.channel_invitedUsers_headerOwn : R.string.channel_invitedUsers_header);
                }
            }
        };
    }

    @Override
    protected User child(ChannelMember parent) {
        // Supplies the user that the UserBinding given to the super constructor binds into this
        // row.
        return parent.user();
    }
}
