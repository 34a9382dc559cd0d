package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.x's DefaultTrackSelector: the stand-in player has no tracks to select.
 */
public final class DefaultTrackSelector {
}
