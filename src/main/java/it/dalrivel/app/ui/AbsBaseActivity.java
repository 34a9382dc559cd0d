/*
 * Shared base of the app's screens. onCreate injects the fields, binds the optional toolbar and
 * creates the Launcher in that order, so every later method relies on onCreate having run. Error
 * helpers read the "name|param" message of an HttpAppException to catch a required app update.
 * Dialog helpers show a DialogFragment either floating or over the content. The launch methods
 * pack each screen's luggage and hand it, with an optional shared ImageView, to the one Launcher.
 */
package it.dalrivel.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.dalrivel.DalrivelApiError;
import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.CatalogItem;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.User;
import com.quaneria.mantra.app.AbsEnhancedActivity;
import com.quaneria.mantra.launch.AbsLuggage;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.nominanuda.web.http.HttpAppException;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.obj.wrap.Wrap;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.session.SessionManager;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every screen: injection, view binding, the toolbar, and the launches between screens.
 * Subclasses set their content view before calling super.onCreate.
 */
public abstract class AbsBaseActivity extends AbsEnhancedActivity {
    /**
     * Used to warn when a reference type has no screen.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AbsBaseActivity.class);

    /**
     * Filled by the view binding in onCreate; null on screens whose layout has no R.id.toolbar.
     */
    @Nullable @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Set by the injection at the start of onCreate; it gives the session user for profiles and
     * the owner check for playlists.
     */
    @Inject SessionManager mSessionManager;

    /**
     * Null until onCreate, so no launch or retrieve method may run before it.
     */
    private Launcher mLauncher;

//    ---------
//    LIFECYCLE
//    ---------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injected before super.onCreate, so restored fragments already find the fields set.
        DalrivelApplication.injectSubclasses(this);
        // Runs after injection but before binding; binding needs the content view, which
        // subclasses set before calling super.
        super.onCreate(savedInstanceState);
        // Finds the views in the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);
        // Screens without a toolbar (SettingsActivity) keep the window's own action bar.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        // Created here, before the first draw, because the Launcher postpones the enter transition
        // until the target view is ready.
        mLauncher = new Launcher(this, mRefStore);
    }

    /**
     * Up acts as Back, so it returns to the previous screen instead of a declared parent.
     * Returning true marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

//    ------
//    ERRORS
//    ------

    /**
     * True when the server asks for a newer app. The user is told and sent to the store, and the
     * caller drops the error.
     */
    public boolean isUpdateException(Exception e) {
        if (e instanceof HttpAppException && e.getMessage() != null) {
            // Only the part before the first "|" counts. "appUpdateRequired|3.0" gives
            // "appUpdateRequired".
            String name = e.getMessage().split("\\|", 2)[0];
            if (DalrivelApiError.appUpdateRequired.name().equals(name)) {
                // The message is shown before the store opens, so the user sees why the app left
                // the screen.
                toast(e);
                startActivity(DalrivelApplication.getPlayStoreLaunchIntent());
                return true;
            }
        }
        // Any other error, or one with a null message, is left for the caller.
        return false;
    }

    public void toast(int resId, Object... args) {
        // args fill the placeholders of the string resource.
        DalrivelApplication.toast(resId, args);
    }

    public void toast(Throwable e) {
        DalrivelApplication.toast(e);
    }

