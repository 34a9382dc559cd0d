/*
 * Fills the injected fields of a PersonFollowersActivity from one Provider per dependency. The
 * providers are fixed at construction, either through the constructor or through the static
 * create. Every injectMembers call asks each provider for a value again, so what it hands out
 * depends on that provider's own scoping. injectMProfileApi sets just the ProfileApi field on a
 * given instance without needing an injector object.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class PersonFollowersActivity_MembersInjector implements MembersInjector<PersonFollowersActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<ProfileApi> mProfileApiProvider;

  public PersonFollowersActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider, Provider<ProfileApi> mProfileApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mProfileApiProvider = mProfileApiProvider;
  }

  public static MembersInjector<PersonFollowersActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<ProfileApi> mProfileApiProvider) {
    return new PersonFollowersActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mProfileApiProvider);
  }

  @Override
  public void injectMembers(PersonFollowersActivity instance) {
    // A null instance is refused with NullPointerException before any field is written, so no
    // partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // mSessionManager is assigned twice, once through the AbsBaseActivity cast above and once
    // through the instance's own type. The two reach different fields only if a class in between
    // redeclares that name, and each assignment makes its own get() call.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // mProfileApi is the one field declared in PersonFollowersActivity itself; the fields set
    // before it are inherited from superclasses.
    instance.mProfileApi = mProfileApiProvider.get();
  }

  public static void injectMProfileApi(PersonFollowersActivity instance,
      Provider<ProfileApi> mProfileApiProvider) {
    instance.mProfileApi = mProfileApiProvider.get();
  }
}
