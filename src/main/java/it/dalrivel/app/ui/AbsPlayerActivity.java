/*
 * Hosts a bottom-sheet music player for the activities that extend it: a collapsed bar, an
 * expandable panel with a list of player items, a gesture joystick, and prev/next/repeat/shuffle
 * buttons. onCreate wires the widgets and builds a MediaBrowserCompat for CastPlayerService.
 * onStart connects it, and onConnected creates a MediaControllerCompat, registers the callback and
 * pushes the current session state into the widgets. User actions reach the session through
 * triggerTransportControl, which goes through the controller attached to the activity; session
 * changes come back through the controller callback into the update methods. onStop detaches the
 * controller and disconnects, and onResume and onStop hand the item listener and list to the
 * injected PlayerBrainImpl.
 */
package it.dalrivel.app.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.ConnectionCallback;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaControllerCompat.TransportControls;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.cast.player.CastPlayerService;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.player.IPlayerMedia;
import it.dalrivel.app.domain.player.PlayerComment;
import it.dalrivel.app.domain.player.PlayerHeader;
import it.dalrivel.app.domain.player.PlayerTrack;
import it.dalrivel.app.domain.player.PlayerUser;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.ui.player.IPlayerItemsListener;
import it.dalrivel.app.ui.player.Joystick;
import it.dalrivel.app.ui.player.PlayerBar;
import it.dalrivel.app.ui.widget.ScrollinearLayoutManager;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses may override onPlayerExpanded, onPlayerCollapsed and onPlayerDisabled; their layout
 * must hold every view bound below, since each binding is required.
 */
public abstract class AbsPlayerActivity extends AbsLoggedInActivity {
    private static final Logger LOG = LoggerFactory.getLogger(AbsPlayerActivity.class);

    /**
     * Supplies the currently playing media and its position in the panel list, and receives the
     * item listener and list on resume and again on stop.
     */
    @Inject PlayerBrainImpl mPlayerBrain;

    private PlayerBar mPlayerBar;
    @BindView(R.id.player_bar) View mPlayerBarV;

    private BottomSheetBehavior mPlayerPanelBehavior;
    @BindView(R.id.player_panel) View mPlayerPanelV;
    @BindView(R.id.player_header) TextView mPlayerHeaderTV;
    @BindView(R.id.player_postBtn) ImageView mPlayerPostBtnIV;
    @BindView(R.id.player_prevBtn) ImageView mPlayerPrevBtnIV;
    @BindView(R.id.player_nextBtn) ImageView mPlayerNextBtnIV;
    @BindView(R.id.player_repeatBtn) ThreeStateImageView mPlayerRepeatBtnIV;
    @BindView(R.id.player_shuffleBtn) ThreeStateImageView mPlayerShuffleBtnIV;
    @BindView(R.id.player_recyclerView) RecyclerView mPlayerRecyclerView;

    /**
     * False while the panel list is being dragged or settling; scrollToPlaying reads it so an
     * automatic scroll never starts over the user's own scroll.
     */
    private boolean mPlayerRecyclerViewIsIdle = true;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; its session token is
     * read only inside onConnected.
     */
    private MediaBrowserCompat mMediaBrowser;

    private Joystick mPlayerJoystick;
    @BindView(R.id.player_joystick) ViewGroup mPlayerJoystickVG;

