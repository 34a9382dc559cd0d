/*
 * Implements Dagger's MembersInjector for PlaylistCtxMenu. It holds one Provider per injected
 * field, and injectMembers asks each provider for a value and writes it straight into the menu's
 * package-private fields. The static create factory builds an injector from three providers. The
 * static per-field setters write one field each without needing an injector instance. Direct field
 * writes work only because this class is in the same package as PlaylistCtxMenu.
 */
package it.dalrivel.app.ui.ctxmenu;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Provider;

public final class PlaylistCtxMenu_MembersInjector
    implements MembersInjector<PlaylistCtxMenu> {
  /**
   * Queried on every injection, so whether two menus share one endpoints object depends on the
   * provider's scope.
   */
  private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;

  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  private final Provider<QueueManager> mQueueManagerProvider;

  public PlaylistCtxMenu_MembersInjector(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
    this.mQueueManagerProvider = mQueueManagerProvider;
  }

  public static MembersInjector<PlaylistCtxMenu> create(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    return new PlaylistCtxMenu_MembersInjector(
        mDalrivelEndpointsProvider, mMyPlaylistsManagerProvider, mQueueManagerProvider);
  }

  @Override
  public void injectMembers(PlaylistCtxMenu instance) {
    // Fails fast before any provider is asked for a value, so a null target triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three providers are asked in field order; if one throws, the fields set before it keep
    // their new values.
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
    instance.mQueueManager = mQueueManagerProvider.get();
  }

  /**
   * Writes only this field, fetching a value from the provider on each call.
   */
  public static void injectMDalrivelEndpoints(
      PlaylistCtxMenu instance, Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
  }

  public static void injectMMyPlaylistsManager(
      PlaylistCtxMenu instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  public static void injectMQueueManager(
      PlaylistCtxMenu instance, Provider<QueueManager> mQueueManagerProvider) {
    instance.mQueueManager = mQueueManagerProvider.get();
  }
}
