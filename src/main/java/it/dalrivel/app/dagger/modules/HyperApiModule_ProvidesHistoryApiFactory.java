/*
 * Resolves HistoryApi for a Dagger component. get() fetches a DalrivelEndpoints and a
 * HyperApiFactory from its providers and passes both to HyperApiModule.providesHistoryApi, turning
 * a null return into an exception.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.HistoryApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesHistoryApiFactory
    implements Factory<HistoryApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesHistoryApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * The endpoints provider is queried first, then the factory provider, matching Java's
   * left-to-right argument order. Nothing is cached, so two calls run the module method twice, and
   * a null result throws NullPointerException with the text below.
   */
  @Override
  public HistoryApi get() {
    return Preconditions.checkNotNull(
        module.providesHistoryApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesHistoryApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesHistoryApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static HistoryApi proxyProvidesHistoryApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Direct call for callers that already hold the arguments; no null check applies here.
    return instance.providesHistoryApi(dalrivelEndpoints, factory);
  }
}
