package it.dalrivel.app.player;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import java.util.List;

/**
 * Appends playables at the end of the player's list, whichever belt the player holds (used by
 * QueueManager). Shallow playables are deepened through the APIs of the given belt, which may be
 * detached already.
 */
public final class PlayerQueue {

	private PlayerQueue() {
	}

	/**
	 * The track's release goes in, with play starting from the track.
	 */
	public static void append(PlayerBrainImpl brain, AbsDalrivelMediaBelt apis, TrackView track, boolean play) {
		apis.deepen(track.release(), r -> append(brain, () -> new PlayerItemsBuilder().release(r, r.findTrack(track)), play));
	}

	public static void append(PlayerBrainImpl brain, AbsDalrivelMediaBelt apis, ReleaseView release, boolean play) {
		apis.deepen(release, r -> append(brain, () -> new PlayerItemsBuilder().release(r), play));
	}

	public static void append(PlayerBrainImpl brain, AbsDalrivelMediaBelt apis, PlaylistView playlist, boolean play) {
		apis.deepen(playlist, p -> append(brain, () -> new PlayerItemsBuilder().playlist(p), play));
	}

	private static void append(PlayerBrainImpl brain, Util.Supplier<PlayerItemsBuilder> builder, boolean play) {
		new Util.AsyncLambdaTask<>(
				v -> builder.get().build(),
				(PlayerItemsBuilder.IPlayerItems items) -> {
					brain.addItemsAfter(items, null);
					List<String> ids = items.ids();
					if (play && !ids.isEmpty()) {
						brain.playMedia(Check.ifNull(items.selectedId(), ids.get(0)));
					}
				}, new Void[0]);
	}
}
