/*
 * Dagger factory that builds an HlsKeyStoreExoDataSource by passing the Application from its
 * provider to the module's provides method and rejecting a null result. create wraps a module and
 * provider into a factory, and the static proxy calls the module method directly.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyStoreModule_ProvidesAndroidKeyStoreDataSourceFactory implements Factory<HlsKeyStoreExoDataSource> {
  private final KeyStoreModule module;

  private final Provider<Application> applicationProvider;

  public KeyStoreModule_ProvidesAndroidKeyStoreDataSourceFactory(KeyStoreModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HlsKeyStoreExoDataSource get() {
    // On every get the Application is fetched from the provider and the module method runs again,
    // so nothing is cached here. A null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesAndroidKeyStoreDataSource(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HlsKeyStoreExoDataSource> create(KeyStoreModule module,
      Provider<Application> applicationProvider) {
    return new KeyStoreModule_ProvidesAndroidKeyStoreDataSourceFactory(module, applicationProvider);
  }

  /** Proxies {@link KeyStoreModule#providesAndroidKeyStoreDataSource(Application)}. */
  public static HlsKeyStoreExoDataSource proxyProvidesAndroidKeyStoreDataSource(
      KeyStoreModule instance, Application application) {
    return instance.providesAndroidKeyStoreDataSource(application);
  }
}
