/*
 * Player entry for one track that records the codes of the post, release or playlist it was queued
 * from, so the membership checks can later match against them. Each constructor fills every final
 * field and builds a display title from string resources through the application context. Which
 * codes are set depends on the constructor and, for posts, on the post's object.
 */
package it.dalrivel.app.domain.player;

import android.content.Context;

import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;

import it.dalrivel.app.DalrivelApplication;
import it.dalrivel.app.R;
import it.dalrivel.app.domain.AbsObjWrapper;

public class PlayerTrack extends AbsObjWrapper implements IPlayerMedia {
    private final Integer mPostCode;
    private final Integer mPlaylistCode;
    private final Integer mReleaseCode;
    private final String mId;
    private final TrackView mTrack;
    private final String mTitle;

    public PlayerTrack(String id, TrackView track, Post post) {
        mId = id;
        mTrack = track;
        mPostCode = post.code();
        Playable parent = post.object();
        Context ctx = DalrivelApplication.getAppCtx();
        // The post's object decides the context. A release gives the position-and-title format and
        // a playlist gives the artist-and-title format; any other object falls back to the plain
        // track title and the track's own release code. All three branches keep the post code.
        if (parent instanceof ReleaseView) {
            mPlaylistCode = null;
            ReleaseView release = (ReleaseView) parent;
            mReleaseCode = release.code();
            mTitle = ctx.getString(R.string.player_playerTrack_titleInRelease, track.position(), track.title());
        } else if (parent instanceof PlaylistView) {
            mReleaseCode = null;
            PlaylistView playlist = (PlaylistView) parent;
            mPlaylistCode = playlist.code();
            mTitle = ctx.getString(R.string.player_playerTrack_titleInPlaylist, track.artist().title(), track.title());
        } else {
            mTitle = track.title();
            mReleaseCode = track.release().code();
            mPlaylistCode = null;
        }
    }

    public PlayerTrack(String id, TrackView track, ReleaseView release) {
        mId = id;
        mTrack = track;
        // Neither this constructor nor the playlist one sets a post code, so isThisPost answers
        // false for these entries.
        mPostCode = null;
        mPlaylistCode = null;
        mReleaseCode = release.code();
        mTitle = DalrivelApplication.getAppCtx().getString(R.string.player_playerTrack_titleInRelease, track.position(), track.title());
    }

    public PlayerTrack(String id, TrackView track, PlaylistView playlist) {
        mId = id;
        mTrack = track;
        mPostCode = null;
        mReleaseCode = null;
        mPlaylistCode = playlist.code();
        mTitle = DalrivelApplication.getAppCtx().getString(R.string.player_playerTrack_titleInPlaylist, track.artist().title(), track.title());
    }

    @Override
    public String id() {
        return mId;
    }

    public String title() {
        return mTitle;
    }

    public TrackView track() {
        return mTrack;
    }

    @Override
    public boolean isThisPost(Post post) {
        // The comparison runs from the argument's code against the stored one, so a null stored
        // code simply yields false.
        return post.code().equals(mPostCode);
    }

    @Override
    public boolean isThisTrack(TrackView track) {
        // Matches by code rather than by TrackView identity.
        return mTrack.code().equals(track.code());
    }

    @Override
    public boolean isThisRelease(ReleaseView release) {
        return release.code().equals(mReleaseCode);
    }

    @Override
    public boolean isThisPlaylist(PlaylistView playlist) {
        return playlist.code().equals(mPlaylistCode);
    }
}
