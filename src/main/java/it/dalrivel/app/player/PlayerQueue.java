package it.dalrivel.app.player;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends playables at the end of the player's list, whichever belt the player holds (used by
 * QueueManager). Shallow playables are deepened through the APIs of the given belt, which may be
 * detached already or hold no brain at all (Apis).
 */
public final class PlayerQueue {

	private PlayerQueue() {
	}

	/**
	 * A belt that feeds nothing: without a brain it only lends its APIs; with one it becomes the
	 * player's belt over an empty list, which the queue then fills.
	 */
	public static final class Apis extends AbsDalrivelMediaBelt {
		public Apis(@Nullable PlayerBrainImpl brain) {
			super(brain);
		}

		@Override
		protected boolean doOverScroll(String nextUrl, int lastDepth) {
			return false;
		}
	}

	/**
	 * A track brings in its release, with play starting from the track. then runs once the items
	 * are in the player's list. A player without a belt (nothing played yet) gets one, which starts
	 * it: its controls act only with a belt.
	 */
	public static void append(PlayerBrainImpl brain, AbsDalrivelMediaBelt apis, Playable playable, boolean play,
			@Nullable Runnable then) {
		boolean moveTo = play && brain.hasMediaBelt();
		if (!brain.hasMediaBelt()) {
			new Apis(brain); // the first items added then play by themselves
		}
		if (playable instanceof TrackView) {
			TrackView track = (TrackView) playable;
			apis.deepen(track.release(), r -> append(brain, () -> new PlayerItemsBuilder().release(r, r.findTrack(track)), moveTo, then));
		} else if (playable instanceof ReleaseView) {
			apis.deepen((ReleaseView) playable, r -> append(brain, () -> new PlayerItemsBuilder().release(r), moveTo, then));
		} else {
			apis.deepen((PlaylistView) playable, p -> append(brain, () -> new PlayerItemsBuilder().playlist(p), moveTo, then));
		}
	}

	/**
	 * The player's list becomes the playables, in their order, and plays from the first one.
	 */
	public static void play(PlayerBrainImpl brain, List<? extends Playable> playables) {
		appendInOrder(brain, new Apis(brain), new ArrayList<Playable>(playables));
	}

	private static void appendInOrder(PlayerBrainImpl brain, AbsDalrivelMediaBelt apis, List<Playable> rest) {
		if (!rest.isEmpty()) {
			append(brain, apis, rest.remove(0), false, () -> appendInOrder(brain, apis, rest));
		}
	}

	private static void append(PlayerBrainImpl brain, Util.Supplier<PlayerItemsBuilder> builder, boolean play,
			@Nullable Runnable then) {
		new Util.AsyncLambdaTask<>(
				v -> builder.get().build(),
				(PlayerItemsBuilder.IPlayerItems items) -> {
					brain.addItemsAfter(items, null);
					List<String> ids = items.ids();
					if (play && !ids.isEmpty()) {
						brain.playMedia(Check.ifNull(items.selectedId(), ids.get(0)));
					}
					if (then != null) {
						then.run();
					}
				}, new Void[0]);
	}
}
