/*
 * Fills the playlist manager field of an Add2PlaylistDialog from a provider held since
 * construction, calling the provider's get once per injection.
 */
package it.dalrivel.app.ui.dialog;

import dagger.MembersInjector;

import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Provider;

public final class Add2PlaylistDialog_MembersInjector implements MembersInjector<Add2PlaylistDialog> {
  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  public Add2PlaylistDialog_MembersInjector(
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
  }

  public static MembersInjector<Add2PlaylistDialog> create(
      Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    return new Add2PlaylistDialog_MembersInjector(mMyPlaylistsManagerProvider);
  }

  @Override
  public void injectMembers(Add2PlaylistDialog instance) {
    // A null instance is rejected with a NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  /**
   * Static variant that takes the provider on each call instead of using a stored one, and
   * performs no null check on the instance.
   */
  public static void injectMMyPlaylistsManager(
      Add2PlaylistDialog instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }
}
