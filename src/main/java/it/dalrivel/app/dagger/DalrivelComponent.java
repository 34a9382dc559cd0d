/*
 * Declares the app-wide Dagger graph assembled from the app, hyper API, player and recorder
 * modules; DalrivelApplication builds one instance at startup and keeps it for the process. Its
 * provision getters hand shared objects to the application and to the cast graph. Its
 * members-injection methods fill the @Inject fields of services, media belts, screens and helpers.
 * Those methods are reached reflectively by the runtime class of the object being injected, so
 * each concrete class needs an overload of its own.
 */
package it.dalrivel.app.dagger;

import com.quaneria.mantra.apierror.ApiErrorTranslator;

import dagger.Component;

import it.dalrivel.app.DalrivelEndpoints;
import it.dalrivel.app.dagger.modules.AppModule;
import it.dalrivel.app.dagger.modules.HyperApiModule;
import it.dalrivel.app.dagger.modules.PlayerModule;
import it.dalrivel.app.dagger.modules.RecorderModule;
import it.dalrivel.app.event.ListenEventsDispatcherService;
import it.dalrivel.app.keys.HlsKeyRetrieverImpl;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;
import it.dalrivel.app.player.belt.ChannelWallMediaBelt;
import it.dalrivel.app.player.belt.HomeWallMediaBelt;
import it.dalrivel.app.player.belt.PersonWallMediaBelt;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.ChannelActivity;
import it.dalrivel.app.ui.ChannelFollowersActivity;
import it.dalrivel.app.ui.ChannelInviteActivity;
import it.dalrivel.app.ui.ChannelInvitedActivity;
import it.dalrivel.app.ui.ChannelsActivity;
import it.dalrivel.app.ui.ChartsActivity;
import it.dalrivel.app.ui.EditorialChannelActivity;
import it.dalrivel.app.ui.HistoryActivity;
import it.dalrivel.app.ui.HomeActivity;
import it.dalrivel.app.ui.LatestActivity;
import it.dalrivel.app.ui.LoginActivity;
import it.dalrivel.app.ui.MyPlaylistActivity;
import it.dalrivel.app.ui.MyPlaylistsActivity;
import it.dalrivel.app.ui.NotificationsActivity;
import it.dalrivel.app.ui.PersonActivity;
import it.dalrivel.app.ui.PersonFollowersActivity;
import it.dalrivel.app.ui.PersonFollowingsActivity;
import it.dalrivel.app.ui.PlaylistActivity;
import it.dalrivel.app.ui.PostCommentsActivity;
import it.dalrivel.app.ui.PostLikersActivity;
import it.dalrivel.app.ui.QueueActivity;
import it.dalrivel.app.ui.ReleaseActivity;
import it.dalrivel.app.ui.SearchActivity;
import it.dalrivel.app.ui.SearchCopiesActivity;
import it.dalrivel.app.ui.SettingsActivity;
import it.dalrivel.app.ui.binding.ChannelMemberBinding;
import it.dalrivel.app.ui.binding.CommentBinding;
import it.dalrivel.app.ui.binding.PostPlayableBinding;
import it.dalrivel.app.ui.binding.SuggestedUserBinding;
import it.dalrivel.app.ui.binding.listener.PostOnClickListener;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu;
import it.dalrivel.app.ui.ctxmenu.ReleaseCtxMenu;
import it.dalrivel.app.ui.ctxmenu.TrackCtxMenu;
import it.dalrivel.app.ui.dialog.Add2PlaylistDialog;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.ui.dialog.EditChannelDialog;
import it.dalrivel.app.ui.dialog.EditProfileDialog;
import it.dalrivel.app.ui.dialog.NewPlaylistDialog;
import it.dalrivel.app.ui.fragment.ArtistReleasesFragment;
import it.dalrivel.app.ui.fragment.ChannelMembersFragment;
import it.dalrivel.app.ui.fragment.ChannelMusicFragment;
import it.dalrivel.app.ui.fragment.ChannelPostsFragment;
import it.dalrivel.app.ui.fragment.EditorialChannelsFragment;
import it.dalrivel.app.ui.fragment.HistoryListensFragment;
import it.dalrivel.app.ui.fragment.HistoryQueriesFragment;
import it.dalrivel.app.ui.fragment.PersonPlaylistsFragment;
import it.dalrivel.app.ui.fragment.PersonPostsFragment;
import it.dalrivel.app.ui.fragment.ProfileChannelsFragment;
import it.dalrivel.app.ui.fragment.ReleaseFragment;
import it.dalrivel.app.ui.fragment.SettingsDebugFragment;
import it.dalrivel.app.ui.fragment.SettingsFragment;
import it.dalrivel.app.util.LoginHelper;
import it.dalrivel.app.util.SuggestProvider;

