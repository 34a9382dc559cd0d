/*
 * Drives downloads on AbsScheduler's loop. Each work() call takes the first incomplete task from
 * MediaDownloadManager and hands it to storeMedia. storeMedia downloads through
 * IOfflineMediaStorage on the handler thread and records progress, completion or a retry in the
 * manager. A download goes on only while isRunning holds, so pause() or a change of network type
 * stops it. Pausing also cancels the transfers of tasks marked running. Events are forwarded to
 * the one IMediaDownloadListener set, if any.
 */
package com.quaneria.cast.player.network.offline.download;

import android.net.ConnectivityManager;

import com.quaneria.cast.player.network.offline.AbsScheduler;
import com.quaneria.cast.player.network.offline.storage.IOfflineMediaStorage;

import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaDownloadScheduler extends AbsScheduler {

    private static final Logger LOG = LoggerFactory.getLogger(MediaDownloadScheduler.class);

    private final MediaDownloadManager mMediaDownloadManager;
    private final IOfflineMediaStorage mOfflineFileStorage;

    private final OkHttpClient mHttpClient;

    /**
     * Read into a local before each use so a concurrent setListener(null) cannot land between the
     * null check and the call.
     */
    private IMediaDownloadListener mListener;

    public MediaDownloadScheduler(MediaDownloadManager tasksDb,
                                  IOfflineMediaStorage offlineFileStorage,
                                  OkHttpClient httpClient,
                                  ConnectivityManager connectivityManager) {
        super(connectivityManager);

        this.mHttpClient = httpClient;
        this.mMediaDownloadManager = tasksDb;
        this.mOfflineFileStorage = offlineFileStorage;

        // Tasks left RUNNING are turned into RESETTING or failed tasks before any loop runs.
        mMediaDownloadManager.resetRunningTasks();
    }

    @Override
    public void work() {
        // The first incomplete task is taken whatever its nextRun; the due time only decides when
        // this call happens.
        Iterator<MediaDownloadTask> taskIterator = mMediaDownloadManager.getIncompleteTasks().iterator();

        if (taskIterator.hasNext()) {
            final MediaDownloadTask task = taskIterator.next();
            final String id = task.getId();

            LOG.debug("startDownloadMedia - runTask: {}", task.getId());

            storeMedia(id, task.getUrl(),
                    new IInterrubtible() {
                        @Override
                        public boolean continueDownload(String id) {
                            // Becomes the storage's continueDownload answer, so pausing or
                            // switching network type makes it false.
                            return isRunning();
                        }
                    });
        }
    }

    @Override
    public long getNextActionTime() {
        return mMediaDownloadManager.getNextActionTime();
    }

    @Override
    public boolean hasIncompleteTasks() {
        return !mMediaDownloadManager.getIncompleteTasks().isEmpty();
    }

    @Override
    protected void cancelAllPendingJobs() {
        // Runs on pause: besides the queued messages, the transfer of every task marked RUNNING is
        // cancelled by URL.
        super.cancelAllPendingJobs();

        LOG.debug("cancelAllRunningDownload");
        for (MediaDownloadTask task : mMediaDownloadManager.getRunningTasks()) {
            mOfflineFileStorage.cancelDownload(task.getUrl(), mHttpClient);
        }
    }

    public void setListener(IMediaDownloadListener listener) {
        mListener = listener;
    }

    /**
     * A task already known by its id is kept as it is, so its media is not fetched again.
     */
    public void queueTask(MediaDownloadTask task) {
        if (mMediaDownloadManager.getTask(task.getId()) == null) {
            mMediaDownloadManager.upsertTask(task);
        }
    }

    public MediaDownloadTask getTask(String id) {
        return mMediaDownloadManager.getTask(id);
    }

    public List<MediaDownloadTask> getIncompleteTasks() {
        return mMediaDownloadManager.getIncompleteTasks();
    }

    public List<MediaDownloadTask> getAllTasks() {
        return mMediaDownloadManager.getAllTasks();
    }

    public long getMediaTotalStorage() {
        long size = 0;
        for (MediaDownloadTask task : getAllTasks()) {
            // sizeOnDisk is updated on every progress event, so partly downloaded media is counted
            // too.
            size += task.getMediaStorage();
        }

        return size;
    }

    public long getAvailableStorage() {
        return mOfflineFileStorage.getAvailableStorage();
    }

    /**
     * Downloads the task's media on the calling thread and returns the task's new status:
     * COMPLETED_OK, RESETTING when a retry is left, else COMPLETED_KO (also when there is no such
     * task). Listener calls arrive on the calling thread.
     */
    public int storeMedia(final String id, final String url, final IInterrubtible interrobtible) {
        // Marked running before the transfer so cancelAllPendingJobs can find and cancel it; this
        // also counts the attempt.
        if (!mMediaDownloadManager.runTask(id)) {
            return MediaDownloadTask.STATUS_COMPLETED_KO;
        }

        IMediaDownloadListener listener = mListener;
        if (listener != null) listener.onDownloadStarted(url);

        try {
            mOfflineFileStorage.downloadMedia(url, mHttpClient, new IOfflineMediaStorage.IMediaDownloadListener() {
                @Override
                public boolean continueDownload() {
                    return interrobtible.continueDownload(id);
                }

                @Override
                public void onProgessDownload(int percent, long downloadedSize) {
                    mMediaDownloadManager.setTaskMediaSize(id, downloadedSize);
                    IMediaDownloadListener listener = mListener;
                    if (listener != null) listener.onDownloadProgress(url, percent, downloadedSize);
                }

                @Override
                public void onDownloadComplete(long downloadedSize) {
                    mMediaDownloadManager.setTaskMediaSize(id, downloadedSize);
                    mMediaDownloadManager.completeTask(id, true);
                    IMediaDownloadListener listener = mListener;
                    if (listener != null) listener.onComplete(url, downloadedSize);
                }
            });
            // Reached once downloadMedia returns without throwing.
            return MediaDownloadTask.STATUS_COMPLETED_OK;
        } catch (Exception e) {
            LOG.error("storeMedia " + url, e);
            int status;
            // With attempts left the task becomes RESETTING, due 10 s later; for example, a first
            // failure leaves attemptNum 1, within the limit of 15.
            if (mMediaDownloadManager.canRestartTask(id)) {
                mMediaDownloadManager.prepareTaskRestart(id);
                status = MediaDownloadTask.STATUS_RESETTING;
            } else {
                mMediaDownloadManager.completeTask(id, false);
                status = MediaDownloadTask.STATUS_COMPLETED_KO;
            }
            listener = mListener;
            if (listener != null) listener.onError(url, e);
            return status;
        }
    }

    public void deleteMedia(String id) {
        MediaDownloadTask task = mMediaDownloadManager.getTask(id);

        if (task != null) {
            // A finished task has no transfer to cancel; an unfinished one is cancelled before its
            // file is removed.
            if (task.isNotComplete()) {
                mOfflineFileStorage.cancelDownload(task.getUrl(), mHttpClient);
            }

            mOfflineFileStorage.removeMedia(task.getUrl());
            mMediaDownloadManager.removeTask(task);
        }
    }

    /**
     * Asked with the task id whether its download may go on.
     */
    public interface IInterrubtible {
        boolean continueDownload(String id);
    }
}
