/*
 * Sets the two injected fields of LoginHelper from providers. injectMembers takes a fresh value
 * from each provider on every call and rejects a null instance. The static inject methods each set
 * one field.
 */
package it.dalrivel.app.util;

import com.quaneria.dalrivel.api.UserApi;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class LoginHelper_MembersInjector implements MembersInjector<LoginHelper> {
  private final Provider<UserApi> mUserApiProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  public LoginHelper_MembersInjector(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    this.mUserApiProvider = mUserApiProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
  }

  public static MembersInjector<LoginHelper> create(
      Provider<UserApi> mUserApiProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider) {
    return new LoginHelper_MembersInjector(mUserApiProvider, mSessionManagerClockProvider);
  }

  @Override
  public void injectMembers(LoginHelper instance) {
    // A null instance fails early with a clear message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection, so whether instances are shared depends on the
    // providers.
    instance.mUserApi = mUserApiProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }

  public static void injectMUserApi(LoginHelper instance, Provider<UserApi> mUserApiProvider) {
    instance.mUserApi = mUserApiProvider.get();
  }

  public static void injectMSessionManagerClock(
      LoginHelper instance, Provider<SessionManagerClock> mSessionManagerClockProvider) {
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
  }
}
