/*
 * Hands EventApi instances to a Dagger component by delegating to HyperApiModule.providesEventApi
 * with the Application and DalrivelEndpoints taken from its providers. Unlike the EditorialApi,
 * PostApi and similar factories beside it, it needs no HyperApiFactory.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.quaneria.dalrivel.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesEventApiFactory implements Factory<EventApi> {
  private final HyperApiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  public HyperApiModule_ProvidesEventApiFactory(
      HyperApiModule module,
      Provider<Application> applicationProvider,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
  }

  /**
   * Every call asks the application provider, then the endpoints provider, and runs the module
   * method again, so any reuse of one instance must come from scoping outside this class. A null
   * result throws NullPointerException with the message below.
   */
  @Override
  public EventApi get() {
    return Preconditions.checkNotNull(
        module.providesEventApi(applicationProvider.get(), dalrivelEndpointsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventApi> create(
      HyperApiModule module,
      Provider<Application> applicationProvider,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider) {
    return new HyperApiModule_ProvidesEventApiFactory(
        module,
        applicationProvider,
        dalrivelEndpointsProvider);
  }

  /** Proxies {@link HyperApiModule#providesEventApi(Application, DalrivelEndpoints)}. */
  public static EventApi proxyProvidesEventApi(
      HyperApiModule instance, Application application, DalrivelEndpoints dalrivelEndpoints) {
    // No null check applies on this path.
    return instance.providesEventApi(application, dalrivelEndpoints);
  }
}
