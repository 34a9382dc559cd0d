/*
 * Stops a service after a delay, provided it still exists and reports that it can be stopped; each
 * trigger replaces any pending stop.
 */
package com.quaneria.mantra.app;

import android.app.Service;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DelayedServiceStopper<SERVICE extends Service & DelayedServiceStopper.IStoppable> {
    /**
     * Weak so the pending message does not keep a destroyed service in memory.
     */
    private final WeakReference<SERVICE> mWeakReference;
    private final long mDelay;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SERVICE service = mWeakReference.get();

            if (service != null && service.canBeStopped()) {
                service.stopSelf();
            }
        }
    };

    public DelayedServiceStopper(SERVICE service, long delay) {
        mWeakReference = new WeakReference<>(service);
        mDelay = delay;
    }

    public void trigger(long delay) {
        // Clearing first means only the most recent trigger's delay counts.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    public void trigger() {
        trigger(mDelay);
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface IStoppable {
        boolean canBeStopped();
    }
}
