/*
 * Fills the injectable fields of a PostLikersActivity from six providers. The constructor or the
 * static create stores the providers, and injectMembers calls each one's get() and assigns the
 * result to the matching field. The session manager provider is asked twice, because that field is
 * assigned both through an AbsBaseActivity cast and directly. The injectMPostApi helper sets only
 * the post API field and leaves the others as they are.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class PostLikersActivity_MembersInjector implements MembersInjector<PostLikersActivity> {
  /**
   * Each provider is kept as given and asked for a value only when injectMembers or injectMPostApi
   * runs, never in the constructor.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<PostApi> mPostApiProvider;

  public PostLikersActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<PostApi> mPostApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mPostApiProvider = mPostApiProvider;
  }

  /**
   * Does the same as the constructor; it exists so callers can get the injector through its
   * MembersInjector interface.
   */
  public static MembersInjector<PostLikersActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<PostApi> mPostApiProvider) {
    return new PostLikersActivity_MembersInjector(mRefStoreProvider, mSessionManagerProvider, mApiErrorTranslatorProvider, mSessionManagerClockProvider, mPlayerBrainProvider, mPostApiProvider);
  }

  @Override
  public void injectMembers(PostLikersActivity instance) {
    // A null target is rejected up front with a clear message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in a fixed order, and each one calls its provider once. Whether two calls
    // give the same object depends on how that provider is scoped.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // Without the cast, this assignment reaches the mSessionManager visible from
    // PostLikersActivity. If a subclass declares its own field of that name, that is a different
    // field from the one set through the AbsBaseActivity cast, so both get a value.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    instance.mPostApi = mPostApiProvider.get();
  }

  /**
   * Sets only mPostApi. There is no null check here, so a null instance fails on the field access
   * itself.
   */
  public static void injectMPostApi(PostLikersActivity instance, Provider<PostApi> mPostApiProvider) {
    instance.mPostApi = mPostApiProvider.get();
  }
}
