/*
 * Fills the injected fields of a ChannelActivity from eight providers that are handed in once and
 * kept. create and the constructor only store the providers, and injectMembers then calls get()
 * once per field, from the base-activity fields down to ChannelActivity's own. The session manager
 * provider is asked three times and the clock provider twice. Whether those fields end up holding
 * the same object therefore depends on how the providers are scoped. injectMChannelApi sets only
 * the channel API field.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class ChannelActivity_MembersInjector implements MembersInjector<ChannelActivity> {
  /**
   * Each provider is read again on every injectMembers call, so one injector can fill any number
   * of activity instances.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<DalrivelEndpoints> mDalrivelEndpointsProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  public ChannelActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mDalrivelEndpointsProvider = mDalrivelEndpointsProvider;
    this.mChannelApiProvider = mChannelApiProvider;
  }

  /**
   * Static factory with the same arguments and order as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<ChannelActivity> create(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<DalrivelEndpoints> mDalrivelEndpointsProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    return new ChannelActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mNotificationsManagerProvider, mDalrivelEndpointsProvider, mChannelApiProvider);
  }

  @Override
  public void injectMembers(ChannelActivity instance) {
    // The null check runs before any provider is called, so a null instance causes no provider
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The unnumbered assignments that cast to AbsBaseActivity and AbsLoggedInActivity write
    // same-named fields that those superclasses declare. In Java a field access resolves by the
    // static type, so the cast chooses which class's field is written.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // Without a cast, this writes whichever mSessionManager the ChannelActivity type resolves to.
    // The casts above reach the superclass copies that it hides.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mDalrivelEndpoints = mDalrivelEndpointsProvider.get();
    instance.mChannelApi = mChannelApiProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails on the field write
   * itself. It calls the provider once.
   */
  public static void injectMChannelApi(ChannelActivity instance,
      Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }
}
