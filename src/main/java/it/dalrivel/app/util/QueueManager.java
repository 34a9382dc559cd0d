package it.dalrivel.app.util;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerQueue;
import it.dalrivel.app.player.belt.PlaylistMediaBelt;
import it.dalrivel.app.player.belt.ReleaseMediaBelt;

/**
 * Queues playables at the end of the player's list; with play the player moves to them.
 * Deepening needs the APIs of a belt: the first playable queued is played through its own belt,
 * which replaces the player's list, and that belt serves the later ones.
 */
public class QueueManager {

	private AbsDalrivelMediaBelt mBelt;

	public void queue(TrackView track, boolean play) {
		if (mBelt == null) {
			mBelt = new ReleaseMediaBelt(brain(), track);
		} else {
			PlayerQueue.append(brain(), mBelt, track, play);
		}
	}

	public void queue(ReleaseView release, boolean play) {
		if (mBelt == null) {
			mBelt = new ReleaseMediaBelt(brain(), release);
		} else {
			PlayerQueue.append(brain(), mBelt, release, play);
		}
	}

	public void queue(PlaylistView playlist, boolean play) {
		if (mBelt == null) {
			mBelt = new PlaylistMediaBelt(brain(), playlist);
		} else {
			PlayerQueue.append(brain(), mBelt, playlist, play);
		}
	}

	private static PlayerBrainImpl brain() {
		return DalrivelApplication.getDalrivelComponent().getPlayerBrain();
	}
}
