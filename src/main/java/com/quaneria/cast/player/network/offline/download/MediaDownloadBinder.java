/*
 * Binder that forwards each call to the MediaDownloadScheduler it wraps, giving bound clients task
 * lookup, storage figures, queuing and removal.
 */
package com.quaneria.cast.player.network.offline.download;

import android.os.Binder;

public class MediaDownloadBinder extends Binder {

    private final MediaDownloadScheduler mScheduler;

    public MediaDownloadBinder(MediaDownloadScheduler scheduler) {
        this.mScheduler = scheduler;
    }

    public void setListener(IMediaDownloadListener listener) {
        mScheduler.setListener(listener);
    }

    public MediaDownloadTask getMediaTask(String id) {
        return mScheduler.getTask(id);
    }

    public long getAvailableStorage() {
        return mScheduler.getAvailableStorage();
    }

    public long getMediaTotalStorage() {
        return mScheduler.getMediaTotalStorage();
    }

    public void downloadMedia(String id, String url) {
        // The caller's id is kept as given; an id already stored makes this call do nothing.
        mScheduler.queueTask(new MediaDownloadTask(id, url));
    }

    public void removeMedia(String id) {
        mScheduler.deleteMedia(id);
    }
}
