/*
 * Supplies the OkHttpClient that HlsClientModule builds from an Application. On each get() the
 * factory first takes an Application from applicationProvider and then hands it to the module, so
 * whatever the provider does (a new instance or a shared one) is repeated every time. A null
 * client throws a NullPointerException with the message shown. create and the proxy give the same
 * result without an instance, the proxy without the null check.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HlsClientModule_ProvidesHlsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HlsClientModule module;

  /**
   * Read on each get(), not once at construction, so the provider is only asked for an Application
   * when a client is needed.
   */
  private final Provider<Application> applicationProvider;

  public HlsClientModule_ProvidesHlsOkHttpClientFactory(
      HlsClientModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Application is fetched before the module runs; a provider that fails stops the call
    // before any client is built.
    return Preconditions.checkNotNull(
        module.providesHlsOkHttpClient(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      HlsClientModule module, Provider<Application> applicationProvider) {
    return new HlsClientModule_ProvidesHlsOkHttpClientFactory(module, applicationProvider);
  }

  /** Proxies {@link HlsClientModule#providesHlsOkHttpClient(Application)}. */
  public static OkHttpClient proxyProvidesHlsOkHttpClient(
      HlsClientModule instance, Application application) {
    return instance.providesHlsOkHttpClient(application);
  }
}
