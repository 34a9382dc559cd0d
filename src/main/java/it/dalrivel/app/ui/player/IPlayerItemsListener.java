/*
 * Defines the callbacks for clicks on player list items: header, track, user and comment clicks,
 * plus a second onTrackCtx callback for tracks; each receives two views and the tapped item.
 */
package it.dalrivel.app.ui.player;

import android.view.View;

import it.dalrivel.app.domain.player.PlayerComment;
import it.dalrivel.app.domain.player.PlayerHeader;
import it.dalrivel.app.domain.player.PlayerTrack;
import it.dalrivel.app.domain.player.PlayerUser;

public interface IPlayerItemsListener {
    void onHeaderClick(View view, View body, PlayerHeader headerItem);

    void onTrackClick(View view, View body, PlayerTrack trackItem);

    void onTrackCtx(View view, View body, PlayerTrack trackItem);

    void onUserClick(View view, View body, PlayerUser userItem);

    void onCommentClick(View view, View body, PlayerComment commentItem);
}
