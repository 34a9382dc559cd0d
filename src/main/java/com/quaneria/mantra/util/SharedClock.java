/*
 * Lets each instance tell whether a timestamp shared by all instances has moved since it last
 * looked. updateGlobalAndThisLocal stamps both from elapsed realtime.
 */
package com.quaneria.mantra.util;

import android.os.SystemClock;

public class SharedClock {
    private static long mGlobalTS;
    private long mLocalTS = -1;

    public SharedClock(boolean syncWithGlobal) {
        if (syncWithGlobal) {
            mLocalTS = mGlobalTS;
        }
    }

    /**
     * Returns true once per missed global update, since it then catches up.
     */
    public boolean thisLocalWasBehind() {
        boolean behind = mLocalTS < mGlobalTS;
        mLocalTS = mGlobalTS;
        return behind;
    }

    public void updateGlobalAndThisLocal() {
        mLocalTS = mGlobalTS = clock();
    }

    protected long globalTs() {
        return mGlobalTS;
    }

    protected long localTs() {
        return mLocalTS;
    }

    protected long clock() {
        return SystemClock.elapsedRealtime();
    }
}
