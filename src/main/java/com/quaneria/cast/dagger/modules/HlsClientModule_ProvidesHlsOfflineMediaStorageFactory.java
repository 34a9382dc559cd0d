/*
 * Provider for the offline media storage. get pulls the application and the key store data source
 * from their providers, passes them to HlsClientModule and throws NullPointerException if the
 * module returns null. It caches nothing, so sharing one storage relies on the component's
 * DoubleCheck wrapper.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.quaneria.cast.player.network.offline.storage.HlsOfflineMediaStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HlsClientModule_ProvidesHlsOfflineMediaStorageFactory
    implements Factory<HlsOfflineMediaStorage> {
  private final HlsClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider;

  public HlsClientModule_ProvidesHlsOfflineMediaStorageFactory(
      HlsClientModule module,
      Provider<Application> applicationProvider,
      Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.hlsKeyStoreDataSourceProvider = hlsKeyStoreDataSourceProvider;
  }

  @Override
  public HlsOfflineMediaStorage get() {
    // With singleton scoping in the component, the key store data source passed here is the same
    // one the audio data source factory receives.
    return Preconditions.checkNotNull(
        module.providesHlsOfflineMediaStorage(
            applicationProvider.get(), hlsKeyStoreDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HlsOfflineMediaStorage> create(
      HlsClientModule module,
      Provider<Application> applicationProvider,
      Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider) {
    return new HlsClientModule_ProvidesHlsOfflineMediaStorageFactory(
        module, applicationProvider, hlsKeyStoreDataSourceProvider);
  }

  /** Proxies {@link HlsClientModule#providesHlsOfflineMediaStorage(Application, HlsKeyStoreExoDataSource)}. */
  public static HlsOfflineMediaStorage proxyProvidesHlsOfflineMediaStorage(
      HlsClientModule instance,
      Application application,
      HlsKeyStoreExoDataSource hlsKeyStoreDataSource) {
    // Direct call for callers that already hold the dependencies; skips the null check.
    return instance.providesHlsOfflineMediaStorage(application, hlsKeyStoreDataSource);
  }
}
