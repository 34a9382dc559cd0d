/*
 * Supplies SessionManagerClock through AppModule, taking the session manager from its provider on
 * each get().
 */
package it.dalrivel.app.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class AppModule_ProvidesSessionManagerClockFactory implements Factory<SessionManagerClock> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  public AppModule_ProvidesSessionManagerClockFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionManagerClock get() {
    // The module binding is unscoped, so every get() yields a new clock; whether the
    // SessionManager behind it is shared depends on how sessionManagerProvider is scoped.
    return Preconditions.checkNotNull(
        module.providesSessionManagerClock(sessionManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManagerClock> create(AppModule module,
      Provider<SessionManager> sessionManagerProvider) {
    return new AppModule_ProvidesSessionManagerClockFactory(module, sessionManagerProvider);
  }

  /**
   * Calls the module method directly without the null check.
   */
  public static SessionManagerClock proxyProvidesSessionManagerClock(AppModule instance,
      SessionManager sessionManager) {
    return instance.providesSessionManagerClock(sessionManager);
  }
}
