/*
 * Supplies PlayerBrainImpl instances by asking PlayerModule to build one from a SessionManager and
 * a ListenEventsHelper, each fetched from its own Provider. The module and both providers are
 * fixed at construction. get() resolves the providers anew on every call, while the static proxy
 * lets a caller pass ready instances straight to the module.
 */
package it.dalrivel.app.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.event.ListenEventsHelper;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class PlayerModule_ProvidesPlayerBrainFactory implements Factory<PlayerBrainImpl> {
  private final PlayerModule module;

  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<ListenEventsHelper> listenEventsHelperProvider;

  public PlayerModule_ProvidesPlayerBrainFactory(
      PlayerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ListenEventsHelper> listenEventsHelperProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.listenEventsHelperProvider = listenEventsHelperProvider;
  }

  @Override
  public PlayerBrainImpl get() {
    // The providers are resolved in argument order, session manager first. A null from the module
    // raises NullPointerException with this message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesPlayerBrain(sessionManagerProvider.get(), listenEventsHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerBrainImpl> create(
      PlayerModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ListenEventsHelper> listenEventsHelperProvider) {
    return new PlayerModule_ProvidesPlayerBrainFactory(
        module, sessionManagerProvider, listenEventsHelperProvider);
  }

  /** Proxies {@link PlayerModule#providesPlayerBrain(SessionManager, ListenEventsHelper)}. */
  public static PlayerBrainImpl proxyProvidesPlayerBrain(
      PlayerModule instance, SessionManager sessionManager, ListenEventsHelper helper) {
    // Unlike get(), this path does no null check on the module's result.
    return instance.providesPlayerBrain(sessionManager, helper);
  }
}
