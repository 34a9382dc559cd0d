/*
 * Player entry for a playlist audio comment. It copies the comment's title and the playlist's code
 * at construction and keeps no reference to either object. Of the four membership checks, only
 * isThisPlaylist can return true; the post, track and release checks always answer false.
 */
package it.dalrivel.app.domain.player;

import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.domain.AbsObjWrapper;

public class PlayerComment extends AbsObjWrapper implements IPlayerMedia {
    private final Integer mPlaylistCode;
    private final String mId;
    private final String mTitle;

    public PlayerComment(String id, PlaylistAudioComment comment, PlaylistView playlist) {
        mId = id;
        mTitle = comment.title();
        mPlaylistCode = playlist.code();
    }

    @Override
    public String id() {
        return mId;
    }

    public String title() {
        return mTitle;
    }

    @Override
    public boolean isThisPlaylist(PlaylistView playable) {
        // Integer.equals compares values, so two separately boxed codes such as 1000 and 1000
        // still match.
        return playable.code().equals(mPlaylistCode);
    }

    @Override
    public boolean isThisPost(Post post) {
        return false;
    }

    @Override
    public boolean isThisTrack(TrackView track) {
        return false;
    }

    @Override
    public boolean isThisRelease(ReleaseView playable) {
        return false;
    }
}
