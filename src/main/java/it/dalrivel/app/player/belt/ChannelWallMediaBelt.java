/*
 * Feeds the player with posts from one channel wall, a page at a time. Each public constructor
 * builds the first page with the post at trackIndex selected. The typed variants first obtain an
 * enhanced release or playlist through deepen and expand that post into it. Later pages come from
 * doOverScroll with nothing selected.
 */
package it.dalrivel.app.player.belt;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.api.ChannelApi;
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

public class ChannelWallMediaBelt extends AbsDalrivelMediaBelt {

	@Inject
	ChannelApi mChannelApi;
	
	@Inject
	SessionManager mSessionManager;

	/**
	 * Channel whose wall is paged; set by the private constructor before any build runs.
	 */
	private final int mChannelCode;

	private ChannelWallMediaBelt(PlayerBrainImpl brain, int channelCode) {
		super(brain);
		mChannelCode = channelCode;
	}

	public ChannelWallMediaBelt(PlayerBrainImpl brain, int channelCode, List<Post> posts, int trackIndex, @Nullable String next) {
		this(brain, channelCode);
		build(posts, (b, p, i) -> b.post(p, i==trackIndex), next);
	}

	public ChannelWallMediaBelt(PlayerBrainImpl brain, int channelCode, List<Post> posts, int trackIndex, @Nullable String next, TrackView track) {
		this(brain, channelCode);
		// The post at trackIndex expands into the enhanced release with the given track selected;
		// every other post is added unselected.
		deepen(
				track.release(), 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h, track) : b.post(p, false), next)
		);
	}

	public ChannelWallMediaBelt(PlayerBrainImpl brain, int channelCode, List<Post> posts, int trackIndex, @Nullable String next, ReleaseView release) {
		this(brain, channelCode);
		deepen(
				release, 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false), next)
		);
	}

	public ChannelWallMediaBelt(PlayerBrainImpl brain, int channelCode, List<Post> posts, int trackIndex, @Nullable String next, PlaylistView playlist) {
		this(brain, channelCode);
		deepen(
				playlist, 
				h -> build(posts, (b, p, i) -> (i==trackIndex) ? b.post(p, h) : b.post(p, false), next)
		);
	}

	@Override
	protected boolean doOverScroll(String next, int maxResults) {
		// Returns true without waiting for the response. The page is built with nothing selected,
		// and res.next() is the following cursor.
		new AsyncCall<>(
				mChannelApi, 
				api -> api.channelWall(mSessionManager.getApikey(), mSessionManager.getUserCode(), mChannelCode, next, maxResults, false),
				res -> build(res.results(), (b, p, i) -> b.post(p, false), res.next())
		);
		return true;
	}

}
