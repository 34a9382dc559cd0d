/*
 * Injects an activity's dependencies by copying an instance from each stored Provider into the
 * matching activity field. It fills every field in one call to injectMembers, and the static
 * inject methods fill a single field each. Some fields are set through casts to AbsBaseActivity
 * and AbsPlayerActivity, so the assignment goes to the field as those base types declare it.
 */
package it.dalrivel.app.ui;

import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;

import dagger.MembersInjector;

import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;

import javax.inject.Provider;

public final class SearchCopiesActivity_MembersInjector
    implements MembersInjector<SearchCopiesActivity> {
  /**
   * One Provider per injected dependency; the fields are assigned once in the constructor and only
   * read after that.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<SearchApi> mSearchApiProvider;

  public SearchCopiesActivity_MembersInjector(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<SearchApi> mSearchApiProvider) {
    this.mRefStoreProvider = mRefStoreProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mApiErrorTranslatorProvider = mApiErrorTranslatorProvider;
    this.mSessionManagerClockProvider = mSessionManagerClockProvider;
    this.mPlayerBrainProvider = mPlayerBrainProvider;
    this.mSearchApiProvider = mSearchApiProvider;
  }

  /**
   * Static factory that simply forwards all six providers to the constructor, in the same order.
   */
  public static MembersInjector<SearchCopiesActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<SearchApi> mSearchApiProvider) {
    return new SearchCopiesActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mSearchApiProvider);
  }

  @Override
  public void injectMembers(SearchCopiesActivity instance) {
    // Rejects a null target before any provider is asked for a value, so no dependency is created
    // for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every get() is a fresh request to the provider, so a provider that is not scoped can return
    // a new object for each assignment below.
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    ((AbsPlayerActivity) instance).mPlayerBrain = mPlayerBrainProvider.get();
    instance.mSearchApi = mSearchApiProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }

  /**
   * Sets only mSearchApi, taking one value from the given provider and leaving every other field
   * untouched.
   */
  public static void injectMSearchApi(
      SearchCopiesActivity instance, Provider<SearchApi> mSearchApiProvider) {
    instance.mSearchApi = mSearchApiProvider.get();
  }

  /**
   * Sets only mPlayerBrain from the given provider; the caller must pass a non-null instance
   * because it is dereferenced without a check.
   */
  public static void injectMPlayerBrain(
      SearchCopiesActivity instance, Provider<PlayerBrainImpl> mPlayerBrainProvider) {
    instance.mPlayerBrain = mPlayerBrainProvider.get();
  }
}
