/*
 * Implements Dagger's MembersInjector for ReleaseCtxMenu. The constructor and the static create
 * factory store one Provider per field. injectMembers rejects a null target, then pulls a fresh
 * value from each provider and assigns it to the matching package-private field of the menu. The
 * static per-field setters offer the same assignment without an injector. All of this relies on
 * sharing the package with ReleaseCtxMenu.
 */
package it.dalrivel.app.ui.ctxmenu;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.QueueManager;

import javax.inject.Provider;

public final class ReleaseCtxMenu_MembersInjector
    implements MembersInjector<ReleaseCtxMenu> {
  /**
   * Asked for a value on every injection, not once at construction.
   */
  private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;

  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  private final Provider<QueueManager> mQueueManagerProvider;

  public ReleaseCtxMenu_MembersInjector(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
    this.mQueueManagerProvider = mQueueManagerProvider;
  }

  public static MembersInjector<ReleaseCtxMenu> create(
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider,
      Provider<QueueManager> mQueueManagerProvider) {
    return new ReleaseCtxMenu_MembersInjector(
        mDalrivelEndpointsProvider, mMyPlaylistsManagerProvider, mQueueManagerProvider);
  }

  @Override
  public void injectMembers(ReleaseCtxMenu instance) {
    if (instance == null) {
      // Thrown before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in order, so a provider that throws leaves the earlier fields set
    // and the later ones untouched.
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
    instance.mQueueManager = mQueueManagerProvider.get();
  }

  /**
   * Sets only mDalrivelEndpoints, and the sibling setters likewise each set a single field.
   */
  public static void injectMDalrivelEndpoints(
      ReleaseCtxMenu instance, Provider<DalrivelEndpoints> mDalrivelEndpointsProvider) {
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
  }

  public static void injectMMyPlaylistsManager(
      ReleaseCtxMenu instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    // Like injectMembers, this pulls a new value from the provider on each call.
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  public static void injectMQueueManager(
      ReleaseCtxMenu instance, Provider<QueueManager> mQueueManagerProvider) {
    instance.mQueueManager = mQueueManagerProvider.get();
  }
}
