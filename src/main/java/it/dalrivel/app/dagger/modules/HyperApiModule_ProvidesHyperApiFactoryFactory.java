/*
 * Produces the HyperApiFactory type that several factories beside it, such as those for
 * EditorialApi and UserApi, take as an input. get() gathers an Application, a DalrivelEndpoints
 * and an ApiErrorTranslator from its providers, hands them to
 * HyperApiModule.providesHyperApiFactory and refuses a null result.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

public final class HyperApiModule_ProvidesHyperApiFactoryFactory
    implements Factory<HyperApiFactory> {
  private final HyperApiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DalrivelEndpoints> dalrivelEndpointsProvider;

  /**
   * Supplies the ApiErrorTranslator given to the module as its third argument.
   */
  private final Provider<ApiErrorTranslator> apiErrorTranslatorProvider;

  public HyperApiModule_ProvidesHyperApiFactoryFactory(
      HyperApiModule module,
      Provider<Application> applicationProvider,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<ApiErrorTranslator> apiErrorTranslatorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dalrivelEndpointsProvider = dalrivelEndpointsProvider;
    this.apiErrorTranslatorProvider = apiErrorTranslatorProvider;
  }

  /**
   * Providers are asked in the order application, endpoints, translator, as Java evaluates
   * arguments left to right. Each call runs the module method again with no caching here, and a
   * null result throws NullPointerException with the message below.
   */
  @Override
  public HyperApiFactory get() {
    return Preconditions.checkNotNull(
        module.providesHyperApiFactory(
            applicationProvider.get(),
            dalrivelEndpointsProvider.get(),
            apiErrorTranslatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HyperApiFactory> create(
      HyperApiModule module,
      Provider<Application> applicationProvider,
      Provider<DalrivelEndpoints> dalrivelEndpointsProvider,
      Provider<ApiErrorTranslator> apiErrorTranslatorProvider) {
    return new HyperApiModule_ProvidesHyperApiFactoryFactory(
        module,
        applicationProvider,
        dalrivelEndpointsProvider,
        apiErrorTranslatorProvider);
  }

  /**
   * Proxies {@link HyperApiModule#providesHyperApiFactory(Application, DalrivelEndpoints, ApiErrorTranslator)}.
   */
  public static HyperApiFactory proxyProvidesHyperApiFactory(
      HyperApiModule instance,
      Application application,
      DalrivelEndpoints dalrivelEndpoints,
      ApiErrorTranslator apiErrorTranslator) {
    // Passes the three arguments through in the same order, with no null check.
    return instance.providesHyperApiFactory(application, dalrivelEndpoints, apiErrorTranslator);
  }
}
