package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.x's MediaPeriod, a type in the MediaSource signature only.
 */
public interface MediaPeriod {
}
