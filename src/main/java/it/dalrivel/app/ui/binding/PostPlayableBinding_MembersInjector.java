/*
 * Dagger members injector that sets the package-visible mSessionManager field of a
 * PostPlayableBinding from a SessionManager provider. injectMembers rejects a null instance before
 * assigning. The static injectMSessionManager makes the same assignment without that check.
 */
package it.dalrivel.app.ui.binding;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class PostPlayableBinding_MembersInjector implements MembersInjector<PostPlayableBinding> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public PostPlayableBinding_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<PostPlayableBinding> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new PostPlayableBinding_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(PostPlayableBinding instance) {
    // The explicit check gives a clear message before any field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew, so whether instances share one SessionManager depends on
    // how the provider is bound.
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMSessionManager(
      PostPlayableBinding instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
