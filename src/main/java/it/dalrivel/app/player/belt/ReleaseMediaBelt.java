/*
 * Loads a release into the player. The base class deepens the input to a Release.Enhanced, and
 * then the player items are built from a chosen track and added to the belt.
 */
package it.dalrivel.app.player.belt;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.enhanced.Release;
import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerItemsBuilder;

public class ReleaseMediaBelt extends AbsDalrivelMediaBelt {

	public ReleaseMediaBelt(PlayerBrainImpl brain, it.dalrivel.app.enhanced.Release.Enhanced r,
			@Nullable TrackView startFrom) {
		super(brain);
		// A null startFrom makes start use the release's first track.
		super.deepen(r, enhr -> start(enhr, startFrom));
	}
	
	public ReleaseMediaBelt(PlayerBrainImpl brain, TrackView t) {
		super(brain);
		// Deepens the track's release and then starts at findTrack(t), the enhanced release's own
		// match for t, rather than at t itself.
		super.deepen(t.release(), enhr -> start(enhr, enhr.findTrack(t)));
	}

	public ReleaseMediaBelt(PlayerBrainImpl brain, ReleaseView r) {
		super(brain);
		super.deepen(r, enhr -> start(enhr, null));
	}

	private void start(Release.Enhanced enhr, @Nullable TrackView startFrom) {
		// The built items go to addOnce. firstTrack() is evaluated as an argument even when
		// startFrom is set.
		new Util.AsyncLambdaTask<>(
				v -> new PlayerItemsBuilder().release(enhr, Check.ifNull(startFrom, enhr.firstTrack())),
				builder -> addOnce(builder), new Void[0]);
	}

	@Override
	protected boolean doOverScroll(String direction, int index) {
		// Always false, for any direction and index.
		return false;
	}
}
