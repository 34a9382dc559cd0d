/*
 * Dagger injector for ChartsActivity: it keeps one Provider per dependency and, in injectMembers,
 * writes a fresh get() into each matching field of the activity and its superclasses. The same
 * provider can feed same-named fields declared at several hierarchy levels. The two static methods
 * set one field each of the activity's own @Inject fields.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.util.NotificationsManager;

import javax.inject.Provider;

public final class ChartsActivity_MembersInjector implements MembersInjector<ChartsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  /**
   * Feeds both the AbsPlayerActivity field and ChartsActivity's own mPlayerBrain.
   */
  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  /**
   * Used for ChartsActivity's own mEditorialApi, both in injectMembers and in injectMEditorialApi.
   */
  private final Provider<EditorialApi> mEditorialApiProvider;

  /**
   * Only stores the seven providers.
   */
  public ChartsActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<EditorialApi> mEditorialApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    this.mEditorialApiProvider = mEditorialApiProvider;
  }

  /**
   * Static factory that mirrors the constructor.
   */
  public static MembersInjector<ChartsActivity> create(Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<EditorialApi> mEditorialApiProvider) {
    return new ChartsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mNotificationsManagerProvider,
        mEditorialApiProvider);
  }

  /**
   * Writes the inherited fields first and the activity's own fields last. Every assignment calls
   * get() again on its provider.
   */
  @Override
  public void injectMembers(ChartsActivity instance) {
    // A null target throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set without a cast.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    // Set without a cast.
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManager = mSessionManagerProvider.get();
    ((AbsLoggedInActivity) instance).mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    // mSessionManager is written three times in total: through the AbsBaseActivity cast, through
    // the AbsLoggedInActivity cast, and here. Each write goes to a separate same-named field.
    instance.mSessionManager = mSessionManagerProvider.get();
    // The second write of mSessionManagerClock; the first went through the AbsLoggedInActivity
    // cast.
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    // The first of the two fields that ChartsActivity declares itself with @Inject.
    instance.mEditorialApi = mEditorialApiProvider.get();
    // ChartsActivity's own mPlayerBrain, separate from the AbsPlayerActivity field written through
    // the cast above. Each receives its own get() call.
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only mEditorialApi.
   */
  public static void injectMEditorialApi(ChartsActivity instance,
      Provider<EditorialApi> mEditorialApiProvider) {
    instance.mEditorialApi = mEditorialApiProvider.get();
  }

  /**
   * Sets only ChartsActivity's own mPlayerBrain, not the field inherited from AbsPlayerActivity.
   */
  public static void injectMPlayerBrain(ChartsActivity instance,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
