/*
 * Feeds backend data into a PlayerBrainImpl. The deepen overloads turn shallow releases and
 * playlists into full ones, with an asynchronous catalog or playlist call when needed, before
 * passing them to a job. build runs a consumer over posts on a background AsyncTask and adds the
 * resulting items after any clue item. An atomic flag gates overscroll: each add-and-unlock call
 * opens it, and onOverScroll lets through one doOverScroll per opening.
 */
package it.dalrivel.app.player;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.quaneria.cast.player.AbsMediaBelt;
import com.quaneria.dalrivel.api.DalrivelCatalogApi;
import com.quaneria.dalrivel.api.PlaylistApi;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.enhanced.Release;
import it.dalrivel.app.session.SessionManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Strategy for feeding backend information to the player brain.
 */
public abstract class AbsDalrivelMediaBelt extends AbsMediaBelt<PlayerBrainImpl> {

    private static final Logger LOG = LoggerFactory.getLogger(AbsDalrivelMediaBelt.class);

    @Inject
    DalrivelCatalogApi mCatalogApi;
    @Inject
    PlaylistApi mPlaylistApi;
    @Inject
    SessionManager mSessionManager;

    /**
     * Starts false, so no overscroll is served until the first add-and-unlock call.
     */
    private final AtomicBoolean mCanOverScroll = new AtomicBoolean(false);

    protected AbsDalrivelMediaBelt(PlayerBrainImpl playerBrain) {
        super(playerBrain);
        // Injection runs after load(this), so anything load does synchronously sees null injected
        // fields. Without a brain the belt only lends its APIs (PlayerQueue.Apis).
        if (playerBrain != null) {
            playerBrain.load(this);
        }
        DalrivelApplication.injectSubclasses(this);
    }

    /**
     * A release that is already deep runs the job at once on the caller's thread. A shallow one is
     * filled in place from the deep catalog entry, and the same object is then passed to the job.
     */
    protected void deepen(Release.Enhanced release, Util.Consumer<Release.Enhanced> job) {
        if (release.isShallow()) {
            String code = String.valueOf(release.code());
            new AsyncCall<>(mCatalogApi,
                    api -> api.catalog(mSessionManager.getApikey(), code, DalrivelCatalogApi.CatalogRepr.deep.name(),
                            mSessionManager.getUserCode()),
                    catalogResponse -> {
                        // The catalog results are keyed by the same string code that was
                        // requested.
                        release.deepenFrom(catalogResponse.results().get(code));
                        job.accept(release);
                    });
        } else {
            job.accept(release);
        }
    }

    protected void deepen(ReleaseView catalogItem, Util.Consumer<Release.Enhanced> job) {
        deepen(Release.Methods.from(catalogItem), job);
    }

    /**
     * A release reference is always fetched from the network, and the job receives a new Enhanced
     * built from the response.
     */
    protected void deepen(TrackView.ReleaseRef release, Util.Consumer<Release.Enhanced> job) {
        String code = String.valueOf(release.code());
        new AsyncCall<>(mCatalogApi,
                api -> api.catalog(mSessionManager.getApikey(), code, DalrivelCatalogApi.CatalogRepr.deep.name(),
                        mSessionManager.getUserCode()),
                catalogResponse -> {
                    job.accept(Release.Methods.from(catalogResponse.results().get(code)));
                });
    }

    /**
     * Same pattern as the release case: deep playlists run the job at once, and shallow ones are
     * filled in place from the playlist API first.
     */
    protected void deepen(Playlist.Enhanced playlist, Util.Consumer<Playlist.Enhanced> job) {
        if (playlist.isShallow()) {
            new AsyncCall<>(mPlaylistApi,
                    api -> api.get(mSessionManager.getApikey(), mSessionManager.getUserCode(), playlist.code()),
                    playlistView -> {
                        playlist.deepenFrom(playlistView);
                        job.accept(playlist);
                    });
        } else {
            job.accept(playlist);
        }
    }

    protected void deepen(PlaylistView playlistView, Util.Consumer<Playlist.Enhanced> job) {
        deepen(Playlist.Methods.from(playlistView), job);
    }

    /**
     * compareAndSet lets only one caller through per unlock. Example: two overscrolls in a row
     * each see it; the first turns true to false and runs doOverScroll, the second sees false and
     * returns false. A doOverScroll that returns false leaves the flag closed until the next
     * unlock.
     */
    boolean onOverScroll(String nextUrl, int lastDepth) {
        return mCanOverScroll.compareAndSet(true, false)
                && doOverScroll(nextUrl, lastDepth);
    }

    protected abstract boolean doOverScroll(String nextUrl, int lastDepth);

    /**
     * Adds items without reopening overscroll; with no brain nothing is added.
     */
    protected void addOnce(PlayerItemsBuilder b) {
        Check.ifNotNullAccept(getPlayerBrain(),
                pb -> pb.addItemsAfter(b.build(), null));
    }

    protected void addBeforeAndUnlock(PlayerItemsBuilder b, @Nullable String clueItemId) {
        Check.ifNotNullAccept(getPlayerBrain(),
                pb -> pb.addItemsBefore(b.build(), clueItemId));
        // The flag reopens even when there is no brain to receive the items.
        mCanOverScroll.set(true);
    }

    protected void addAfterAndUnlock(PlayerItemsBuilder b, @Nullable String clueItemId) {
        Check.ifNotNullAccept(getPlayerBrain(),
                pb -> pb.addItemsAfter(b.build(), clueItemId));
        mCanOverScroll.set(true);
    }

    /**
     * An empty list adds an empty batch at once, so a play waiting for it goes on. Consumers run
     * on the AsyncTask background thread, and items are added after it finishes. The value
     * returned by consume is ignored.
     */
    protected void build(List<Post> posts, IPostConsumer consumer, @Nullable String clueItemId) {
        int size = posts.size();
        if (size > 0) {
            new AsyncTask<Post, Void, PlayerItemsBuilder>() {
                @Override
                protected PlayerItemsBuilder doInBackground(Post... ps) {
                    PlayerItemsBuilder builder = new PlayerItemsBuilder();
                    // i is the post's position in the given list, passed through to the consumer.
                    Util.forEach(ps, (p, i) -> {
                        consumer.consume(builder, p, i);
                    });
                    return builder;
                }

                @Override
                protected void onPostExecute(PlayerItemsBuilder builder) {
                    addAfterAndUnlock(builder, clueItemId);
                }
            }.execute(posts.toArray(new Post[size]));
        } else {
            // Runs synchronously on the caller's thread, unlike the AsyncTask path.
            addAfterAndUnlock(new PlayerItemsBuilder(), clueItemId);
        }
    }

    /**
     * Called once per post, in order, on the background thread with the shared builder.
     */
    public interface IPostConsumer {
        PlayerItemsBuilder consume(PlayerItemsBuilder builder, Post p, int i);
    }
}
