/*
 * Feeds AppModule.providesSessionManager with an Application and a UserApi drawn from their
 * providers. The session expiration comes from the module instance, not from a provider.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.quaneria.dalrivel.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class AppModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserApi> userApiProvider;

  public AppModule_ProvidesSessionManagerFactory(AppModule module,
      Provider<Application> applicationProvider,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public SessionManager get() {
    // The Application is resolved before the UserApi, so building a session manager may trigger
    // the whole HyperApiFactory chain behind UserApi; a null from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSessionManager(applicationProvider.get(), userApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<UserApi> userApiProvider) {
    return new AppModule_ProvidesSessionManagerFactory(module, applicationProvider, userApiProvider);
  }

  /**
   * Direct module call with caller-supplied dependencies and no null check.
   */
  public static SessionManager proxyProvidesSessionManager(AppModule instance,
      Application application,
      UserApi userApi) {
    return instance.providesSessionManager(application, userApi);
  }
}
