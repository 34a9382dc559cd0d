package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.x's TrackGroupArray, a type in the listener signature only.
 */
public final class TrackGroupArray {
}
