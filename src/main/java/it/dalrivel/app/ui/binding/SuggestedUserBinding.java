/*
 * Lists users suggested for a channel; a child UserBinding binds the nested User, and this binding
 * adds a label or invite button for the user's channel status. The constructor injects
 * SessionManager through the application component before any holder exists. Each holder reads the
 * session user's code once, so bind can word owner and member labels differently for the signed-in
 * user. A member value outside the listed cases leaves the button hidden and the label as it was.
 */
package it.dalrivel.app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.quaneria.dalrivel.api.ChannelApi.ChannelSuggestUserResult;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.AbsBindHolder;
import com.quaneria.mantra.widget.AbsParentBinding;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.AbsBaseActivity;
import it.dalrivel.app.ui.binding.listener.UserOnClickListener;
import it.dalrivel.app.ui.widget.ThreeStateButton;

import javax.inject.Inject;

public class SuggestedUserBinding extends AbsParentBinding<ChannelSuggestUserResult, User> {

    /**
     * Set by the application component during construction and read when each holder is created.
     */
    @Inject
    SessionManager mSessionManager;

    public SuggestedUserBinding(AbsBaseActivity activity, OnClickListener<ChannelSuggestUserResult> onClickListener) {
        // The child binding handles the User part with a UserOnClickListener for the activity;
        // onClickListener goes to the parent binding for the result item itself.
        super(ChannelSuggestUserResult.class, new UserBinding(new UserOnClickListener(activity)), onClickListener);
        // Injection must run here, before createBindHolder reads mSessionManager.
        DalrivelApplication.getDalrivelComponent().inject(this);
    }

    @Override
    protected User child(ChannelSuggestUserResult item) {
        return item.user();
    }

    @Override
    protected AbsBindHolder<ChannelSuggestUserResult> createBindHolder(View view) {
        return new AbsBindHolder<ChannelSuggestUserResult>(view) {
            // Read once per holder at creation, so a later change of session user shows only in
            // holders made afterward.
            private final int mSessionUserCode = mSessionManager.getUserCode();

            private final ThreeStateButton m3ActionBtn = ViewUtil.findById(itemView, R.id.user_actionBtn);
            private final TextView mLabelTV = ViewUtil.findById(itemView, R.id.user_label);

            @Override
            protected void bind(ChannelSuggestUserResult item, int index, int type) {
                // Example: with session user code 42 and a row whose user code is 42, owner and
                // member rows use the sessionUser wording.
                boolean isSessionUser = mSessionUserCode == item.user().code();
                ChannelStatus status = item.channelStatus();

                // Reset on every bind because holders are reused; the false case is the only one
                // that sets the button's state and click.
                ViewUtil.setVisibility(m3ActionBtn, false);

                if (status.owner()) {
                    ViewUtil.setText(mLabelTV, isSessionUser ?
                        R.string.channel_owner_sessionUser :
                        R.string.channel_owner
                    );
                } else {
                    // member is a string, not a boolean, and both true and muted count as
                    // membership.
                    switch (status.member()) {
                        case "true":
                        case "muted": {
                            ViewUtil.setText(mLabelTV, isSessionUser ?
                                R.string.channel_suggestedUser_member_sessionUser :
                                R.string.channel_suggestedUser_member
                            );
                            break;
                        }
                        case "invited": {
                            ViewUtil.setText(mLabelTV, R.string.channel_suggestedUser_invited);
                            break;
                        }
                        case "pending": {
                            ViewUtil.setText(mLabelTV, R.string.channel_suggestedUser_pending);
                            break;
                        }
                        case "blacklisted": {
                            ViewUtil.setText(mLabelTV, R.string.channel_suggestedUser_blacklisted);
                            break;
                        }
                        // A non-member gets the invite button in its secondary state, and its
                        // label is hidden.
                        case "false": {
                            enableClick(m3ActionBtn.setStateSecondary(R.string.channel_suggestedUser_inviteBtn));
                            ViewUtil.setVisibility(mLabelTV, false);
                            break;
                        }
                    }
                }
            }
        };
    }
}
