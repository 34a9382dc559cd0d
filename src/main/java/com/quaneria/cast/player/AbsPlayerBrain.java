/*
 * Playback controller shared by a media session and a notification. attach binds it to a
 * CastPlayerService, creates an ExoPlayback and returns two callback objects that forward user
 * actions to the private control methods. Those methods need both a playback and a loaded media
 * belt; queue choice is left to the abstract nextMedia, prevMedia and playMedia, while play(media)
 * starts a chosen item. Every state or metadata change goes through the update-and-dispatch
 * helpers, first to the service and then to the subclass hook. Calls are expected in the order
 * attach, load, then playback; detach stops playback and drops the service and playback.
 */
package com.quaneria.cast.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;

import com.quaneria.cast.player.playback.IPlayback;
import com.quaneria.cast.player.playback.exoplayer.ExoPlayback;
import com.quaneria.mantra.app.MantraApplication;
import com.nominanuda.zen.common.Check;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsPlayerBrain<BELT extends AbsMediaBelt<? extends AbsPlayerBrain<BELT>>> {

    private static final Logger LOG = LoggerFactory.getLogger(AbsPlayerBrain.class);

    private static final int NOTIFICATION_LARGE_ICON_SIZE = 64;

    /**
     * Once more than this many milliseconds have played, skip-to-previous restarts the current
     * item instead. For example, at 4500 ms prev seeks to 0, while at 2000 ms it moves to the
     * previous item.
     */
    private static final Long PREV_AS_RESTART_MS = 3_000L;

    private CastPlayerService mPlayerService;

    private IPlayback mPlayback;

    private BELT mMediaBelt;

    private MediaMetadataCompat mCurrentMedia;

    /**
     * The actions are set only here. Every published state reuses this builder and changes only
     * state and position, so prev and next are always advertised.
     */
    private final PlaybackStateCompat.Builder mPlaybackStateBuilder = new PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SEEK_TO);

    /**
     * Session commands map one to one onto the private control methods. onStop is
     * non-transitional, so the current media is kept and the state becomes STOPPED.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onPlay() {
            AbsPlayerBrain.this.play();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            AbsPlayerBrain.this.play(mediaId, extras);
        }

        @Override
        public void onPause() {
            AbsPlayerBrain.this.pause();
        }

        @Override
        public void onSkipToPrevious() {
            AbsPlayerBrain.this.prev();
        }

        @Override
        public void onSkipToNext() {
            AbsPlayerBrain.this.next();
        }

        @Override
        public void onSeekTo(long pos) {
            AbsPlayerBrain.this.seek(pos);
        }

        @Override
        public void onStop() {
            AbsPlayerBrain.this.stop(false);
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            AbsPlayerBrain.this.repeat(repeatMode);
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            AbsPlayerBrain.this.shuffle(shuffleMode);
        }
    };

    /**
     * Notification buttons go to the same control methods, and appearance queries go to the
     * subclass's resource getters.
     */
    private final CastNotification.ICallback mCastNotificationCallback = new CastNotification.ICallback() {

        @Override
        public void onPlay() {
            AbsPlayerBrain.this.play();
        }

        @Override
        public void onPause() {
            AbsPlayerBrain.this.pause();
        }

        @Override
        public void onPrev() {
            AbsPlayerBrain.this.prev();
        }

        @Override
        public void onNext() {
            AbsPlayerBrain.this.next();
        }

        @Override
        public int getChannelTitle() {
            return AbsPlayerBrain.this.getNotificationChannelTitle();
        }

        @Override
        public int getChannelDescription() {
            return AbsPlayerBrain.this.getNotificationChannelDescription();
        }

        @Override
        public int getActionIcon(CastNotification.Action action) {
            return AbsPlayerBrain.this.getNotificationActionIcon(action);
        }

        @Override
        public int getActionLabel(CastNotification.Action action) {
            return AbsPlayerBrain.this.getNotificationActionLabel(action);
        }

        @Override
        public int getArtPlaceholder() {
            return AbsPlayerBrain.this.getNotificationArtPlaceholder();
        }

        @Override
        public int getSmallIcon() {
            return AbsPlayerBrain.this.getNotificationSmallIcon();
        }

        @Override
        public int getLargeIconSize() {
            return AbsPlayerBrain.this.getNotificationLargeIconSizeDp();
        }

        @Override
        public Intent getContentIntent(MediaMetadataCompat mediaMetadata) {
            return AbsPlayerBrain.this.getNotificationContentIntent(mediaMetadata);
        }
    };

    private int mShuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE;

    private int mRepeatMode = PlaybackStateCompat.REPEAT_MODE_NONE;

    /**
     * -1 means no start time is recorded, which makes play skip the consumed report for the
     * previous item.
     */
    private long mCurrentMediaStartedTstamp = -1;

    /**
     * Last duration reported by the playback, -1 until it first changes.
     * updateCurrentMediaAndDispatch writes it into the metadata DURATION key.
     */
    private long mCurrentMediaDuration = -1;

    /**
     * Binds the brain to the service and returns the callbacks through which
     * the media session and the notification drive the {@link AbsPlayerBrain}.
     */
    Pair<MediaSessionCompat.Callback, CastNotification.ICallback> attach(CastPlayerService castPlayerService) {
        mPlayerService = castPlayerService;
        // Pushes the stored state, shuffle and repeat to the newly bound service, so it starts in
        // sync even after an earlier detach.
        mPlayerService.onPlaybackStateUpdated(mPlaybackStateBuilder.build());
        mPlayerService.onShuffleModeChanged(mShuffleMode);
        mPlayerService.onRepeatModeChanged(mRepeatMode);
        // A new playback is created on every attach and set to null in detach.
        mPlayback = new ExoPlayback(
                mPlayerService,
                new IPlayback.IPlaybackListener() {
                    @Override
                    public void onCompletion() {
                        // The media player finished playing the current media, so we go ahead and start the next.
                        next();
                    }

                    @Override
                    public void onInterrupted() {
                        mPlayerService.onPlaybackInactive();
                    }

                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // When the reported duration differs from the cached one, the current
                        // metadata is rebuilt with the new value before the state is published.
                        // For example, going from -1 to 180000 causes one metadata dispatch, and
                        // later states with the same duration cause none.
                        long duration = mPlayback.getDuration();
                        if (duration != mCurrentMediaDuration) {
                            mCurrentMediaDuration = duration;
                            if (mCurrentMedia != null) {
                                updateCurrentMediaAndDispatch(mCurrentMedia);
                            }
                        }
                        updatePlaybackStateAndDispatch(state);
                    }

                    @Override
                    public void onError(Exception e) {
                        LOG.error("playback error", e);
                        // Errors count as a transitional stop: the current media is cleared and
                        // the state becomes NONE.
                        stop(true);
                    }
                },
                null
        );

        // The subclass hook runs after the playback exists and the service is bound.
        onCastServiceAttached(mPlayerService);
        return new Pair<>(mMediaSessionCallback, mCastNotificationCallback);
    }

    boolean playing() {
        return ready() && mPlayback.isPlaying();
    }

    void detach(CastPlayerService castPlayerService) {
        // The given service must be the one passed to attach, otherwise the check fails.
        Check.illegalstate.assertEquals(mPlayerService, castPlayerService);
        // stop must run before the fields are cleared, because it uses both the playback and the
        // service.
        stop(true);
        mPlayback = null;
        mPlayerService = null;
        onCastServiceDetached();
    }

    /**
     * Intent started when the notification is clicked; defaults to the app launch intent.
     */
    protected Intent getNotificationContentIntent(MediaMetadataCompat mediaMetadata) {
        return MantraApplication.getAppLaunchIntent();
    }

    /**
     * Needs an attached service and playback, since neither is checked here. A null media stops
     * without clearing the current media.
     */
    protected final void play(@Nullable final MediaMetadataCompat media) {
        if (media != null) {
            mPlayerService.onPlaybackActive();
            // The position is read before the current media is replaced, so it belongs to the
            // previous item.
            long prevPosition = position();
            MediaMetadataCompat prevMedia =  updateCurrentMediaAndDispatch(media);
            // When playOrResume returns false, the call is handled as a switch to a new item. The
            // previous item is reported as consumed and a new start timestamp is taken.
            if (!mPlayback.playOrResume(media.getDescription())) {
                // A start timestamp of -1, as after stop, fails this test and skips the report.
                if (prevMedia != null && mCurrentMediaStartedTstamp > 0L) {
                    onCurrentMediaConsumed(mCurrentMediaStartedTstamp, prevMedia, prevPosition);
                }
                mCurrentMediaStartedTstamp = System.currentTimeMillis();
            }
        } else {
            stop(false);
        }
    }

    protected final void intrude(Uri uri) {
        mPlayback.intrude(uri);
    }

    @Nullable
    protected final BELT getMediaBelt() {
        return mMediaBelt;
    }

    protected void onCastServiceAttached(Context context){}

    protected void onCastServiceDetached() {}

    protected void onPlaybackStateUpdated(PlaybackStateCompat playbackState){}

    protected void reset() {
        // Default reset is a transitional stop: the current media is cleared and the state becomes
        // NONE.
        stop(true);
    }

    protected void load(BELT mediaBelt) {
        // Detaching the old belt clears its reference to this brain. Publishing CONNECTING
        // afterwards needs an attached service.
        if (mMediaBelt != null) {
            mMediaBelt.detach();
        }
        mMediaBelt = mediaBelt;
        updatePlaybackStateAndDispatch(PlaybackStateCompat.STATE_CONNECTING);
    }

    /**
     * Called from next after CONNECTING is published, with the current repeat and shuffle modes.
     */
    protected abstract void nextMedia(int repeatMode, int shuffleMode);

    protected abstract void prevMedia(int repeatMode, int shuffleMode);

    protected abstract void playMedia(String mediaId);

    protected void onCurrentMediaUpdated(MediaMetadataCompat mediaMetadata) {}

    /**
     * The third argument is the position reached when the item ended, not its full length. It is
     * -1 when the brain is not ready.
     */
    protected void onCurrentMediaConsumed(long startedTstamp, MediaMetadataCompat mediaMetadata, long duration) {}

    protected abstract int getNotificationChannelTitle();

    protected abstract int getNotificationChannelDescription();

    protected abstract int getNotificationActionIcon(CastNotification.Action action);

    protected abstract int getNotificationActionLabel(CastNotification.Action action);

    protected abstract int getNotificationArtPlaceholder();

    protected abstract int getNotificationSmallIcon();

    protected int getNotificationLargeIconSizeDp() {
        // CastNotification uses this value as both width and height of the bitmaps it loads.
        return NOTIFICATION_LARGE_ICON_SIZE;
    }

    ////////////////////
    // Player control //
    ////////////////////

    private void play() {
        // Replays the current media; if there is none, play(media) falls through to stop(false).
        if (ready()) {
            play(mCurrentMedia);
        }
    }

    private void play(String mediaId, Bundle extras) {
        if (ready()) {
            // extras are not used; the subclass resolves mediaId itself.
            playMedia(mediaId);
        }
    }

    private void pause() {
        if (playing()) {
            mPlayback.pause();
            mPlayerService.onPlaybackInactive();
        }
    }

    private void prev() {
        if (ready()) {
            // The current position decides between restarting and going to the previous item.
            if (mPlayback.getCurrentPosition() > PREV_AS_RESTART_MS) {
                mPlayback.seekTo(0);
            } else {
                updatePlaybackStateAndDispatch(PlaybackStateCompat.STATE_CONNECTING);
                prevMedia(mRepeatMode, mShuffleMode);
            }
        }
    }

    private void next() {
        if (ready()) {
            // The playback's onCompletion also lands here, so repeat and shuffle decide what
            // follows the end of an item.
            updatePlaybackStateAndDispatch(PlaybackStateCompat.STATE_CONNECTING);
            nextMedia(mRepeatMode, mShuffleMode);
        }
    }

    private void seek(long pos) {
        if (ready()) {
            mPlayback.seekTo(pos);
        }
    }

    private long position() {
        // -1 stands for an unknown position when there is no playback or belt.
        return ready()?mPlayback.getCurrentPosition():-1;
    }

    /**
     * Transitional stops (errors, detach, reset) clear the current media and publish STATE_NONE.
     * Non-transitional stops (session stop, null media) keep the media so play() can restart it,
     * and publish STATE_STOPPED.
     */
    private void stop(boolean transitional) {
        if (mCurrentMedia != null) {
            // The consumed report uses the position read before the playback is stopped.
            onCurrentMediaConsumed(mCurrentMediaStartedTstamp, mCurrentMedia, position());
            mCurrentMediaStartedTstamp = -1;
            mCurrentMedia = transitional? null : mCurrentMedia;
        }
        mPlayback.stop();
        mPlayerService.onPlaybackInactive();
        updatePlaybackStateAndDispatch(transitional?PlaybackStateCompat.STATE_NONE:PlaybackStateCompat.STATE_STOPPED);
    }

    private void shuffle(int shuffleMode) {
        // The mode is stored even while detached, and attach pushes it to the service.
        mShuffleMode = shuffleMode;
        if (mPlayerService != null) {
            mPlayerService.onShuffleModeChanged(mShuffleMode);
        }
    }

    private void repeat(int repeatMode) {
        mRepeatMode = repeatMode;
        if (mPlayerService != null) {
            mPlayerService.onRepeatModeChanged(mRepeatMode);
        }
    }

    /**
     * True only when both a playback (after attach) and a media belt (after load) exist; otherwise
     * it logs a warning.
     */
    private boolean ready() {
        if (mPlayback == null) {
            LOG.warn("missing playback");
            return false;
        }
        if (mMediaBelt == null) {
            LOG.warn("missing media belt");
            return false;
        }
        return true;
    }

    /////////////////
    // Event loops //
    /////////////////

    private void updatePlaybackStateAndDispatch(@PlaybackStateCompat.State int state) {
        // Position is read at dispatch time and speed is fixed at 1.0.
        PlaybackStateCompat playbackState = mPlaybackStateBuilder
                .setState(state, position(), 1.0f)
                .build();
        mPlayerService.onPlaybackStateUpdated(playbackState);
        onPlaybackStateUpdated(playbackState);
    }

    private MediaMetadataCompat updateCurrentMediaAndDispatch(MediaMetadataCompat media) {
        MediaMetadataCompat old = mCurrentMedia;
        // The stored copy replaces the caller's duration with the cached one, which is -1 if none
        // has been reported yet. The previous media is returned so play can report its
        // consumption.
        mCurrentMedia = new MediaMetadataCompat.Builder(media)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mCurrentMediaDuration)
                .build();
        mPlayerService.onCurrentMediaUpdated(mCurrentMedia);
        onCurrentMediaUpdated(mCurrentMedia);
        return old;
    }
}
