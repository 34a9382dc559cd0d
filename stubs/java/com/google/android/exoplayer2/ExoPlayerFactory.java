package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Stand-in for ExoPlayer 2.x's ExoPlayerFactory: builds the stand-in player.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static ExoPlayer newInstance(Renderer[] renderers, DefaultTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        return new ExoPlayerImpl();
    }
}
