/*
 * Hosts the download scheduler in a sticky service. Each start command runs the scheduler, and
 * AbsStickyService's one-minute check stops the service once the scheduler reports no incomplete
 * tasks. Bound clients receive a MediaDownloadBinder whose downloadMedia also starts the service,
 * so a newly queued download keeps running after the client unbinds. Destroying the service pauses
 * the scheduler.
 */
package com.quaneria.cast.player.network.offline.service;

import android.content.Intent;
import android.os.IBinder;

import com.quaneria.cast.app.CastApplication;
import com.quaneria.cast.player.network.offline.download.MediaDownloadBinder;
import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfflineService extends AbsStickyService {

    private static final Logger LOG = LoggerFactory.getLogger(OfflineService.class);
    private IBinder mBinder;

    @Inject
    MediaDownloadScheduler mMediaDownloadScheduler;

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate and the binder, which needs the scheduler.
        CastApplication.getCastComponent().inject(this);
        super.onCreate();
        mBinder = new MediaDownloadBinder(mMediaDownloadScheduler) {
            @Override
            public void downloadMedia(String url, String name) {
                super.downloadMedia(url, name);
                // The start reaches onStartCommand, which runs the scheduler and restarts the
                // check timer.
                startService(new Intent(getApplicationContext(), OfflineService.class));
            }
        };
    }

    @Override
    protected boolean continueRunning() {
        return mMediaDownloadScheduler.hasIncompleteTasks();
    }

    @Override
    public void onDestroy() {
        LOG.debug("onDestroy");
        super.onDestroy();
        mMediaDownloadScheduler.pause();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LOG.debug("onStartCommand");
        mMediaDownloadScheduler.run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOG.debug("onBind");
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LOG.debug("onUnbind");
        mMediaDownloadScheduler.setListener(null);
        // Returning true asks Android to call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }
}
