/*
 * Tracks playback timing without driving any renderer; unlike the library's player, it never calls
 * onTracksChanged, which the library reports once it has selected tracks for the prepared source.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for ExoPlayer 2.x's player implementation. It decodes and plays no sound: prepare loads
 * the media through the source on a background thread, then the position advances with the clock
 * while playWhenReady is set, and ENDED is reported at the duration. Events reach the listeners on
 * the looper of the thread that built the player; only setPlayWhenReady reports at once, as the
 * real player does. As in the real player, the sources are called on one playback thread.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private final Handler mHandler;
    private final ExecutorService mPlaybackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "ExoPlayerImpl:Playback");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final CopyOnWriteArraySet<EventListener> mListeners = new CopyOnWriteArraySet<>();
    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            settlePosition();
            mPositionMs = mDurationMs;
            setState(STATE_ENDED);
        }
    };
    private MediaSource mMediaSource;
    // Bumped by every prepare and stop, so a load that finishes late is dropped.
    private int mPrepareId;
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;
    private long mDurationMs = C.TIME_UNSET;
    // The position at mClockMs; it advances from there while READY and playWhenReady.
    private long mPositionMs;
    private long mClockMs;
    private boolean mReleased;

    ExoPlayerImpl() {
        mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void prepare(final MediaSource mediaSource) {
        releaseSource();
        mMediaSource = mediaSource;
        final int prepareId = ++mPrepareId;
        mDurationMs = C.TIME_UNSET;
        mPositionMs = 0;
        mClockMs = SystemClock.elapsedRealtime();
        setState(STATE_BUFFERING);
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onLoadingChanged(true);
                }
            }
        });
        mPlaybackThread.execute(new Runnable() {
            @Override
            public void run() {
                final Object[] info = new Object[2];
                Exception error = null;
                try {
                    // The stand-in sources load synchronously and report their timeline before
                    // prepareSource returns, or keep the failure for the check below.
                    mediaSource.prepareSource(ExoPlayerImpl.this, true, new MediaSource.Listener() {
                        @Override
                        public void onSourceInfoRefreshed(Timeline timeline, Object manifest) {
                            info[0] = timeline;
                            info[1] = manifest;
                        }
                    });
                    mediaSource.maybeThrowSourceInfoRefreshError();
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
                final Exception loadError = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepareId != mPrepareId) {
                            return;
                        }
                        if (loadError != null) {
                            onError(new ExoPlaybackException(loadError));
                        } else if (info[0] != null) {
                            onSourceReady((Timeline) info[0], info[1]);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        settlePosition();
        mPlayWhenReady = playWhenReady;
        scheduleEnd();
        for (EventListener l : mListeners) {
            l.onPlayerStateChanged(playWhenReady, mState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void seekTo(long positionMs) {
        settlePosition();
        mPositionMs = Math.max(0, mDurationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, mDurationMs));
        if (mState == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onPositionDiscontinuity();
                }
            }
        });
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // Every stand-in timeline has a single window.
        seekTo(positionMs);
    }

    @Override
    public void stop() {
        mPrepareId++;
        releaseSource();
        if (mState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        stop();
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        // Returns without waiting for the playback thread to release the source, whereas the
        // library's release blocks until its playback thread has released everything.
        mPlaybackThread.shutdown();
    }

    @Override
    public void sendMessages(ExoPlayerMessage... messages) {
        for (ExoPlayerMessage message : messages) {
            try {
                // Each message is delivered at once on the calling thread here, while the
                // library's player hands messages to its playback thread and delivers them there
                // later.
                message.target.handleMessage(message.messageType, message.message);
            } catch (final ExoPlaybackException e) {
                onError(e);
            }
        }
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = mPositionMs;
        if (isAdvancing()) {
            position += SystemClock.elapsedRealtime() - mClockMs;
        }
        return mDurationMs == C.TIME_UNSET ? position : Math.min(position, mDurationMs);
    }

    @Override
    public int getCurrentWindowIndex() {
        // Always 0 here, whereas the library's player returns the window of the period it is
        // currently playing.
        return 0;
    }

    private void onSourceReady(final Timeline timeline, final Object manifest) {
        if (timeline.getWindowCount() > 0) {
            final long durationUs = timeline.getWindow(0, new Timeline.Window(), false, 0).durationUs;
            mDurationMs = durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
        for (EventListener l : mListeners) {
            l.onTimelineChanged(timeline, manifest);
            l.onLoadingChanged(false);
        }
        setState(STATE_READY);
    }

    private void onError(final ExoPlaybackException error) {
        // As in the real player, a failure leaves the player idle.
        mPrepareId++;
        releaseSource();
        settlePosition();
        mState = STATE_IDLE;
        scheduleEnd();
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onPlayerError(error);
                }
            }
        });
    }

    /**
     * Changes the state at once and reports it through the handler.
     */
    private void setState(final int state) {
        settlePosition();
        mState = state;
        scheduleEnd();
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : mListeners) {
                    l.onPlayerStateChanged(mPlayWhenReady, state);
                }
            }
        });
    }

    private boolean isAdvancing() {
        return mState == STATE_READY && mPlayWhenReady;
    }

    private void settlePosition() {
        mPositionMs = getCurrentPosition();
        mClockMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndRunnable);
        if (isAdvancing() && mDurationMs != C.TIME_UNSET) {
            mHandler.postDelayed(mEndRunnable, Math.max(0, mDurationMs - mPositionMs));
        }
    }

    private void releaseSource() {
        final MediaSource mediaSource = mMediaSource;
        if (mediaSource != null) {
            mMediaSource = null;
            // Queued after the source's own prepare, which it may still be running.
            mPlaybackThread.execute(new Runnable() {
                @Override
                public void run() {
                    mediaSource.releaseSource();
                }
            });
        }
    }

    private void post(final Runnable r) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    r.run();
                }
            }
        });
    }
}
