/*
 * Fills a ChannelInviteActivity's injected fields from five stored providers, one get() call per
 * field. mSessionManager is written twice: once through an AbsBaseActivity cast for that class's
 * field, and once for the field the instance's own type resolves to. injectMChannelApi sets only
 * the channel API field.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class ChannelInviteActivity_MembersInjector implements MembersInjector<ChannelInviteActivity> {
  /**
   * Providers are kept and read again for each instance that is injected.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  public ChannelInviteActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mChannelApiProvider = mChannelApiProvider;
  }

  public static MembersInjector<ChannelInviteActivity> create(
      Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    return new ChannelInviteActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mChannelApiProvider);
  }

  @Override
  public void injectMembers(ChannelInviteActivity instance) {
    // The check runs before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // The superclass copy of mSessionManager was set through the cast on the line before. This
    // write targets the one visible from ChannelInviteActivity.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mChannelApi = mChannelApiProvider.get();
  }

  /**
   * Sets only mChannelApi, with no null check on instance.
   */
  public static void injectMChannelApi(ChannelInviteActivity instance,
      Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }
}
