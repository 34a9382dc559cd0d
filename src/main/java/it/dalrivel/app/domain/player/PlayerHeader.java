/*
 * Heading entry for the player list that stores a playable and a title computed once from it at
 * construction.
 */
package it.dalrivel.app.domain.player;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.domain.AbsObjWrapper;

public class PlayerHeader extends AbsObjWrapper implements IPlayerItem {
    private final String mTitle;
    private final Playable mPlayable;

    public PlayerHeader(Playable playable) {
        // Tracks and releases both get "artist - release title". For a track, its own title is not
        // used, so track X of release R by artist A reads "A - R". Any other playable keeps its
        // own title.
        mTitle = playable instanceof TrackView
                ? title((TrackView) playable)
                : playable instanceof ReleaseView
                ? title((ReleaseView) playable)
                : playable.title();
        mPlayable = playable;
    }

    public String title() {
        return mTitle;
    }

    public Playable playable() {
        return mPlayable;
    }

    private String title(TrackView track) {
        return track.artist().title() + " - " + track.release().title();

    }

    private String title(ReleaseView release) {
        return release.artist().title() + " - " + release.title();
    }
}
