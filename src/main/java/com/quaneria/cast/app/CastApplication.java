/*
 * Abstract application base that loads the native library named "security" when the class is
 * initialised. It also exposes the subclass's CastComponent through a static reference that is set
 * at the start of onCreate.
 */
package com.quaneria.cast.app;

import com.quaneria.cast.dagger.CastComponent;
import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.mantra.app.MantraApplication;

public abstract class CastApplication extends MantraApplication {

    private static CastApplication mThis;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so code run from there can already call getCastComponent;
        // any call before onCreate throws NullPointerException.
        mThis = this;
        super.onCreate();
    }

    static {
        System.loadLibrary("security");
    }
    protected abstract CastComponent getCastComponentInternal();

    protected native byte[] cppProcessKey(byte[] key, byte[] apiSecret, byte[] hlsSecret);

    private static HlsKeyStoreExoDataSource keyStore;

    public static CastComponent getCastComponent() {
        return mThis.getCastComponentInternal();
    }
}
