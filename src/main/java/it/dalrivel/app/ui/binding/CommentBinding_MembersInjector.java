/*
 * Assigns the package-visible mSessionManager field of a CommentBinding from a SessionManager
 * provider. Because the declared target is the abstract CommentBinding, the same logic serves
 * every subclass.
 */
package it.dalrivel.app.ui.binding;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class CommentBinding_MembersInjector implements MembersInjector<CommentBinding> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public CommentBinding_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<CommentBinding> create(Provider<SessionManager> mSessionManagerProvider) {
    return new CommentBinding_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(CommentBinding instance) {
    // A null target fails at once with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Static variant that performs the same assignment without the null check, asking the provider
   * again on each call.
   */
  public static void injectMSessionManager(CommentBinding instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
