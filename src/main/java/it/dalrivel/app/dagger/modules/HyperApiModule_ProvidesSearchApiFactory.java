/*
 * Provides SearchApi to a Dagger component. get() draws a DalrivelEndpoints and a HyperApiFactory
 * from its providers, passes them to HyperApiModule.providesSearchApi and rejects null.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.SearchApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesSearchApiFactory implements Factory<SearchApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  /**
   * Provides the HyperApiFactory given to the module as its second argument.
   */
  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesSearchApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Both providers run on every call, endpoints before factory since Java evaluates arguments left
   * to right, and the module method is invoked anew. A null result throws NullPointerException
   * with the message below.
   */
  @Override
  public SearchApi get() {
    return Preconditions.checkNotNull(
            module.providesSearchApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchApi> create(
          HyperApiModule module,
          Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
          Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesSearchApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesSearchApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static SearchApi proxyProvidesSearchApi(
          HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Returns the module's result as is, without the null check that get() applies.
    return instance.providesSearchApi(dalrivelEndpoints, factory);
  }
}
