/*
 * Shows one playlist as a header (cover, title, channel, info line, play-all, post and
 * context-menu buttons) above a list of tracks and audio comments. reloadFromApis takes the
 * PlaylistView handed over at launch; if it is already deep it is rendered at once, otherwise it
 * is fetched from PlaylistApi and merged in first. If the launch luggage is lost, the playlist
 * code saved in the bundle is used to fetch it from scratch. renderEnhancedDeepPlaylist rebuilds
 * the adapter on every load and registers the activity with the player, so rows are redrawn when
 * playback changes; onDestroy unregisters it. Subclasses change behaviour through
 * showMissingChannel, showPublicPrivate and channelOnClick.
 */
package it.dalrivel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaneria.dalrivel.api.ChannelApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.PlaylistItem;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Reference;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.launch.LaunchTransition;
import com.quaneria.mantra.launch.Launcher;
import com.quaneria.mantra.launch.SimpleLuggage;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.widget.BindingAdapter;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.ui.binding.PlaylistAudioCommentBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.binding.listener.PlaylistTrackOnClickListener;
import it.dalrivel.app.ui.ctxmenu.PlaylistCtxMenu;
import it.dalrivel.app.ui.dialog.CreatePostDialog;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.MarginItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class PlaylistActivity extends AbsDrawerMenuActivity implements PlayerBrainImpl.PlayingStatusListener {

    @BindView(R.id.title) TextView mTitleTV;
    @BindView(R.id.cover) ImageView mCoverIV;
    @BindView(R.id.channel_title) TextView mChannelTitleTV;
    @BindView(R.id.channel_image) ImageView mChannelImageIV;

    @BindView(R.id.swipeRefresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    protected BindingAdapter<PlaylistItem> mAdapter;

    private Button mPlayallBtn;
    private View mDefaultHeaderV;
    private TextView mEmptyPlaceholderTV;

    protected Loading mLoading;

    @Inject ChannelApi mChannelApi;
    @Inject PlaylistApi mPlaylistApi;
    @Inject PlayerBrainImpl mPlayerBrain;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the bound views such as mSwipeRefresh
        // are used right after it, so they must already be found in the content view.
        setContentView(R.layout.activity_playlist);
        super.onCreate(savedInstanceState);

        enableBackNavigation();
        mLoading = new Loading(this).show();

        mSwipeRefresh.setOnRefreshListener(this::reloadFromApis);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MarginItemDecoration(this));

        // Header and empty placeholder are inflated once here and handed to each new adapter on
        // every reload.
        mEmptyPlaceholderTV = (TextView) inflateOnly(R.layout.list_placeholder_noresults);
        mEmptyPlaceholderTV.setText(R.string.noResults_playlistTracks);
        mDefaultHeaderV = inflateOnly(R.layout.activity_playlist__header);
        mPlayallBtn = ViewUtil.findById(mDefaultHeaderV, R.id.playallBtn);
    }


    @Override protected void onDestroy() {
        // Matches the registration made in renderEnhancedDeepPlaylist, so the player stops calling
        // back into a destroyed activity.
        mPlayerBrain.unregisterPlayingStatusListener(this);
        super.onDestroy();
    }

    @Override protected void setAppbarTitle(String title) {
        super.setAppbarTitle(title);
        // Mirrors the title into the header's own TextView as well as the app bar.
        mTitleTV.setText(title);
    }

    @Override public void onPlayingStatusChanged() {
        // A full redraw lets every row re-query isPlaying, since any track or comment may have
        // started or stopped.
        mAdapter.notifyDataSetChanged();
    }

    @Override protected void reloadFromApis() {
        // The loading overlay is only requested when the reload wasn't started by a swipe, which
        // already shows its own indicator.
        mLoading.show(!mSwipeRefresh.isRefreshing());

        try {
            // The payload passed at launch is wrapped as an Enhanced playlist; the two callbacks
            // fill the cover either from a passed bitmap or from the payload itself.
            Playlist.Enhanced l = Playlist.Methods.from(this.<Luggage>retrieveLuggage(null,
                    (bmp) -> ViewUtil.setBmp(mCoverIV, bmp),
                    (luggage) -> ViewUtil.setGlideBmp(mCoverIV, luggage.content())).content());

            setAppbarTitle(l.title());
            // A deep playlist already holds its items; a shallow one is fetched by code and merged
            // into the same object with deepenFrom, so the title set above stays valid.
            if (l.isDeep()) {
                renderEnhancedDeepPlaylist(l);
            } else {
                new AsyncCall<>(this, mPlaylistApi,
                        api -> api.get(getApikey(), getSessionUserCode(), l.code()),
                        (pl) -> {
                            l.deepenFrom(pl);
                            renderEnhancedDeepPlaylist(l);
                        },
                        new AuthExceptionConsumer(this));
            }
        } catch (Launcher.LuggageLostException e) {
            // Both Luggage constructors store PLAYLIST_CODE, so this recovery works whichever pack
            // overload launched the activity.
            final int playlistCode = e.bundle().getInt(Luggage.PLAYLIST_CODE);
            new AsyncCall<>(this, mPlaylistApi,
                    api -> api.get(getApikey(), getSessionUserCode(), playlistCode),
                    (pl) -> {
                        renderEnhancedDeepPlaylist(Playlist.Methods.from(pl));
                    },
                    new AuthExceptionConsumer(this));
        }
    }

    protected void renderEnhancedDeepPlaylist(Playlist.Enhanced l) {
        // The cover is only reloaded when no launch transition is running on it.
        if (LaunchTransition.notTransitioning(mCoverIV)) {
            ViewUtil.setGlideBmp(mCoverIV, l);
        }
        renderChannel(l);
        setAppbarTitle(l.title());
        renderInfo(l);
        // Play-all starts a belt with no particular item, unlike row clicks, which pass the tapped
        // track or comment.
        ViewUtil.setOnClickListener(mPlayallBtn, (v) -> new PlaylistMediaBelt(mPlayerBrain, l, null));
        ViewUtil.setOnClickListener(R.id.postBtn, mDefaultHeaderV, (v) -> {
            show(new CreatePostDialog().with(l), true);
        });


        // The menu is paired with its menu resource id, which trigger receives along with the
        // header, the clicked view and the playlist.
        Pair<PlaylistCtxMenu, Integer> ctxMenu = createCtxMenu(l);
        ViewUtil.setOnClickListener(R.id.ctxBtn, mDefaultHeaderV, (v) -> {
            ctxMenu.first.trigger(mDefaultHeaderV, v, l, ctxMenu.second);
        });

        final List<PlaylistItem> tracks = l.items();
        // Play-all is hidden for an empty playlist; the adapter then shows the placeholder text
        // instead of rows.
        ViewUtil.setVisibility(mPlayallBtn, !tracks.isEmpty());

        // A fresh adapter per render makes its click handlers capture the current playlist object.
        mAdapter = createAdapter(l);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeader(mDefaultHeaderV)
                .setPlaceholder(mEmptyPlaceholderTV)
                .set(tracks);
        // Registration comes after mAdapter is assigned, so onPlayingStatusChanged never finds it
        // null.
        mPlayerBrain.registerPlayingStatusListener(this);

        // Both loading indicators are cleared only at the end of a successful render.
        mSwipeRefresh.setRefreshing(false);
        mLoading.hide();
    }

    protected void renderInfo(Playlist.Enhanced l) {
        // Fills R.string.playlist_infos with formatted duration, track count (0 when numTracks is
        // null) and last-update time.
        final TextView txt = ViewUtil.setText(R.id.info, mDefaultHeaderV,
                R.string.playlist_infos,
                TimeFormatting.musicDuration(l.duration()),
                Check.ifNull(l.numTracks(), 0),
                TimeFormatting.musicPublished(l.updated()));
        // The public/private icon appears only when a subclass opts in; the base returns false.
        if (showPublicPrivate()) {
            ViewUtil.setLeftDrawable(txt, l.isPublic() ? R.drawable.ic_public_dark_small
                    : R.drawable.ic_private_dark_small);
        }
    }

    protected void renderChannel(Playlist.Enhanced l){
        final Channel channel = l.channel();
        // With no channel and no placeholder wanted, both channel views are hidden; otherwise a
        // null channel still gets a placeholder title, and a tap on the title is forwarded to the
        // image, whose handler does nothing without a channel.
        if (channel == null && !showMissingChannel()) {
            hideChannel();
        } else {
            ViewUtil.setGlideBmp(mChannelImageIV, channel).setOnClickListener(v -> channelOnClick(l));
            ViewUtil.setText(mChannelTitleTV,
                    channel != null ? channel.title()
                            : getString(R.string.playlist_channelTitle_placeholder))
                    .setOnClickListener(v -> mChannelImageIV.performClick());
        }
    }

    protected void hideChannel() {
        ViewUtil.setVisibility(mChannelImageIV, false);
        ViewUtil.setVisibility(mChannelTitleTV, false);
    }

    protected void unassign2channel(final Playlist.Enhanced l) {
        // Only reachable from the context item that is shown when a channel exists, so c is
        // non-null here.
        final Channel c = l.channel();
        new AlertDialogBuilder(this)
                .setTitle(R.string.dialog_playlist_confirmUnassign2channel_title)
                .setView(R.layout.dialog_abs_channelimage, (d, view) -> {
                    ViewUtil.setGlideBmp(R.id.image, view, c);
                    ViewUtil.setStarredBoldText(R.id.text, view,
                            R.string.dialog_playlist_confirmUnassign2channel_message, c.title());
                })
                .setPositiveButton(R.string.dialog_playlist_confirmUnassign2channel_okBtn,
                        (d, i) -> new AsyncVoidCall<>(this, mChannelApi,
                                api -> api.removePlaylist(getApikey(), getSessionUserCode(), c.code(), l.code()),
                                (nothing) -> {
                                    // After the server removes the playlist, the channel is also
                                    // cleared locally and the header redrawn, which hides the
                                    // channel views in the base class.
                                    l.channel(null);
                                    renderChannel(l);
                                    toast(R.string.toast_playlist_unassigned2channel, c.title());
                                    domainWasUpdated();
                                },
                                new AuthExceptionConsumer(this)))
                .setNegativeButton(R.string.dialog_cancelBtn, null).show();
    }

    protected Pair<PlaylistCtxMenu, Integer> createCtxMenu(final Playlist.Enhanced l) {
        final PlaylistCtxMenu menu = new PlaylistCtxMenu(this) {
            @Override protected void onMenuReady(Menu m) {
                final Channel channel = l.channel();
                // Unassign is offered only when the playlist has a channel whose status marks the
                // user as owner.
                ViewUtil.setVisibility(R.id.ctx__unassign2channel, m,
                        (channel != null) && channel.channelStatus().owner());
            }

            @Override protected boolean onMenuItemClick(MenuItem item, View view, View v, PlaylistView pv) {
                switch (item.getItemId()) {
                    case R.id.ctx__unassign2channel:
                        unassign2channel(l);
                        return true;
                    // Only the unassign item is handled here; any other id reports not handled.
                    default: return false;
                }
            }
        };
        return new Pair<>(menu, R.menu.ctx_playlist);
    }

    protected BindingAdapter<PlaylistItem> createAdapter(final Playlist.Enhanced l) {
        // One binding renders tracks, the other audio comments of the owner; both ask the player
        // whether their item is playing so the list can mark it.
        return new BindingAdapter<>(
                new TrackViewBinding(new PlaylistTrackOnClickListener(this) {
                    @Override public Playlist.Enhanced getDeepPlaylist() {return l;}
                    @Override protected void onPlay(TrackView track, int position) {
                        // Tapping the track already playing pauses it; tapping any other starts
                        // the belt at that track.
                        if (mPlayerBrain.isPlaying(track)) {
                            doPlayerPause();
                        } else {
                            new PlaylistMediaBelt(mPlayerBrain, l, track);
                        }
                    }
                }){
                    @Override protected boolean isPlaying(TrackView track) {
                        return mPlayerBrain.isPlaying(track);
                    }
                },
                new PlaylistAudioCommentBinding(l.owner(),
                        (v, n, comment, up, down) -> new PlaylistMediaBelt(mPlayerBrain, l, comment)) {
                    @Override protected boolean isPlaying(PlaylistAudioComment comment) {
                        return mPlayerBrain.isPlaying(comment);
                    }
                });
    }

    /**
     * Hook for subclasses; false hides the channel views when the playlist has no channel.
     */
    protected boolean showMissingChannel() {
        return false;
    }

    /**
     * Returns true only when a channel existed and was launched from the image view.
     */
    protected boolean channelOnClick(Playlist.Enhanced pl2Bind) {
        final Channel channel = pl2Bind.channel();
        if (channel != null){
            launchChannel(channel, mChannelImageIV);
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses; false keeps the public/private icon off the info line.
     */
    protected boolean showPublicPrivate() {
        return false;
    }

    /**
     * Carries the playlist to this activity along with its code, so the code survives even when
     * the payload itself is lost.
     */
    private static class Luggage extends SimpleLuggage<PlaylistActivity, PlaylistView> {
        private static final String PLAYLIST_CODE = "playlistCode";

        private Luggage(PlaylistView payload) {
            super(payload);
            put(PLAYLIST_CODE, payload.code());
        }

        /**
         * Built from a bare reference there is no payload, only the code under PLAYLIST_CODE.
         */
        private Luggage(Reference reference) {
            super(null);
            put(PLAYLIST_CODE, reference.code());
        }
    }

    /**
     * Packs a full PlaylistView, giving reloadFromApis a payload to render from.
     */
    public static Luggage pack(PlaylistView payload) {
        return new Luggage(payload);
    }

    /**
     * Packs only a reference's code, leaving the payload null.
     */
    public static Luggage pack(Reference reference) {
        return new Luggage(reference);
    }
}
