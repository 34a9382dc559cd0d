package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Stand-in for Google Play services' GCM Task: what GcmNetworkManager needs to start a task.
 * Network requirements and persistence are not honoured.
 */
public abstract class Task {

    final Class<? extends GcmTaskService> mService;
    final String mTag;
    final Bundle mExtras;
    final boolean mUpdateCurrent;

    Task(Class<? extends GcmTaskService> service, String tag, Bundle extras, boolean updateCurrent) {
        mService = service;
        mTag = tag;
        mExtras = extras;
        mUpdateCurrent = updateCurrent;
    }

    /**
     * Milliseconds from scheduling to the first run.
     */
    abstract long firstDelayMs();

    /**
     * Milliseconds between runs, or 0 to run once.
     */
    abstract long periodMs();
}
