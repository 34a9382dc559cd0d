/*
 * Fills the injected fields of a PersonFollowingsActivity from one Provider per dependency,
 * including both ChannelApi and ProfileApi. The providers are kept from construction, through
 * either the constructor or create. Each injectMembers call asks every provider for a value again.
 * injectMChannelApi and injectMProfileApi each set a single field on a given instance without
 * needing an injector object.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class PersonFollowingsActivity_MembersInjector implements MembersInjector<PersonFollowingsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  private final Provider<ProfileApi> mProfileApiProvider;

  public PersonFollowingsActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<ChannelApi> mChannelApiProvider,
      Provider<ProfileApi> mProfileApiProvider) {
    // Each provider is stored as given and none is called here, so no dependency is obtained until
    // injectMembers runs.
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mChannelApiProvider = mChannelApiProvider;
    this.mProfileApiProvider = mProfileApiProvider;
  }

  public static MembersInjector<PersonFollowingsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<ChannelApi> mChannelApiProvider,
      Provider<ProfileApi> mProfileApiProvider) {
    return new PersonFollowingsActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mChannelApiProvider, mProfileApiProvider);
  }

  @Override
  public void injectMembers(PersonFollowingsActivity instance) {
    // A null instance is refused with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // mSessionManager is assigned twice, once through the AbsBaseActivity cast and once through
    // the instance's own type. The two differ only if a class in between redeclares the name, and
    // each takes its own get() call.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // mChannelApi and mProfileApi are the fields declared in PersonFollowingsActivity itself; the
    // ones set earlier are inherited.
    instance.mChannelApi = mChannelApiProvider.get();
    instance.mProfileApi = mProfileApiProvider.get();
  }

  /**
   * Sets only mChannelApi, drawing a single value from the given provider.
   */
  public static void injectMChannelApi(PersonFollowingsActivity instance,
      Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }

  public static void injectMProfileApi(PersonFollowingsActivity instance,
      Provider<ProfileApi> mProfileApiProvider) {
    instance.mProfileApi = mProfileApiProvider.get();
  }
}
