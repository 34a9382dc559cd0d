/*
 * Provides NotificationApi to a Dagger component. get() takes a DalrivelEndpoints and a
 * HyperApiFactory from its providers and delegates to HyperApiModule.providesNotificationApi,
 * refusing null.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.NotificationApi;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesNotificationApiFactory
    implements Factory<NotificationApi> {
  private final HyperApiModule module;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  /**
   * Yields the HyperApiFactory passed as the second argument to the module method.
   */
  private final Provider<HyperApiFactory> factoryProvider;

  public HyperApiModule_ProvidesNotificationApiFactory(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    this.module = module;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Both providers are called on every invocation, endpoints first per Java's left-to-right
   * argument evaluation, and the module method runs each time. A null result throws
   * NullPointerException with the message below.
   */
  @Override
  public NotificationApi get() {
    return Preconditions.checkNotNull(
        module.providesNotificationApi(dalrivelEndpointsProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationApi> create(
      HyperApiModule module,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<HyperApiFactory> factoryProvider) {
    return new HyperApiModule_ProvidesNotificationApiFactory(module, dalrivelEndpointsProvider, factoryProvider);
  }

  /** Proxies {@link HyperApiModule#providesNotificationApi(DalrivelEndpoints, HyperApiFactory)}. */
  public static NotificationApi proxyProvidesNotificationApi(
      HyperApiModule instance, DalrivelEndpoints dalrivelEndpoints, HyperApiFactory factory) {
    // Bypasses the providers and the null check; the caller owns both arguments.
    return instance.providesNotificationApi(dalrivelEndpoints, factory);
  }
}
