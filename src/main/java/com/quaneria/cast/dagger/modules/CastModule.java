/*
 * Dagger module that supplies the application, the player brain given at construction, the audio
 * data source factory and the download scheduler. Each binding is singleton-scoped, so the
 * component caches the first result of each method and reuses it.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quaneria.cast.player.AbsPlayerBrain;
import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.cast.player.network.offline.download.MediaDownloadManager;
import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;
import com.quaneria.cast.player.network.offline.storage.HlsOfflineMediaStorage;
import com.quaneria.cast.player.playback.exoplayer.upstream.WrappingDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class CastModule {

    private final Application mApplication;
    /**
     * Raw type; providesAbsPlayerBrain returns it as AbsPlayerBrain<?>, and a null here fails on
     * the first get through the factory's null check.
     */
    private final AbsPlayerBrain mPlayerBrain;

    public CastModule(Application application, AbsPlayerBrain playerBrain) {
        this.mApplication = application;
        this.mPlayerBrain = playerBrain;
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    Application providesApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    AbsPlayerBrain<?> providesAbsPlayerBrain() {
        return mPlayerBrain;
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    DataSource.Factory providesAudioExoDataSourceFactory(HlsKeyStoreExoDataSource hlsKeyStoreDataSource, @Named("hls") OkHttpClient httpClient) {
        // Wraps the shared key store data source and the "hls" OkHttp client. The bandwidth meter
        // is created here, so with singleton scoping one meter serves every player that uses this
        // factory.
        return new WrappingDataSourceFactory("key", hlsKeyStoreDataSource, httpClient,
                "AudioExoPlayer", null, new DefaultBandwidthMeter(), null);
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    MediaDownloadScheduler providesMediaDownloadScheduler(Application application, HlsOfflineMediaStorage hlsMediaStorage, @Named("hls") OkHttpClient httpClient) {
        // The download manager is created per call and the connectivity manager comes from the
        // application's system services; the storage and the client are the component's shared
        // instances.
        return new MediaDownloadScheduler(
                new MediaDownloadManager(application),
                hlsMediaStorage,
                httpClient,
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
