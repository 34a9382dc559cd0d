/*
 * Dagger members injector that sets OfflineService's injected scheduler field by calling
 * Provider.get() once for each injection.
 */
package com.quaneria.cast.player.network.offline.service;

import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineService_MembersInjector implements MembersInjector<OfflineService> {
  private final Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider;

  public OfflineService_MembersInjector(
      Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    this.mMediaDownloadSchedulerProvider = mMediaDownloadSchedulerProvider;
  }

  public static MembersInjector<OfflineService> create(
      Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    return new OfflineService_MembersInjector(mMediaDownloadSchedulerProvider);
  }

  @Override
  public void injectMembers(OfflineService instance) {
    // A null instance fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMediaDownloadScheduler = mMediaDownloadSchedulerProvider.get();
  }

  /**
   * Static form that sets the field without an injector instance; it performs no null check.
   */
  public static void injectMMediaDownloadScheduler(
      OfflineService instance, Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    instance.mMediaDownloadScheduler = mMediaDownloadSchedulerProvider.get();
  }
}
