/*
 * Dagger members injector that sets AbsLoggedInFragment's session manager from a provider. The
 * injectors of the subclasses shown here call the static injectMSessionManager helper, so the
 * inherited field is assigned the same way for each of them.
 */
package it.dalrivel.app.ui.fragment;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class AbsLoggedInFragment_MembersInjector implements MembersInjector<AbsLoggedInFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsLoggedInFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AbsLoggedInFragment> create(Provider<SessionManager> mSessionManagerProvider) {
    return new AbsLoggedInFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsLoggedInFragment instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Takes the provider rather than an instance, so the value is obtained at the moment of
   * injection. Performs no null check of its own.
   */
  public static void injectMSessionManager(AbsLoggedInFragment instance,
      Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }
}
