/*
 * Builds the HTTP side of the graph: one shared HyperApiFactory backed by a single OkHttpClient
 * with a disk cache, fixed Accept-Language and User-Agent headers and configured timeouts, plus
 * typed API proxies obtained from it. Every API provider except the event one asks that shared
 * factory for an interface at the endpoints' API path, so they share the client, the cache and
 * error translation through DalrivelApiError. Events use a separate client with doubled timeouts,
 * and the image uploader gets yet another plain client. Locale, user agent, timeouts and cache
 * size are all fixed when the module is constructed.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.quaneria.dalrivel.DalrivelApiError;
import com.quaneria.dalrivel.api.ArtistApi;
import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.dalrivel.api.EventApi;
import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.dalrivel.api.NotificationApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.apierror.JsonExceptionRenderer;
import com.quaneria.mantra.util.LocaleUtil;
import com.nominanuda.hyperapi.HttpHyperApiFactory;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.Module;
import dagger.Provides;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.ImagesUploader;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HyperApi-related app-wide injections.
 * @see Module
 */
@Module
public class HyperApiModule {

    /**
     * Captured once in the constructor as a BCP 47 language tag from the default locale; a later
     * locale change is not seen by requests until a new module is built.
     */
    private final String mLocaleValue;
    private final String mUserAgent;
    /**
     * Interpreted as seconds, since it is applied with TimeUnit.SECONDS.
     */
    private final int mConnectionTimeout;
    private final int mReadTimeout;
    /**
     * Handed to okhttp3.Cache as the maximum on-disk cache size in bytes.
     */
    private final long mCacheSize;

    public HyperApiModule(final String userAgent,
                          final int connectionTimeout,
                          final int readTimeout,
                          final long cacheSize) {
        mLocaleValue = LocaleUtil.localeToBcp47Language(Locale.getDefault());
        mUserAgent = userAgent;
        mConnectionTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
        mCacheSize = cacheSize;
    }

    @Provides
    @Singleton
    ApiErrorTranslator providesApiErrorTranslator() {
        final ApiErrorTranslator apiErrorTranslator = new ApiErrorTranslator();
        // Makes the translator map API errors onto DalrivelApiError values.
        apiErrorTranslator.setApiErrorEnum(DalrivelApiError.class);
        return apiErrorTranslator;
    }

    /**
     * Depends on the ApiErrorTranslator binding, so the translator is resolved before any API
     * proxy can be created.
     */
    @Provides
    @Singleton
    HyperApiFactory providesHyperApiFactory(final Application application,
                                            final DalrivelEndpoints endpoints,
                                            final ApiErrorTranslator apiErrorTranslator) {
        // The renderer is given the singleton translator, so errors raised by APIs built from this
        // factory are translated through DalrivelApiError.
        final JsonExceptionRenderer jsonExceptionRenderer = new JsonExceptionRenderer();
        jsonExceptionRenderer.setApiErrorTranslator(apiErrorTranslator);

        // Every API built from this factory shares this one client, and with it the cache
        // directory, the interceptor and the timeouts.
        final HttpHyperApiFactory httpHyperApiFactory = new HttpHyperApiFactory(
                endpoints.apiPrefix(),
                new OkHttpClient.Builder()
                        .cache(new Cache(application.getCacheDir(), mCacheSize))
                        .addNetworkInterceptor(chain -> {
                            final Request request = chain.request();
                            return chain.proceed(request.newBuilder()
                                    .header("Accept-Language", mLocaleValue)
                                    .header("User-Agent", mUserAgent)
                                    .build());
                        })
                        .connectTimeout(mConnectionTimeout, TimeUnit.SECONDS)
                        .readTimeout(mReadTimeout, TimeUnit.SECONDS)
                        .build()
        );
        // Installing the renderer after construction means it applies to every proxy this factory
        // hands out.
        httpHyperApiFactory.setExceptionRenderer(jsonExceptionRenderer);
        return httpHyperApiFactory;
    }

    /**
     * Unscoped: each injection builds a new uploader with its own default OkHttpClient, which has
     * none of the cache, headers or timeouts set up in the shared client.
     */
    @Provides
    ImagesUploader providesImagesUploader(final DalrivelEndpoints dalrivelEndpoints,
                                          final SessionManager sessionManager) {
        return new ImagesUploader(
                dalrivelEndpoints.imagesUploadPrefix(),
                new OkHttpClient.Builder()
                        .build(),
                sessionManager);
    }

    @Provides
    @Singleton
    ArtistApi providesArtistApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                ArtistApi.class);
    }

    @Provides
    @Singleton
    ChannelApi providesChannelApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                ChannelApi.class);
    }

    @Provides
    @Singleton
    DalrivelCatalogApi providesDalrivelCatalogApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                DalrivelCatalogApi.class);
    }

    @Provides
    @Singleton
    EditorialApi providesEditorialApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                EditorialApi.class);
    }

    /**
     * Does not use the shared HyperApiFactory, so requests from this API skip the disk cache, the
     * Accept-Language and User-Agent headers and the JSON exception renderer.
     */
    @Provides
    @Singleton
    EventApi providesEventApi(final Application application, final DalrivelEndpoints dalrivelEndpoints) {
        final HttpHyperApiFactory httpHyperApiFactory = new HttpHyperApiFactory(
                dalrivelEndpoints.apiPrefix(),
                new OkHttpClient.Builder()
                        .connectTimeout(mConnectionTimeout * 2, TimeUnit.SECONDS)
                        .readTimeout(mReadTimeout * 2, TimeUnit.SECONDS)
                        .build());
        return httpHyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                EventApi.class);
    }

    @Provides
    @Singleton
    HistoryApi providesHistoryApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                HistoryApi.class);
    }

    @Provides
    @Singleton
    NotificationApi providesNotificationApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                NotificationApi.class);
    }

    @Provides
    @Singleton
    PlaylistApi providesPlaylistApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                PlaylistApi.class);
    }

    @Provides
    @Singleton
    PostApi providesPostApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                PostApi.class);
    }

    @Provides
    @Singleton
    ProfileApi providesProfileApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                ProfileApi.class);
    }

    @Provides
    @Singleton
    SearchApi providesSearchApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                SearchApi.class);
    }

    /**
     * AppModule's SessionManager takes this binding, so resolving the session manager builds the
     * shared factory first.
     */
    @Provides
    @Singleton
    UserApi providesUserApi(final DalrivelEndpoints dalrivelEndpoints, final HyperApiFactory hyperApiFactory) {
        return hyperApiFactory.getInstance(
                dalrivelEndpoints.apiPath(),
                UserApi.class);
    }
}
