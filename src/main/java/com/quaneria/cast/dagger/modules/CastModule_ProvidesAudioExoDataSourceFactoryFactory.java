/*
 * Builds the audio DataSource.Factory from a CastModule by pulling the key store data source and
 * the HLS OkHttp client from their providers on each get. This class caches nothing: every get
 * calls the module again, so the single shared instance comes from the DoubleCheck wrapper the
 * component places around it.
 */
package com.quaneria.cast.dagger.modules;

import com.quaneria.cast.player.keys.HlsKeyStoreExoDataSource;
import com.google.android.exoplayer2.upstream.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CastModule_ProvidesAudioExoDataSourceFactoryFactory
    implements Factory<DataSource.Factory> {
  private final CastModule module;

  /**
   * Kept as providers, not instances, so dependencies are resolved only when get runs.
   */
  private final Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider;

  private final Provider<OkHttpClient> hlsOkHttpClientProvider;

  public CastModule_ProvidesAudioExoDataSourceFactoryFactory(
      CastModule module,
      Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider,
      Provider<OkHttpClient> hlsOkHttpClientProvider) {
    this.module = module;
    this.hlsKeyStoreDataSourceProvider = hlsKeyStoreDataSourceProvider;
    this.hlsOkHttpClientProvider = hlsOkHttpClientProvider;
  }

  /**
   * A null from the module throws NullPointerException here rather than reaching the player.
   */
  @Override
  public DataSource.Factory get() {
    return Preconditions.checkNotNull(
        module.providesAudioExoDataSourceFactory(
            hlsKeyStoreDataSourceProvider.get(), hlsOkHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource.Factory> create(
      CastModule module,
      Provider<HlsKeyStoreExoDataSource> hlsKeyStoreDataSourceProvider,
      Provider<OkHttpClient> hlsOkHttpClientProvider) {
    return new CastModule_ProvidesAudioExoDataSourceFactoryFactory(
        module, hlsKeyStoreDataSourceProvider, hlsOkHttpClientProvider);
  }

  /** Proxies {@link CastModule#providesAudioExoDataSourceFactory(HlsKeyStoreExoDataSource, OkHttpClient)}. */
  public static DataSource.Factory proxyProvidesAudioExoDataSourceFactory(
      CastModule instance,
      HlsKeyStoreExoDataSource hlsKeyStoreDataSource,
      OkHttpClient httpClient) {
    // Bypasses both the providers and the null check; the caller supplies the dependencies.
    return instance.providesAudioExoDataSourceFactory(hlsKeyStoreDataSource, httpClient);
  }
}
