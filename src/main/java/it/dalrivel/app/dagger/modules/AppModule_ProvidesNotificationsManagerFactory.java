/*
 * Bridges AppModule.providesNotificationsManager to Dagger, fetching the session manager and
 * notification API on each get(). The summary expiration value is not a provider input; it comes
 * from the module instance captured in the constructor.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.NotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class AppModule_ProvidesNotificationsManagerFactory implements Factory<NotificationsManager> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<NotificationApi> notificationApiProvider;

  public AppModule_ProvidesNotificationsManagerFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NotificationsManager get() {
    // The session manager is resolved before the notification API; a null result from the module
    // raises NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.providesNotificationsManager(sessionManagerProvider.get(), notificationApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsManager> create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NotificationApi> notificationApiProvider) {
    return new AppModule_ProvidesNotificationsManagerFactory(module, sessionManagerProvider, notificationApiProvider);
  }

  /**
   * Direct call into the module with no null check, used when the dependencies are already at
   * hand.
   */
  public static NotificationsManager proxyProvidesNotificationsManager(AppModule instance,
      SessionManager sessionManager,
      NotificationApi notificationApi) {
    return instance.providesNotificationsManager(sessionManager, notificationApi);
  }
}
