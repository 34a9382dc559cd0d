/*
 * Dagger module set up with a user agent, timeouts in seconds and a cache size in bytes, supplying
 * the offline media storage and the OkHttp client named "hls". The client caches responses in the
 * application's cache directory, sets the user agent on requests at the network layer and logs the
 * outcome of each call. The storage receives the shared key store data source.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.cast.player.network.offline.storage.HlsOfflineMediaStorage;
import com.nominanuda.zen.common.Check;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@dagger.Module
public class HlsClientModule {
    private static final Logger LOG = LoggerFactory.getLogger(HlsClientModule.class);

    private final long mCacheSize;
    private final int mConnectionTimeout;
    private final int mReadTimeout;
    private final String mUserAgent;

    public HlsClientModule(String userAgent, int connectionTimeout, int readTimeout, long cacheSize) {
        mUserAgent = userAgent;
        mConnectionTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
        mCacheSize = cacheSize;
    }

    @Provides
    @Singleton
    @SuppressWarnings("unused")
    HlsOfflineMediaStorage providesHlsOfflineMediaStorage(Application application, HlsKeyStoreExoDataSource hlsKeyStoreDataSource) {
        // Lists the external files directory first and internal storage second;
        // getExternalFilesDir can return null when shared storage is unavailable.
        return new HlsOfflineMediaStorage(Check.ifNull(new File[]{
                application.getExternalFilesDir(null),
                application.getFilesDir()}), hlsKeyStoreDataSource);
    }

    @Provides
    @Named("hls")
    @Singleton
    @SuppressWarnings("unused")
    OkHttpClient providesHlsOkHttpClient(Application application) {
        return new OkHttpClient.Builder()
                .cache(new Cache(application.getCacheDir(), mCacheSize))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        return chain.proceed(builder.header("User-Agent", mUserAgent).build());
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        // Reports CACHE whenever a cached response took part, which includes
                        // conditional requests revalidated over the network.
                        LOG.debug("HLS from {} - {} {}", response.cacheResponse() != null ? "CACHE" : "NETWORK", response.code(), request.url());
                        return response;
                    }
                })
                .connectTimeout(mConnectionTimeout, TimeUnit.SECONDS)
                .readTimeout(mReadTimeout, TimeUnit.SECONDS)
                .build();
    }
}
