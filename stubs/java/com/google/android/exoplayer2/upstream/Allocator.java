package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's Allocator, a type in the MediaSource signature only.
 */
public interface Allocator {
}
