/*
 * Runs media playback as a service: an injected player brain does the playing, while the service
 * owns the media session and the playback notification. onCreate attaches the brain, which returns
 * one callback for the session and one for the notification. The brain then reports back through
 * the package-private on* methods, and the service mirrors each update into the notification and
 * the session. Active playback promotes the service to the foreground. When playback stops, a
 * delayed stopper is triggered, and it may stop the service only while nothing plays.
 */
package com.quaneria.cast.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Pair;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.mantra.app.DelayedServiceStopper;
import com.nominanuda.zen.seq.Seq;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastPlayerService extends MediaBrowserServiceCompat
        implements DelayedServiceStopper.IStoppable {

    private static final Logger LOG = LoggerFactory.getLogger(CastPlayerService.class);

    @Inject
    AbsPlayerBrain<?> mPlayerBrain;

    private CastNotification mPlayerNotification;
    private MediaSessionCompat mMediaSession;
    /**
     * Built with this service and 30000 ms; trigger is called on every start command and whenever
     * playback goes inactive, and reset is called when playback becomes active or the service is
     * destroyed.
     */
    private final DelayedServiceStopper<CastPlayerService> mServiceStopper
            = new DelayedServiceStopper<>(this, 30000L);

    @Override
    public boolean canBeStopped() {
        // The stopper asks this before stopping, so the service is kept while the brain reports
        // playing.
        return !mPlayerBrain.playing();
    }

    @Override
    public void onCreate() {
        // injection
        CastApplication.getCastComponent().inject(this);
        super.onCreate();

        mPlayerNotification = new CastNotification(this);

        mMediaSession = new MediaSessionCompat(this, CastPlayerService.class.getSimpleName());
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The first element is installed as the session's transport callback and the second drives
        // the notification.
        Pair<MediaSessionCompat.Callback, CastNotification.ICallback> callbacks
                = mPlayerBrain.attach(this);
        mPlayerNotification.start(callbacks.second);
        mMediaSession.setCallback(callbacks.first);
        setSessionToken(mMediaSession.getSessionToken());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only media button intents reach the session callback. Every start command calls trigger,
        // including the one sent by onPlaybackActive, but canBeStopped still returns false while
        // the brain is playing.
        MediaButtonReceiver.handleIntent(mMediaSession, intent);
        mServiceStopper.trigger();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mMediaSession.release();
        mPlayerBrain.detach(this);
        mPlayerNotification.onDestroy();
        mServiceStopper.reset();
    }

    void onPlaybackActive() {
        mServiceStopper.reset();
        mMediaSession.setActive(true);

        Context context = getApplicationContext();
        // ContextCompat uses startForegroundService on Android 8 and later and plain startService
        // below, so the service keeps running after clients unbind.
        ContextCompat.startForegroundService(context, new Intent(context, CastPlayerService.class));
    }

    void onPlaybackInactive() {
        mServiceStopper.trigger();
        mMediaSession.setActive(false);
        mPlayerNotification.onInactive();
    }

    void onPlaybackStateUpdated(PlaybackStateCompat state) {
        mPlayerNotification.onPlaybackStateUpdated(state);
        mMediaSession.setPlaybackState(state);
    }

    void onCurrentMediaUpdated(MediaMetadataCompat metadata) {
        mPlayerNotification.onCurrentMediaUpdated(metadata);
        mMediaSession.setMetadata(metadata);
    }

    void onShuffleModeChanged(int shuffleMode) {
        mMediaSession.setShuffleMode(shuffleMode);
    }

    void onRepeatModeChanged(int repeatMode) {
        mMediaSession.setRepeatMode(repeatMode);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root, whatever its package or uid, so any app can connect to
        // the session.
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The browse tree is empty, and the service is reachable only through its session.
        result.sendResult(Seq.SEQ.emptyList());
    }
}
