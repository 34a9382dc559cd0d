/*
 * Supplies ArtistApi through HyperApiModule, resolving the endpoints and the shared
 * HyperApiFactory on each get() and passing both to the module. Nothing is cached here; any reuse
 * comes from the component's scoping of this binding.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.ArtistApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesArtistApiFactory implements Factory<ArtistApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesArtistApiFactory(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ArtistApi get() {
    // Endpoints are fetched before the factory; if the factory provider throws, no proxy is
    // requested, and a null proxy raises NullPointerException.
    return Preconditions.checkNotNull(
        module.providesArtistApi(dalrivelEndpointsProvider.get(), factoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArtistApi> create(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesArtistApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /**
   * Direct module call for callers that already hold the endpoints and factory; no null check is
   * applied.
   */
  public static ArtistApi proxyProvidesArtistApi(HyperApiModule instance,
      DalrivelEndpoints dalrivelEndpoints,
      HyperApiFactory hyperApiFactory) {
    return instance.providesArtistApi(dalrivelEndpoints, hyperApiFactory);
  }
}
