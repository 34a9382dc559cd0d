package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's TransferListener: nothing reads transfer figures here, so no
 * callbacks are declared.
 */
public interface TransferListener<S> {
}
