package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' GcmTaskService: each ACTION_TASK_READY start runs
 * onRunTask on its own thread; the service stops itself once no task is running.
 */
public abstract class GcmTaskService extends Service {

    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    private int mRunningTasks;
    private int mLastStartId;

    public abstract int onRunTask(TaskParams params);

    /**
     * This stub never calls this method. Play services calls it after an app update clears the
     * scheduled tasks.
     */
    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            mLastStartId = startId;
            if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
                if (mRunningTasks == 0) {
                    stopSelf(startId);
                }
                return START_NOT_STICKY;
            }
            mRunningTasks++;
        }
        final TaskParams params = new TaskParams(intent.getStringExtra(EXTRA_TAG),
                intent.getBundleExtra(EXTRA_EXTRAS));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is dropped here, so RESULT_RESCHEDULE does not run the task again
                    // as it would under Play services.
                    onRunTask(params);
                } finally {
                    synchronized (GcmTaskService.this) {
                        if (--mRunningTasks == 0) {
                            stopSelf(mLastStartId);
                        }
                    }
                }
            }
        }, "GcmTaskService:" + params.getTag()).start();
        return START_NOT_STICKY;
    }
}
