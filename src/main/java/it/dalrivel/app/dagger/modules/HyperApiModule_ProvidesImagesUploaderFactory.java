/*
 * Supplies ImagesUploader to a Dagger component by calling HyperApiModule.providesImagesUploader
 * with a DalrivelEndpoints and a SessionManager drawn from its providers. Unlike the EditorialApi
 * and UserApi factories, it takes a SessionManager rather than a HyperApiFactory.
 */
package it.dalrivel.app.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.ImagesUploader;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesImagesUploaderFactory
    implements Factory<ImagesUploader> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  /**
   * Source of the SessionManager passed as the module method's second argument.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  public HyperApiModule_ProvidesImagesUploaderFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Endpoints are fetched before the session manager, following Java's left-to-right argument
   * order. Nothing is cached, so each call builds through the module again, and a null result
   * throws NullPointerException with the message below.
   */
  @Override
  public ImagesUploader get() {
    return Preconditions.checkNotNull(
        module.providesImagesUploader(dalrivelEndpointsProvider.get(), sessionManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagesUploader> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HyperApiModule_ProvidesImagesUploaderFactory(
        module,
        dalrivelEndpointsProvider,
        sessionManagerProvider);
  }

  /** Proxies {@link HyperApiModule#providesImagesUploader(DalrivelEndpoints, SessionManager)}. */
  public static ImagesUploader proxyProvidesImagesUploader(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, SessionManager sessionManager) {
    // No null check here; the module's result is returned as is.
    return instance.providesImagesUploader(dalrivelEndpoints, sessionManager);
  }
}
