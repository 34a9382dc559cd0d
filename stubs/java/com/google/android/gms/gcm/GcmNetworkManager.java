package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' GcmNetworkManager: keeps the scheduled tasks of this process
 * as delayed runnables on the main looper; each run starts the task's GcmTaskService with an
 * ACTION_TASK_READY intent carrying the tag and extras. Nothing survives the process, network
 * requirements are not checked and RESULT_RESCHEDULE is not acted on.
 */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private static GcmNetworkManager sInstance;

    private final Context mAppCtx;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Pending runs by service class name, then by tag.
    private final Map<String, Map<String, Runnable>> mPending = new HashMap<>();

    private GcmNetworkManager(Context appCtx) {
        mAppCtx = appCtx;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        // One per application: a new application (a new test) gets a fresh manager.
        if (sInstance == null || sInstance.mAppCtx != context.getApplicationContext()) {
            sInstance = new GcmNetworkManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void schedule(final Task task) {
        final Map<String, Runnable> tasks = tasksOf(task.mService.getName());
        final Runnable current = tasks.get(task.mTag);
        if (current != null) {
            if (!task.mUpdateCurrent) {
                return;
            }
            mHandler.removeCallbacks(current);
        }
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (tasks.get(task.mTag) != this) {
                        return;
                    }
                    if (task.periodMs() > 0) {
                        mHandler.postDelayed(this, task.periodMs());
                    } else {
                        tasks.remove(task.mTag);
                    }
                }
                mAppCtx.startService(new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setClass(mAppCtx, task.mService)
                        .putExtra(GcmTaskService.EXTRA_TAG, task.mTag)
                        .putExtra(GcmTaskService.EXTRA_EXTRAS, task.mExtras));
            }
        };
        tasks.put(task.mTag, run);
        mHandler.postDelayed(run, task.firstDelayMs());
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> gcmTaskService) {
        final Runnable run = tasksOf(gcmTaskService.getName()).remove(tag);
        if (run != null) {
            mHandler.removeCallbacks(run);
        }
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> gcmTaskService) {
        final Map<String, Runnable> tasks = tasksOf(gcmTaskService.getName());
        for (Runnable run : tasks.values()) {
            mHandler.removeCallbacks(run);
        }
        tasks.clear();
    }

    private Map<String, Runnable> tasksOf(String serviceName) {
        Map<String, Runnable> tasks = mPending.get(serviceName);
        if (tasks == null) {
            tasks = new HashMap<>();
            mPending.put(serviceName, tasks);
        }
        return tasks;
    }
}
