/*
 * Wires the app's dependency graph. A Builder collects four modules, build() checks that all are
 * present, and the private constructor runs initialize(), which turns module factories into
 * providers and member injectors kept in fields. Most providers are wrapped in DoubleCheck, so
 * such a binding is created on its first get() and the same instance is returned for the rest of
 * this component's life. Each inject(...) method passes its target to a prepared injector that
 * pulls values from those providers at call time. The five get...() methods expose shared objects
 * directly. initialize() builds no bound object itself; each one is created lazily on first
 * demand.
 */
package it.dalrivel.app.dagger;

import android.app.Application;

import com.quaneria.cast.recorder.CastRecorder;
import com.quaneria.dalrivel.api.ArtistApi;
import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.EditorialApi;
import com.quaneria.dalrivel.api.EventApi;
import com.quaneria.dalrivel.api.HistoryApi;
import com.quaneria.dalrivel.api.NotificationApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.api.SearchApi;
import com.quaneria.dalrivel.api.UserApi;
import com.quaneria.mantra.apierror.ApiErrorTranslator;
import com.quaneria.mantra.util.RefStore;
import com.nominanuda.hyperapi.HyperApiFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.dagger.modules.AppModule;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesApplicationFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesDalrivelEndpointsFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesMyPlaylistsManagerFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesNotificationsManagerFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesRefStoreFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesSessionManagerClockFactory;
import it.dalrivel.app.dagger.modules.AppModule_ProvidesSessionManagerFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesApiErrorTranslatorFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesArtistApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesChannelApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesDalrivelCatalogApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesEditorialApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesEventApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesHistoryApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesHyperApiFactoryFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesImagesUploaderFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesNotificationApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesPlaylistApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesPostApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesProfileApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesSearchApiFactory;
import it.dalrivel.app.dagger.modules.HyperApiModule_ProvidesUserApiFactory;
import it.dalrivel.app.dagger.modules.PlayerModule;
import it.dalrivel.app.dagger.modules.PlayerModule_ProvidesHlsKeyRetrieverFactory;
import it.dalrivel.app.dagger.modules.PlayerModule_ProvidesListenEventsHelperFactory;
import it.dalrivel.app.dagger.modules.PlayerModule_ProvidesPlayerBrainFactory;
import it.dalrivel.app.dagger.modules.PlayerModule_ProvidesQueueManagerFactory;
import it.dalrivel.app.dagger.modules.RecorderModule;
import it.dalrivel.app.dagger.modules.RecorderModule_ProvidesCastRecorderFactory;
import it.dalrivel.app.event.ListenEventsDispatcherService;
import it.dalrivel.app.event.ListenEventsDispatcherService_MembersInjector;
import it.dalrivel.app.event.ListenEventsHelper;
import it.dalrivel.app.keys.HlsKeyRetrieverImpl;
import it.dalrivel.app.player.AbsDalrivelMediaBelt_MembersInjector;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;
import it.dalrivel.app.player.belt.ChannelWallMediaBelt;
import it.dalrivel.app.player.belt.ChannelWallMediaBelt_MembersInjector;
import it.dalrivel.app.player.belt.HomeWallMediaBelt;
import it.dalrivel.app.player.belt.HomeWallMediaBelt_MembersInjector;
import it.dalrivel.app.player.belt.PersonWallMediaBelt;
import it.dalrivel.app.player.belt.PersonWallMediaBelt_MembersInjector;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.player.belt.PlaylistMediaBelt_MembersInjector;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.player.belt.ReleaseMediaBelt_MembersInjector;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.session.SessionManagerClock;
import it.dalrivel.app.ui.ChannelActivity;
import it.dalrivel.app.ui.ChannelActivity_MembersInjector;
import it.dalrivel.app.ui.ChannelFollowersActivity;
import it.dalrivel.app.ui.ChannelFollowersActivity_MembersInjector;
import it.dalrivel.app.ui.ChannelInviteActivity;
import it.dalrivel.app.ui.ChannelInviteActivity_MembersInjector;
import it.dalrivel.app.ui.ChannelInvitedActivity;
import it.dalrivel.app.ui.ChannelInvitedActivity_MembersInjector;
import it.dalrivel.app.ui.ChannelsActivity;
import it.dalrivel.app.ui.ChannelsActivity_MembersInjector;
import it.dalrivel.app.ui.ChartsActivity;
import it.dalrivel.app.ui.ChartsActivity_MembersInjector;
import it.dalrivel.app.ui.EditorialChannelActivity;
import it.dalrivel.app.ui.EditorialChannelActivity_MembersInjector;
import it.dalrivel.app.ui.HistoryActivity;
import it.dalrivel.app.ui.HistoryActivity_MembersInjector;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.HomeActivity_MembersInjector;
import it.dalrivel.app.ui.LatestActivity;
import it.dalrivel.app.ui.LatestActivity_MembersInjector;
import it.dalrivel.app.ui.LoginActivity;
import it.dalrivel.app.ui.LoginActivity_MembersInjector;
import it.dalrivel.app.ui.MyPlaylistActivity;
import it.dalrivel.app.ui.MyPlaylistActivity_MembersInjector;
import it.dalrivel.app.ui.MyPlaylistsActivity;
import it.dalrivel.app.ui.MyPlaylistsActivity_MembersInjector;
import it.dalrivel.app.ui.NotificationsActivity;
import it.dalrivel.app.ui.NotificationsActivity_MembersInjector;
import it.dalrivel.app.ui.PersonActivity;
import it.dalrivel.app.ui.PersonActivity_MembersInjector;
import it.dalrivel.app.ui.PersonFollowersActivity;
import it.dalrivel.app.ui.PersonFollowersActivity_MembersInjector;
import it.dalrivel.app.ui.PersonFollowingsActivity;
import it.dalrivel.app.ui.PersonFollowingsActivity_MembersInjector;
import it.dalrivel.app.ui.PlaylistActivity;
import it.dalrivel.app.ui.PlaylistActivity_MembersInjector;
import it.dalrivel.app.ui.PostCommentsActivity;
import it.dalrivel.app.ui.PostCommentsActivity_MembersInjector;
import it.dalrivel.app.ui.PostLikersActivity;
import it.dalrivel.app.ui.PostLikersActivity_MembersInjector;
import it.dalrivel.app.ui.QueueActivity;
import it.dalrivel.app.ui.QueueActivity_MembersInjector;
import it.dalrivel.app.ui.ReleaseActivity;
import it.dalrivel.app.ui.ReleaseActivity_MembersInjector;
import it.dalrivel.app.ui.SearchActivity;
import it.dalrivel.app.ui.SearchActivity_MembersInjector;
import it.dalrivel.app.ui.SearchCopiesActivity;
import it.dalrivel.app.ui.SearchCopiesActivity_MembersInjector;
import it.dalrivel.app.ui.SettingsActivity;
import it.dalrivel.app.ui.SettingsActivity_MembersInjector;
import it.dalrivel.app.ui.binding.ChannelMemberBinding;
import it.dalrivel.app.ui.binding.ChannelMemberBinding_MembersInjector;
import it.dalrivel.app.ui.binding.CommentBinding;
import it.dalrivel.app.ui.binding.CommentBinding_MembersInjector;
import it.dalrivel.app.ui.binding.PostPlayableBinding;
import it.dalrivel.app.ui.binding.PostPlayableBinding_MembersInjector;
import it.dalrivel.app.ui.binding.SuggestedUserBinding;
import it.dalrivel.app.ui.binding.SuggestedUserBinding_MembersInjector;
import it.dalrivel.app.ui.binding.listener.PostOnClickListener;
import it.dalrivel.app.ui.binding.listener.PostOnClickListener_MembersInjector;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu_MembersInjector;
import it.dalrivel.app.ui.ctxmenu.ReleaseCtxMenu;
import it.dalrivel.app.ui.ctxmenu.ReleaseCtxMenu_MembersInjector;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu_MembersInjector;
import it.dalrivel.app.ui.dialog.Add2PlaylistDialog;
import it.dalrivel.app.ui.dialog.Add2PlaylistDialog_MembersInjector;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.ui.dialog.CreatePostDialog_MembersInjector;
import it.dalrivel.app.ui.dialog.EditChannelDialog;
import it.dalrivel.app.ui.dialog.EditChannelDialog_MembersInjector;
import it.dalrivel.app.ui.dialog.EditProfileDialog;
import it.dalrivel.app.ui.dialog.EditProfileDialog_MembersInjector;
import it.dalrivel.app.ui.dialog.NewPlaylistDialog;
import it.dalrivel.app.ui.dialog.NewPlaylistDialog_MembersInjector;
import it.dalrivel.app.ui.fragment.ArtistReleasesFragment;
import it.dalrivel.app.ui.fragment.ArtistReleasesFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.ChannelMembersFragment;
import it.dalrivel.app.ui.fragment.ChannelMembersFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.ChannelMusicFragment;
import it.dalrivel.app.ui.fragment.ChannelMusicFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.EditorialChannelsFragment;
import it.dalrivel.app.ui.fragment.EditorialChannelsFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.HistoryListensFragment;
import it.dalrivel.app.ui.fragment.HistoryListensFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.HistoryQueriesFragment;
import it.dalrivel.app.ui.fragment.HistoryQueriesFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.PersonPlaylistsFragment;
import it.dalrivel.app.ui.fragment.PersonPlaylistsFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.PersonPostsFragment;
import it.dalrivel.app.ui.fragment.PersonPostsFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.ProfileChannelsFragment;
import it.dalrivel.app.ui.fragment.ProfileChannelsFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.ReleaseFragment;
import it.dalrivel.app.ui.fragment.ReleaseFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.SettingsDebugFragment;
import it.dalrivel.app.ui.fragment.SettingsDebugFragment_MembersInjector;
import it.dalrivel.app.ui.fragment.SettingsFragment;
import it.dalrivel.app.ui.fragment.SettingsFragment_MembersInjector;
import it.dalrivel.app.util.ImagesUploader;
import it.dalrivel.app.util.LoginHelper;
import it.dalrivel.app.util.LoginHelper_MembersInjector;
import it.dalrivel.app.util.MyPlaylistsManager;
import it.dalrivel.app.util.NotificationsManager;
import it.dalrivel.app.util.QueueManager;
import it.dalrivel.app.util.SuggestProvider;
import it.dalrivel.app.util.SuggestProvider_MembersInjector;

