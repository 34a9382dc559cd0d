package it.dalrivel.app.ui.dialog;

import dagger.MembersInjector;

import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Provider;

/**
 * AUTO GENERATED! DO NOT EDIT.
 *
 */
public final class NewPlaylistDialog_MembersInjector implements MembersInjector<NewPlaylistDialog> {
  private final Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider;

  public NewPlaylistDialog_MembersInjector(Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    this.mMyPlaylistsManagerProvider = mMyPlaylistsManagerProvider;
  }

  public static MembersInjector<NewPlaylistDialog> create(Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
      return new NewPlaylistDialog_MembersInjector(mMyPlaylistsManagerProvider);
  }

  @Override
  public void injectMembers(NewPlaylistDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }

  public static void injectMMyPlaylistsManager(NewPlaylistDialog instance, Provider<MyPlaylistsManager> mMyPlaylistsManagerProvider) {
    instance.mMyPlaylistsManager = mMyPlaylistsManagerProvider.get();
  }
}
