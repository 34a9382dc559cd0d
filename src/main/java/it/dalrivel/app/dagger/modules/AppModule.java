/*
 * Turns values fixed at construction into Dagger bindings for the application, a reference store,
 * endpoints, session handling, playlists and notifications. SessionManager is the hub: the clock,
 * the playlists manager and the notifications manager are each built on the SessionManager the
 * graph supplies, together with API clients bound in HyperApiModule. The expiration values are
 * read from fields when a provider runs, so they stay the same for the life of this module
 * instance.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.quaneria.dalrivel.api.NotificationApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.util.RefStore;

import dagger.Module;
import dagger.Provides;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Singleton;

/**
 * App-wide injections.
 * @see Module
 */
@Module
public class AppModule {

    /**
     * Capacity given to the one RefStore; it is a constant, not a constructor argument, so
     * changing it means editing this line.
     */
    private static final int REFSTORE_SIZE = 32;

    private final Application mApplication;
    /**
     * Stored as given with no range check, so zero or negative values reach SessionManager
     * unchanged.
     */
    private final long mSessionExpirationMs;
    /**
     * Passed as-is to NotificationsManager; like the session value, nothing validates it here.
     */
    private final long mNotificationsSummaryExpirationMs;

    public AppModule(final Application application,
                     final long sessionExpirationMs,
                     final long notificationsSummaryExpirationMs) {
        mApplication = application;
        mSessionExpirationMs = sessionExpirationMs;
        mNotificationsSummaryExpirationMs = notificationsSummaryExpirationMs;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    RefStore providesRefStore() {
        return new RefStore(REFSTORE_SIZE);
    }

    @Provides
    @Singleton
    DalrivelEndpoints providesDalrivelEndpoints(final Application application) {
        return new DalrivelEndpoints(application);
    }

    @Provides
    @Singleton
    SessionManager providesSessionManager(final Application application, final UserApi userApi) {
        return new SessionManager(application, userApi, mSessionExpirationMs);
    }

    /**
     * Not scoped, so every injection gets a new clock, while the SessionManager it wraps is the
     * singleton binding.
     */
    @Provides
    SessionManagerClock providesSessionManagerClock(final SessionManager sessionManager) {
        return new SessionManagerClock(sessionManager);
    }

    @Provides
    @Singleton
    MyPlaylistsManager providesMyPlaylistsManager(final SessionManager sessionManager,
                                                  final PlaylistApi playlistApi,
                                                  final ProfileApi profileApi) {
        return new MyPlaylistsManager(sessionManager, playlistApi, profileApi);
    }

    @Provides
    @Singleton
    NotificationsManager providesNotificationsManager(final SessionManager sessionManager,
                                                      final NotificationApi notificationApi) {
        return new NotificationsManager(
                sessionManager,
                notificationApi,
                mNotificationsSummaryExpirationMs);
    }
}
