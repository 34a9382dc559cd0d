/*
 * Player entry with an id that can report whether it belongs to a given post, track, release or
 * playlist. Each implementation decides which of these checks can ever match.
 */
package it.dalrivel.app.domain.player;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

public interface IPlayerMedia extends IPlayerItem {
    public String id();

    boolean isThisPost(Post post);

    boolean isThisTrack(TrackView track);

    boolean isThisRelease(ReleaseView playable);

    boolean isThisPlaylist(PlaylistView playable);
}