import javax.inject.Provider;

/**
 * Implements DalrivelComponent by keeping one field per binding and one per injected type.
 * initialize() assigns every field once, inside the constructor, so any method called on a built
 * component finds them all set. The fields hold providers and injectors, not the objects
 * themselves.
 */
@SuppressWarnings("ALL")
public final class DaggerDalrivelComponent implements DalrivelComponent {
  /**
   * Cached RefStore. It has no dependency other than the app module. Every activity injector
   * receives it, while the fragment, belt, dialog and binding injectors do not.
   */
  private Provider<RefStore> providesRefStoreProvider;

  /**
   * Root of most chains in this graph: endpoints, the shared API factory, the session manager, the
   * listen-events helper and EventApi all read this one cached Application.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<DalrivelEndpoints> providesDalrivelEndpointsProvider;

  /**
   * Cached error translator built from the HyperApi module alone. Every activity injector receives
   * it, it is an input to HyperApiFactory, and getApiErrorTranslator() returns the same instance.
   */
  private Provider<ApiErrorTranslator> providesApiErrorTranslatorProvider;

  private Provider<HyperApiFactory> providesHyperApiFactoryProvider;

  private Provider<UserApi> providesUserApiProvider;

  /**
   * Cached SessionManager, the most widely shared binding here. Almost every injector, the clock,
   * PlayerBrain, NotificationsManager, MyPlaylistsManager, ImagesUploader and the HLS key
   * retriever take this provider, so they all see one instance per component.
   */
  private Provider<SessionManager> providesSessionManagerProvider;

