package com.google.android.gms.gcm;

/**
 * Stand-in for Google Play services' GCM PeriodicTask: runs at the start of the flex window of
 * each period (period minus flex, in seconds), until cancelled.
 */
public class PeriodicTask extends Task {

    private final long mPeriodSec;
    private final long mFlexSec;

    private PeriodicTask(Builder builder) {
        super(builder.mService, builder.mTag, null, builder.mUpdateCurrent);
        mPeriodSec = builder.mPeriodSec;
        mFlexSec = builder.mFlexSec;
    }

    @Override
    long firstDelayMs() {
        // The task runs at the start of the flex window: a period of 3600 s with a flex of 600 s
        // gives 3000 s. Play services may run it anywhere inside that window.
        return Math.max(0, mPeriodSec - mFlexSec) * 1000;
    }

    @Override
    long periodMs() {
        return mPeriodSec * 1000;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private boolean mUpdateCurrent;
        private long mPeriodSec;
        private long mFlexSec;

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            mPeriodSec = periodSeconds;
            return this;
        }

        public Builder setFlex(long flexSeconds) {
            mFlexSec = flexSeconds;
            return this;
        }

        /**
         * Ignored here, unlike Play services, which waits for the required network.
         */
        public Builder setRequiredNetwork(int requiredNetworkState) {
            return this;
        }

        public Builder setPersisted(boolean isPersisted) {
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
