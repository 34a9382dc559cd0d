/*
 * Persists download tasks and performs their state changes. Each change reads the task from
 * preferences, edits that copy and writes it back through upsertTask inside one synchronized call.
 * A status moves from QUEUED to RUNNING via runTask, then to COMPLETED_OK or COMPLETED_KO via
 * completeTask, or to RESETTING with a future nextRun via prepareTaskRestart. Incomplete means any
 * status other than the two completed ones.
 */
package com.quaneria.cast.player.network.offline.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the tasks in SharedPreferences, one JSON object per task keyed by its id. Every getter
 * returns fresh copies, so a change is kept only through upsertTask.
 */
public class MediaDownloadManager  {

    /**
     * Since runTask counts an attempt before a failure is checked, a task runs at most 16 times:
     * after the 16th failure attemptNum is 16, above this limit.
     */
    private final static int MAX_RETRIES = 15;
    /**
     * Milliseconds of uptime before a failed task is due again.
     */
    private static final int TIME_BETWEEN_ATTEMPTS = 10000;
    private static final String PREFS_NAME = "media_download_tasks";

    private static final Logger LOG = LoggerFactory.getLogger(MediaDownloadManager.class);

    private final SharedPreferences mPrefs;

    public MediaDownloadManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized MediaDownloadTask getTask(String id) {
        String json = mPrefs.getString(id, null);
        return json != null ? fromJson(id, json) : null;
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
        return getTasksFilteredBy(new int[] {MediaDownloadTask.STATUS_COMPLETED_OK, MediaDownloadTask.STATUS_COMPLETED_KO}, false);
    }

    /**
     * Tasks whose status is (in true) or is not (in false) among the given ones; null gives all.
     */
    public synchronized List<MediaDownloadTask> getTasksFilteredBy(int[] status, boolean in) {
        List<MediaDownloadTask> result = new ArrayList<MediaDownloadTask>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Every stored value must be a JSON string written by upsertTask; anything else fails
            // the cast or fromJson.
            MediaDownloadTask task = fromJson(entry.getKey(), (String) entry.getValue());
            boolean found = false;
            for (int i = 0; status != null && i < status.length; i++) {
                // For getIncompleteTasks, statuses {3, 4} with in false keep tasks in states 0, 1
                // and 2.
                found |= status[i] == task.status;
            }
            if (status == null || found == in) {
                result.add(task);
            }
        }

        return result;
    }

    public synchronized void removeTask(MediaDownloadTask task) {
        mPrefs.edit().remove(task.getId()).apply();
    }

    public synchronized void upsertTask(MediaDownloadTask task) {
        try {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a following getTask sees the change.
            mPrefs.edit().putString(task.getId(), new JSONObject()
                    .put(MediaDownloadTask.FIELD_URL, task.url)
                    .put(MediaDownloadTask.FIELD_STATUS, task.status)
                    .put(MediaDownloadTask.FIELD_NEXTRUN, task.nextRun)
                    .put(MediaDownloadTask.FIELD_ATTEMPTNUM, task.attemptNum)
                    .put(MediaDownloadTask.FIELD_SIZEONDISK, task.sizeOnDisk)
                    .toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes the task due again TIME_BETWEEN_ATTEMPTS from now.
     */
    public synchronized void prepareTaskRestart(String id) {
        MediaDownloadTask task = getTask(id);
        if (task != null) {
            task.setNextRun(SystemClock.uptimeMillis() + TIME_BETWEEN_ATTEMPTS);
            task.setStatus(MediaDownloadTask.STATUS_RESETTING);
            upsertTask(task);
        }
    }

    public synchronized void completeTask(String id, boolean success) {
        MediaDownloadTask task = getTask(id);
        if (task != null) {
            task.setStatus(success ? MediaDownloadTask.STATUS_COMPLETED_OK : MediaDownloadTask.STATUS_COMPLETED_KO);
            upsertTask(task);
        }
    }

    /**
     * Marks the task running and counts the attempt. False when there is no such task.
     */
    public synchronized boolean runTask(String id) {
        MediaDownloadTask task = getTask(id);
        if (task == null) {
            return false;
        }
        task.setStatus(MediaDownloadTask.STATUS_RUNNING);
        task.increaseAttemptNum();
        upsertTask(task);
        return true;
    }

    public boolean canRestartTask(String id) {
        // An unknown id counts as zero attempts and can therefore be restarted.
        return getTaskAttempts(id) <= MAX_RETRIES;
    }

    public int getTaskAttempts(String id) {
        MediaDownloadTask task = getTask(id);
        return task != null ? task.getAttemptNum() : 0;
    }

    public synchronized void setTaskMediaSize(String id, long size) {
        MediaDownloadTask task = getTask(id);
        if (task != null) {
            // Progress callbacks call this on each update, so sizeOnDisk also holds the size of a
            // partly downloaded file.
            task.setSizeOnDisk(size);
            upsertTask(task);
        }
    }

    /**
     * Tasks still marked RUNNING are made due at once as RESETTING, or completed as failed when
     * their retries are used up.
     */
    public void resetRunningTasks() {
        for (MediaDownloadTask task : getRunningTasks()) {
            String id = task.getId();

            if (canRestartTask(id)) {
                task.setNextRun(SystemClock.uptimeMillis());
                task.setStatus(MediaDownloadTask.STATUS_RESETTING);
                upsertTask(task);
            } else {
                completeTask(id, false);
            }
        }
    }

    public long getNextActionTime() {
        for (MediaDownloadTask task : getIncompleteTasks()) {
            // Queued tasks keep nextRun 0 and are passed over. The first task met with a non-zero
            // nextRun decides, and with none the current uptime means run now.
            if (task.nextRun != 0) {
                LOG.debug("getNextActionTime - id: {} - nextRun: {}", task.getId(), task.nextRun);
                return task.nextRun;
            }
        }

        return SystemClock.uptimeMillis();
    }

    private static MediaDownloadTask fromJson(String id, String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Every field is filled here; a missing key throws and is rethrown as
            // IllegalStateException.
            MediaDownloadTask task = new MediaDownloadTask();
            task.id = id;
            task.url = o.getString(MediaDownloadTask.FIELD_URL);
            task.status = o.getInt(MediaDownloadTask.FIELD_STATUS);
            task.nextRun = o.getLong(MediaDownloadTask.FIELD_NEXTRUN);
            task.attemptNum = o.getInt(MediaDownloadTask.FIELD_ATTEMPTNUM);
            task.sizeOnDisk = o.getLong(MediaDownloadTask.FIELD_SIZEONDISK);
            return task;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