  /**
   * Unlike most providers in this class, this one is not wrapped in DoubleCheck. Each get() goes
   * back to the factory instead of returning a stored instance, so two targets may receive
   * different clock objects built from the same SessionManager.
   */
  private Provider<SessionManagerClock> providesSessionManagerClockProvider;

  private Provider<ListenEventsHelper> providesListenEventsHelperProvider;

  /**
   * Cached player brain shared by most activity and several fragment injectors and by
   * getPlayerBrain(). It is built from the SessionManager and the ListenEventsHelper.
   */
  private Provider<PlayerBrainImpl> providesPlayerBrainProvider;

  private Provider<NotificationApi> providesNotificationApiProvider;

  private Provider<NotificationsManager> providesNotificationsManagerProvider;

  private Provider<ChannelApi> providesChannelApiProvider;

  /**
   * Injector fields like this one are created once in initialize() and reused on every inject(...)
   * call for their type. Holding them costs no dependency construction, because they store
   * providers rather than values.
   */
  private MembersInjector<ChannelActivity> channelActivityMembersInjector;

  private MembersInjector<ChannelFollowersActivity> channelFollowersActivityMembersInjector;

  private MembersInjector<ChannelInviteActivity> channelInviteActivityMembersInjector;

  private MembersInjector<ChannelInvitedActivity> channelInvitedActivityMembersInjector;

  private MembersInjector<ChannelsActivity> channelsActivityMembersInjector;

  private Provider<EditorialApi> providesEditorialApiProvider;

  private MembersInjector<ChartsActivity> chartsActivityMembersInjector;

  private MembersInjector<EditorialChannelActivity> editorialChannelActivityMembersInjector;

  private MembersInjector<HistoryActivity> historyActivityMembersInjector;

  private Provider<ProfileApi> providesProfileApiProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<LatestActivity> latestActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<PlaylistApi> providesPlaylistApiProvider;

  private Provider<MyPlaylistsManager> providesMyPlaylistsManagerProvider;

  private MembersInjector<MyPlaylistActivity> myPlaylistActivityMembersInjector;

  private MembersInjector<MyPlaylistsActivity> myPlaylistsActivityMembersInjector;

  private MembersInjector<NotificationsActivity> notificationsActivityMembersInjector;

  private Provider<ArtistApi> providesArtistApiProvider;

  private MembersInjector<PersonActivity> personActivityMembersInjector;

  private MembersInjector<PersonFollowersActivity> personFollowersActivityMembersInjector;

  private MembersInjector<PersonFollowingsActivity> personFollowingsActivityMembersInjector;

  private MembersInjector<PlaylistActivity> playlistActivityMembersInjector;

  private Provider<PostApi> providesPostApiProvider;

  private MembersInjector<PostCommentsActivity> postCommentsActivityMembersInjector;

  private MembersInjector<PostLikersActivity> postLikersActivityMembersInjector;

  /**
   * Cached QueueManager that depends only on the player module. QueueActivity and all three
   * context menu injectors read it, so they share one queue manager.
   */
  private Provider<QueueManager> providesQueueManagerProvider;

  private MembersInjector<QueueActivity> queueActivityMembersInjector;

  private Provider<DalrivelCatalogApi> providesDalrivelCatalogApiProvider;

  private MembersInjector<ReleaseActivity> releaseActivityMembersInjector;

  private Provider<SearchApi> providesSearchApiProvider;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<SearchCopiesActivity> searchCopiesActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<ArtistReleasesFragment> artistReleasesFragmentMembersInjector;

  private MembersInjector<ChannelMembersFragment> channelMembersFragmentMembersInjector;

  private MembersInjector<ChannelMusicFragment> channelMusicFragmentMembersInjector;

  private MembersInjector<ChannelPostsFragment> channelPostsFragmentMembersInjector;

  private MembersInjector<EditorialChannelsFragment> editorialChannelsFragmentMembersInjector;

  private Provider<HistoryApi> providesHistoryApiProvider;

  private MembersInjector<HistoryListensFragment> historyListensFragmentMembersInjector;

  private MembersInjector<HistoryQueriesFragment> historyQueriesFragmentMembersInjector;

  private MembersInjector<PersonPlaylistsFragment> personPlaylistsFragmentMembersInjector;

  private MembersInjector<PersonPostsFragment> personPostsFragmentMembersInjector;

  private MembersInjector<ProfileChannelsFragment> profileChannelsFragmentMembersInjector;

  private MembersInjector<ReleaseFragment> releaseFragmentMembersInjector;

  private MembersInjector<SettingsDebugFragment> settingsDebugFragmentMembersInjector;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private MembersInjector<ChannelWallMediaBelt> channelWallMediaBeltMembersInjector;

  private MembersInjector<HomeWallMediaBelt> homeWallMediaBeltMembersInjector;

