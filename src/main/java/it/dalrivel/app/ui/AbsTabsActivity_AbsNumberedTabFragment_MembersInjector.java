/*
 * Implements Dagger's MembersInjector for AbsTabsActivity.AbsNumberedTabFragment. It keeps the
 * SessionManager provider it was built with and, on injectMembers, hands both the fragment and
 * that provider to AbsLoggedInFragment_MembersInjector.injectMSessionManager. It injects no other
 * dependency.
 */
package it.dalrivel.app.ui;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.fragment.AbsLoggedInFragment_MembersInjector;

import javax.inject.Provider;

public final class AbsTabsActivity_AbsNumberedTabFragment_MembersInjector implements MembersInjector<AbsTabsActivity.AbsNumberedTabFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsTabsActivity_AbsNumberedTabFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AbsTabsActivity.AbsNumberedTabFragment> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new AbsTabsActivity_AbsNumberedTabFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsTabsActivity.AbsNumberedTabFragment instance) {
    // A null target fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
  }
}
