/*
 * Connects HyperApiModule.providesDalrivelCatalogApi to Dagger's Factory interface. The static
 * create() and proxy methods give two ways in: one through providers resolved on each get(), one
 * with dependencies passed in directly.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

/**
 * Supplies DalrivelCatalogApi through the module. Each get() resolves the endpoints and then the
 * HyperApiFactory, and nothing is cached in this class.
 */
public final class HyperApiModule_ProvidesDalrivelCatalogApiFactory implements Factory<DalrivelCatalogApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesDalrivelCatalogApiFactory(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DalrivelCatalogApi get() {
    // If either provider throws, the module is never called; if the module returns null,
    // checkNotNull throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.providesDalrivelCatalogApi(dalrivelEndpointsProvider.get(), factoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DalrivelCatalogApi> create(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesDalrivelCatalogApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /**
   * Bypasses the providers and the null check, so a null from the module reaches the caller
   * unchanged.
   */
  public static DalrivelCatalogApi proxyProvidesDalrivelCatalogApi(HyperApiModule instance,
      DalrivelEndpoints dalrivelEndpoints,
      HyperApiFactory hyperApiFactory) {
    return instance.providesDalrivelCatalogApi(dalrivelEndpoints, hyperApiFactory);
  }
}
