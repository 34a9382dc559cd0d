package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.x's TrackSelectionArray, a type in the listener signature only.
 */
public final class TrackSelectionArray {
}
