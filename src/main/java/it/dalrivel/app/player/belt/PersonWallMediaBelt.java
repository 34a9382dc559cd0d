/*
 * Feeds the player with posts from one person's wall, a page at a time. Each public constructor
 * builds the first page with the post at trackIndex selected. The typed variants first obtain an
 * enhanced release or playlist through deepen and expand that post into it. Later pages come from
 * the profile API through doOverScroll with nothing selected.
 */
package it.dalrivel.app.player.belt;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.nominanuda.hyperapi.async.AsyncCall;

import it.dalrivel.app.player.AbsDalrivelMediaBelt;
import it.dalrivel.app.player.PlayerBrainImpl;
import it.dalrivel.app.session.SessionManager;

import java.util.List;

import javax.inject.Inject;

public class PersonWallMediaBelt extends AbsDalrivelMediaBelt {

	@Inject
	ProfileApi mProfileApi;
	
	@Inject
	SessionManager mSessionManager;

	/**
	 * Owner of the wall being paged, distinct from the session's user code that is also sent with
	 * each request.
	 */
	private final int mUserCode;

	private PersonWallMediaBelt(PlayerBrainImpl brain, int userCode) {
		super(brain);
		mUserCode = userCode;
	}

	public PersonWallMediaBelt(PlayerBrainImpl brain, int userCode, List<Post> posts, int trackIndex, @Nullable String next) {
		this(brain, userCode);
		build(posts, (b, p, i) -> b.post(p, i==trackIndex), next);
	}

	public PersonWallMediaBelt(PlayerBrainImpl brain, int userCode, List<Post> posts, int trackIndex, @Nullable String next, TrackView track) {
		this(brain, userCode);
		deepen(
				track.release(), 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h, track) : b.post(p, false), next)
		);
	}

	public PersonWallMediaBelt(PlayerBrainImpl brain, int userCode, List<Post> posts, int trackIndex, @Nullable String next, ReleaseView release) {
		this(brain, userCode);
		deepen(
				release, 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false), next)
		);
	}

	public PersonWallMediaBelt(PlayerBrainImpl brain, int userCode, List<Post> posts, int trackIndex, @Nullable String next, PlaylistView playlist) {
		this(brain, userCode);
		deepen(
				playlist, 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false), next)
		);
	}

	@Override
	protected boolean doOverScroll(String next, int maxResults) {
		new AsyncCall<>(
				mProfileApi, 
				api -> api.profileWall(mSessionManager.getApikey(), mSessionManager.getUserCode(), mUserCode, next, maxResults, false),
				res -> build(res.results(), (b, p, i) -> b.post(p, false), res.next())
		);
		return true;
	}

}