  private MembersInjector<PersonWallMediaBelt> personWallMediaBeltMembersInjector;

  private MembersInjector<PlaylistMediaBelt> playlistMediaBeltMembersInjector;

  private MembersInjector<ReleaseMediaBelt> releaseMediaBeltMembersInjector;

  private MembersInjector<Add2PlaylistDialog> add2PlaylistDialogMembersInjector;

  /**
   * CastRecorder provider without DoubleCheck. Each CreatePostDialog injection asks the recorder
   * module's factory again instead of reusing a stored recorder.
   */
  private Provider<CastRecorder> providesCastRecorderProvider;

  private MembersInjector<CreatePostDialog> createPostDialogMembersInjector;

  /**
   * Not cached either. Each get() sends the cached endpoints and SessionManager back through the
   * factory. The two dialog injectors that take it may therefore get separate uploader objects.
   */
  private Provider<ImagesUploader> providesImagesUploaderProvider;

  private MembersInjector<EditChannelDialog> editChannelDialogMembersInjector;

  private MembersInjector<EditProfileDialog> editProfileDialogMembersInjector;

  private MembersInjector<NewPlaylistDialog> newPlaylistDialogMembersInjector;

  private MembersInjector<LoginHelper> loginHelperMembersInjector;

  private MembersInjector<SuggestProvider> suggestProviderMembersInjector;

  /**
   * Cached EventApi. Only the ListenEventsDispatcherService injector takes it.
   */
  private Provider<EventApi> providesEventApiProvider;

  private MembersInjector<ListenEventsDispatcherService> listenEventsDispatcherServiceMembersInjector;

  private MembersInjector<ChannelMemberBinding> channelMemberBindingMembersInjector;

  private MembersInjector<CommentBinding> commentBindingMembersInjector;

  private MembersInjector<PostPlayableBinding> postPlayableBindingMembersInjector;

  private MembersInjector<SuggestedUserBinding> suggestedUserBindingMembersInjector;

  private MembersInjector<TrackCtxMenu> trackCtxMenuMembersInjector;

  private MembersInjector<ReleaseCtxMenu> releaseCtxMenuMembersInjector;

  private MembersInjector<PlaylistCtxMenu> playlistCtxMenuMembersInjector;

  private MembersInjector<PostOnClickListener> postOnClickListenerMembersInjector;

  /**
   * Assigned last in initialize(). No injector reads it; it is reached only through
   * getHlsKeyRetriever().
   */
  private Provider<HlsKeyRetrieverImpl> providesHlsKeyRetrieverProvider;

