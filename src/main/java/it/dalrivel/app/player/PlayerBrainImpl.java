/*
 * Connects the cast player base class to this app's queue, list UI and listen-event reporting.
 * Playback-state and current-media callbacks update PlayerItemsAdapter and notify registered
 * PlayingStatusListeners. Media belts feed items through addItemsBefore/addItemsAfter, and
 * mMediaIds keeps the order that prev/next walk according to repeat and shuffle mode. After load,
 * the first batch of added items starts playback. When the list runs out, the adapter asks the
 * belt for more. Notification resources and consumed-media events are supplied to the base class.
 */
package it.dalrivel.app.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;

import com.quaneria.cast.player.AbsPlayerBrain;
import com.quaneria.cast.player.CastNotification;
import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.domain.player.IPlayerMedia;
import it.dalrivel.app.event.ListenEventsHelper;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.player.IPlayerItemsListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerBrainImpl extends AbsPlayerBrain<AbsDalrivelMediaBelt> {

    private final static Logger LOG = LoggerFactory.getLogger(PlayerBrainImpl.class);

    private final SessionManager mSessionManager;
    private final ListenEventsHelper mListenEventsHelper;
    /**
     * The belt is read through a supplier at each use, so the adapter sees whatever belt is loaded
     * at that moment rather than the one present at construction.
     */
    private final PlayerItemsAdapter mPlayerItemsAdapter = new PlayerItemsAdapter(() -> getMediaBelt());
    /**
     * Armed by load and by an over-scroll in nextMedia. Only the next addItems call that wins
     * compareAndSet starts playback.
     */
    private final AtomicBoolean mPlayAfterAddingItems = new AtomicBoolean(false);
    private final Set<PlayingStatusListener> mPlayingStatusListeners = new HashSet<>();
    /**
     * Ids in play order, appended only by addItemsAfter and emptied by load. prev/next index into
     * this list.
     */
    private final List<String> mMediaIds = new ArrayList<>();
    private final Random mRandom = new Random();

    private String mPlayingMediaId;
    private boolean mIsPlaying = false;

    @SuppressWarnings("WeakerAccess")
    public PlayerBrainImpl(SessionManager sessionManager, ListenEventsHelper listenEventsHelper) {
        mSessionManager = sessionManager;
        mListenEventsHelper = listenEventsHelper;
    }

    /**
     * Listeners fire only when the playing flag flips. The adapter's equalizer is paused or
     * resumed on every matching state. States not listed leave the flag unchanged.
     */
    @Override
    protected void onPlaybackStateUpdated(PlaybackStateCompat playbackState) {

        final boolean oldIsPlaying = mIsPlaying;

        switch (playbackState.getState()) {

            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
                mIsPlaying = false;
                mPlayerItemsAdapter.pause();
                if (oldIsPlaying) {
                    triggerPlayingStatusListeners();
                }
                break;

            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                mIsPlaying = true;
                mPlayerItemsAdapter.resume();
                if (!oldIsPlaying) {
                    triggerPlayingStatusListeners();
                }
                break;
        }
    }

    /**
     * Listeners fire on every media update, even when the id is the same. The adapter redraws only
     * when the id changes.
     */
    @Override
    protected void onCurrentMediaUpdated(MediaMetadataCompat playerMedia) {
        mPlayingMediaId = mPlayerItemsAdapter.updatePlayingMedia(playerMedia);
        triggerPlayingStatusListeners();
    }

    @Override
    protected void onCurrentMediaConsumed(long quiet, MediaMetadataCompat media, long position) {
        mListenEventsHelper.pushEvent(mSessionManager.getUserCode(), quiet, media, position);
    }

    @Override
    protected void onCastServiceAttached(Context applicationContext) {
        mListenEventsHelper.startDispatchingEvents();
    }

    @Override
    protected void onCastServiceDetached() {
        mListenEventsHelper.stopDispatchingEvents();
    }

    public interface PlayingStatusListener {
        void onPlayingStatusChanged();
    }

    /**
     * A HashSet, so registering the same listener twice is ignored and notification order is
     * unspecified.
     */
    public void registerPlayingStatusListener(PlayingStatusListener listener) {
        mPlayingStatusListeners.add(listener);
    }

    public void unregisterPlayingStatusListener(PlayingStatusListener listener) {
        mPlayingStatusListeners.remove(listener);
    }

    private void triggerPlayingStatusListeners() {
        for (PlayingStatusListener listener : mPlayingStatusListeners) {
            listener.onPlayingStatusChanged();
        }
    }

    /**
     * True only while playing and while the current media matches the post. When no media is
     * current, the result is false.
     */
    public boolean isPlaying(Post post) {
        return Check.ifNotNullApplyElse(
                playingPlayerMedia(),
                (playerMedia) -> mIsPlaying && playerMedia.isThisPost(post),
                false
        );
    }

    public boolean isPlaying(TrackView track) {
        return Check.ifNotNullApplyElse(
                playingPlayerMedia(),
                (playerMedia) -> mIsPlaying && playerMedia.isThisTrack(track),
                false
        );
    }

    public boolean isPlaying(ReleaseView release) {
        return Check.ifNotNullApplyElse(
                playingPlayerMedia(),
                (playerMedia) -> mIsPlaying && playerMedia.isThisRelease(release),
                false
        );
    }

    public boolean isPlaying(PlaylistView playlist) {
        return Check.ifNotNullApplyElse(
                playingPlayerMedia(),
                (playerMedia) -> mIsPlaying && playerMedia.isThisPlaylist(playlist),
                false
        );
    }

    public boolean isPlaying(PlaylistAudioComment playlistAudioComment) {
        return false;
    }

    @Nullable
    public IPlayerMedia playingPlayerMedia() {
        return mPlayerItemsAdapter.getPlayingPlayerMedia();
    }

    public int playingPlayerItemPosition() {
        return mPlayerItemsAdapter.getPlayingPlayerItemPosition();
    }

    /** Whether a belt feeds the player: its controls act only then (see PlayerQueue). */
    boolean hasMediaBelt() {
        return getMediaBelt() != null;
    }

    public void onActivityResume(IPlayerItemsListener listener, RecyclerView view) {
        mPlayerItemsAdapter.attach(listener, view);
    }

    public void onActivityStop(IPlayerItemsListener listener, RecyclerView view) {
        mPlayerItemsAdapter.detach(listener, view);
    }

    /**
     * Clears the items and the playing id after the base reset. mIsPlaying is left as it was.
     */
    @Override
    public void reset() {
        super.reset();
        mPlayerItemsAdapter.clear();
        mPlayingMediaId = null;
    }

    /**
     * Ids and items are cleared before the base load. The play flag is then armed, so the first
     * batch added afterwards starts playing.
     */
    @Override
    protected void load(AbsDalrivelMediaBelt mediaBelt) {
        mMediaIds.clear();
        mPlayerItemsAdapter.clear();
        super.load(mediaBelt);
        mPlayAfterAddingItems.set(true);
        mPlayerItemsAdapter.trigger();
    }

    /**
     * Starts the selected id if the batch has one, otherwise the last id added. For example, a
     * batch of [x, y, z] with no selection plays z. These ids are not added to mMediaIds.
     */
    void addItemsBefore(PlayerItemsBuilder.IPlayerItems items, @Nullable String mediaId) {
        final List<String> beforeIds = mPlayerItemsAdapter.addBefore(items, mediaId);
        if (mPlayAfterAddingItems.compareAndSet(true, false)) {
            playMedia(Check.ifNull(
                    items.selectedId(),
                    beforeIds.isEmpty() ? null : beforeIds.get(beforeIds.size() - 1)
            ));
        }
    }

    /**
     * Starts the selected id if the batch has one, otherwise the first id appended. For example,
     * [x, y, z] with no selection plays x.
     */
    void addItemsAfter(PlayerItemsBuilder.IPlayerItems items, @Nullable String mediaId) {
        final List<String> afterIds = mPlayerItemsAdapter.addAfter(items, mediaId);
        mMediaIds.addAll(afterIds);
        if (mPlayAfterAddingItems.compareAndSet(true, false)) {
            playMedia(Check.ifNull(
                    items.selectedId(),
                    afterIds.isEmpty() ? null : afterIds.get(0)
            ));
        }
    }

    /**
     * An id unknown to the adapter, or null, yields null metadata, which is passed to play as is.
     */
    @Override
    protected void playMedia(@Nullable String mediaId) {
        play(mPlayerItemsAdapter.get(mediaId));
    }

    @Override
    protected void prevMedia(int repeatMode, int shuffleMode) {
        // In order, indexOf returns -1 when the playing id is null or absent, giving -2. That
        // makes fromIndex return null, so play(null) is called.
        playMedia(fromIndex(modeIndex(repeatMode, shuffleMode, -1)));
    }

    @Override
    protected void nextMedia(int repeatMode, int shuffleMode) {
        // In order, ids [a, b, c] with c playing give 3, which is out of range. An absent playing
        // id gives 0, the first item.
        String mediaId = fromIndex(modeIndex(repeatMode, shuffleMode, 1));
        // If no id lies in range, the adapter asks the belt for more items. When it accepts, the
        // flag is re-armed so that the incoming batch plays.
        if (mediaId != null) {
            playMedia(mediaId);
        } else if (mPlayerItemsAdapter.overScroll()) {
            mPlayAfterAddingItems.set(true);
        } else {
            // Nothing more to play: repeat all starts over.
            playMedia(repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL ? fromIndex(0) : null);
        }
    }

    /**
     * The index step (1 or -1) away from the playing one; repeat one keeps it, shuffle takes a
     * random other one, and repeat all wraps prev from the first to the last.
     */
    private int modeIndex(int repeatMode, int shuffleMode, int step) {
        // indexOf gives -1 when the playing id is null or absent. Repeat one then returns -1, and
        // fromIndex maps that to null.
        final int index = mMediaIds.indexOf(mPlayingMediaId), size = mMediaIds.size();
        if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            return index;
        } else if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL && size > 1) {
            return (index + 1 + mRandom.nextInt(size - 1)) % size;
        }
        // With repeat all, prev from index 0 gives -1 and wraps to size - 1; in [a, b, c], prev
        // from a gives c. Next past the end is left out of range here and handled in nextMedia.
        return repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL && index + step == -1 ? size - 1 : index + step;
    }

    @Nullable
    private String fromIndex(int index) {

        // Any index outside 0..size-1, including -2 or size, maps to null rather than throwing.
        if (index > -1 && index < mMediaIds.size()) {
            return mMediaIds.get(index);
        }
        return null;
    }

    @Override
    protected int getNotificationChannelTitle() {
        return R.string.player_notification_channel_title;
    }

    @Override
    protected int getNotificationChannelDescription() { return R.string.player_notification_channel_description; }

    /**
     * Actions without a mapping get 0.
     */
    @Override
    protected int getNotificationActionIcon(CastNotification.Action action) {

        switch (action) {

            case PLAY:
                return R.drawable._ntf_player_play;
            case PAUSE:
                return R.drawable._ntf_player_pause;
            case PREV:
                return R.drawable._ntf_player_prev;
            case NEXT:
                return R.drawable._ntf_player_next;
            default:
                return 0;
        }
    }

    @Override
    protected int getNotificationActionLabel(CastNotification.Action action) {

        switch (action) {

            case PLAY:
                return R.string.player_notification_play;
            case PAUSE:
                return R.string.player_notification_pause;
            case PREV:
                return R.string.player_notification_prev;
            case NEXT:
                return R.string.player_notification_next;
            default:
                return 0;
        }
    }

    @Override
    protected int getNotificationLargeIconSizeDp() {
        // The size comes from ViewUtil.dimens2px applied to the player bar icon dimension, using
        // the application context.
        return ViewUtil.dimens2px(DalrivelApplication.getAppCtx(), R.dimen.player_bar_icon_size);
    }

    @Override
    protected int getNotificationArtPlaceholder() {
        return R.drawable.ph_release;
    }

    @Override
    protected int getNotificationSmallIcon() {
        return R.drawable.notification_normal;
    }
}
