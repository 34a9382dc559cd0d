/*
 * Fills a ChannelFollowersActivity's injected fields from six stored providers, calling get() once
 * per field. mSessionManager is written twice: through an AbsBaseActivity cast for that class's
 * field, and on the instance for the field its own type resolves to. Each write may receive a
 * different object, depending on how the provider is scoped. injectMChannelApi sets only the
 * channel API field.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class ChannelFollowersActivity_MembersInjector implements MembersInjector<ChannelFollowersActivity> {
  /**
   * The providers are kept and read again on every injection, so one injector serves many
   * instances.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  public ChannelFollowersActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mChannelApiProvider = mChannelApiProvider;
  }

  public static MembersInjector<ChannelFollowersActivity> create(
      Provider<RefStore> mRefStoreProvider, Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<ChannelApi> mChannelApiProvider) {
    return new ChannelFollowersActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mChannelApiProvider);
  }

  @Override
  public void injectMembers(ChannelFollowersActivity instance) {
    // The check runs before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set from the base activity down to the subclass.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // This targets the mSessionManager visible from ChannelFollowersActivity. The AbsBaseActivity
    // copy was set through the cast on the line before.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mChannelApi = mChannelApiProvider.get();
  }

  /**
   * Sets only mChannelApi, without a null check on instance.
   */
  public static void injectMChannelApi(ChannelFollowersActivity instance,
      Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }
}
