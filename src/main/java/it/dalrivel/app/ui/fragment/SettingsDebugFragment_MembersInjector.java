/*
 * Fills the three injected fields that SettingsDebugFragment inherits, mUserApi, mSessionManager
 * and mSessionManagerClock, from providers stored by the constructor or create. Each injectMembers
 * call asks every provider anew, after first rejecting a null target. Unlike the release
 * fragment's injector, it has no static helpers that set a single field.
 */
package it.dalrivel.app.ui.fragment;

import com.quaneria.dalrivel.api.UserApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class SettingsDebugFragment_MembersInjector implements MembersInjector<SettingsDebugFragment> {
  private final Provider<UserApi> mUserApiProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  public SettingsDebugFragment_MembersInjector(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    this.mUserApiProvider = mUserApiProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
  }

  public static MembersInjector<SettingsDebugFragment> create(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    return new SettingsDebugFragment_MembersInjector(
        mUserApiProvider, mSessionManagerProvider, mSessionManagerClockProvider);
  }

  @Override
  public void injectMembers(SettingsDebugFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserApi = mUserApiProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }
}
