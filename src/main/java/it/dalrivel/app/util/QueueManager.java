package it.dalrivel.app.util;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue: playables queued from the context menus, in the order the queue screen shows them.
 * Each one queued is also appended at the end of the player's list; with play the player moves to
 * it (a player that has played nothing yet starts with it). Shallow playables are deepened through
 * a belt that holds no brain.
 */
public class QueueManager {

	private final List<Playable> mItems = new ArrayList<>();
	private AbsDalrivelMediaBelt mApis;

	public void queue(TrackView track, boolean play) {
		queue((Playable) track, play);
	}

	public void queue(ReleaseView release, boolean play) {
		queue((Playable) release, play);
	}

	public void queue(PlaylistView playlist, boolean play) {
		queue((Playable) playlist, play);
	}

	private void queue(Playable playable, boolean play) {
		if (mApis == null) {
			mApis = new PlayerQueue.Apis(null);
		}
		mItems.add(playable);
		PlayerQueue.append(brain(), mApis, playable, play, null);
	}

	/** The queue itself: the queue screen reorders and removes in it. */
	public List<Playable> items() {
		return mItems;
	}

	/** The player's list becomes the queue, in its order, and plays from its first item. */
	public void play() {
		PlayerQueue.play(brain(), mItems);
	}

	private static PlayerBrainImpl brain() {
		return DalrivelApplication.getDalrivelComponent().getPlayerBrain();
	}
}
