package com.google.android.exoplayer2.util;

/**
 * Stand-in for ExoPlayer 2.x's Predicate.
 */
public interface Predicate<T> {

    boolean evaluate(T input);
}
