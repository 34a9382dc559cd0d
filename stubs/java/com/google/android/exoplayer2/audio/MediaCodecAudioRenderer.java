package com.google.android.exoplayer2.audio;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/**
 * Stand-in for ExoPlayer 2.x's MediaCodecAudioRenderer: an audio track renderer that decodes
 * nothing and keeps the volume it is sent.
 */
public class MediaCodecAudioRenderer implements Renderer {

    private float mVolume = 1;

    public MediaCodecAudioRenderer(MediaCodecSelector mediaCodecSelector, Object drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, Object eventListener,
            AudioCapabilities audioCapabilities) {
    }

    @Override
    public int getTrackType() {
        return C.TRACK_TYPE_AUDIO;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == C.MSG_SET_VOLUME) {
            mVolume = (Float) message;
        }
    }
}
