package com.quaneria.cast.player.playback;

import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;

public interface IPlayback {

    void stop();

    /**
     * In ExoPlayback the result is true only when the same media id was already loaded and paused,
     * so nothing was reloaded.
     */
    boolean playOrResume(MediaDescriptionCompat media);

    void pause();

    boolean isPlaying();

    int getPlaybackState();

    void seekTo(long pos);

    long getCurrentPosition();

    long getDuration();

    void intrude(Uri uri);

    interface IPlaybackListener {

        void onCompletion();

        void onError(Exception e);

        void onPlaybackStateChanged(int state);

        void onInterrupted();
    }

}
