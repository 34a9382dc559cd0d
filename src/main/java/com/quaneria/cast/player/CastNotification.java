/*
 * Keeps the foreground media notification of a CastPlayerService up to date and handles its button
 * broadcasts. The constructor registers this receiver for one broadcast action per Action and
 * prepares a shared notification builder. start then supplies the callback that provides icons,
 * labels and channel text and receives button presses. State and media updates drive
 * updateNotification, which leaves the foreground when there is nothing to show; otherwise it
 * rebuilds title, buttons and chronometer, posts the notification and loads cover art
 * asynchronously. onInactive and onDestroy end the foreground state, and only onDestroy removes
 * the notification.
 */
package com.quaneria.cast.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.quaneria.mantra.image.MantraImage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.zen.common.Check;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastNotification extends BroadcastReceiver {

    public enum Action {

        PLAY,
        PAUSE,
        PREV,
        NEXT,
        CLOSE;

        private String intentAction() {
            // Each action gets a distinct broadcast string built from its enum name, used both for
            // its pending intent and in the intent filter.
            return "com.quaneria.cast.player.CastNotification.ACTION_" + name();
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(CastNotification.class);

    private static final String NOTIFICATION_CHANNEL_ID = "dalrivel-playback";
    private static final int NOTIFICATION_ID = 313;

    /**
     * All pending intents share this request code; they stay distinct because their intent actions
     * differ.
     */
    private static final int PENDING_INTENT_REQUEST_CODE = 123;

    private static final String ACTION_PLAY = Action.PLAY.intentAction();
    private static final String ACTION_PAUSE = Action.PAUSE.intentAction();
    private static final String ACTION_PREV = Action.PREV.intentAction();
    private static final String ACTION_NEXT = Action.NEXT.intentAction();
    private static final String ACTION_CLOSE = Action.CLOSE.intentAction();


    public interface ICallback {

        int getChannelTitle();

        int getChannelDescription();

        void onPlay();

        void onPause();

        void onPrev();

        void onNext();

        int getActionIcon(Action action);

        int getActionLabel(Action action);

        int getArtPlaceholder();

        int getSmallIcon();

        int getLargeIconSize();

        Intent getContentIntent(MediaMetadataCompat mediaMetadata);
    }

    private final CastPlayerService mService;
    private final Map<Action, PendingIntent> mPendingIntents = new HashMap<>();
    private final NotificationCompat.Builder mNotificationBuilder;
    private final NotificationManagerCompat mNotificationManager;

    private Bitmap mCoverArtPlaceholder;
    private ICallback mCallback;
    private int mLargeIconSize;

    private MediaDescriptionCompat mMediaDescription;
    private PlaybackStateCompat mPlaybackState;
    private boolean mHasPrevAction;
    private boolean mHasNextAction;

    /**
     * Set when a cover art load starts for the current media and cleared when the media id
     * changes, so each item starts at most one load.
     */
    private final AtomicBoolean mLoadingMediaIcon = new AtomicBoolean(false);
    /**
     * Whether startForeground was called since the last stopForeground; this decides between
     * startForeground and a plain notify.
     */
    private boolean mIsForeground = false;

    CastNotification(CastPlayerService service) {
        mService = service;

        IntentFilter filter = new IntentFilter();

        for (Action action: Action.values()) {
            String intent = action.intentAction();
            mPendingIntents.put(
                    action,
                    PendingIntent.getBroadcast(
                            mService,
                            PENDING_INTENT_REQUEST_CODE,
                            new Intent(intent),
                            PendingIntent.FLAG_CANCEL_CURRENT
                    )
            );
            filter.addAction(intent);
        }

        // Stays registered until onDestroy unregisters it.
        mService.registerReceiver(this, filter);

        mNotificationBuilder = new NotificationCompat.Builder(mService, NOTIFICATION_CHANNEL_ID);
        mNotificationBuilder
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDeleteIntent(mPendingIntents.get(Action.CLOSE))
                .setOnlyAlertOnce(true);

        mNotificationManager = NotificationManagerCompat.from(mService);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            mCallback.onPlay();
        } else if (ACTION_PAUSE.equals(action)) {
            mCallback.onPause();
        } else if (ACTION_PREV.equals(action)) {
            mCallback.onPrev();
        } else if (ACTION_NEXT.equals(action)) {
            mCallback.onNext();
        } else if (ACTION_CLOSE.equals(action)) {
            // CLOSE stops the service directly instead of going through the callback.
            mService.stopSelf();
        }
    }

    private synchronized void updateNotification() {
        // With no state, STATE_NONE or no media, the foreground state ends and the notification is
        // removed.
        if (mPlaybackState == null || mPlaybackState.getState() == PlaybackStateCompat.STATE_NONE || mMediaDescription == null) {
            disableNotification(true);
            return;
        }

        int state = mPlaybackState.getState();
        boolean isPlaying = state == PlaybackStateCompat.STATE_PLAYING;

        mNotificationBuilder
                .setContentTitle(mMediaDescription.getTitle())
                .setContentText(mMediaDescription.getSubtitle())
                .setOngoing(isPlaying);

        // Actions are rebuilt each time through the builder's action list, in the order prev,
        // play/pause, next. Play/pause is at index 1 when prev exists, which matches the compact
        // view index set in onPlaybackStateUpdated.
        mNotificationBuilder.mActions.clear();
        if (mHasPrevAction) {
            mNotificationBuilder.addAction(buildAction(Action.PREV));
        }
        mNotificationBuilder.addAction(buildAction(isPlaying?Action.PAUSE:Action.PLAY));
        if (mHasNextAction) {
            mNotificationBuilder.addAction(buildAction(Action.NEXT));
        }

        long position = mPlaybackState.getPosition();
        // The chronometer counts from when the item would have started. For example, at position
        // 30000 ms the when time is now minus 30 s.
        if (isPlaying && position > -1) {
            mNotificationBuilder
                    .setWhen(System.currentTimeMillis() - position)
                    .setUsesChronometer(true)
                    .setShowWhen(true);
        } else {
            mNotificationBuilder
                    .setWhen(0)
                    .setUsesChronometer(false)
                    .setShowWhen(false);
        }

        final Uri iconUri = mMediaDescription.getIconUri();
        // A load starts only if none has started for this media. The placeholder is shown while it
        // loads or when there is no icon; otherwise the builder keeps the bitmap from the earlier
        // load.
        final boolean loadNewIcon = iconUri != null && mLoadingMediaIcon.compareAndSet(false, true);
        if (loadNewIcon || iconUri == null) {
            mNotificationBuilder.setLargeIcon(mCoverArtPlaceholder);
        }

        // The first post promotes the service to the foreground, and later posts only update the
        // notification.
        if (mIsForeground) {
            mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
        } else {
            mService.startForeground(NOTIFICATION_ID, buildNotification());
            mIsForeground = true;
        }

        if (loadNewIcon) {
            ViewUtil.getGlideBmp(mService, new MantraImage(iconUri.toString()), mLargeIconSize, mLargeIconSize, new ViewUtil.OnGetBmpListener() {
                @Override
                public void onGetBitmap(Bitmap iconBmp) {
                    // The bitmap is used only if the media has not changed in the meantime, so a
                    // late load for an older item is dropped.
                    if (iconUri.equals(mMediaDescription.getIconUri())) {
                        mNotificationBuilder.setLargeIcon(iconBmp);
                        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
                    }
                }
            });
        }
    }

    private synchronized Notification buildNotification() {
        return mNotificationBuilder.build();
    }

    private synchronized void disableNotification(boolean removeNotification) {
        mService.stopForeground(removeNotification);
        mIsForeground = false;
    }

    private NotificationCompat.Action buildAction(Action action) {
        // Icon and label come from the callback; the label is a string resource id resolved here.
        return new NotificationCompat.Action(
                mCallback.getActionIcon(action),
                mService.getString(mCallback.getActionLabel(action)),
                mPendingIntents.get(action)
        );
    }

    /**
     * Must run before any update, since buildAction and onReceive use the callback. The
     * placeholder loads asynchronously, so earlier updates set a null placeholder.
     */
    void start(final CastNotification.ICallback callback) {
        mCallback = callback;

        mLargeIconSize = callback.getLargeIconSize();
        mNotificationBuilder.setSmallIcon(callback.getSmallIcon());
        ViewUtil.getBmp(mService, callback.getArtPlaceholder(), mLargeIconSize, mLargeIconSize, new ViewUtil.OnGetBmpListener() {
            @Override
            public void onGetBitmap(Bitmap bmp) {
                mCoverArtPlaceholder = bmp;
            }
        });

        // Channels exist only from Android O; low importance keeps the channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence notificationName = mService.getString(mCallback.getChannelTitle());

            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    notificationName,
                    NotificationManager.IMPORTANCE_LOW
            );

            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription(mService.getString(mCallback.getChannelDescription()));

            NotificationManager notificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    void onPlaybackStateUpdated(PlaybackStateCompat playbackState) {
        // A state that equals the stored one is ignored.
        if (!playbackState.equals(mPlaybackState)) {
            mPlaybackState = playbackState;
            long actions = mPlaybackState.getActions();
            mHasPrevAction = (actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0;
            mHasNextAction = (actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0;
            mNotificationBuilder.setStyle(
                    new android.support.v4.media.app.NotificationCompat.MediaStyle()
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(mPendingIntents.get(Action.CLOSE))
                            .setShowActionsInCompactView(mHasPrevAction?1:0)
                            .setMediaSession(mService.getSessionToken())
            );
            updateNotification();
        }
    }

    void onCurrentMediaUpdated(MediaMetadataCompat media) {
        MediaDescriptionCompat mediaDescription = media.getDescription();
        // only a new media id refreshes the content intent and restarts icon loading
        if (mMediaDescription == null || !Check.equals(mediaDescription.getMediaId(), mMediaDescription.getMediaId())) {
            // The callback supplies the content intent for the new media; FLAG_UPDATE_CURRENT
            // replaces the extras of the existing pending intent.
            mNotificationBuilder.setContentIntent(
                    PendingIntent.getActivity(
                            mService,
                            PENDING_INTENT_REQUEST_CODE,
                            mCallback.getContentIntent(media),
                            PendingIntent.FLAG_UPDATE_CURRENT
                    )
            );
            mMediaDescription = mediaDescription;
            // Clearing the flag allows a cover art load for the new item.
            mLoadingMediaIcon.set(false);
            updateNotification();
        }
    }

    void onInactive() {
        // stop foreground only, leave notification shade in
        disableNotification(false);
    }

    void onDestroy() {
        // Unregisters first, so no button broadcasts are handled once teardown starts.
        mService.unregisterReceiver(this);
        disableNotification(true);
    }
}
