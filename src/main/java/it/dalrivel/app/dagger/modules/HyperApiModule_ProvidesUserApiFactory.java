/*
 * Hands UserApi instances to a Dagger component through HyperApiModule.providesUserApi. It feeds
 * that method a DalrivelEndpoints and a HyperApiFactory from two providers and refuses a null
 * result.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.UserApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesUserApiFactory implements Factory<UserApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  /**
   * Source of the HyperApiFactory passed as the second argument.
   */
  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesUserApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each invocation asks the endpoints provider, then the factory provider, in Java's
   * left-to-right argument order, and calls the module again with no caching. A null result throws
   * NullPointerException with the message below.
   */
  @Override
  public UserApi get() {
    return Preconditions.checkNotNull(
        module.providesUserApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesUserApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesUserApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static UserApi proxyProvidesUserApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Direct delegation; no provider lookups and no null check.
    return instance.providesUserApi(dalrivelEndpoints, factory);
  }
}
