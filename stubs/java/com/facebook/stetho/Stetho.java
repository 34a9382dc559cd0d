package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho, a debug bridge to Chrome DevTools: not available here, so initializing it
 * does nothing.
 */
public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
