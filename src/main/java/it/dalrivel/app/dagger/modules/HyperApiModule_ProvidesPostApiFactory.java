/*
 * Supplies PostApi to a Dagger component by forwarding a DalrivelEndpoints and a HyperApiFactory
 * from its providers to HyperApiModule.providesPostApi and rejecting a null result.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.PostApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesPostApiFactory implements Factory<PostApi> {
  /**
   * Module whose providesPostApi builds the instance.
   */
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesPostApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Providers are queried on every call, endpoints first as Java evaluates arguments left to
   * right, and the module method runs again each time. A null result throws NullPointerException
   * with the message below.
   */
  @Override
  public PostApi get() {
    return Preconditions.checkNotNull(
        module.providesPostApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesPostApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesPostApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static PostApi proxyProvidesPostApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // The caller supplies the arguments directly; there is no provider lookup and no null check.
    return instance.providesPostApi(dalrivelEndpoints, factory);
  }
}
