/*
 * Implements Dagger's MembersInjector for TrackCtxMenu. It stores one Provider per dependency. On
 * injectMembers it checks the target for null and then assigns a fresh value from each provider to
 * the menu's package-private fields. The static create factory and the single-field static setters
 * give other code the same access without holding an injector. The direct writes depend on this
 * class being in TrackCtxMenu's package.
 */
package it.dalrivel.app.ui.ctxmenu;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Provider;

public final class TrackCtxMenu_MembersInjector implements MembersInjector<TrackCtxMenu> {
  /**
   * Each injection calls get again, so whether objects are shared is decided by the provider.
   */
  private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;

  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  private final Provider<QueueManager> mQueueManagerProvider;

  public TrackCtxMenu_MembersInjector(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
    this.mQueueManagerProvider = mQueueManagerProvider;
  }

  public static MembersInjector<TrackCtxMenu> create(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    return new TrackCtxMenu_MembersInjector(
        mDalrivelEndpointsProvider, mMyPlaylistsManagerProvider, mQueueManagerProvider);
  }

  @Override
  public void injectMembers(TrackCtxMenu instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called in field order; an exception partway through leaves the earlier fields
    // already set.
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
    instance.mQueueManager = mQueueManagerProvider.get();
  }

  /**
   * Sets only the endpoints field, with a fresh provider value on each call.
   */
  public static void injectMDalrivelEndpoints(
      TrackCtxMenu instance, Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
  }

  public static void injectMMyPlaylistsManager(
      TrackCtxMenu instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  public static void injectMQueueManager(
      TrackCtxMenu instance, Provider<QueueManager> mQueueManagerProvider) {
    instance.mQueueManager = mQueueManagerProvider.get();
  }
}
