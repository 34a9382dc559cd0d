package com.google.android.exoplayer2.audio;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2.x's AudioCapabilities. The stand-in player outputs nothing, so every
 * device gets the same plain capabilities.
 */
public final class AudioCapabilities {

    private static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }
}
