/*
 * Keeps a started service alive with START_STICKY and once a minute asks the subclass, through
 * continueRunning, whether it still has work, stopping itself when the answer is false. Each start
 * command restarts the one-minute countdown, and each check that passes schedules the next one.
 */
package com.quaneria.cast.player.network.offline.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class AbsStickyService extends Service {

    /**
     * Check period in milliseconds: 1000*60 = 60000, one minute.
     */
    private static final int REFRESH_INTERVAL = 1000*60;

    private static final int MESSAGE_REFRESH = 1;

    private final Handler mHandler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any pending check first, so repeated start commands never stack several timers.
        mHandler.removeMessages(MESSAGE_REFRESH);
        mHandler.sendEmptyMessageAtTime(MESSAGE_REFRESH, SystemClock.uptimeMillis() + REFRESH_INTERVAL);
        return Service.START_STICKY;
    }

    public AbsStickyService() {
        mHandler = new IncomingHandler();
    }

    protected abstract boolean continueRunning();

    class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MESSAGE_REFRESH) {
                if (!continueRunning()) {
                    stopSelf();
                    return;
                }
                // Re-arms the check only after continueRunning returned true; after stopSelf no
                // further message is queued.
                mHandler.sendEmptyMessageAtTime(MESSAGE_REFRESH, SystemClock.uptimeMillis() + REFRESH_INTERVAL);
            }
        }
    }

}
