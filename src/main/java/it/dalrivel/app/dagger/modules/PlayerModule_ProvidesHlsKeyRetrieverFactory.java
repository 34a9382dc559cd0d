/*
 * Supplies HlsKeyRetrieverImpl to a Dagger component by passing a DalrivelEndpoints and a
 * SessionManager from its providers to PlayerModule.providesHlsKeyRetriever. That method builds
 * the retriever's client with the module's connection and read timeouts.
 */
package it.dalrivel.app.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.keys.HlsKeyRetrieverImpl;
import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class PlayerModule_ProvidesHlsKeyRetrieverFactory
    implements Factory<HlsKeyRetrieverImpl> {
  private final PlayerModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public PlayerModule_ProvidesHlsKeyRetrieverFactory(
      PlayerModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * If the module method returns null, as its MalformedURLException branch does when Check's fail
   * call returns, the null throws NullPointerException with the message below. Endpoints are
   * fetched before the session manager, in Java's left-to-right argument order, and nothing is
   * cached.
   */
  @Override
  public HlsKeyRetrieverImpl get() {
    return Preconditions.checkNotNull(
        module.providesHlsKeyRetriever(dalrivelEndpointsProvider.get(), sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HlsKeyRetrieverImpl> create(
      PlayerModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new PlayerModule_ProvidesHlsKeyRetrieverFactory(module, dalrivelEndpointsProvider, sessionManagerProvider);
  }

  /** Proxies {@link PlayerModule#providesHlsKeyRetriever(DalrivelEndpoints, SessionManager)}. */
  public static HlsKeyRetrieverImpl proxyProvidesHlsKeyRetriever(
      PlayerModule instance, DalrivelEndpoints dalrivelEndpoints, SessionManager sessionManager) {
    // Without the null check, a null from the module's malformed-URL branch would reach the
    // caller.
    return instance.providesHlsKeyRetriever(dalrivelEndpoints, sessionManager);
  }
}
