/*
 * Dagger members injector that sets GcmOfflineService's injected scheduler field by calling
 * Provider.get() once for each injection.
 */
package com.quaneria.cast.player.network.offline.service;

import com.quaneria.cast.player.network.offline.download.MediaDownloadScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmOfflineService_MembersInjector
    implements MembersInjector<GcmOfflineService> {
  private final Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider;

  public GcmOfflineService_MembersInjector(
      Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    this.mMediaDownloadSchedulerProvider = mMediaDownloadSchedulerProvider;
  }

  public static MembersInjector<GcmOfflineService> create(
      Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    return new GcmOfflineService_MembersInjector(mMediaDownloadSchedulerProvider);
  }

  @Override
  public void injectMembers(GcmOfflineService instance) {
    // A null instance fails at once with a clear message rather than later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMediaDownloadScheduler = mMediaDownloadSchedulerProvider.get();
  }

  /**
   * Static form that sets the field without an injector instance; unlike injectMembers it performs
   * no null check.
   */
  public static void injectMMediaDownloadScheduler(
      GcmOfflineService instance, Provider<MediaDownloadScheduler> mMediaDownloadSchedulerProvider) {
    instance.mMediaDownloadScheduler = mMediaDownloadSchedulerProvider.get();
  }
}
