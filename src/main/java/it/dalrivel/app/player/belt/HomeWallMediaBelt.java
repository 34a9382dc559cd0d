/*
 * Feeds the player with posts from the home wall, whose pages are bricks rather than posts. Its
 * own build turns bricks into a PlayerItemsBuilder on a background thread, keeps only bricks whose
 * content is a Post, and appends the result with the last brick's mark as the next cursor.
 * Constructors select or expand the post at trackIndex as the other walls do. doOverScroll loads
 * further pages from the profile API.
 */
package it.dalrivel.app.player.belt;

import android.os.AsyncTask;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Brick;
import com.quaneria.dalrivel.model.BrickContent;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.zen.common.Util;

import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.player.PlayerItemsBuilder;
import it.dalrivel.app.session.SessionManager;

import java.util.List;

import javax.inject.Inject;

public class HomeWallMediaBelt extends AbsDalrivelMediaBelt {

	@Inject
	ProfileApi mProfileApi;
	
	@Inject
	SessionManager mSessionManager;

	public HomeWallMediaBelt(PlayerBrainImpl brain, List<Brick> bricks, int trackIndex) {
		super(brain);
		// i is the index Util.forEach gives over the brick array, so trackIndex is a brick
		// position, not a post position.
		build(bricks, (b, p, i) -> b.post(p, i==trackIndex));
	}

	public HomeWallMediaBelt(PlayerBrainImpl brain, List<Brick> bricks, int trackIndex, TrackView track) {
		super(brain);
		// The post at trackIndex expands into the enhanced release with that track selected; other
		// posts are added unselected.
		deepen(
				track.release(), 
				h -> build(bricks, (b, p, i) -> (i==trackIndex) ? b.post(p, h, track) : b.post(p, false))
		);
	}

	public HomeWallMediaBelt(PlayerBrainImpl brain, List<Brick> bricks, int trackIndex, ReleaseView release) {
		super(brain);
		deepen(
				release, 
				h -> build(bricks, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false))
		);
	}

	public HomeWallMediaBelt(PlayerBrainImpl brain, List<Brick> bricks, int trackIndex, PlaylistView playlist) {
		super(brain);
		deepen(
				playlist, 
				h -> build(bricks, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false))
		);
	}

	@Override
	protected boolean doOverScroll(String next, int maxResults) {
		new AsyncCall<>(
				mProfileApi, 
				api -> api.profileHomeWall(mSessionManager.getApikey(), mSessionManager.getUserCode(), next, maxResults, false),
				res -> build(res.results(), (b, p, i) -> b.post(p, false))
		);
		return true;
	}

	/**
	 * An empty list adds an empty batch at once, so a play waiting for it goes on. Entries are
	 * built on a background thread; onPostExecute appends them on the main thread.
	 */
	private void build(final List<Brick> bricks, IPostConsumer fn) {
		int length = bricks.size();
		if (length>0) {
			new AsyncTask<Brick, Void, PlayerItemsBuilder>() {
				@Override
				protected PlayerItemsBuilder doInBackground(Brick... params) {
					PlayerItemsBuilder pib = new PlayerItemsBuilder();
					// fn runs here on the background thread, filling a builder that no other
					// thread touches until onPostExecute receives it.
					Util.forEach(params, (b,i) -> {
						BrickContent bc = b.content();
						if (bc instanceof Post) {
							Post p = (Post) bc;
							fn.consume(pib, p, i);
						}
					});
					return pib;
				}
				@Override
				protected void onPostExecute(PlayerItemsBuilder pib) {
					// the mark of the last brick is the cursor for the next page
					addAfterAndUnlock(pib, bricks.get(length-1).mark());
				}
			}.execute(bricks.toArray(new Brick[length]));
		} else {
			addAfterAndUnlock(new PlayerItemsBuilder(), null);
		}
	}

}
