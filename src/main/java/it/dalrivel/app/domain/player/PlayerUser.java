/*
 * Player entry for a user, built in one of two ways. From a post, it becomes playable with an id
 * and the post code. From the user alone, id and post code stay null and it is marked not
 * playable. Only the username is kept from the user.
 */
package it.dalrivel.app.domain.player;

import android.support.annotation.Nullable;

import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.dalrivel.model.User;

import it.dalrivel.app.domain.AbsObjWrapper;

public class PlayerUser extends AbsObjWrapper implements IPlayerMedia {
    private final boolean mIsPlayable;
    @Nullable
    private final String mId;
    @Nullable
    private final Integer mPostCode;
    private final String mUsername;

    public PlayerUser(String id, User user, Post post) {
        mId = id;
        mPostCode = post.code();
        mUsername = user.username();
        mIsPlayable = true;
    }

    public PlayerUser(User user) {
        mId = null;
        mPostCode = null;
        mUsername = user.username();
        mIsPlayable = false;
    }

    @Nullable
    @Override
    public String id() {
        return mId;
    }

    public String username() {
        return mUsername;
    }

    public boolean isPlayable() {
        return mIsPlayable;
    }

    @Override
    public boolean isThisPost(Post post) {
        // For the user-only form the stored code is null, so Integer.equals returns false and no
        // post matches.
        return post.code().equals(mPostCode);
    }

    @Override
    public boolean isThisTrack(TrackView track) {
        // A user entry never matches tracks, releases or playlists.
        return false;
    }

    @Override
    public boolean isThisRelease(ReleaseView playable) {
        return false;
    }

    @Override
    public boolean isThisPlaylist(PlaylistView playlist) {
        return false;
    }
}
