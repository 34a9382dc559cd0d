package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's DefaultAllocator: the stand-in player allocates no buffers.
 */
public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