    // mediaCallback
    private final MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            updateMedia(metadata);
        }
        @Override
        public void onRepeatModeChanged(int repeatMode) {
            updateRepeatMode(repeatMode);
        }
        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            updateShuffleMode(shuffleMode);
        }
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            updatePlaybackState(playbackState);
        }
    };

    // playerItems
    private final TrackCtxMenu mPlayerTracksCtxMenu = new TrackCtxMenu(this) {
        @Override protected void onGone2Artist(TrackView track) {
            expandPlayer(false);
        }
        @Override protected void onGone2Album(TrackView track) {
            expandPlayer(false);
        }
    };

    /**
     * Receives clicks from the panel's item views; play requests are sent to the session by media
     * id through the transport controls.
     */
    private final IPlayerItemsListener mPlayerItemsListener = new IPlayerItemsListener() {

        @Override
        public void onHeaderClick(View clickableView, final View viewHolderRoot, PlayerHeader playerHeader) {
            Playable playable = playerHeader.playable();
            // A playlist header opens the playlist and a catalog item opens its releases; any
            // other type opens nothing, but the panel still collapses.
            if(playable instanceof PlaylistView) {
                launchPlaylist(Util.cast(playable), null);
            } else if(playable instanceof CatalogItem) {
                launchReleases(Util.cast(playable), null, null, false);
            }
            expandPlayer(false);
        }

        @Override
        public void onCommentClick(View clickableView, View viewHolderRoot, PlayerComment playerComment) {
            triggerTransportControl(tc -> tc.playFromMediaId(playerComment.id(), null));
        }

        @Override
        public void onTrackClick(View clickableView, View viewHolderRoot, PlayerTrack playerTrack) {
            triggerTransportControl(tc -> tc.playFromMediaId(playerTrack.id(), null));
        }

        @Override
        public void onTrackCtx(View clickableView, View viewHolderRoot, PlayerTrack playerTrack) {
            mPlayerTracksCtxMenu.trigger(clickableView, viewHolderRoot, playerTrack.track(), R.menu.ctx_player__track);
        }

        @Override
        public void onUserClick(View clickableView, View viewHolderRoot, PlayerUser playerUser) {
            // A user that is not playable ignores the click.
            if(playerUser.isPlayable()) {
                triggerTransportControl(tc -> tc.playFromMediaId(playerUser.id(), null));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The expand and collapse handlers return expandPlayer's result, which is true only when a
        // state change was actually requested.
        mPlayerJoystick = new Joystick(mPlayerJoystickVG, dimens2px(R.dimen.player_joystick_range),
            new Joystick.OnActionListener() {
                @Override public void onDisabled() {
                    onPlayerDisabled();
                }
                @Override public boolean onExpand() {
                    return AbsPlayerActivity.this.expandPlayer(true);
                }
                @Override public boolean onCollapse() {
                    return AbsPlayerActivity.this.expandPlayer(false);
                }
                @Override public void onPrev() {
                    triggerTransportControl(TransportControls::skipToPrevious);
                }
                @Override public void onNext() {
                    triggerTransportControl(TransportControls::skipToNext);
                }
                @Override public void onClick() {
                    triggerMediaController(mc -> {
                        PlaybackStateCompat ps = mc.getPlaybackState();
                        if(ps != null) {
                            // A tap toggles playback: playing, buffering and connecting pause;
                            // paused and stopped resume; any other state, or no playback state
                            // yet, does nothing.
                            switch(ps.getState()) {
                                case PlaybackStateCompat.STATE_PLAYING:
                                case PlaybackStateCompat.STATE_BUFFERING:
                                case PlaybackStateCompat.STATE_CONNECTING:
                                    doPlayerPause();
                                    break;
                                case PlaybackStateCompat.STATE_STOPPED:
                                case PlaybackStateCompat.STATE_PAUSED:
                                    doPlayerResume();
                                    break;
                            }
                        }
                    });
                }
        });

        // player-bar+panel
        mPlayerBar = new PlayerBar(mPlayerBarV,
            position -> triggerTransportControl(tc -> tc.seekTo(position)),
            v -> expandPlayer(true)
        );
        // The bar seeks through the session and expands the panel when tapped; the panel header
        // collapses it.
        mPlayerHeaderTV.setOnClickListener(v -> expandPlayer(false));
        // Returning true consumes every touch on the panel, so touches on its empty areas do not
        // reach the views behind the sheet.
        mPlayerPanelV.setOnTouchListener((v, ev) -> true);

        // bottomsheetbehaviour
        mPlayerPanelBehavior = BottomSheetBehavior.from(mPlayerPanelV);
        // Reaching expanded runs the subclass hook and then scrolls to the playing item; reaching
        // collapsed runs only the hook. Dragging, settling and hidden are ignored.
        mPlayerPanelBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Remembers which side of the slide thresholds was last applied, so the joystick and
            // bar switch only once per crossing.
            private boolean mExpanded = false;

            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch(newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        onPlayerExpanded();
                        scrollToPlaying();
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        onPlayerCollapsed();
                        break;
                }
            }

            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Hysteresis: the expanded look turns on above 0.4 and off below 0.2, and the
                // bar's media becomes editable while it is on. For example, sliding 0.1 to 0.5
                // switches it on, falling back to 0.3 keeps it, and only 0.15 switches it off, so
                // small wobbles near one threshold do not flip it back and forth.
                if(!mExpanded && slideOffset > 0.4f) {
                    mPlayerJoystick.expandOverPlayer(true);
                    mPlayerBar.readonlyMedia(false);
                    mExpanded = true;
                }
                if(mExpanded && slideOffset < 0.2f) {
                    mPlayerJoystick.expandOverPlayer(false);
                    mPlayerBar.readonlyMedia(true);
                    mExpanded = false;
                }
            }
        });

        // recyclerview
        mPlayerRecyclerView.setLayoutManager(new ScrollinearLayoutManager(this));
        mPlayerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, that is dragging or settling, counts as busy.
                mPlayerRecyclerViewIsIdle = (newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });

        // others ctxs
        mPlayerPrevBtnIV.setOnClickListener(v -> doPlayerPrev());
        mPlayerNextBtnIV.setOnClickListener(v -> doPlayerNext());
        // Repeat cycles NONE to ONE to ALL and back to NONE; the button itself is restyled only
        // when the session reports the new mode through the callback.
        mPlayerRepeatBtnIV.setOnClickListener(v -> triggerMediaController(mc -> {
            switch(mc.getRepeatMode()) {
                case PlaybackStateCompat.REPEAT_MODE_NONE:
                    triggerTransportControl(tc -> tc.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE));
                    break;
                case PlaybackStateCompat.REPEAT_MODE_ONE:
                    triggerTransportControl(tc -> tc.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL));
                    break;
                case PlaybackStateCompat.REPEAT_MODE_ALL:
                    triggerTransportControl(tc -> tc.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE));
                    break;
            }
        }));
        // Shuffle toggles between NONE and ALL; a group shuffle mode or any other value leaves it
        // unchanged.
        mPlayerShuffleBtnIV.setOnClickListener(v -> triggerMediaController(mc -> {
            switch(mc.getShuffleMode()) {
                case PlaybackStateCompat.SHUFFLE_MODE_NONE:
                    triggerTransportControl(tc -> tc.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL));
                    break;
                case PlaybackStateCompat.SHUFFLE_MODE_ALL:
                    triggerTransportControl(tc -> tc.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE));
                    break;
            }
        }));

        // mediaBrowser
        mMediaBrowser = new MediaBrowserCompat(this,
            new ComponentName(this, CastPlayerService.class),
            new ConnectionCallback() {
                // The callback reports only later changes, so the current playback state, shuffle,
                // repeat and metadata are pushed into the widgets once here.
                @Override public void onConnected() {
                    try {
                        MediaControllerCompat mc = enableMediaController(mMediaBrowser.getSessionToken());

                        updatePlaybackState(mc.getPlaybackState());
                        updateShuffleMode(mc.getShuffleMode());
                        updateRepeatMode(mc.getRepeatMode());
                        updateMedia(mc.getMetadata());

                    } catch(RemoteException e) {
                        LOG.error("could not connect to media controller", e);
                    }
                }
            }, null
        );
    }
    @Override protected void onStart() {
        super.onStart();
        // Pairs with the disconnect in onStop; each start opens a new connection and, through
        // onConnected, a new controller.
        mMediaBrowser.connect();
    }
    @Override protected void onResume() {
        super.onResume();
        mPlayerJoystick.onResume();
        mPlayerBrain.onActivityResume(mPlayerItemsListener, mPlayerRecyclerView);
    }
    @Override public void onBackPressed() {
        // Back collapses an expanded panel first and leaves the activity only when the panel is
        // not expanded.
        if(isPlayerExpanded()) {
            expandPlayer(false);
            return;
        }
        super.onBackPressed();
    }
    @Override protected void onPause() {
        super.onPause();
        mPlayerJoystick.onPause();
    }
    @Override protected void onStop() {
        super.onStop();
        // The callback is unregistered while the controller is still attached; clearing the
        // controller first would make the lookup return null and leave the callback registered.
        disableMediaController();
        mMediaBrowser.disconnect();
        mPlayerBrain.onActivityStop(mPlayerItemsListener, mPlayerRecyclerView);
    }
    @Override protected void onDestroy() {
        super.onDestroy();
        mPlayerBar.onDestroy();
    }

    // mediaMetadata
    private void updateMedia(@Nullable MediaMetadataCompat metadata) {
        // Null metadata leaves the bar, the panel scroll and the post button as they were.
        if(metadata != null) {
            mPlayerBar.updateMedia(metadata);

            // scroll player-panel
            if(isPlayerExpanded()) {
                scrollToPlaying();
            }

            // postBtn
            final IPlayerMedia playingPlayerMedia = mPlayerBrain.playingPlayerMedia();
            // The listener is set only when the call returns true for a playing track; it captures
            // that track and is replaced on each later metadata change.
            if(ViewUtil.setVisibilityAndReturn(mPlayerPostBtnIV, playingPlayerMedia instanceof PlayerTrack)) {
                mPlayerPostBtnIV.setOnClickListener(view ->
                    show(new CreatePostDialog().with(((PlayerTrack) playingPlayerMedia).track()), true));
            }
        }
    }
    // playbackState
    private void updatePlaybackState(@Nullable PlaybackStateCompat playbackState) {
        if(playbackState != null) {
            switch(playbackState.getState()) {

                // STATE_NONE leaves the joystick and bar untouched, so a joystick disabled by
                // resetPlayer stays disabled.
                case PlaybackStateCompat.STATE_NONE:
                    /* ...ignore state none */
                    break;

                default:
                    // Any other state enables the joystick; states not listed below, such as error
                    // or skipping, change nothing else.
                    mPlayerJoystick.enable();
                    switch(playbackState.getState()) {
                        case PlaybackStateCompat.STATE_PAUSED:
                        case PlaybackStateCompat.STATE_STOPPED:
                            mPlayerJoystick.setPlayState();
                            mPlayerBar.stop();
                            break;
                        case PlaybackStateCompat.STATE_BUFFERING:
                        case PlaybackStateCompat.STATE_CONNECTING:
                            mPlayerJoystick.setLoadingState();
                            mPlayerBar.stop();
                            break;
                        // Only the playing state starts the bar, with the full state object passed
                        // along.
                        case PlaybackStateCompat.STATE_PLAYING:
                            mPlayerJoystick.setPauseState();
                            mPlayerBar.start(playbackState);
                            break;
                    }
                    break;
            }
        }
    }
    private void updateRepeatMode(int repeatMode) {
        // Maps the mode to the button's three looks: NONE primary, ONE waiting, ALL secondary;
        // other values leave the button as it is.
        switch(repeatMode) {
            case PlaybackStateCompat.REPEAT_MODE_NONE:
                mPlayerRepeatBtnIV.setStatePrimary();
                break;
            case PlaybackStateCompat.REPEAT_MODE_ONE:
                mPlayerRepeatBtnIV.setStateWaiting();
                break;
            case PlaybackStateCompat.REPEAT_MODE_ALL:
                mPlayerRepeatBtnIV.setStateSecondary();
                break;
        }
    }
    private void updateShuffleMode(int shuffleMode) {
        switch(shuffleMode) {
            case PlaybackStateCompat.SHUFFLE_MODE_NONE:
                mPlayerShuffleBtnIV.setStatePrimary();
                break;
            case PlaybackStateCompat.SHUFFLE_MODE_ALL:
                mPlayerShuffleBtnIV.setStateSecondary();
                break;
        }
    }
    // playerPanel & recyclerview
    private boolean expandPlayer(boolean expand) {
        // True when the panel's state differs from the requested one, and only then is a new state
        // set. For example, expandPlayer(true) on a collapsed panel sets EXPANDED and returns
        // true, while on an expanded panel it returns false. A sheet mid-drag counts as not
        // expanded, so expandPlayer(false) then also requests COLLAPSED.
        final boolean notYetExpanded = (isPlayerExpanded() != expand);
        if(notYetExpanded) {
            mPlayerPanelBehavior.setState(
                expand ?
                    BottomSheetBehavior.STATE_EXPANDED :
                    BottomSheetBehavior.STATE_COLLAPSED
            );
        }
        return notYetExpanded;
    }
    protected boolean isPlayerExpanded() {
        // Only the settled expanded state counts; dragging or settling returns false.
        return (mPlayerPanelBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }
    protected void onPlayerExpanded() {
    }
    protected void onPlayerCollapsed() {
    }
    /**
     * By default, a disabled joystick collapses the panel.
     */
    protected void onPlayerDisabled() {
        expandPlayer(false);
    }

    // controller helpers
    protected final void resetPlayer() {
        // Clears the brain, disables the joystick and resets the bar, in that order.
        mPlayerBrain.reset();
        mPlayerJoystick.disable();
        mPlayerBar.reset();
    }
    final public void doPlayerPause() {
        triggerTransportControl(TransportControls::pause);
    }
    protected final void doPlayerResume() {
        triggerTransportControl(TransportControls::play);
    }
    protected final void doPlayerPrev() {
        triggerTransportControl(TransportControls::skipToPrevious);
    }
    protected final void doPlayerNext() {
        triggerTransportControl(TransportControls::skipToNext);
    }

    /**
     * Attaching the controller to the activity is what lets the trigger helpers find it later; the
     * constructor may throw RemoteException, which onConnected logs.
     */
    private MediaControllerCompat enableMediaController(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
        return mediaController;
    }
    private void disableMediaController() {
        triggerMediaController(mc -> mc.unregisterCallback(mMediaControllerCallback));
        MediaControllerCompat.setMediaController(this, null);
    }

    // trigger
    private void triggerMediaController(Util.Consumer<MediaControllerCompat> mctc) {
        // Looks up the controller attached to the activity, which is null before onConnected and
        // after onStop, and passes it with the consumer to Check.ifNotNullAccept.
        Check.ifNotNullAccept(MediaControllerCompat.getMediaController(this), mctc);
    }
    private void triggerTransportControl(Util.Consumer<TransportControls> tctc) {
        // Every playback command goes through this one path: controller lookup first, then its
        // transport controls.
        triggerMediaController(mc -> tctc.accept(mc.getTransportControls()));
    }

    // scroll
    private void scrollToPlaying() {
        // Skips the automatic scroll while the list is being dragged or settling; the target
        // position comes from the brain.
        if(mPlayerRecyclerViewIsIdle) {
            mPlayerRecyclerView.smoothScrollToPosition(mPlayerBrain.playingPlayerItemPosition());
        }
    }

}
