/*
 * Adapts AudioExoPlayer to IPlayback and adds the Android rules around playback: audio focus, a
 * Wi-Fi lock and a partial wake lock, and a receiver that pauses when headphones are unplugged.
 * playOrResume takes focus, reloads the player unless the same paused media is resumed, and then
 * only sets mResumeOnAudioFocusGain. applyAudioFocusOnPlayer is the one place that starts the
 * player, and it does so only while focus is held. System focus changes reach that same method
 * through onAudioFocusChange. Player events come back through IExoListener, are mapped to
 * PlaybackStateCompat values and are forwarded to the IPlaybackListener.
 */
package com.quaneria.cast.player.playback.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.quaneria.cast.player.playback.IPlayback;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nominanuda.zen.common.Util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExoPlayback implements IPlayback, AudioManager.OnAudioFocusChangeListener, AudioExoPlayer.IExoListener {
    private static final IntentFilter AUDIO_BECOMING_NOISY_FILTER = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Volume used while another app lets us duck; VOLUME_NORMAL is used with full focus.
     */
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.f;
    private static final Logger LOG = LoggerFactory.getLogger(ExoPlayback.class);
    private final Context mAppCtx;
    private final AudioManager mAudioManager;
    private final WifiManager.WifiLock mWifiLock;
    private final PowerManager.WakeLock mWakeLock;
    private final IPlaybackListener mListener;
    private final Util.Consumer<Integer> mContinuousCback;
    private AudioExoPlayer mAudioExoPlayer;
    private AudioFocus mAudioFocus = AudioFocus.NONE;
    /**
     * Marks that playback is wanted but waits for focus. It is set by playOrResume and by a
     * transient focus loss that interrupts playback, and cleared once focus is applied or by
     * pause.
     */
    private boolean mResumeOnAudioFocusGain = false;
    private boolean mAudioNoisyReceiverRegistered;
    private String mCurrentMediaId;
    /**
     * On headphone unplug, pauses only if playing and tells the listener; pauseInternal also
     * unregisters this receiver.
     */
    private final BroadcastReceiver mAudioNoisyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                LOG.debug("Headphones disconnected");
                if (isPlaying()) {
                    pauseInternal();
                    mListener.onInterrupted();
                }
            }
        }
    };

    public ExoPlayback(final Context context, final IPlaybackListener listener, final Util.Consumer<Integer> continuousCback) {
        mListener = listener;
        mContinuousCback = continuousCback;
        mAppCtx = context.getApplicationContext();
        mAudioManager = Util.cast(mAppCtx.getSystemService(Context.AUDIO_SERVICE));
        WifiManager wifiManager = (WifiManager) mAppCtx.getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "ExoPlaybackWifiLock");
        PowerManager powerManager = (PowerManager) mAppCtx.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlaybackWakeLock");
    }

    @Override
    public boolean isPlaying() {
        // Also true while a resume is pending. For example, after a transient focus loss the
        // player is paused, but this still reports playing until focus returns.
        return mResumeOnAudioFocusGain || (mAudioExoPlayer != null && mAudioExoPlayer.isPlaying());
    }

    @Override
    public int getPlaybackState() {
        if (mAudioExoPlayer != null) {
            // Maps player states to session states: idle and ended count as paused, and ready is
            // playing or paused depending on play-when-ready. With no player the state is
            // STATE_NONE.
            switch (mAudioExoPlayer.getPlaybackState()) {
                case ExoPlayer.STATE_IDLE:
                case ExoPlayer.STATE_ENDED:
                    return PlaybackStateCompat.STATE_PAUSED;
                case ExoPlayer.STATE_BUFFERING:
                    return PlaybackStateCompat.STATE_BUFFERING;
                case ExoPlayer.STATE_READY:
                    return mAudioExoPlayer.isPlaying() ?
                            PlaybackStateCompat.STATE_PLAYING :
                            PlaybackStateCompat.STATE_PAUSED;
                default:
                    return PlaybackStateCompat.STATE_STOPPED;
            }
        }
        return PlaybackStateCompat.STATE_NONE;
    }

    /**
     * next there is what needs to be done:
     * <p>
     * - request audio focus;
     * - request locks (wifi and partial);
     * - get the media source, in case of it being different then create a new exo player;
     * - adjust the volume levels according to focus state;
     * - prepare the exo player and play;
     */
    @Override
    public boolean playOrResume(final MediaDescriptionCompat lastMedia) {
        requireAudioFocus(true);
        registerAudioNoisyReceiver();
        String newMediaId = lastMedia.getMediaId();
        // TextUtils.equals handles nulls, so two null media ids count as the same media.
        final boolean mediaChanged = !TextUtils.equals(newMediaId, mCurrentMediaId);
        mCurrentMediaId = newMediaId;
        // Same id with an existing paused player means resume from the current position without
        // reloading; a playing or ended one (repeat one, a tap on its row) starts over.
        final boolean alreadyPlaying = !mediaChanged && mAudioExoPlayer != null && !mAudioExoPlayer.isPlaying();
        if (!alreadyPlaying) {
            // A reused player is stopped and given a new source; if none exists, one is built with
            // this object as its listener.
            requireLocks(false);
            renewExoPlayerAndLoad(lastMedia.getMediaUri());
            requireLocks(true);
        }
        // Playback is only requested here. applyAudioFocusOnPlayer starts it if focus is held (at
        // 0.2 volume when ducking) and clears the flag; if focus was denied, it pauses and reports
        // an interruption instead.
        mResumeOnAudioFocusGain = true;
        applyAudioFocusOnPlayer();
        return alreadyPlaying;
    }

    @Override
    public void pause() {
        pauseInternal();
        // Cleared after pausing, so a later focus gain doesn't restart playback.
        mResumeOnAudioFocusGain = false;
        if (mAudioFocus == AudioFocus.NONE) {
            mAudioManager.abandonAudioFocus(this);
        }
        requireAudioFocus(false);
    }

    @Override
    public void stop() {
        // Dropping the player means the next playOrResume builds a new one, and getPosition and
        // getDuration return 0 until then.
        destroyExoPlayer();
        requireLocks(false);
        requireAudioFocus(false);
        unregisterAudioNoisyReceiver();
    }

    @Override
    public void seekTo(final long positionMs) {
        mAudioExoPlayer.seekTo(positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return mAudioExoPlayer != null ? mAudioExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mAudioExoPlayer != null ? mAudioExoPlayer.getDuration() : 0;
    }

    @Override
    public void intrude(final Uri uri) {
    }

    private void pauseInternal() {
        // Runs when a resume is pending as well as when the player plays; the noisy receiver is
        // unregistered in every case.
        if (isPlaying()) {
            if (mAudioExoPlayer != null) {
                mAudioExoPlayer.pause();
            }
            requireLocks(false);
        }
        unregisterAudioNoisyReceiver();
    }

    private void renewExoPlayerAndLoad(final Uri media) {
        LOG.debug("renewExoPlayerAndLoad - needed: {}", mAudioExoPlayer == null);
        if (mAudioExoPlayer == null) {
            mAudioExoPlayer = new AudioExoPlayer(this);
        } else {
            mAudioExoPlayer.stop();
        }
        mAudioExoPlayer.setMediaSource(media);
    }

    private void destroyExoPlayer() {
        if (mAudioExoPlayer != null) {
            mAudioExoPlayer.resetAndRelease();
            mAudioExoPlayer = null;
        }
    }

    /**
     * Checking isHeld keeps each lock acquired at most once. Both locks count references by
     * default, so one release then frees each of them.
     */
    private void requireLocks(final boolean required) {
        if (required) {
            if (!mWifiLock.isHeld()) {
                mWifiLock.acquire();
            }
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    private void requireAudioFocus(final boolean required) {
        // Acts only when the wanted state differs from the current one. A request happens only
        // from NONE, and an abandon only from FOCUSED or MUST_DUCK. A denied request leaves the
        // state at NONE.
        if (required == (mAudioFocus == AudioFocus.NONE)) {
            if (required) {
                final int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                mAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? AudioFocus.FOCUSED : AudioFocus.NONE;
            } else {
                mAudioManager.abandonAudioFocus(this);
                mAudioFocus = AudioFocus.NONE;
            }
        }
    }

    @Override
    public void onAudioFocusChange(final int focusChange) {
        LOG.debug("onAudioFocusChange - focusChange: {}", focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = AudioFocus.FOCUSED;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                mAudioFocus = AudioFocus.NONE;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Remembers whether playback was on, so the matching focus gain resumes it in
                // applyAudioFocusOnPlayer.
                mResumeOnAudioFocusGain = isPlaying();
                mAudioFocus = AudioFocus.NONE;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAudioFocus = AudioFocus.MUST_DUCK;
                break;
        }

        // Focus values not matched above leave mAudioFocus unchanged but are still applied.
        applyAudioFocusOnPlayer();
    }

    private void applyAudioFocusOnPlayer() {
        LOG.debug("applyAudioFocusOnPlayer - mAudioFocus: {}", mAudioFocus);
        // Without focus, playback is paused and the listener is told of the interruption. With
        // focus, the volume is set and a pending resume restarts the player together with its
        // locks and noisy receiver.
        if (mAudioFocus == AudioFocus.NONE) {
            if (isPlaying()) {
                pauseInternal();
                mListener.onInterrupted();
            }
        } else {
            if (mAudioExoPlayer != null) {
                mAudioExoPlayer.setVolume(mAudioFocus == AudioFocus.MUST_DUCK ? VOLUME_DUCK : VOLUME_NORMAL);
                if (mResumeOnAudioFocusGain && !mAudioExoPlayer.isPlaying()) {
                    requireLocks(true);
                    registerAudioNoisyReceiver();
                    mAudioExoPlayer.start();
                }
            }
            // Cleared whenever focus is held, even with no player, so a pending resume is used at
            // most once.
            mResumeOnAudioFocusGain = false;
        }
    }

    private void registerAudioNoisyReceiver() {
        // The flag keeps registering and unregistering paired, since unregistering a receiver that
        // isn't registered throws IllegalArgumentException.
        if (!mAudioNoisyReceiverRegistered) {
            mAppCtx.registerReceiver(mAudioNoisyBroadcastReceiver, AUDIO_BECOMING_NOISY_FILTER);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            mAppCtx.unregisterReceiver(mAudioNoisyBroadcastReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // An ended stream is reported as a completion instead of a state. Other states are read
        // back through getPlaybackState rather than from these arguments.
        if (playbackState != ExoPlayer.STATE_ENDED) {
            mListener.onPlaybackStateChanged(getPlaybackState());
        } else {
            mListener.onCompletion();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        LOG.error("Exo error", error);
        mListener.onError(error);
    }

    @Override
    public void onPositionDiscontinuity() {
        LOG.debug("onPositionDiscontinuity");
        // A seek moves the position: the state is dispatched again so it carries the new one.
        mListener.onPlaybackStateChanged(getPlaybackState());
    }

    @Override
    public void onWindowChange(int index) {

    }

    /**
     * MUST_DUCK means playback may go on, but at VOLUME_DUCK.
     */
    private enum AudioFocus {NONE, MUST_DUCK, FOCUSED}
}
