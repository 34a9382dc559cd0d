/*
 * Hands EditorialApi instances to a Dagger component by delegating to
 * HyperApiModule.providesEditorialApi. It feeds that method a DalrivelEndpoints and a
 * HyperApiFactory taken from two providers, and it refuses a null result.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.EditorialApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesEditorialApiFactory
    implements Factory<EditorialApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesEditorialApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call asks both providers again and runs the module method anew. Java evaluates arguments
   * left to right, so endpoints are fetched before the factory. A null result throws
   * NullPointerException with the message below.
   */
  @Override
  public EditorialApi get() {
    return Preconditions.checkNotNull(
        module.providesEditorialApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditorialApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesEditorialApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesEditorialApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static EditorialApi proxyProvidesEditorialApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Skips the providers and the null check, so whatever the module returns, null included, goes
    // straight back.
    return instance.providesEditorialApi(dalrivelEndpoints, factory);
  }
}
