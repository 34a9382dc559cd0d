/*
 * Owns the list of player items shown in a RecyclerView, held in a MarkNextBindingAdapter with
 * header, comment, track, user and separator bindings. It maps media ids to their metadata and
 * player-media objects. It tracks the playing id and playing flag, which the bindings read to mark
 * the playing row. Row clicks go to whichever IPlayerItemsListener is attached. Over-scrolls, from
 * list scrolling or from PlayerBrainImpl.overScroll, are handed to the media belt obtained from
 * the supplier. PlayerBrainImpl drives it: clear on load, add batches, update the playing media,
 * and pause or resume.
 */
package it.dalrivel.app.player;

import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.quaneria.mantra.widget.AbsBinding;
import com.quaneria.mantra.widget.MarkNextBindingAdapter;
import com.quaneria.mantra.widget.StaticBinding;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.R;
import it.dalrivel.app.domain.player.IPlayerItem;
import it.dalrivel.app.domain.player.IPlayerMedia;
import it.dalrivel.app.domain.player.PlayerSeparator;
import it.dalrivel.app.ui.player.IPlayerItemsListener;
import it.dalrivel.app.ui.player.binding.AbsPlayerMediaBindHolder;
import it.dalrivel.app.ui.player.binding.PlayerCommentBinding;
import it.dalrivel.app.ui.player.binding.PlayerHeaderBinding;
import it.dalrivel.app.ui.player.binding.PlayerTrackBinding;
import it.dalrivel.app.ui.player.binding.PlayerUserBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlayerItemsAdapter {

    private static final int ADAPTER_COUNT = 10;
    private static final int ADAPTER_THRESHOLD = 5;

    private IPlayerItemsListener mPlayerItemsListener;

    /**
     * ADAPTER_COUNT and ADAPTER_THRESHOLD configure the adapter. ADAPTER_COUNT is also the scroll
     * amount passed to the belt in overScroll.
     */
    private final MarkNextBindingAdapter<IPlayerItem> mAdapter = new MarkNextBindingAdapter<IPlayerItem>(ADAPTER_COUNT, ADAPTER_THRESHOLD, new AbsBinding[]{
            new PlayerHeaderBinding(((view, clickedView, item, position, data) -> mPlayerItemsListener.onHeaderClick(view, clickedView, item))),
            new PlayerCommentBinding(((view, clickedView, item, position, data) -> mPlayerItemsListener.onCommentClick(view, clickedView, item))) {

                // The first value is whether this row is the playing media, the second whether
                // playback runs. For example, the playing row while paused gives (true, false).
                @Override
                protected Pair<Boolean, Boolean> playingStatus(String mediaId) {
                    return new Pair<>(mediaId.equals(mPlayingMediaId), mIsPlaying);
                }
            },
            new PlayerTrackBinding(((view, clickedView, item, position, data) -> {
                            // A tap on the context button goes to onTrackCtx. Any other tap on the
                            // row goes to onTrackClick.
                            if (clickedView.getId() != R.id.track_ctxBtn) {
                                mPlayerItemsListener.onTrackClick(view, clickedView, item);
                            } else {
                                mPlayerItemsListener.onTrackCtx(view, clickedView, item);
                            }
                        })) {

                @Override
                protected Pair<Boolean, Boolean> playingStatus(String mediaId) {
                    return new Pair<>(mediaId.equals(mPlayingMediaId), mIsPlaying);
                }
            },
            new PlayerUserBinding(((view, clickedView, item, position, data) -> mPlayerItemsListener.onUserClick(view, clickedView, item))) {

                @Override
                protected Pair<Boolean, Boolean> playingStatus(String mediaId) {
                    return new Pair<>(mediaId.equals(mPlayingMediaId), mIsPlaying);
                }
            },
            new StaticBinding(PlayerSeparator.class, R.layout.player_item_separator, null)
    }) {

        // The recycler view is kept so animateEqualizer can find the playing row. It is nulled on
        // detach so animation is skipped.
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mCurrentRecyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mCurrentRecyclerView = null;
        }

        // If no belt is loaded, the over-scroll is declined.
        @Override
        protected boolean onOverScroll(@Nullable String next, int scroll) {

            final AbsDalrivelMediaBelt mediaBelt = mMediaBeltSupplier.get();
            return mediaBelt != null && mediaBelt.onOverScroll(next, scroll);
        }
    };

    private final Util.Supplier<AbsDalrivelMediaBelt> mMediaBeltSupplier;
    /**
     * Grows with each added batch and is emptied only by clear(). A repeated id replaces its
     * earlier entry.
     */
    private final Map<String, Pair<MediaMetadataCompat, IPlayerMedia>> mMediaMap = new HashMap<>();

    private String mPlayingMediaId;
    private boolean mIsPlaying;
    private RecyclerView mCurrentRecyclerView;

    PlayerItemsAdapter(Util.Supplier<AbsDalrivelMediaBelt> mediaBeltSupplier) {
        mMediaBeltSupplier = mediaBeltSupplier;
    }

    /**
     * Null metadata yields a null id. The list is redrawn only when the id actually changes, and
     * the current id is returned either way.
     */
    String updatePlayingMedia(MediaMetadataCompat playerMedia) {

        final String newPlayingMediaId = Check.ifNotNullApply(playerMedia, (metadata) -> metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        if (!Check.equals(newPlayingMediaId, mPlayingMediaId)) {
            mPlayingMediaId = newPlayingMediaId;
            mAdapter.notifyDataSetChanged();
        }
        return mPlayingMediaId;
    }

    @Nullable
    IPlayerMedia getPlayingPlayerMedia() {
        // Null when nothing is playing or the playing id has no entry in the map.
        return Check.ifNotNullApply(mMediaMap.get(mPlayingMediaId), pair -> pair.second);
    }

    int getPlayingPlayerItemPosition() {
        return mAdapter.indexOf(getPlayingPlayerMedia());
    }

    void attach(IPlayerItemsListener playerItemsListener, RecyclerView recyclerView) {
        mPlayerItemsListener = playerItemsListener;
        mAdapter.attach(recyclerView);
    }

    /**
     * The recycler view is not handed back to the adapter here. Only the listener reference is
     * dropped.
     */
    void detach(IPlayerItemsListener playerItemsListener, RecyclerView recyclerView) {
        // only clear the listener if no other one has been attached meanwhile
        if (mPlayerItemsListener == playerItemsListener) {
            mPlayerItemsListener = null;
        }
    }

    @Nullable
    MediaMetadataCompat get(@Nullable String mediaId) {
        return Check.ifNotNullApply(mMediaMap.get(mediaId), pair -> pair.first);
    }

    boolean overScroll() {
        final AbsDalrivelMediaBelt mediaBelt = mMediaBeltSupplier.get();
        return mediaBelt != null && mediaBelt.onOverScroll(mAdapter.next(), ADAPTER_COUNT);
    }

    void clear() {
        mAdapter.clear();
        mMediaMap.clear();
        mPlayingMediaId = null;
    }

    void trigger() {
        mAdapter.trigger();
    }

    List<String> addBefore(PlayerItemsBuilder.IPlayerItems playerItems, @Nullable String mediaId) {

        // Entries go into the map before the adapter update, so get() resolves every id in the
        // returned list.
        mMediaMap.putAll(playerItems.medias());
        mAdapter.addBefore(playerItems.items()).unlockAndUpdate(mediaId);
        return playerItems.ids();
    }

    List<String> addAfter(PlayerItemsBuilder.IPlayerItems playerItems, @Nullable String mediaId) {

        mMediaMap.putAll(playerItems.medias());
        mAdapter.addAfter(playerItems.items()).unlockAndUpdate(mediaId);
        return playerItems.ids();
    }

    /**
     * The flag is read by the bindings' playingStatus on the next bind. Only the visible playing
     * row is animated right away.
     */
    void pause() {
        mIsPlaying = false;
        animateEqualizer(false);
    }

    void resume() {
        mIsPlaying = true;
        animateEqualizer(true);
    }

    private void animateEqualizer(boolean isPlaying) {

        if (mCurrentRecyclerView == null) {
            return;
        }

        // If the playing row has no laid-out holder, the result is null and the instanceof check
        // skips it.
        final RecyclerView.ViewHolder viewHolder
                = mCurrentRecyclerView.findViewHolderForAdapterPosition(getPlayingPlayerItemPosition());
        if (viewHolder instanceof AbsPlayerMediaBindHolder) {
            ((AbsPlayerMediaBindHolder) viewHolder).animateEqualizer(isPlaying);
        }
    }
}