  /**
   * Private so that only Builder.build() can call it. build() has already rejected a missing
   * module, so initialize() can read all four module fields without meeting null.
   */
  private DaggerDalrivelComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for constructing the component. Set all four modules on the returned Builder, then
   * call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order rule: each create(...) call receives the current value of earlier provider fields. If a
   * line moved above the assignment of a field it passes, it would pass null instead of that
   * provider, because Java fields start as null. Keep every provider assignment above its first
   * use. The existing notes below mark the main chains. Wiring here allocates only providers and
   * injectors; bound objects appear on first get().
   */
  private void initialize(final Builder builder) {

    // RefStore depends on nothing else in the graph, so its position at the top is not needed by
    // any later line.
    this.providesRefStoreProvider = DoubleCheck.provider(AppModule_ProvidesRefStoreFactory.create(builder.appModule));
    // Must come before endpoints, HyperApiFactory, SessionManager, ListenEventsHelper and
    // EventApi, which all take this provider.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // DalrivelEndpoints is built from the single Application. It must be assigned after
    // providesApplicationProvider and before every API provider and context menu injector that
    // reads it.
    this.providesDalrivelEndpointsProvider = DoubleCheck.provider(AppModule_ProvidesDalrivelEndpointsFactory.create(builder.appModule, providesApplicationProvider));
    // Independent of the other bindings, but it has to be assigned before HyperApiFactory, which
    // takes it as one of its three inputs.
    this.providesApiErrorTranslatorProvider = DoubleCheck.provider(HyperApiModule_ProvidesApiErrorTranslatorFactory.create(builder.hyperApiModule));
    // HyperApiFactory combines Application, DalrivelEndpoints and ApiErrorTranslator. All three must
    // already be assigned. Most API providers below are built from this one shared factory.
    this.providesHyperApiFactoryProvider = DoubleCheck.provider(HyperApiModule_ProvidesHyperApiFactoryFactory.create(builder.hyperApiModule, providesApplicationProvider, providesDalrivelEndpointsProvider, providesApiErrorTranslatorProvider));
    // Worked example of how laziness spreads through the graph. The first get() on this provider
    // builds DalrivelEndpoints (and Application), ApiErrorTranslator and HyperApiFactory if they do
    // not yet exist, then the UserApi. Later calls reuse all five.
    this.providesUserApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesUserApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    // SessionManager needs UserApi, so this line must stay below it. Nearly every injector and
    // several providers below take the session manager. On the first getSessionManager(), up to
    // six objects are created in one call: Application, DalrivelEndpoints, ApiErrorTranslator,
    // HyperApiFactory, UserApi and SessionManager.
    this.providesSessionManagerProvider = DoubleCheck.provider(AppModule_ProvidesSessionManagerFactory.create(builder.appModule, providesApplicationProvider, providesUserApiProvider));
    // Placed right after the SessionManager provider it needs. Without DoubleCheck, every get()
    // runs the factory against that single cached SessionManager.
    this.providesSessionManagerClockProvider = AppModule_ProvidesSessionManagerClockFactory.create(builder.appModule, providesSessionManagerProvider);
    // Needs only the Application. It is cached, so PlayerBrain and the
    // ListenEventsDispatcherService injector share one helper instance.
    this.providesListenEventsHelperProvider = DoubleCheck.provider(PlayerModule_ProvidesListenEventsHelperFactory.create(builder.playerModule, providesApplicationProvider));
    // Worked example: the first getPlayerBrain() may build the SessionManager chain of six objects
    // plus ListenEventsHelper, then PlayerBrainImpl, eight objects in one call. Later calls reuse
    // all eight.
    this.providesPlayerBrainProvider = DoubleCheck.provider(PlayerModule_ProvidesPlayerBrainFactory.create(builder.playerModule, providesSessionManagerProvider, providesListenEventsHelperProvider));
    // Same pattern as the other API providers: cached, built from endpoints plus the shared
    // HyperApiFactory.
    this.providesNotificationApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesNotificationApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    // Combines the SessionManager and NotificationApi, both assigned above. Activity injectors
    // that take it all share one manager.
    this.providesNotificationsManagerProvider = DoubleCheck.provider(AppModule_ProvidesNotificationsManagerFactory.create(builder.appModule, providesSessionManagerProvider, providesNotificationApiProvider));
    // ChannelApi is assigned here because the first injector that reads it comes next, and it is
    // also read by later channel, playlist, belt and fragment injectors.
    this.providesChannelApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesChannelApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    // Passing providers means creating this injector builds nothing. The eight values are fetched
    // when inject(ChannelActivity) runs, by which time the cached ones may already exist from
    // earlier requests.
    this.channelActivityMembersInjector = ChannelActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesDalrivelEndpointsProvider, providesChannelApiProvider);
    this.channelFollowersActivityMembersInjector = ChannelFollowersActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesChannelApiProvider);
    this.channelInviteActivityMembersInjector = ChannelInviteActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesChannelApiProvider);
    this.channelInvitedActivityMembersInjector = ChannelInvitedActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesChannelApiProvider);
    // ChannelsActivity receives only the six providers shared by most activities, without any API
    // provider.
    this.channelsActivityMembersInjector = ChannelsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider);
    // Must come before the charts and latest injectors and the editorial channels fragment, which
    // all read it and so share one EditorialApi.
    this.providesEditorialApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesEditorialApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.chartsActivityMembersInjector = ChartsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesEditorialApiProvider);
    this.editorialChannelActivityMembersInjector = EditorialChannelActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesDalrivelEndpointsProvider, providesChannelApiProvider);
    this.historyActivityMembersInjector = HistoryActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider);
    // Assigned before the home injector and before MyPlaylistsManager, both of which read it.
    this.providesProfileApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesProfileApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesProfileApiProvider);
    this.latestActivityMembersInjector = LatestActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesEditorialApiProvider);
    // LoginActivity gets just the three providers that every activity here receives, with no
    // clock, player brain or API. SettingsActivity gets the same three.
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider);
    // PlaylistApi must precede MyPlaylistsManager and every media belt injector, all of which read
    // it.
    this.providesPlaylistApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesPlaylistApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    // Depends on SessionManager, PlaylistApi and ProfileApi, so it has to stay below all three
    // assignments. Activities, fragments, dialogs and context menus share this cached manager.
    this.providesMyPlaylistsManagerProvider = DoubleCheck.provider(AppModule_ProvidesMyPlaylistsManagerFactory.create(builder.appModule, providesSessionManagerProvider, providesPlaylistApiProvider, providesProfileApiProvider));
    // Ten providers, the most taken by any injector in this class. It combines the shared activity
    // set with channel, playlist, profile and my-playlists dependencies.
    this.myPlaylistActivityMembersInjector = MyPlaylistActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesChannelApiProvider, providesPlaylistApiProvider, providesProfileApiProvider, providesMyPlaylistsManagerProvider);
    this.myPlaylistsActivityMembersInjector = MyPlaylistsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesMyPlaylistsManagerProvider);
    this.notificationsActivityMembersInjector = NotificationsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider);
    // ArtistApi is read only by the person activity and the artist releases fragment injectors.
    this.providesArtistApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesArtistApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.personActivityMembersInjector = PersonActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesDalrivelEndpointsProvider, providesArtistApiProvider, providesProfileApiProvider);
    this.personFollowersActivityMembersInjector = PersonFollowersActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesProfileApiProvider);
    this.personFollowingsActivityMembersInjector = PersonFollowingsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesChannelApiProvider, providesProfileApiProvider);
    this.playlistActivityMembersInjector = PlaylistActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesChannelApiProvider, providesPlaylistApiProvider);
    // PostApi, shared by the post activities, CreatePostDialog and PostOnClickListener.
    this.providesPostApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesPostApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    // Here the PostApi provider comes before PlayerBrain, the reverse of the likers injector
    // below. Arguments bind to create's parameters by position.
    this.postCommentsActivityMembersInjector = PostCommentsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPostApiProvider, providesPlayerBrainProvider);
    this.postLikersActivityMembersInjector = PostLikersActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesPostApiProvider);
    // Has no dependency inside the graph; only the player module is passed.
    this.providesQueueManagerProvider = DoubleCheck.provider(PlayerModule_ProvidesQueueManagerFactory.create(builder.playerModule));
    this.queueActivityMembersInjector = QueueActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesNotificationsManagerProvider, providesQueueManagerProvider);
    // Catalog API used by ReleaseActivity, ReleaseFragment, the media belts and PlayerQueue.Apis
    // injection.
    this.providesDalrivelCatalogApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesDalrivelCatalogApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.releaseActivityMembersInjector = ReleaseActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesDalrivelCatalogApiProvider);
    // SearchApi is shared by both search activities and SuggestProvider.
    this.providesSearchApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesSearchApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.searchActivityMembersInjector = SearchActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesSearchApiProvider);
    this.searchCopiesActivityMembersInjector = SearchCopiesActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider, providesSessionManagerClockProvider, providesPlayerBrainProvider, providesSearchApiProvider);
    this.settingsActivityMembersInjector = SettingsActivity_MembersInjector.create(providesRefStoreProvider, providesSessionManagerProvider, providesApiErrorTranslatorProvider);
    // Fragment injectors take the SessionManager plus feature providers. None of them receives
    // RefStore, ApiErrorTranslator or the clock.
    this.artistReleasesFragmentMembersInjector = ArtistReleasesFragment_MembersInjector.create(providesSessionManagerProvider, providesArtistApiProvider, providesPlayerBrainProvider);
    this.channelMembersFragmentMembersInjector = ChannelMembersFragment_MembersInjector.create(providesSessionManagerProvider, providesChannelApiProvider);
    this.channelMusicFragmentMembersInjector = ChannelMusicFragment_MembersInjector.create(providesSessionManagerProvider, providesChannelApiProvider, providesPlayerBrainProvider, providesMyPlaylistsManagerProvider);
    this.channelPostsFragmentMembersInjector = ChannelPostsFragment_MembersInjector.create(providesSessionManagerProvider, providesChannelApiProvider, providesPlayerBrainProvider);
    this.editorialChannelsFragmentMembersInjector = EditorialChannelsFragment_MembersInjector.create(providesSessionManagerProvider, providesEditorialApiProvider);
    // HistoryApi is read by the two history fragments and SuggestProvider.
    this.providesHistoryApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesHistoryApiFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesHyperApiFactoryProvider));
    this.historyListensFragmentMembersInjector = HistoryListensFragment_MembersInjector.create(providesSessionManagerProvider, providesHistoryApiProvider, providesPlayerBrainProvider);
    this.historyQueriesFragmentMembersInjector = HistoryQueriesFragment_MembersInjector.create(providesSessionManagerProvider, providesHistoryApiProvider);
    this.personPlaylistsFragmentMembersInjector = PersonPlaylistsFragment_MembersInjector.create(providesSessionManagerProvider, providesProfileApiProvider, providesPlayerBrainProvider);
    this.personPostsFragmentMembersInjector = PersonPostsFragment_MembersInjector.create(providesSessionManagerProvider, providesProfileApiProvider, providesPlayerBrainProvider);
    this.profileChannelsFragmentMembersInjector = ProfileChannelsFragment_MembersInjector.create(providesSessionManagerProvider, providesChannelApiProvider, providesProfileApiProvider);
    this.releaseFragmentMembersInjector = ReleaseFragment_MembersInjector.create(providesSessionManagerProvider, providesDalrivelCatalogApiProvider, providesPlayerBrainProvider);
    // The settings fragments receive UserApi directly. It is the same cached instance
    // SessionManager was built with.
    this.settingsDebugFragmentMembersInjector = SettingsDebugFragment_MembersInjector.create(providesUserApiProvider, providesSessionManagerProvider, providesSessionManagerClockProvider);
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(providesUserApiProvider, providesSessionManagerProvider, providesSessionManagerClockProvider);
    // Every media belt injector takes PlaylistApi, the catalog API and the SessionManager. The
    // wall belts add one more API: channel here, profile for the home and person walls.
    this.channelWallMediaBeltMembersInjector = ChannelWallMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider, providesSessionManagerProvider, providesChannelApiProvider);
    this.homeWallMediaBeltMembersInjector = HomeWallMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider, providesSessionManagerProvider, providesProfileApiProvider);
    this.personWallMediaBeltMembersInjector = PersonWallMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider, providesSessionManagerProvider, providesProfileApiProvider);
    this.playlistMediaBeltMembersInjector = PlaylistMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider, providesSessionManagerProvider);
    this.releaseMediaBeltMembersInjector = ReleaseMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider, providesSessionManagerProvider);
    // Add2PlaylistDialog and NewPlaylistDialog take only MyPlaylistsManager, so both work on the
    // same cached manager.
    this.add2PlaylistDialogMembersInjector = Add2PlaylistDialog_MembersInjector.create(providesMyPlaylistsManagerProvider);
    // Depends on nothing but the recorder module. It is the only binding that needs
    // recorderModule, and it stays uncached.
    this.providesCastRecorderProvider = RecorderModule_ProvidesCastRecorderFactory.create(builder.recorderModule);
    // The recorder is fetched from an uncached provider, so each injection of a CreatePostDialog
    // may get its own recorder.
    this.createPostDialogMembersInjector = CreatePostDialog_MembersInjector.create(providesPostApiProvider, providesProfileApiProvider, providesCastRecorderProvider, providesSessionManagerProvider);
    // Uncached uploader built from endpoints and the SessionManager. Both inputs must already be
    // assigned.
    this.providesImagesUploaderProvider = HyperApiModule_ProvidesImagesUploaderFactory.create(builder.hyperApiModule, providesDalrivelEndpointsProvider, providesSessionManagerProvider);
    this.editChannelDialogMembersInjector = EditChannelDialog_MembersInjector.create(providesImagesUploaderProvider);
    this.editProfileDialogMembersInjector = EditProfileDialog_MembersInjector.create(providesImagesUploaderProvider);
    this.newPlaylistDialogMembersInjector = NewPlaylistDialog_MembersInjector.create(providesMyPlaylistsManagerProvider);
    // LoginHelper gets UserApi and the clock but no direct SessionManager provider. It reaches
    // session state only through whatever the clock holds.
    this.loginHelperMembersInjector = LoginHelper_MembersInjector.create(providesUserApiProvider, providesSessionManagerClockProvider);
    // Uses HistoryApi and SearchApi, so it must stay below both assignments.
    this.suggestProviderMembersInjector = SuggestProvider_MembersInjector.create(providesSessionManagerProvider, providesHistoryApiProvider, providesSearchApiProvider);
    // EventApi is built from Application and DalrivelEndpoints, not from HyperApiFactory. Creating it
    // does not build the shared API factory.
    this.providesEventApiProvider = DoubleCheck.provider(HyperApiModule_ProvidesEventApiFactory.create(builder.hyperApiModule, providesApplicationProvider, providesDalrivelEndpointsProvider));
    // Shares the cached ListenEventsHelper with PlayerBrain, so events recorded through one are
    // seen through the same helper object by the other.
    this.listenEventsDispatcherServiceMembersInjector = ListenEventsDispatcherService_MembersInjector.create(providesEventApiProvider, providesSessionManagerProvider, providesListenEventsHelperProvider);
    // The four binding injectors take only the SessionManager.
    this.channelMemberBindingMembersInjector = ChannelMemberBinding_MembersInjector.create(providesSessionManagerProvider);
    this.commentBindingMembersInjector = CommentBinding_MembersInjector.create(providesSessionManagerProvider);
    this.postPlayableBindingMembersInjector = PostPlayableBinding_MembersInjector.create(providesSessionManagerProvider);
    this.suggestedUserBindingMembersInjector = SuggestedUserBinding_MembersInjector.create(providesSessionManagerProvider);
    // All three context menus take the same providers: endpoints, MyPlaylistsManager and
    // QueueManager.
    this.trackCtxMenuMembersInjector = TrackCtxMenu_MembersInjector.create(providesDalrivelEndpointsProvider, providesMyPlaylistsManagerProvider, providesQueueManagerProvider);
    this.releaseCtxMenuMembersInjector = ReleaseCtxMenu_MembersInjector.create(providesDalrivelEndpointsProvider, providesMyPlaylistsManagerProvider, providesQueueManagerProvider);
    this.playlistCtxMenuMembersInjector = PlaylistCtxMenu_MembersInjector.create(providesDalrivelEndpointsProvider, providesMyPlaylistsManagerProvider, providesQueueManagerProvider);
    // Shares the PostApi and SessionManager with the post activities and dialogs.
    this.postOnClickListenerMembersInjector = PostOnClickListener_MembersInjector.create(providesPostApiProvider, providesSessionManagerProvider);
    // Needs endpoints and the SessionManager. The first getHlsKeyRetriever() may build the whole
    // session chain before the retriever.
    this.providesHlsKeyRetrieverProvider = DoubleCheck.provider(PlayerModule_ProvidesHlsKeyRetrieverFactory.create(builder.playerModule, providesDalrivelEndpointsProvider, providesSessionManagerProvider));
  }

  @Override
  public void inject(ChannelActivity target) {
    // Each inject method fills the target's injected members by calling get() on the stored
    // providers at that moment. Injecting the same target twice fetches again: cached bindings
    // yield the same instances, and the uncached clock comes fresh from its factory.
    channelActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelFollowersActivity target) {
    channelFollowersActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelInviteActivity target) {
    channelInviteActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelInvitedActivity target) {
    channelInvitedActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelsActivity target) {
    // Fills only the six members shared by most activities.
    channelsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChartsActivity target) {
    chartsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EditorialChannelActivity target) {
    editorialChannelActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HistoryActivity target) {
    historyActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HomeActivity target) {
    // First injection of HomeActivity may trigger building ProfileApi and, through it, the
    // HyperApiFactory chain, if no earlier request created them.
    homeActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LatestActivity target) {
    latestActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoginActivity target) {
    // Needs no player, clock or API members, so injecting it does not build PlayerBrain.
    loginActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MyPlaylistActivity target) {
    // Pulls from ten providers, so its first injection may build the largest set of objects of any
    // inject call here.
    myPlaylistActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(MyPlaylistsActivity target) {
    myPlaylistsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NotificationsActivity target) {
    notificationsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonActivity target) {
    personActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonFollowersActivity target) {
    personFollowersActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonFollowingsActivity target) {
    personFollowingsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PlaylistActivity target) {
    playlistActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostCommentsActivity target) {
    postCommentsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostLikersActivity target) {
    postLikersActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(QueueActivity target) {
    // Receives the same QueueManager the context menus use.
    queueActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ReleaseActivity target) {
    releaseActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchActivity target) {
    searchActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SearchCopiesActivity target) {
    searchCopiesActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    settingsActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ArtistReleasesFragment target) {
    // Fragments receive the same cached SessionManager and APIs as the activities hosting them,
    // because all come from this one component.
    artistReleasesFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelMembersFragment target) {
    channelMembersFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelMusicFragment target) {
    channelMusicFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelPostsFragment target) {
    channelPostsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EditorialChannelsFragment target) {
    editorialChannelsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HistoryListensFragment target) {
    historyListensFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HistoryQueriesFragment target) {
    historyQueriesFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonPlaylistsFragment target) {
    personPlaylistsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonPostsFragment target) {
    personPostsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ProfileChannelsFragment target) {
    profileChannelsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ReleaseFragment target) {
    releaseFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SettingsDebugFragment target) {
    // The UserApi given here is the one inside the cached SessionManager chain, not a second copy.
    settingsDebugFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SettingsFragment target) {
    settingsFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelWallMediaBelt target) {
    // Belt targets get PlaylistApi, the catalog API and the SessionManager, plus ChannelApi for
    // this wall.
    channelWallMediaBeltMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HomeWallMediaBelt target) {
    homeWallMediaBeltMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PersonWallMediaBelt target) {
    personWallMediaBeltMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PlaylistMediaBelt target) {
    playlistMediaBeltMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PlayerQueue.Apis target) {
    // No stored injector for this target type. Each call creates a fresh injector from the three
    // belt providers and uses it once. The values are still the cached PlaylistApi, catalog API
    // and SessionManager, the same set the playlist and release belts get.
    AbsDalrivelMediaBelt_MembersInjector.create(providesPlaylistApiProvider, providesDalrivelCatalogApiProvider,
        providesSessionManagerProvider).injectMembers(target);
  }

  @Override
  public void inject(ReleaseMediaBelt target) {
    releaseMediaBeltMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(Add2PlaylistDialog target) {
    // Shares MyPlaylistsManager with NewPlaylistDialog and the context menus.
    add2PlaylistDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CreatePostDialog target) {
    // May receive a new CastRecorder on every call, since that provider is uncached.
    createPostDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EditChannelDialog target) {
    // Fetches an uploader through the uncached provider, so each injection may see a distinct
    // uploader.
    editChannelDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(EditProfileDialog target) {
    editProfileDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(NewPlaylistDialog target) {
    newPlaylistDialogMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(LoginHelper target) {
    // The clock injected here comes from an uncached provider, so it can differ from the clock
    // other targets hold.
    loginHelperMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SuggestProvider target) {
    suggestProviderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ListenEventsDispatcherService target) {
    // Receives the EventApi, which is not built from HyperApiFactory, along with the shared
    // ListenEventsHelper.
    listenEventsDispatcherServiceMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ChannelMemberBinding target) {
    // Injects only the SessionManager.
    channelMemberBindingMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(CommentBinding target) {
    commentBindingMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostPlayableBinding target) {
    postPlayableBindingMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(SuggestedUserBinding target) {
    suggestedUserBindingMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(TrackCtxMenu target) {
    // Gets the same endpoints, playlists manager and queue manager as the other two context menus.
    trackCtxMenuMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(ReleaseCtxMenu target) {
    releaseCtxMenuMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PlaylistCtxMenu target) {
    playlistCtxMenuMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(PostOnClickListener target) {
    // Shares the PostApi with the post activities and CreatePostDialog.
    postOnClickListenerMembersInjector.injectMembers(target);
  }

  /**
   * Same DalrivelEndpoints instance the APIs and context menus were built with. The first call also
   * creates the Application binding.
   */
  @Override
  public DalrivelEndpoints getDalrivelEndpoints() {
    return providesDalrivelEndpointsProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    // Returns the single cached SessionManager that every injector in this component receives. The
    // first call may build up to six objects.
    return providesSessionManagerProvider.get();
  }

  @Override
  public ApiErrorTranslator getApiErrorTranslator() {
    // Needs no other binding; the first call builds the translator from the HyperApi module alone.
    return providesApiErrorTranslatorProvider.get();
  }

  @Override
  public HlsKeyRetrieverImpl getHlsKeyRetriever() {
    // The first call builds the retriever, and the endpoints and session chain if they do not
    // exist yet. Later calls return the same instance.
    return providesHlsKeyRetrieverProvider.get();
  }

  @Override
  public PlayerBrainImpl getPlayerBrain() {
    // The same PlayerBrainImpl injected into activities and fragments, so state held in it is
    // shared app-wide through this component.
    return providesPlayerBrainProvider.get();
  }

  /**
   * Collects the four modules. Each setter rejects null, and build() refuses to run until all four
   * are set.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called. Calling the setter again replaces the earlier
     * module.
     */
    private AppModule appModule;

    private HyperApiModule hyperApiModule;

    private PlayerModule playerModule;

    private RecorderModule recorderModule;

    /**
     * Private so a Builder is obtained only through DaggerDalrivelComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks each module in a fixed order and throws on the first one missing. Example: with only
     * appModule set, the message names HyperApiModule, even though PlayerModule and RecorderModule
     * are missing too.
     */
    public DalrivelComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (hyperApiModule == null) {
        throw new IllegalStateException(HyperApiModule.class.getCanonicalName() + " must be set");
      }
      if (playerModule == null) {
        throw new IllegalStateException(PlayerModule.class.getCanonicalName() + " must be set");
      }
      if (recorderModule == null) {
        throw new IllegalStateException(RecorderModule.class.getCanonicalName() + " must be set");
      }
      // Every call creates a separate component with its own DoubleCheck caches. Two components
      // built from one Builder would hold two SessionManagers even if they share module objects.
      return new DaggerDalrivelComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException for a null argument, so a null
      // module never reaches the field and build()'s check can only fail for a setter never
      // called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder hyperApiModule(HyperApiModule hyperApiModule) {
      // Same null rule as appModule(...). Returns this so setters can be chained.
      this.hyperApiModule = Preconditions.checkNotNull(hyperApiModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      // Same null rule. Without this module the player bindings and the queue manager have no
      // source.
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder recorderModule(RecorderModule recorderModule) {
      // Same null rule. RecorderModule feeds only the CastRecorder binding, yet build() still
      // requires it.
      this.recorderModule = Preconditions.checkNotNull(recorderModule);
      return this;
    }
  }
}
