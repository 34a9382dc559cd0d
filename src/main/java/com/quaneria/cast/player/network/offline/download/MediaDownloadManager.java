package com.quaneria.cast.player.network.offline.download;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaDownloadManager  {

    /**
     * canRestartTask allows attempts up to and including this value.
     */
    private final static int MAX_RETRIES = 15;
    private static final int TIME_BETWEEN_ATTEMPTS = 10000;

    private static final Logger LOG = LoggerFactory.getLogger(MediaDownloadManager.class);

    public MediaDownloadManager(Context context) {
    }

    public MediaDownloadTask getTask(String id) {
        return null;
    }

    public List<MediaDownloadTask> getAllTasks() {
        return getTasksFilteredBy(null);
    }

    public List<MediaDownloadTask> getTasksFilteredBy(int[] statuses) {
        return getTasksFilteredBy(statuses, true);
    }

    public List<MediaDownloadTask> getRunningTasks() {
        return getTasksFilteredBy(new int[] {MediaDownloadTask.STATUS_RUNNING});
    }

    public List<MediaDownloadTask> getIncompleteTasks() {
        // Incomplete means any status other than COMPLETED_OK or COMPLETED_KO: queued, running or
        // resetting.
        return getTasksFilteredBy(new int[] {MediaDownloadTask.STATUS_COMPLETED_OK, MediaDownloadTask.STATUS_COMPLETED_KO}, false);
    }

    public List<MediaDownloadTask> getTasksFilteredBy(int[] status, boolean in) {
        List<MediaDownloadTask> result = new ArrayList<MediaDownloadTask>();


        return result;
    }

    public void removeTask(MediaDownloadTask task) {

    }

    public void upsertTask(MediaDownloadTask task) {

    }

    public void prepareTaskRestart(String id) {

    }

    public void completeTask(String id, boolean success) {

    }

    public boolean runTask(String id) {
        return false;
    }

    public boolean canRestartTask(String id) {
        return getTaskAttempts(id) <= MAX_RETRIES;
    }

    public int getTaskAttempts(String id) {
        return 16;
    }

    public void setTaskMediaSize(String id, long size) {
    }

    /**
     * Tasks still marked running are either made due at once as RESETTING or, with retries used
     * up, completed as failed.
     */
    public void resetRunningTasks() {
        for (MediaDownloadTask task : getRunningTasks()) {
            String id = task.getId();

            if (canRestartTask(id)) {
                // Uses the uptime base that the scheduler's Handler uses for timed messages.
                task.setNextRun(SystemClock.uptimeMillis());
                task.setStatus(MediaDownloadTask.STATUS_RESETTING);
            } else {
                completeTask(id, false);
            }
        }
    }

    /**
     * Returns nextRun of the first incomplete task that has one. 0 means unset, and with no such
     * task the current time is returned, so the next step runs at once.
     */
    public long getNextActionTime() {
        for (MediaDownloadTask task : getIncompleteTasks()) {
            if (task.nextRun != 0) {
                LOG.debug("getNextActionTime - id: {} - nextRun: {}", task.getId(), task.nextRun);
                return task.nextRun;
            }
        }

        return SystemClock.uptimeMillis();
    }
}
