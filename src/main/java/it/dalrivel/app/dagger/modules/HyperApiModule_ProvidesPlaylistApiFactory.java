/*
 * Makes PlaylistApi available to a Dagger component through HyperApiModule.providesPlaylistApi,
 * which receives a DalrivelEndpoints and a HyperApiFactory pulled from this factory's providers.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.PlaylistApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesPlaylistApiFactory
    implements Factory<PlaylistApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesPlaylistApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call re-reads both providers, endpoints before factory since Java evaluates arguments
   * left to right, and calls the module again. There is no caching, and a null return throws
   * NullPointerException with the message below.
   */
  @Override
  public PlaylistApi get() {
    return Preconditions.checkNotNull(
        module.providesPlaylistApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the public constructor; takes the module and the two providers in the same
   * order.
   */
  public static Factory<PlaylistApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesPlaylistApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesPlaylistApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static PlaylistApi proxyProvidesPlaylistApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // The result is returned unchecked, null included.
    return instance.providesPlaylistApi(dalrivelEndpoints, factory);
  }
}
