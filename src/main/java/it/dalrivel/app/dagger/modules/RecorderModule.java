/*
 * Holds four recorder settings given at construction and passes them, in the order channels,
 * source, format, encoder, to a new CastRecorder each time one is requested.
 */
package it.dalrivel.app.dagger.modules;

import com.quaneria.cast.recorder.CastRecorder;

import dagger.Provides;

@dagger.Module
public class RecorderModule {
    private final int mNumChannels;
    private final int mAudioSource;
    private final int mOutputFormat;
    private final int mAudioEncoder;

    public RecorderModule(int mNumChannels, int mAudioSource, int mOutputFormat, int mAudioEncoder) {
        this.mNumChannels = mNumChannels;
        this.mAudioSource = mAudioSource;
        this.mOutputFormat = mOutputFormat;
        this.mAudioEncoder = mAudioEncoder;
    }

    @Provides
    CastRecorder providesCastRecorder() {
        // Each call builds a fresh recorder; the module keeps no instance of its own.
        return new CastRecorder(mNumChannels, mAudioSource, mOutputFormat, mAudioEncoder);
    }
}
