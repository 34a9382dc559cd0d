package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Stand-in for Google Play services' GCM OneoffTask: runs once at the start of its window.
 */
public class OneoffTask extends Task {

    private final long mWindowStartSec;

    private OneoffTask(Builder builder) {
        super(builder.mService, builder.mTag, builder.mExtras, builder.mUpdateCurrent);
        mWindowStartSec = builder.mWindowStartSec;
    }

    @Override
    long firstDelayMs() {
        return mWindowStartSec * 1000;
    }

    @Override
    long periodMs() {
        return 0;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> mService;
        private String mTag;
        private Bundle mExtras;
        private boolean mUpdateCurrent;
        private long mWindowStartSec;

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mExtras = extras;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        /**
         * windowEndDelaySeconds is ignored, so the task always runs at the window start, whereas
         * Play services may run it at any time inside the window.
         */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            mWindowStartSec = windowStartDelaySeconds;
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

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
