/*
 * Wraps a single ExoPlayer instance built for audio only: one media-codec audio renderer, a
 * default track selector and a load control with custom buffer sizes. Callers load a URI with
 * setMediaSource, drive playback with start, pause, seekTo and stop, and finish with
 * resetAndRelease. Every player event is relayed to the IExoListener given at construction. That
 * listener also receives onWindowChange when a position discontinuity lands in a different window.
 * The data source factory comes from dependency injection and must be set before setMediaSource
 * builds a source.
 */
package com.quaneria.cast.player.playback.exoplayer;

import android.net.Uri;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.cast.player.playback.exoplayer.source.ContinuousMediaSource;
import com.quaneria.cast.player.playback.exoplayer.source.UriMediaSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.nominanuda.zen.common.Check;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioExoPlayer {

    /**
     * Buffer thresholds handed to DefaultLoadControl: playback starts once 2500 ms are buffered
     * and resumes after a stall once 5000 ms are, while loading aims to keep between 120000 ms (2
     * min) and 360000 ms (6 min) ahead.
     */
    private static final long PLAYBACK_BUFFER_MS = 2500;
    private static final long PLAYBACK_REBUFFER_MS = 5000;
    private static final int BUFFER_MIN_MS = 120000;
    private static final int BUFFER_MAX_MS = 360000;
    private static final Logger LOG = LoggerFactory.getLogger(AudioExoPlayer.class);
    /**
     * Passed to every UriMediaSource built in setMediaSource.
     */
    private final int mMaxNetworkRetries = 120;
    private final ExoPlayer mExoPlayer;
    private final Renderer[] mRenderers;
    @Inject
    DataSource.Factory mDataSourceFactory;
    private ContinuousMediaSource mContinuousMediaSource;
    private int mNumWindows = 0;
    /**
     * Last window index seen by onPositionDiscontinuity; it is compared with the player's index so
     * that only real window changes are reported.
     */
    private int mCurrentWindowIndex = 0;
    /**
     * Last volume passed to setVolume; starts at full volume 1.
     */
    private float mAudioVolume = 1;

    public AudioExoPlayer(final IExoListener listener) {
        // Injection runs first so that mDataSourceFactory is set before any setMediaSource call
        // needs it.
        CastApplication.getCastComponent().inject(this);
        Check.notNull(listener, "a listener to AudioExoPlayer is needed");
        final AudioCapabilities audioCapabilities = AudioCapabilities.getCapabilities(CastApplication.getAppCtx());
        // Only an audio renderer is built, so the player has nothing to render video or text
        // tracks with.
        mRenderers = new Renderer[]{
                new MediaCodecAudioRenderer(MediaCodecSelector.DEFAULT, null, true, null, null, audioCapabilities)
        };
        mExoPlayer = ExoPlayerFactory.newInstance(
                mRenderers,
                new DefaultTrackSelector(),
                new DefaultLoadControl(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
                        BUFFER_MIN_MS, BUFFER_MAX_MS, PLAYBACK_BUFFER_MS, PLAYBACK_REBUFFER_MS)
        );

        mExoPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                listener.onLoadingChanged(isLoading);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {
                listener.onTimelineChanged(timeline, manifest);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                listener.onTracksChanged(trackGroups, trackSelections);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LOG.error("onPlayerError", error);
                listener.onPlayerError(error);
            }

            @Override
            public void onPositionDiscontinuity() {
                listener.onPositionDiscontinuity();
                // Fires onWindowChange only when the window really changed: moving from window 0
                // to 1 reports 1, while a seek inside window 1 reports nothing.
                if (mCurrentWindowIndex != mExoPlayer.getCurrentWindowIndex()) {
                    mCurrentWindowIndex = mExoPlayer.getCurrentWindowIndex();
                    listener.onWindowChange(mCurrentWindowIndex);
                }
            }
        });
    }

    public void setMediaSource(final Uri uri) {
        // Each call prepares a fresh source for the URI; audio still waits for start, which sets
        // play-when-ready.
        mExoPlayer.prepare(new UriMediaSource(uri, mDataSourceFactory, mMaxNetworkRetries));
    }

    public void start() {
        mExoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mExoPlayer.setPlayWhenReady(false);
    }

    public void stop() {
        mExoPlayer.stop();
    }

    /**
     * Reports the play-when-ready flag, so it is true while buffering as well as while audio is
     * actually coming out.
     */
    public boolean isPlaying() {
        return mExoPlayer.getPlayWhenReady();
    }

    public int getPlaybackState() {
        return mExoPlayer.getPlaybackState();
    }

    public void seekTo(final long positionMs) {
        mExoPlayer.seekTo(positionMs);
    }

    public void seekTo(final int windowIndex, final long positionMs) {
        mExoPlayer.seekTo(windowIndex, positionMs);
    }

    @SuppressWarnings("WeakerAccess")
    public long getDuration() {
        long duration = mExoPlayer.getDuration();
        // The player returns C.TIME_UNSET while the duration is unknown; callers get -1 instead.
        if (duration == C.TIME_UNSET) {
            duration = -1;
        }
        return duration;
    }

    public long getCurrentPosition() {
        return mExoPlayer.getCurrentPosition();
    }

    public int getCurrentWindowIndex() {
        return mExoPlayer.getCurrentWindowIndex();
    }

    @SuppressWarnings("WeakerAccess")
    public int getMaxWindowIndex() {
        return mNumWindows;
    }

    public float getVolume() {
        return mAudioVolume;
    }

    public void setVolume(final float volume) {
        // Builds one slot per renderer but fills only the audio ones; with the single audio
        // renderer made in the constructor, the array holds exactly one message.
        final ExoPlayer.ExoPlayerMessage[] volumeMessages = new ExoPlayer.ExoPlayerMessage[mRenderers.length];
        int index = 0;
        for (final Renderer renderer : mRenderers) {
            final int type = renderer.getTrackType();
            switch (type) {
                case C.TRACK_TYPE_AUDIO:
                    volumeMessages[index++] = new ExoPlayer.ExoPlayerMessage(renderer, C.MSG_SET_VOLUME, volume);
                    break;
                default:
                    break;
            }
        }
        mExoPlayer.sendMessages(volumeMessages);
        // Recorded after sending, so getVolume reports the last requested value.
        mAudioVolume = volume;
    }

    public void reset() {
        stop();
        if (mContinuousMediaSource != null) {
            mContinuousMediaSource = null;
        }
    }

    /**
     * After release the wrapped player can't be used again; a new AudioExoPlayer is needed for
     * further playback.
     */
    public void resetAndRelease() {
        reset();
        mExoPlayer.release();
    }

    /**
     * Adds onWindowChange to the player's event callbacks; it follows onPositionDiscontinuity and
     * carries the new window index.
     */
    public interface IExoListener extends ExoPlayer.EventListener {
        @SuppressWarnings("WeakerAccess")
        void onWindowChange(int index);

    }
}
