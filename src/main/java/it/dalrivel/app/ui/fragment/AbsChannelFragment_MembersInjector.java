/*
 * Dagger members injector for AbsChannelFragment. It holds a session manager provider and, on
 * injectMembers, sets the session manager field that the fragment inherits from
 * AbsLoggedInFragment.
 */
package it.dalrivel.app.ui.fragment;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class AbsChannelFragment_MembersInjector implements MembersInjector<AbsChannelFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsChannelFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AbsChannelFragment> create(Provider<SessionManager> mSessionManagerProvider) {
    return new AbsChannelFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsChannelFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is declared on AbsLoggedInFragment, so that class's static injector helper sets
    // it. The provider is queried on every injection.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
  }
}
