/*
 * A Dagger members injector for PostCommentsActivity. It keeps one Provider per injected field,
 * and injectMembers assigns each field a value pulled from its provider, including fields declared
 * in superclasses. The static methods set a single field each, from a provider passed by the
 * caller.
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

public final class PostCommentsActivity_MembersInjector implements MembersInjector<PostCommentsActivity> {
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PostApi> mPostApiProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  public PostCommentsActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PostApi> mPostApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPostApiProvider = mPostApiProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
  }

  public static MembersInjector<PostCommentsActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PostApi> mPostApiProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    return new PostCommentsActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPostApiProvider,
        mPlayerBrainProvider);
  }

  @Override
  public void injectMembers(PostCommentsActivity instance) {
    // A null instance fails fast with an explicit message rather than on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPostApi = mPostApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only mPostApi, leaving every other field as it is.
   */
  public static void injectMPostApi(
      PostCommentsActivity instance, Provider<PostApi> mPostApiProvider) {
    instance.mPostApi = mPostApiProvider.get();
  }

  public static void injectMPlayerBrain(
      PostCommentsActivity instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
