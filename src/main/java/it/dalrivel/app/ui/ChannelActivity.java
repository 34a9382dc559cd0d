/*
 * Screen for a single channel. It loads the channel page from ChannelApi, fills the header and
 * sets the main action button from the user's owner, member and following status. It then builds a
 * posts tab, a playlists tab and, where allowed, a members tab. It also acts as host for the
 * channel fragments, as the join provider the members fragment listens to, and as the editing
 * provider EditChannelDialog uses to create, update or remove the channel. mChannel is the shared
 * state: null until a page load or creation succeeds, then replaced by each update. It is opened
 * with a Luggage from pack that carries a channel or only its code.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.ChannelPage;
import com.quaneria.dalrivel.model.ChannelStatus;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.launch.LaunchTransition;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.hyperapi.async.DelayedAsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.R;
import it.dalrivel.app.ui.dialog.EditChannelDialog;
import it.dalrivel.app.ui.fragment.AbsChannelFragment;
import it.dalrivel.app.ui.fragment.ChannelMembersFragment;
import it.dalrivel.app.ui.fragment.ChannelMusicFragment;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment;

import javax.inject.Inject;

public class ChannelActivity extends AbsSocialActivity
implements AbsChannelFragment.IChannelFragmentHostActivity, ChannelMembersFragment.IJoinProvider,
        EditChannelDialog.IEditingProvider {
    @Inject ChannelApi mChannelApi;

    @BindView(R.id.image) ImageView mImageIV;

    @BindView(R.id.description) TextView mDescriptionTV;
    @BindView(R.id.permissions) TextView mPermissionsTV;
    @BindView(R.id.followers)    View          mFollowersV;
    @BindView(R.id.followers_count) TextView   mFollowersCountTV;

    /**
     * Stays null until a page load or creation succeeds. getChannel fails while it is null, and
     * requestUpdate, the trigger methods and getSocialPrivateUxInfo dereference it directly.
     */
    @Nullable private Channel mChannel;
    /**
     * Set when a members tab is added, so a later unjoin of a non-joinable channel knows there is
     * a last tab to drop.
     */
    private boolean mHasMembersTab = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_channel);
        super.onCreate(savedInstanceState);
        enableBackNavigation();
    }

    @Override
    protected void reloadFromApis() {
        // The page request is wrapped with the channel code as its input, and apply(code) starts
        // it. On success the page's channel becomes mChannel and drives the header, the action
        // button and the tabs, in that order. Auth failures go to AuthExceptionConsumer.
        DelayedAsyncCall<Integer, ChannelPage, ChannelApi> adaptor = new DelayedAsyncCall<>(this,
            mChannelApi,
            (api, channelCode) -> api.getPage(getApikey(), getSessionUserCode(), channelCode),
            page -> {
                mChannel = page.channel();
                renderChannel(mChannel);
                applyChannelStatus(mChannel);
                clearAndAddChannelTabs(mChannel, page);
            },
            new AuthExceptionConsumer(this)
        );

        try {
            // The two lambdas put an image into mImageIV, one from a bitmap and one from
            // light.content().
            Luggage luggage = (Luggage) retrieveLuggage(
              null,
              bmp -> ViewUtil.setBmp(mImageIV, bmp),
              light -> ViewUtil.setGlideBmp(mImageIV, light.content())
            );
            Channel channel = luggage.content();
            adaptor.apply(channel.code());
            // The luggage channel is rendered from what it already carries. The page load started
            // just above renders again when its result arrives.
            renderChannel(channel);
        } catch (Launcher.LuggageLostException e) {
            // Only the bundle survives a lost luggage. Bundle.getInt gives 0 when the key is
            // absent, so a positive value means a code was saved. A channel created here has its
            // code only in mChannel.
            int c = mChannel != null ? mChannel.code() : e.bundle().getInt(Luggage.CHANNEL_CODE);
            // Example: a bundle holding channelCode 42 gives c = 42 and reloads that channel,
            // while an empty bundle gives c = 0 and opens the creation dialog.
            if(c > 0) {
                adaptor.apply(c);
            } else {
                // no channel to show: open the dialog to create a new one
                show(new EditChannelDialog(),
                    new Util.BB("it.dalrivel.app.ui.dialog.EditChannelDialog.ARGS_IS_CREATION", true)
                        .go(), true);
            }
        }
    }

    /**
     * Fills the header from the channel object alone, with no API call, so it can run on the
     * luggage copy and again on every fresh result.
     */
    private void renderChannel (Channel channel) {
        // immagine
        if(LaunchTransition.notTransitioning(mImageIV)) {
            ViewUtil.setGlideBmp(mImageIV, channel);
        }
        setAppbarTitle(channel.title());
        // descrizione
        ViewUtil.setText(mDescriptionTV, channel.description());
        // social
        if(ViewUtil.setVisibilityAndReturn(mFollowersV,
                channel.followable()? true:null)) {
            mFollowersCountTV.setText(String.valueOf(channel.numFollowers()));
            ViewUtil.setOnClickListener(mFollowersV, v -> launchChannelFollowers(channel));
        }
        // Joinable is tested first, then followable, to pick one of four texts. For example, a
        // joinable but not followable channel gets channel_noFollowable_joinable.
        int permissionsText = channel.joinable()? channel.followable()?
            R.string.channel_followable_joinable :
            R.string.channel_noFollowable_joinable
                :(channel.followable()?
            R.string.channel_followable_noJoinable :
            R.string.channel_noFollowable_noJoinable);
        ViewUtil.setText(mPermissionsTV, permissionsText);
        // action bar
        setHeaderSocialBackground(channel.image(), channel.cover());
    }

    /**
     * Sets the private UX and the main action button from the status. An owner gets Edit, a member
     * (true or muted) gets Unjoin behind a confirmation dialog, and a pending request gets a
     * waiting button. Anyone else gets Unfollow or Follow based on following. Each action disables
     * the button while its call runs, re-enables it in the last callback, and feeds the returned
     * status back into this method. Sharing and the join listener are then updated.
     */
    private void applyChannelStatus(Channel channel) {
        ChannelStatus status = channel.channelStatus();
        if(status.owner()) {
            enablePrivateUx(false);
            m3ActionBtn.setStateSecondary(R.string.channel_editBtn)
            .setOnClickListener((v) ->
                show(new EditChannelDialog(), true)
            );
        } else {
            switch(status.member()) {
            case "true":
            case "muted":
                enablePrivateUx(false);
                m3ActionBtn.setStateSecondary(R.string.channel_unjoinBtn)
                .setOnClickListener((v) -> {
                    new AlertDialogBuilder(this)
                    .setTitle(R.string.dialog_channel_confirmUnjoin_title)
                    .setView(R.layout.dialog_abs_channelimage, (dial, v2) -> {
                        ViewUtil.setGlideBmp(R.id.image, v2, channel);
                        ViewUtil.setStarredBoldText(R.id.text, v2,
                            channel.joinable()?
                                R.string.dialog_joinableChannel_confirmUnjoin_message
                                    :R.string.dialog_unjoinableChannel_confirmUnjoin_message,
                            channel.title());
                    })
                    .setPositiveButton(R.string.dialog_channel_confirmUnjoin_okBtn,
                    (dial, w) -> {
                        m3ActionBtn.setEnabled(false);
                        new AsyncCall<>(this, mChannelApi,
                            api -> api.unjoin(getApikey(), getSessionUserCode(), channel.code()),
                            (status2) -> {
                                // The members tab of a non-joinable channel was added only for
                                // full members, so leaving removes it as the last tab.
                                applyChannelStatus(channel.channelStatus(status2));
                                if(!channel.joinable() && mHasMembersTab) {
                                    removeLastTab();
                                }
                                toast(R.string.toast_channel_unjoined, channel.title());
                            },
                            new AuthExceptionConsumer(this),
                            () -> m3ActionBtn.setEnabled(true)
                        );
                    })
                    .setNegativeButton(R.string.dialog_cancelBtn, null)
                    .show();
                });
                break;
            case "pending":
                // Non-members see the private UX only when the channel is not followable.
                enablePrivateUx(!channel.followable());
                m3ActionBtn.setStateWaiting(R.string.channel_pendingBtn)
                .setOnClickListener((v) -> {
                    // Cancelling a pending request also goes through unjoin.
                    m3ActionBtn.setEnabled(false);
                    new AsyncCall<>(this, mChannelApi,
                        api -> api.unjoin(getApikey(), getSessionUserCode(), channel.code()),
                        (status2) -> {
                            applyChannelStatus(channel.channelStatus(status2));
                        },
                        new AuthExceptionConsumer(this),
                        () -> m3ActionBtn.setEnabled(true)
                    );
                });
                break;
            default: // invited, false
                enablePrivateUx(!channel.followable());
                switch(status.following()) {
                case "true":
                case "muted":
                    m3ActionBtn.setStateSecondary(R.string.channel_unfollowBtn)
                    .setOnClickListener((v) -> {
                        m3ActionBtn.setEnabled(false);
                        new AsyncCall<>(this, mChannelApi,
                            api -> api.unfollow(getApikey(), getSessionUserCode(), channel.code()),
                            (status2) -> {
                                applyChannelStatus(channel.channelStatus(status2));
                            },
                            new AuthExceptionConsumer(this),
                            () -> m3ActionBtn.setEnabled(true)
                        );
                    });
                    break;
                case "false":
                    // With following false and a channel that cannot be followed, the button is
                    // hidden instead.
                    if(channel.followable()) {
                        m3ActionBtn.setStatePrimary(R.string.channel_followBtn)
                        .setOnClickListener((v) -> {
                            m3ActionBtn.setEnabled(false);
                            new AsyncCall<>(this, mChannelApi,
                                api -> api.follow(getApikey(), getSessionUserCode(), channel.code()),
                                (status2) -> {
                                    applyChannelStatus(channel.channelStatus(status2));
                                },
                                new AuthExceptionConsumer(this),
                                () -> m3ActionBtn.setEnabled(true)
                            );
                        });
                        break;
                    } else {
                        ViewUtil.setVisibility(m3ActionBtn, false);
                    }
                }
            }
        }
        enableSharing(channel, channel.title());

        // The members fragment, once registered, receives the action matching the new status after
        // each change.
        if (mChannelJoinListener != null) mChannelJoinListener.accept(channelStatus2action(channel));
    }

    /**
     * Rebuilds the tab set from scratch. Posts and playlists are always added; members only for a
     * joinable channel or an owner or full member. sealTabs closes the set. page is null right
     * after creation, so each count falls back to 0.
     */
    private void clearAndAddChannelTabs(Channel channel, @Nullable ChannelPage page) {
        int c = channel.code();
        clearTabsAndAddNumbered(new ChannelPostsFragment(),
                new Util.BB("it.dalrivel.app.ui.fragment.ChannelPostsFragment.ARG__CHANNEL_CODE", c).go(),
                R.string.channel_tab_posts,
                page!=null?page.numPosts():0);
        addNumberedTab(new ChannelMusicFragment(),
                new Util.BB("it.dalrivel.app.ui.fragment.ChannelMusicFragment.ARG__CHANNEL_CODE", c).go(),
                R.string.channel_tab_playlists,
                page!=null?page.numPlaylists():0);
        if(channel.joinable() || isOwnerOrFullMember(channel.channelStatus())) {
            addNumberedTab(new ChannelMembersFragment(),
                    new Util.BB("it.dalrivel.app.ui.fragment.ChannelMembersFragment.ARG__CHANNEL_CODE", c).go(),
                    R.string.channel_tab_members,
                    page!=null?page.numMembers():0);
            mHasMembersTab = true;
        }
        sealTabs();
    }

    ////////////////// IChannelFragmentHostActivity impl ///////////////////

    @Override
    public Channel getChannel() {
        // Fails while mChannel is still null.
        return Check.illegalstate.assertNotNull(mChannel, "channel not yet initialized");
    }

    @Override
    public boolean isOwnerOrFullMember(ChannelStatus cs) {
        // The member value counts only when it is true or muted; pending or invited give null
        // here, so those users are not full members.
        return cs.owner() || Check.oneOfElse(cs.member(), null, "true", "muted")!=null;
    }

    ////////////////// IEditingProvider impl ///////////////////////

    @Override
    public Channel getModifiableChannel() {
        // Builds a new wrapped Channel for the dialog to edit. With a loaded channel it carries
        // that channel's editable fields; otherwise it is a blank channel defaulting to followable
        // and joinable for creation.
        Channel channel = Wrap.WF.wrap(Channel.class);
        return mChannel!=null?
                channel.code(mChannel.code())
                .title(mChannel.title())
                .description(mChannel.description())
                .image(mChannel.image())
                .cover(mChannel.cover())
                .joinable(mChannel.joinable())
                .followable(mChannel.followable())
            :
                channel.followable(true).joinable(true);
    }

    @Override
    public void saveModifiedChannel(Channel channel) {
        // A matching code means an update and a null mChannel means a creation. A loaded channel
        // with a different code is rejected.
        if(mChannel!=null && mChannel.code().equals(channel.code())) {
            new AsyncCall<>(this, mChannelApi,
                api -> api.update(getApikey(), getSessionUserCode(), channel),
                (k) -> {
                    mChannel = k;
                    renderChannel(mChannel);
                    applyChannelStatus(mChannel);
                    toast(R.string.toast_channel_updated, channel.title());
                    domainWasUpdated();
                },
                new AuthExceptionConsumer(this));
        } else if (mChannel == null) {
            new AsyncCall<>(this, mChannelApi,
                api -> api.create(getApikey(), getSessionUserCode(), channel),
                (k) -> {
                        mChannel = k;
                        renderChannel(mChannel);
                        applyChannelStatus(mChannel);
                        // Only creation rebuilds the tabs, and with no page, so every count shows
                        // 0.
                        clearAndAddChannelTabs(mChannel, null);
                        toast(R.string.toast_channel_created, channel.title());
                        domainWasUpdated();
                },
                new AuthExceptionConsumer(this));
        } else {
            Check.illegalargument.fail("channel not corresponding");
        }
    }

    @Override
    public void removeChannel(Channel channel) {
        // On success the activity shows a toast and closes itself.
        new AsyncVoidCall<>(this, mChannelApi,
            api -> api.remove(getApikey(), getSessionUserCode(), channel.code()),
            (k) -> {
                toast(R.string.toast_channel_removed, channel.title());
                domainWasUpdated();
                finish();
            },
            new AuthExceptionConsumer(this));
    }

    ////////////////// IJoinProvider impl ///////////////////////

    private Util.Consumer<ChannelMembersFragment.IJoinProvider.Action> mChannelJoinListener;

    @Override
    public void setListener(Util.Consumer<ChannelMembersFragment.IJoinProvider.Action> yeah) {
        // The members fragment's listener; applyChannelStatus and requestUpdate push the current
        // action to it.
        mChannelJoinListener = yeah;
    }

    @Override
    public void requestUpdate(int channelCode) {
        // Fails if the fragment has not registered or if the code is not that of the loaded
        // channel.
        Check.illegalstate.assertNotNull(mChannelJoinListener);
        Check.illegalargument.assertTrue(channelCode == mChannel.code(), "channel not corresponding");
        mChannelJoinListener.accept(channelStatus2action(mChannel));
    }

    @Override
    public void triggerChannelInvite(int channelCode) {
        Check.illegalargument.assertTrue(channelCode == mChannel.code(), "channel not corresponding");
        launchChannelInvite(mChannel);
    }

    @Override
    public void triggerChannelJoin(int channelCode) {
        Check.illegalstate.assertNotNull(mChannelJoinListener);
        Check.illegalargument.assertTrue(channelCode == mChannel.code(), "channel not corresponding");
        new AsyncCall<>(this, mChannelApi,
            api -> api.join(getApikey(), getSessionUserCode(), mChannel.code()),
            (status) -> {
                applyChannelStatus(mChannel.channelStatus(status));
                // The toast appears only when the server reports full membership; any other member
                // value, such as pending, shows none.
                if("true".equals(status.member())) {
                    toast(R.string.toast_invitedChannel_accepted, mChannel.title());
                }
            },
            new AuthExceptionConsumer(this)
        );
    }

    // private methods

    private ChannelMembersFragment.IJoinProvider.Action channelStatus2action(Channel channel) {
        // Owners and full members get INVITE. Invited users, and non-members of a joinable
        // channel, get JOIN. Everyone else gets NONE, including pending users and non-members of a
        // non-joinable channel.
        ChannelStatus status = channel.channelStatus();
        if(status.owner()) {
            return ChannelMembersFragment.IJoinProvider.Action.INVITE;
        } else {
            switch(status.member()) {
            case "true":
            case "muted":
                return ChannelMembersFragment.IJoinProvider.Action.INVITE;
            case "invited":
                return ChannelMembersFragment.IJoinProvider.Action.JOIN;
            case "false":
                if(channel.joinable()) {
                    return ChannelMembersFragment.IJoinProvider.Action.JOIN;
                }
            }
        }
        return ChannelMembersFragment.IJoinProvider.Action.NONE;
    }

    ///////

    static class Luggage extends SimpleLuggage<ChannelActivity, Channel> {
        /**
         * Key for the channel code in the luggage. reloadFromApis reads it back from the bundle
         * when the content is lost.
         */
        private static final String CHANNEL_CODE = "channelCode";

        private Luggage (Channel channel) {
            super(channel);
            put(CHANNEL_CODE, channel.code());
            // Only a channel whose channelType is "channel" may be packed.
            Check.illegalargument.assertTrue("channel".equals(channel.channelType()));
        }
        private Luggage (Reference ref) {
            // A reference carries no channel content, only its code.
            super(null);
            put(CHANNEL_CODE, ref.code());
        }
    }

    public static Luggage pack(Channel channel) {
        return new Luggage(channel);
    }

    public static Luggage pack(Reference ref) {
        return new Luggage(ref);
    }

    @Override
    protected int getSocialPrivateUxInfo() {
        // Reads mChannel directly, so the channel must be loaded or created before this is asked
        // for.
        return mChannel.joinable()?
            R.string.channel_privateUx_joinable_info:
                R.string.channel_privateUx_unjoinable_info;
    }

    @Override
    protected int getSocialPrivateUxTitle() {
        return R.string.channel_privateUx_title;
    }
}
