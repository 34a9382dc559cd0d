/*
 * Dagger members injector that sets the package-visible mSessionManager field of a
 * SuggestedUserBinding from a SessionManager provider. injectMembers rejects a null instance
 * first. The static injectMSessionManager assigns without that check.
 */
package it.dalrivel.app.ui.binding;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class SuggestedUserBinding_MembersInjector implements MembersInjector<SuggestedUserBinding> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public SuggestedUserBinding_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<SuggestedUserBinding> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new SuggestedUserBinding_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(SuggestedUserBinding instance) {
    // The explicit check gives a clear message before any field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called from the binding's constructor through the application component, so the field is set
    // before any holder reads it.
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMSessionManager(
      SuggestedUserBinding instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
