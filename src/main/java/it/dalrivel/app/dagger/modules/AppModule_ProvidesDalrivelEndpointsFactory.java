/*
 * Adapts AppModule.providesDalrivelEndpoints to Dagger's Provider contract, resolving the
 * Application only when get() runs and rejecting a null result.
 */
package it.dalrivel.app.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;

import javax.inject.Provider;

/**
 * Supplies DalrivelEndpoints through AppModule. It does not cache, so every get() asks the provider
 * for the Application and calls the module method again.
 */
public final class AppModule_ProvidesDalrivelEndpointsFactory implements Factory<DalrivelEndpoints> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesDalrivelEndpointsFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DalrivelEndpoints get() {
    // checkNotNull throws NullPointerException with this message if the module returns null, so a
    // bad binding fails at injection time instead of at first use.
    return Preconditions.checkNotNull(
        module.providesDalrivelEndpoints(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DalrivelEndpoints> create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvidesDalrivelEndpointsFactory(module, applicationProvider);
  }

  /**
   * Static path that bypasses both the provider and the null check, for callers that already hold
   * an Application.
   */
  public static DalrivelEndpoints proxyProvidesDalrivelEndpoints(AppModule instance,
      Application application) {
    return instance.providesDalrivelEndpoints(application);
  }
}
