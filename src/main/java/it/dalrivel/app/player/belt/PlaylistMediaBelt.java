/*
 * Loads a playlist into the player. The base class deepens the input to a Playlist.Enhanced, and
 * then the player items are built from a chosen starting item and added to the belt.
 */
package it.dalrivel.app.player.belt;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.PlaylistItem;
import com.quaneria.dalrivel.model.PlaylistView;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerItemsBuilder;

public class PlaylistMediaBelt extends AbsDalrivelMediaBelt {

	public PlaylistMediaBelt(PlayerBrainImpl brain, Playlist.Enhanced e, @Nullable PlaylistItem startFrom) {
		super(brain);
		// startFrom may be null, and start then falls back to the playlist's first item.
		super.deepen(e, pl -> start(pl, startFrom));
	}

	public PlaylistMediaBelt(PlayerBrainImpl brain, PlaylistView pl) {
		super(brain);
		// A plain PlaylistView has no start item, so playback begins at the first item.
		super.deepen(pl, enhpl -> start(enhpl, null));
	}

	private void start(Playlist.Enhanced enhpl, @Nullable PlaylistItem startFrom) {
		// The first lambda builds the items and the second hands the builder to addOnce.
		// firstItem() is evaluated as an argument even when startFrom is set.
		new Util.AsyncLambdaTask<>(
				v -> new PlayerItemsBuilder().playlist(enhpl, Check.ifNull(startFrom, enhpl.firstItem())), 
				builder -> addOnce(builder), new Void[0]);
	}

	@Override
	protected boolean doOverScroll(String direction, int index) {
		// Always false, whatever the direction or index.
		return false;
	}
	
}
