/*
 * Records microphone audio to one fixed file in the app cache and plays it back. Each start builds
 * a new MediaRecorder or MediaPlayer, and the matching stop releases it. Every recording
 * overwrites the same path, and getFile returns that path whether or not anything was recorded.
 */
package com.quaneria.cast.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.nominanuda.zen.common.Util;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Recorder {

    private static final Logger LOG = LoggerFactory.getLogger(Recorder.class);

    private MediaRecorder mRecorder = null;

    private MediaPlayer mPlayer = null;

    private final File mCacheDir;

    private String mFileName;

    public Recorder(Context context) {
        mCacheDir = context.getCacheDir();
        // The path is fixed at the cache directory plus "/audiorecord" for the life of the object.
        mFileName = mCacheDir.getAbsolutePath();
        mFileName += "/audiorecord";
    }

    public void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        // Mono AAC at 12000 Hz and 24000 bit/s, written in ADTS framing.
        mRecorder.setAudioSamplingRate(12000);
        mRecorder.setAudioEncodingBitRate(24000);
        mRecorder.setOutputFile(mFileName);

        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            LOG.error("prepare() failed");
            // Not started, so stopRecording has nothing to stop.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecording() {
        // False both before any start and after a failed prepare.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void startPlaying() {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            LOG.error("prepare() failed");
        }
    }

    public void stopPlaying() {
        mPlayer.release();
        mPlayer = null;
    }

    public File getFile() {
        // The name is set in the constructor, so this returns the fixed path even if no recording
        // was made.
        if (Util.notEmpty(mFileName)) {
            return new File(mFileName);
        }
        return null;
    }
}
