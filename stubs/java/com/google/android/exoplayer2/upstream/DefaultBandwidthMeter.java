package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's DefaultBandwidthMeter: nothing reads a bandwidth estimate here.
 */
public final class DefaultBandwidthMeter implements TransferListener<Object> {
}
