/*
 * Dagger module that keeps the AbsHlsKeyRetriever and AbsDeEncryptioner given at construction and
 * combines them with the application into the singleton HlsKeyStoreExoDataSource.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import com.quaneria.cast.player.keys.AbsHlsKeyRetriever;
import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.mantra.security.AbsDeEncryptioner;

import dagger.Provides;

import java.security.KeyStoreException;

import javax.inject.Singleton;

@dagger.Module
public class KeyStoreModule {

    private final AbsDeEncryptioner mDeEncryptioner;
    private final AbsHlsKeyRetriever mHlsKeyRetriever;

    public KeyStoreModule(AbsHlsKeyRetriever hlsKeyRetriever, AbsDeEncryptioner deEncryptioner) {
        super();
        mHlsKeyRetriever = hlsKeyRetriever;
        mDeEncryptioner = deEncryptioner;
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    HlsKeyStoreExoDataSource providesAndroidKeyStoreDataSource(Application application) {
        try {
            // The constructor can throw the checked KeyStoreException. It is rethrown as an
            // unchecked IllegalStateException with the original as cause, since Provider.get
            // cannot throw checked exceptions, so the failure surfaces at the first get.
            return new HlsKeyStoreExoDataSource(application, mHlsKeyRetriever, mDeEncryptioner);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }
}
