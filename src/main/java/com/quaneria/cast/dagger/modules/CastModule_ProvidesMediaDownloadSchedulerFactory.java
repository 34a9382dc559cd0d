/*
 * Provider for the download scheduler. get resolves the application, the offline storage and the
 * HLS client from their providers, passes them to the CastModule and rejects a null result with
 * NullPointerException. Caching is left to the component's DoubleCheck wrapper, since this class
 * calls the module anew on every get.
 */
package com.quaneria.cast.dagger.modules;

import android.app.Application;

import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;
import com.quaneria.cast.player.network.offline.storage.HlsOfflineMediaStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CastModule_ProvidesMediaDownloadSchedulerFactory
    implements Factory<MediaDownloadScheduler> {
  private final CastModule module;

  /**
   * Resolved lazily in get, which lets this factory be created before the instances it needs
   * exist.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HlsOfflineMediaStorage> hlsMediaStorageProvider;

  private final Provider<OkHttpClient> hlsOkHttpClientProvider;

  public CastModule_ProvidesMediaDownloadSchedulerFactory(
      CastModule module,
      Provider<Application> applicationProvider,
      Provider<HlsOfflineMediaStorage> hlsMediaStorageProvider,
      Provider<OkHttpClient> hlsOkHttpClientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.hlsMediaStorageProvider = hlsMediaStorageProvider;
    this.hlsOkHttpClientProvider = hlsOkHttpClientProvider;
  }

  @Override
  public MediaDownloadScheduler get() {
    // Arguments resolve left to right, so the application is fetched before the storage, whose own
    // provider may in turn build the key store data source.
    return Preconditions.checkNotNull(
        module.providesMediaDownloadScheduler(
            applicationProvider.get(), hlsMediaStorageProvider.get(), hlsOkHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the component uses it when wiring providers.
   */
  public static Factory<MediaDownloadScheduler> create(
      CastModule module,
      Provider<Application> applicationProvider,
      Provider<HlsOfflineMediaStorage> hlsMediaStorageProvider,
      Provider<OkHttpClient> hlsOkHttpClientProvider) {
    return new CastModule_ProvidesMediaDownloadSchedulerFactory(
        module, applicationProvider, hlsMediaStorageProvider, hlsOkHttpClientProvider);
  }

  /** Proxies {@link CastModule#providesMediaDownloadScheduler(Application, HlsOfflineMediaStorage, OkHttpClient)}. */
  public static MediaDownloadScheduler proxyProvidesMediaDownloadScheduler(
      CastModule instance,
      Application application,
      HlsOfflineMediaStorage hlsMediaStorage,
      OkHttpClient httpClient) {
    // Calls the module directly with caller-supplied arguments and no null check.
    return instance.providesMediaDownloadScheduler(application, hlsMediaStorage, httpClient);
  }
}
