/*
 * Resolves ProfileApi for a Dagger component by handing a DalrivelEndpoints and a HyperApiFactory,
 * both fetched from providers, to HyperApiModule.providesProfileApi and refusing a null result.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.ProfileApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesProfileApiFactory implements Factory<ProfileApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesProfileApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * No caching: two calls query the providers twice and run the module method twice. Endpoints are
   * fetched before the factory per Java's left-to-right argument order, and a null result throws
   * NullPointerException with the message below.
   */
  @Override
  public ProfileApi get() {
    return Preconditions.checkNotNull(
        module.providesProfileApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with identical arguments.
   */
  public static Factory<ProfileApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesProfileApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesProfileApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static ProfileApi proxyProvidesProfileApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Same delegation minus the provider lookups and the null check.
    return instance.providesProfileApi(dalrivelEndpoints, factory);
  }
}
