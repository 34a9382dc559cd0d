package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.x's Renderer: a message target that names its track type.
 */
public interface Renderer extends ExoPlayer.ExoPlayerComponent {

    int getTrackType();
}
