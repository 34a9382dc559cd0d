/*
 * Dagger members injector for AbsPersonFragment. It holds a session manager provider and fills the
 * inherited session manager field on each injection.
 */
package it.dalrivel.app.ui.fragment;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;

import javax.inject.Provider;

public final class AbsPersonFragment_MembersInjector implements MembersInjector<AbsPersonFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsPersonFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AbsPersonFragment> create(Provider<SessionManager> mSessionManagerProvider) {
    return new AbsPersonFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsPersonFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field lives on AbsLoggedInFragment, so that class's injector helper sets it. The
    // provider is queried on every call.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
  }
}
