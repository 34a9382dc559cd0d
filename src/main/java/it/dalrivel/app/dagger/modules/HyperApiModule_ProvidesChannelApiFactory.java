/*
 * Supplies ChannelApi through HyperApiModule, pulling endpoints and the shared HyperApiFactory
 * from their providers each time get() runs. The resulting proxy shares the factory's client,
 * cache and error renderer with the other typed APIs.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.ChannelApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesChannelApiFactory implements Factory<ChannelApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesChannelApiFactory(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChannelApi get() {
    // Endpoints resolve first, then the factory; a null proxy from the module is rejected with
    // NullPointerException rather than injected.
    return Preconditions.checkNotNull(
        module.providesChannelApi(dalrivelEndpointsProvider.get(), factoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelApi> create(HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesChannelApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /**
   * Skips providers and the null check; arguments follow the module method's order.
   */
  public static ChannelApi proxyProvidesChannelApi(HyperApiModule instance,
      DalrivelEndpoints dalrivelEndpoints,
      HyperApiFactory hyperApiFactory) {
    return instance.providesChannelApi(dalrivelEndpoints, hyperApiFactory);
  }
}