import javax.inject.Singleton;

/**
 * Singleton scope ties scoped bindings to this component instance, and DalrivelApplication builds
 * it once in onCreate, so those objects are shared app-wide.
 */
@Component(modules = { AppModule.class, HyperApiModule.class, PlayerModule.class, RecorderModule.class })
@Singleton
public interface DalrivelComponent {

	// Read directly by DalrivelApplication for the dashboard intent and the throwable toast,
	// rather than through injection.
	DalrivelEndpoints getDalrivelEndpoints();
	SessionManager getSessionManager();
	ApiErrorTranslator getApiErrorTranslator();

	// Both this and the player brain are handed to the cast component's modules during startup,
	// which is why this graph must be built before that one.
	HlsKeyRetrieverImpl getHlsKeyRetriever();
	PlayerBrainImpl getPlayerBrain();

	// Services
	void inject(ListenEventsDispatcherService value);

	// Media belts
	void inject(HomeWallMediaBelt value);
	// Dagger fills only the fields visible on the declared parameter type, so each belt type has
	// its own method instead of sharing a base-class one.
	void inject(PersonWallMediaBelt value);
	void inject(ChannelWallMediaBelt value);
	void inject(ReleaseMediaBelt value);
	void inject(PlaylistMediaBelt value);
	// Nested classes work too, since the reflective lookup compares Class objects, not simple
	// names.
	void inject(PlayerQueue.Apis value);

	// Activities
	void inject(HomeActivity value);
	// Adding an activity that injects itself without an overload here still compiles, but the
	// reflective lookup then throws a RuntimeException naming the missing method.
	void inject(ChartsActivity value);
	void inject(LatestActivity value);
	void inject(SearchActivity value);
	void inject(HistoryActivity value);
	void inject(ReleaseActivity value);
	void inject(MyPlaylistActivity value);
	void inject(PlaylistActivity value);
	void inject(MyPlaylistsActivity value);
	void inject(PersonActivity value);
	void inject(PersonFollowersActivity value);
	void inject(PersonFollowingsActivity value);
	void inject(ChannelsActivity value);
	void inject(ChannelActivity value);
	void inject(ChannelFollowersActivity value);
	void inject(ChannelInviteActivity value);
	void inject(ChannelInvitedActivity value);
	void inject(EditorialChannelActivity value);
	void inject(SearchCopiesActivity value);
	void inject(LoginActivity value);
	void inject(QueueActivity value);
	void inject(SettingsActivity value);
	void inject(NotificationsActivity value);
	void inject(PostLikersActivity value);
	void inject(PostCommentsActivity value);

	// Bindings
	void inject(SuggestedUserBinding value);
	// Bindings, listeners, context menus and dialogs are plain objects rather than Android
	// components, yet they are matched by exact class just like screens.
	void inject(ChannelMemberBinding value);
	void inject(CommentBinding value);
	void inject(PostPlayableBinding value);

	// Listeners
	void inject(PostOnClickListener value);

	// Context menus
	void inject(TrackCtxMenu value);
	void inject(ReleaseCtxMenu value);
	void inject(PlaylistCtxMenu value);

	// Dialogs
	void inject(Add2PlaylistDialog value);
	void inject(NewPlaylistDialog value);
	void inject(EditProfileDialog value);
	void inject(EditChannelDialog value);
	void inject(CreatePostDialog value);

	// Fragments
	void inject(ProfileChannelsFragment value);
	// Fragments are matched by their exact class too, so a fragment subclassing one listed here
	// needs its own entry.
	void inject(PersonPlaylistsFragment value);
	void inject(EditorialChannelsFragment value);
	void inject(ReleaseFragment value);
	void inject(ArtistReleasesFragment value);
	void inject(HistoryListensFragment value);
	void inject(HistoryQueriesFragment value);
	void inject(ChannelMusicFragment value);
	void inject(PersonPostsFragment value);
	void inject(ChannelPostsFragment value);
	void inject(ChannelMembersFragment value);
	void inject(SettingsFragment value);
	void inject(SettingsDebugFragment value);

	// Helpers
	void inject(LoginHelper value);
	// Anything injected through injectSubclasses must have an overload here that getMethod can
	// find, which requires it to be public; interface methods are implicitly public.
	void inject(SuggestProvider value);
}
