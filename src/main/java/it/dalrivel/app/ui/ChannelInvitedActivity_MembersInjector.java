/*
 * Dagger injector for ChannelInvitedActivity: it holds one Provider per injected dependency and
 * copies a fresh get() from each into the activity's fields. create and the constructor only store
 * the providers, and injectMembers does all the work. injectMChannelApi sets the activity's own
 * ChannelApi field alone.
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

public final class ChannelInvitedActivity_MembersInjector implements MembersInjector<ChannelInvitedActivity> {
  /**
   * Each provider is stored once and read again on every injectMembers call.
   */
  private final Provider<RefStore> mRefStoreProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<ApiErrorTranslator> mApiErrorTranslatorProvider;

  private final Provider<SessionManagerClock> mSessionManagerClockProvider;

  private final Provider<PlayerBrainImpl> mPlayerBrainProvider;

  private final Provider<ChannelApi> mChannelApiProvider;

  /**
   * Only stores the six providers; no get() happens until injectMembers runs.
   */
  public ChannelInvitedActivity_MembersInjector(Provider<RefStore> mRefStoreProvider,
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

  /**
   * Static factory that takes the same arguments as the constructor.
   */
  public static MembersInjector<ChannelInvitedActivity> create(
      Provider<RefStore> mRefStoreProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<ApiErrorTranslator> mApiErrorTranslatorProvider,
      Provider<SessionManagerClock> mSessionManagerClockProvider,
      Provider<PlayerBrainImpl> mPlayerBrainProvider,
      Provider<ChannelApi> mChannelApiProvider) {
    return new ChannelInvitedActivity_MembersInjector(
        mRefStoreProvider,
        mSessionManagerProvider,
        mApiErrorTranslatorProvider,
        mSessionManagerClockProvider,
        mPlayerBrainProvider,
        mChannelApiProvider);
  }

  /**
   * Fills the fields of the superclasses and of the activity in one pass. Every assignment calls
   * get() again on its provider.
   */
  @Override
  public void injectMembers(ChannelInvitedActivity instance) {
    // Fails fast on a null target rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRefStore = mRefStoreProvider.get();
    ((AbsBaseActivity) instance).mSessionManager = mSessionManagerProvider.get();
    instance.mApiErrorTranslator = mApiErrorTranslatorProvider.get();
    // A second field with the same name: the cast above targets the one declared in
    // AbsBaseActivity, while this line writes the one resolved from ChannelInvitedActivity's own
    // type. Each gets its own get() call.
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mSessionManagerClock = mSessionManagerClockProvider.get();
    instance.mPlayerBrain = mPlayerBrainProvider.get();
    // The only field that ChannelInvitedActivity declares itself with @Inject.
    instance.mChannelApi = mChannelApiProvider.get();
  }

  /**
   * Sets only mChannelApi and leaves the inherited fields untouched.
   */
  public static void injectMChannelApi(
      ChannelInvitedActivity instance, Provider<ChannelApi> mChannelApiProvider) {
    instance.mChannelApi = mChannelApiProvider.get();
  }
}
