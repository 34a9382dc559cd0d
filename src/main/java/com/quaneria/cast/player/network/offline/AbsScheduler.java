/*
 * Runs a self-rescheduling job loop on its own HandlerThread, with subclasses supplying whether
 * work remains, when it is due and the work itself. run() posts ACTION_UPDATE. updateJobs then
 * either schedules ACTION_NEXT at the subclass's due time or checks again ten seconds later.
 * nextJob records the current network type, runs work() and posts the next update only while the
 * flag is set. pause() clears that flag and removes queued messages.
 */
package com.quaneria.cast.player.network.offline;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbsScheduler {

    public static final int ACTION_UPDATE = 0;
    private static final int ACTION_NEXT = 1;
    private static final long REFRESH_TIME = 10000;
    /**
     * Retry delay in milliseconds while no network is connected, against 10 s when nothing is
     * pending.
     */
    private static final long OFFLINE_REFRESH_TIME = 1000;

    private static final Logger LOG = LoggerFactory.getLogger(AbsScheduler.class);

    private final Handler mHandler;
    private ConnectivityManager mConnectivityManager;

    /**
     * Network type seen when the current job began; null while offline.
     */
    private Integer mCurrentNetworkType;
    /**
     * Volatile because run and pause may be called from other threads while the handler thread
     * reads it.
     */
    private volatile boolean mIsRunning;

    public AbsScheduler(ConnectivityManager connectivityManager) {
        HandlerThread handlerThread = new HandlerThread("AbsScheduler");
        handlerThread.start();

        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LOG.debug("handleMessage: {}", msg.what);
                switch (msg.what) {
                    case ACTION_UPDATE:
                        updateJobs();
                        break;
                    case ACTION_NEXT:
                        nextJob();
                        break;
                }
            }
        };
        this.mConnectivityManager = connectivityManager;
    }

    public void run() {
        mIsRunning = true;
        sendMsg(ACTION_UPDATE);
    }

    public void pause() {
        mIsRunning = false;
        cancelAllPendingJobs();
    }

    protected boolean isRunning() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

        // Also false when the active network changed type since the job began, for example from
        // Wi-Fi to mobile, so work can stop on a network switch.
        return mIsRunning && networkInfo != null && networkInfo.getType() == mCurrentNetworkType;
    }

    protected void cancelAllPendingJobs() {
        LOG.debug("cancelAllPendingJobs");
        mHandler.removeCallbacksAndMessages(null);
    }

    private void nextJob() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        mCurrentNetworkType = networkInfo != null && networkInfo.isConnectedOrConnecting() ? networkInfo.getType() : null;

        if (mCurrentNetworkType == null) {
            LOG.debug("no network, waiting...");
            sendMsgDelayed(ACTION_UPDATE, OFFLINE_REFRESH_TIME);
        } else {
            work();

            if (mIsRunning) {
                sendMsg(ACTION_UPDATE);
            }
        }
    }

    private void updateJobs() {
        if (hasIncompleteTasks()) {
            // sendEmptyMessageAtTime takes a SystemClock.uptimeMillis time, so getNextActionTime
            // must return one; a time already past runs at once.
            sendMsgAtTime(ACTION_NEXT, getNextActionTime());
        } else {
            sendMsgDelayed(ACTION_UPDATE, REFRESH_TIME);
        }
    }

    private void sendMsg(int msg) {
        LOG.debug("sendMsg: {}", msg);
        mHandler.sendEmptyMessage(msg);
    }

    private void sendMsgAtTime(int msg, long time) {
        LOG.debug("sendMsgAtTime: {} - time: {}", msg, time);
        mHandler.sendEmptyMessageAtTime(msg, time);
    }

    private void sendMsgDelayed(int msg, long timeDelayed) {
        LOG.debug("sendMsgDelayed: {} - delay: {}", msg, timeDelayed);
        mHandler.sendEmptyMessageDelayed(msg, timeDelayed);
    }

    public abstract boolean hasIncompleteTasks();
    public abstract void work();
    public abstract long getNextActionTime();
}
