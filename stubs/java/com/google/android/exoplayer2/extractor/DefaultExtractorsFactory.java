package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2.x's DefaultExtractorsFactory.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