//    -------
//    DIALOGS
//    -------

    public void show(DialogFragment fragment, @Nullable Bundle args, boolean mayInflateOverContent) {
        // Arguments the dialog already holds are kept when none are given.
        if (args != null) {
            fragment.setArguments(args);
        }
        // When true, the dialog is added as a plain fragment over the content view and put on the
        // back stack, so Back removes it. Otherwise it floats as a normal dialog tagged "dialog".
        if (mayInflateOverContent) {
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            // A dialog shown this way is not on the back stack; Back dismisses it as a dialog.
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Keeps any arguments the fragment already has.
     */
    public void show(DialogFragment fragment, boolean mayInflateOverContent) {
        show(fragment, null, mayInflateOverContent);
    }

//    ------
//    LAUNCH
//    ------

    protected <L extends AbsLuggage<?>> Launcher.Launch<L> retrieveLaunch(@Nullable Bundle savedInstanceState) {
        // Reads the launch that started this screen, or the one kept in savedInstanceState after a
        // restore.
        return mLauncher.retrieveLaunch(savedInstanceState);
    }

    protected <L extends SimpleLuggage<?, ?>> L retrieveLuggage(
            @Nullable Bundle savedInstanceState,
            @Nullable Util.Function<Bitmap, View> transitionViewFactory,
            @Nullable Util.Consumer<L> onTransitionEndListener) throws Launcher.LuggageLostException {
        // The Launcher's LuggageLostException passes through to the subclass, which decides what
        // to do without its luggage.
        return mLauncher.retrieveLuggage(savedInstanceState, transitionViewFactory, onTransitionEndListener);
    }

    public void launchHome() {
        // Null luggage and no shared view: the screen needs no data to open.
        mLauncher.launchWithLuggage(HomeActivity.class, null, null);
    }

    public void launchLatest(@Nullable Channel channel) {
        // A null channel still goes through LatestActivity.pack, which decides how to handle it.
        mLauncher.launchWithLuggage(LatestActivity.class, LatestActivity.pack(channel), null);
    }

    public void launchCharts() {
        mLauncher.launchWithLuggage(ChartsActivity.class, null, null);
    }

    public void launchEditorialChannels() {
        mLauncher.launchWithLuggage(ChannelsActivity.class, null, null);
    }

    public void launchMyPlaylists() {
        mLauncher.launchWithLuggage(MyPlaylistsActivity.class, null, null);
    }

    public void launchHistory() {
        mLauncher.launchWithLuggage(HistoryActivity.class, null, null);
    }

    public void launchQueue() {
        mLauncher.launchWithLuggage(QueueActivity.class, null, null);
    }

    public void launchSettings() {
        mLauncher.launchWithLuggage(SettingsActivity.class, null, null);
    }

    public void launchNotifications() {
        mLauncher.launchWithLuggage(NotificationsActivity.class, null, null);
    }

    public void launchProfile(@Nullable ImageView imageView) {
        // With no session user nothing is launched and no error is shown.
        User user = mSessionManager.getUser();
        if (user != null) {
            launchUser(user, imageView);
        }
    }

    public void launchUser(User user, @Nullable ImageView imageView) {
        // imageView, when given, is handed to the Launcher with the luggage, and the Launcher
        // keeps the enter transition waiting until the target view is ready.
        mLauncher.launchWithLuggage(PersonActivity.class, PersonActivity.pack(user), imageView);
    }

    public void launchArtist(ArtistView artist) {
        // An artist never gets a shared view, even when called from launchReference.
        mLauncher.launchWithLuggage(PersonActivity.class, PersonActivity.pack(artist), null);
    }

    public void launchPersonFollowers(User user) {
        mLauncher.launchWithLuggage(PersonFollowersActivity.class, PersonFollowersActivity.pack(user), null);
    }

    public void launchPersonFollowings(User user) {
        mLauncher.launchWithLuggage(PersonFollowingsActivity.class, PersonFollowingsActivity.pack(user), null);
    }

    /**
     * Editorial channels have their own screen; each screen's luggage accepts only its own type.
     */
    public void launchChannel(Channel channel, @Nullable ImageView imageView) {
        // Comparing from the constant means a null channel type goes to ChannelActivity without a
        // NullPointerException.
        if (Channel.CHANNEL_TYPE__EDITORIAL.equals(channel.channelType())) {
            mLauncher.launchWithLuggage(EditorialChannelActivity.class, EditorialChannelActivity.pack(channel), imageView);
        } else {
            mLauncher.launchWithLuggage(ChannelActivity.class, ChannelActivity.pack(channel), imageView);
        }
    }

    /**
     * Without luggage ChannelActivity opens the creation dialog.
     */
    public void launchChannelCreate() {
        mLauncher.launchWithLuggage(ChannelActivity.class, null, null);
    }

    public void launchChannelFollowers(Channel channel) {
        mLauncher.launchWithLuggage(ChannelFollowersActivity.class, ChannelFollowersActivity.pack(channel), null);
    }

    public void launchChannelInvite(Channel channel) {
        mLauncher.launchWithLuggage(ChannelInviteActivity.class, ChannelInviteActivity.pack(channel), null);
    }

    public void launchChannelInvited(User inviter, int channelCode) {
        mLauncher.launchWithLuggage(ChannelInvitedActivity.class, ChannelInvitedActivity.pack(inviter, channelCode), null);
    }

    /**
     * The session user's own playlists open in the editable screen.
     */
    public void launchPlaylist(PlaylistView playlist, @Nullable ImageView imageView) {
        User owner = playlist.owner();
        // Needs an owner with a code that matches the session user. A playlist with no owner or no
        // owner code opens read-only.
        boolean own = owner != null && owner.code() != null && mSessionManager.isSessionUser(owner.code());
        // Both screens get luggage from PlaylistActivity.pack, so the editable screen must accept
        // PlaylistActivity's luggage.
        mLauncher.launchWithLuggage(own ? MyPlaylistActivity.class : PlaylistActivity.class,
                PlaylistActivity.pack(playlist), imageView);
    }

    /**
     * Tapped items scroll to their track.
     */
    public void launchReleases(CatalogItem selected, @Nullable List<? extends CatalogItem> items,
            @Nullable ImageView imageView) {
        // Same as passing scroll2tracks true.
        launchReleases(selected, items, imageView, true);
    }

    /**
     * With items the release screen pages through them, starting at the selected one.
     */
    public void launchReleases(CatalogItem selected, @Nullable List<? extends CatalogItem> items,
            @Nullable ImageView imageView, boolean scroll2tracks) {
        // With items null only the selected item travels, and the screen shows that one alone.
        mLauncher.launchWithLuggage(ReleaseActivity.class, items != null
                ? ReleaseActivity.pack(items, selected, scroll2tracks)
                : ReleaseActivity.pack(selected, scroll2tracks), imageView);
    }

    public void launchSearchCopies(CatalogItem item) {
        mLauncher.launchWithLuggage(SearchCopiesActivity.class, SearchCopiesActivity.pack(item), null);
    }

    public void launchPostComments(Post post, @Nullable Integer channelCode, boolean doComment) {
        // channelCode may be null. doComment is packed with the luggage for the comments screen.
        mLauncher.launchWithLuggage(PostCommentsActivity.class, PostCommentsActivity.pack(post, channelCode, doComment), null);
    }

    public void launchPostLikers(Post post) {
        mLauncher.launchWithLuggage(PostLikersActivity.class, PostLikersActivity.pack(post), null);
    }

    /**
     * Opens the screen of a reference from a deep link or a notification. Only the code (and a
     * release's track code in extra) travels, so each screen loads the rest.
     */
    public void launchReference(Reference reference, @Nullable ImageView imageView) {
        // String.valueOf turns a null type into "null", which reaches the default branch instead
        // of throwing in the switch.
        switch (String.valueOf(reference.type())) {
            case "channel":
                mLauncher.launchWithLuggage(ChannelActivity.class, ChannelActivity.pack(reference), imageView);
                break;
            case "user":
            // Both "user" and "profile" open PersonActivity from the same reference.
            case "profile":
                mLauncher.launchWithLuggage(PersonActivity.class, PersonActivity.pack(reference), imageView);
                break;
            case "artist":
                // The reference's data is wrapped as an ArtistView and goes through launchArtist,
                // so imageView is dropped for artists.
                launchArtist(Wrap.WF.wrap(reference.unwrap(), ArtistView.class));
                break;
            case "playlist":
                mLauncher.launchWithLuggage(PlaylistActivity.class, PlaylistActivity.pack(reference), imageView);
                break;
            case "release":
                mLauncher.launchWithLuggage(ReleaseActivity.class, ReleaseActivity.pack(reference), imageView);
                break;
            case "post":
                // Posts open their comments screen without a shared view, even when imageView is
                // given.
                mLauncher.launchWithLuggage(PostCommentsActivity.class, PostCommentsActivity.pack(reference), null);
                break;
            default:
                // Unknown types are only logged, so a link to a screen the app lacks does nothing
                // visible.
                LOG.warn("no screen for reference type {}", reference.type());
                break;
        }
    }

//    -------
//    HELPERS
//    -------

    protected void setAppbarTitle(String title) {
        // The activity title is what the support action bar shows once the toolbar is set.
        setTitle(title);
    }

    protected void setAppbarTitle(@StringRes int titleResId, Object... args) {
        // getString formats args into the resource, as String.format would.
        setAppbarTitle(getString(titleResId, args));
    }

    protected void enableBackNavigation() {
        ActionBar actionBar = getSupportActionBar();
        // Null on screens without any action bar, where the call does nothing.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Inflated with the parent's layout params but not attached.
     */
    protected View inflateOnly(@LayoutRes int layoutResId, @Nullable ViewGroup parent) {
        // attachToRoot false: parent only supplies layout params, and the caller adds the view.
        return getLayoutInflater().inflate(layoutResId, parent, false);
    }

    protected View inflateOnly(@LayoutRes int layoutResId) {
        // With no parent the root's layout attributes have no parent to build params from.
        return inflateOnly(layoutResId, null);
    }

    /**
     * Returns the inflated view, now the last child of parent.
     */
    protected View inflateInto(@LayoutRes int layoutResId, ViewGroup parent) {
        View view = inflateOnly(layoutResId, parent);
        // addView without an index puts the view after every existing child.
        parent.addView(view);
        return view;
    }

    protected int dimens2px(int dimenResId) {
        // Turns a dimension resource into pixels for this activity.
        return ViewUtil.dimens2px(this, dimenResId);
    }

    protected void hideKeyboard() {
        // Works on this activity's window, so it hides the keyboard whichever of its views has
        // focus.
        ViewUtil.hideKeyboard(getWindow());
    }
}
