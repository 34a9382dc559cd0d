/*
 * Feeds a fixed seed to a consumer either once after a delay or repeatedly at a fixed rate, always
 * running the consumer on the thread that created the instance. Repeats are timed by a
 * single-thread scheduler that posts each tick to the handler. stop() cancels the scheduled task
 * and the pending single run, and onDestroy() shuts the scheduler down, after which start() does
 * nothing.
 */
package com.quaneria.mantra.app;

import android.os.Handler;

import com.nominanuda.zen.common.Util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RecurringConsumer<T> {

    private final ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Built with no looper argument, so it is bound to the constructing thread, which must have a
     * looper.
     */
    private final Handler mHandler = new Handler();

    private final Util.Consumer<T> mConsumer;
    private ScheduledFuture mTaskFuture;
    private TaskRunnable mTaskRunnable;

    private final long mUpdateMs;
    private final long mUpdateMsInitial;

    public RecurringConsumer(Util.Consumer<T> consumer, long updateMs, long updateMsInitial) {
        mConsumer = consumer;
        mUpdateMs = updateMs;
        mUpdateMsInitial = updateMsInitial;
    }

    public RecurringConsumer(Util.Consumer<T> consumer, long updateMs) {
        this(consumer, updateMs, updateMs);
    }

    public void onDestroy() {
        mExecutorService.shutdown();
    }

    public void once(final T seed, long updateMs) {
        // Cancels any earlier run or schedule so only this one stays pending.
        stop();
        mTaskRunnable = new TaskRunnable(seed);
        mHandler.postDelayed(mTaskRunnable, updateMs);
    }

    public void once(final T seed) {
        once(seed, mUpdateMs);
    }

    public void start(final T seed) {
        stop();

        if (!mExecutorService.isShutdown()) {
            // the consumer always runs on the handler's thread
            mTaskFuture = mExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new TaskRunnable(seed));
                }
            }, mUpdateMsInitial, mUpdateMs, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        stop(false);
    }

    public void forceStop() {
        stop(true);
    }

    /**
     * Only the single-run runnable can be removed from the handler; interrupt is passed to the
     * scheduled future's cancel.
     */
    private void stop(boolean interrupt) {
        if (mTaskRunnable != null) {
            mHandler.removeCallbacks(mTaskRunnable);
        }

        if (mTaskFuture != null) {
            mTaskFuture.cancel(interrupt);
        }
    }

    private class TaskRunnable implements Runnable {
        private final T mSeed;

        private TaskRunnable(T seed) {
            mSeed = seed;
        }

        @Override
        public void run() {
            mConsumer.accept(mSeed);
        }
    }
}
