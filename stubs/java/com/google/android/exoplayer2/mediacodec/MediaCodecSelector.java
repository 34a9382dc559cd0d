package com.google.android.exoplayer2.mediacodec;

/**
 * Stand-in for ExoPlayer 2.x's MediaCodecSelector: only the default selector is used.
 */
public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
