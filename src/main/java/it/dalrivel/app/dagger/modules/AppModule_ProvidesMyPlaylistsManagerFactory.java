/*
 * Wires AppModule.providesMyPlaylistsManager into Dagger by pulling a session manager, a playlist
 * API and a profile API from their providers at get() time and passing them to the module. No
 * instance is kept here; any single-instance behaviour comes from how the component scopes this
 * binding.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.util.MyPlaylistsManager;

import javax.inject.Provider;

public final class AppModule_ProvidesMyPlaylistsManagerFactory implements Factory<MyPlaylistsManager> {
  private final AppModule module;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PlaylistApi> playlistApiProvider;

  private final Provider<ProfileApi> profileApiProvider;

  public AppModule_ProvidesMyPlaylistsManagerFactory(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PlaylistApi> playlistApiProvider,
      Provider<ProfileApi> profileApiProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.playlistApiProvider = playlistApiProvider;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public MyPlaylistsManager get() {
    // The three providers are called left to right, session first, before the module method runs;
    // if any of them throws, no manager is built and the exception propagates. A null from the
    // module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesMyPlaylistsManager(sessionManagerProvider.get(), playlistApiProvider.get(), profileApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyPlaylistsManager> create(AppModule module,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PlaylistApi> playlistApiProvider,
      Provider<ProfileApi> profileApiProvider) {
    return new AppModule_ProvidesMyPlaylistsManagerFactory(module, sessionManagerProvider, playlistApiProvider, profileApiProvider);
  }

  /**
   * Skips the providers and the null check; the caller supplies ready dependencies in the same
   * order as the module method.
   */
  public static MyPlaylistsManager proxyProvidesMyPlaylistsManager(AppModule instance,
      SessionManager sessionManager,
      PlaylistApi playlistApi,
      ProfileApi profileApi) {
    return instance.providesMyPlaylistsManager(sessionManager, playlistApi, profileApi);
  }
}
