/*
 * Fills the three injected fields of SettingsFragment from Dagger Providers. The constructor, or
 * the static create factory that calls it, stores one provider per field. Each injectMembers call
 * then asks every provider for an instance, so whether instances are shared depends on how the
 * providers are bound. The static inject methods set a single field the same way.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.UserApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector
    implements MembersInjector<SettingsFragment> {
  private final Provider<UserApi> mUserApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  public SettingsFragment_MembersInjector(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    this.mUserApiProvider = mUserApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
      return new SettingsFragment_MembersInjector(
          mUserApiProvider, mSessionManagerProvider, mSessionManagerClockProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      // A null target throws before any provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target fields are package-private and this class sits in the same package, so it can
    // assign them directly.
    instance.mUserApi = mUserApiProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }

  public static void injectMUserApi(SettingsFragment instance, Provider<UserApi> mUserApiProvider) {
    instance.mUserApi = mUserApiProvider.get();
  }

  public static void injectMSessionManager(SettingsFragment instance, Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMSessionManagerClock(SettingsFragment instance, Provider<SessionManagerClock> mSessionManagerClockProvider) {
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }
}
