/*
 * Injects AbsTabsActivity.AbsTabFragment the same way: the stored SessionManager provider goes to
 * AbsLoggedInFragment_MembersInjector.injectMSessionManager, and nothing else is set.
 */
package it.dalrivel.app.ui;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.fragment.AbsLoggedInFragment_MembersInjector;

import javax.inject.Provider;

public final class AbsTabsActivity_AbsTabFragment_MembersInjector implements MembersInjector<AbsTabsActivity.AbsTabFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  public AbsTabsActivity_AbsTabFragment_MembersInjector(
      Provider<SessionManager> mSessionManagerProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<AbsTabsActivity.AbsTabFragment> create(
      Provider<SessionManager> mSessionManagerProvider) {
    return new AbsTabsActivity_AbsTabFragment_MembersInjector(mSessionManagerProvider);
  }

  @Override
  public void injectMembers(AbsTabsActivity.AbsTabFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed, not a value, so when get() is called is left to that helper.
    AbsLoggedInFragment_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider);
  }
}
