/*
 * Runs one record-then-replay cycle of audio as a small state machine. startRecording writes to a
 * new temp file in the app cache and stopRecording ends it. startPlayback and stopPlayback then
 * replay that same file, and each step runs only from particular states. Every transition goes
 * through updateState, so the listener hears each one. The MediaRecorder and MediaPlayer are
 * created on first use, reused after reset() on later starts, and released in onDestroy. reset
 * deletes the file and returns to IDLE.
 */
package com.quaneria.cast.recorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.annotation.Nullable;

import com.quaneria.cast.app.CastApplication;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CastRecorder {

    private static final Logger LOG = LoggerFactory.getLogger(CastRecorder.class);

    /**
     * Divisor that scales MediaRecorder's 16-bit peak amplitude into roughly 0..1, since 32768 is
     * 2 to the 15th.
     */
    private static final float AMPLITUDE_MAX = 32768.0F;

    public enum State {
        IDLE, RECORDING_ONGOING, RECORDING_STOPPED, PLAYBACK_ONGOING, PLAYBACK_STOPPED
    }

    public interface OnChangeStateListener {
        void onStateChanged(State newState);

        void onError();
    }

    /**
     * Only updateState assigns this after construction, so the listener sees every change.
     */
    private State mCurrentState = State.IDLE;
    private final int mNumChannels;
    private final int mAudioSource;
    private final int mOutputFormat;
    private final int mAudioEncoder;
    /**
     * Created on the first startRecording and kept across cycles; later starts reset it instead of
     * building a new one.
     */
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * Temp file of the current recording; null before the first recording and after reset deletes
     * it.
     */
    private File mRecordedFile = null;
    private OnChangeStateListener mStateListener;

    public CastRecorder(int numChannels, int audioSource, int outputFormat, int audioEncoder) {
        mNumChannels = numChannels;
        mAudioSource = audioSource;
        mOutputFormat = outputFormat;
        mAudioEncoder = audioEncoder;
    }

    /**
     * reset runs first so that playback or recording is stopped and the file deleted before the
     * native objects are released; a later start then builds fresh ones.
     */
    public void onDestroy() {
        reset();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public State getState() {
        return mCurrentState;
    }

    /**
     * Advances one step: IDLE records, recording stops, either stopped state plays, and playing
     * stops. No case here leads back to IDLE; only reset does that, so repeated calls alternate
     * between playing and stopping the same file.
     */
    public void applyNextState() {
        switch (mCurrentState) {
            case IDLE: {
                startRecording();
                break;
            }
            case RECORDING_ONGOING: {
                stopRecording();
                break;
            }
            case RECORDING_STOPPED: {
                startPlayback();
            }
            break;
            case PLAYBACK_ONGOING: {
                stopPlayback();
                break;
            }
            case PLAYBACK_STOPPED: {
                startPlayback();
            }
            break;
        }
    }

    public void setListener(OnChangeStateListener listener) {
        mStateListener = listener;
    }

    /**
     * The field is set before notifying, so getState called inside the listener already returns
     * newState.
     */
    private void updateState(State newState) {
        mCurrentState = newState;
        if (mStateListener != null) {
            mStateListener.onStateChanged(newState);
        }
    }

    /**
     * Runs only from IDLE; any other state returns false with nothing changed. setAudioSource,
     * setOutputFormat and setAudioEncoder must stay in this order and before prepare.
     */
    public boolean startRecording() {
        if (mCurrentState == State.IDLE) {
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            } else {
                mRecorder.reset();
            }
            mRecorder.setAudioChannels(mNumChannels);
            mRecorder.setAudioSource(mAudioSource);
            mRecorder.setOutputFormat(mOutputFormat);
            mRecorder.setAudioEncoder(mAudioEncoder);
            // On IOException, from creating the temp file or from prepare, this returns false and
            // the state stays IDLE; mRecordedFile may already point to the new file.
            try {
                mRecordedFile = tmpFile();
                mRecorder.setOutputFile(mRecordedFile.getAbsolutePath());
                mRecorder.prepare();
                mRecorder.start();
                updateState(State.RECORDING_ONGOING);
                return true;
            } catch (IOException e) {
                LOG.debug("could not start recorder", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Example: a peak of 16384 gives 0.5 and 32767 gives about 0.99997. With no recorder yet the
     * result is 0.
     */
    public float getRecordingMaxAmplitude() {
        return mRecorder != null ? mRecorder.getMaxAmplitude() / AMPLITUDE_MAX : 0;
    }

    /**
     * Stops only while RECORDING_ONGOING; the recorder is kept for reuse, not released.
     */
    public boolean stopRecording() {
        if (mCurrentState == State.RECORDING_ONGOING) {
            mRecorder.stop();
            updateState(State.RECORDING_STOPPED);
            return true;
        }
        return false;
    }

    @Nullable
    public File getRecording() {
        return mRecordedFile;
    }

    /**
     * Each stop call does nothing outside its own state, so this ends whichever activity is
     * running. It deletes the file and moves to IDLE only when a file exists; with no file the
     * state is left as it was.
     */
    public void reset() {
        stopPlayback();
        stopRecording();
        if (mRecordedFile != null) {
            mRecordedFile.delete();
            mRecordedFile = null;
            updateState(State.IDLE);
        }
    }

    /**
     * Allowed only from RECORDING_STOPPED or PLAYBACK_STOPPED. The completion listener is set
     * once, when the player is created, and sends end of file to stopPlayback, which makes a
     * replay possible.
     */
    public boolean startPlayback() {
        if (mCurrentState == State.RECORDING_STOPPED || mCurrentState == State.PLAYBACK_STOPPED) {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlayback();
                    }
                });
            } else {
                // reset returns a reused player to its idle state so that it accepts a data source
                // again.
                mPlayer.reset();
            }
            try {
                mPlayer.setDataSource(mRecordedFile.getAbsolutePath());
                mPlayer.prepare();
                mPlayer.start();
                updateState(State.PLAYBACK_ONGOING);
            } catch (IOException e) {
                // playback errors are ignored
            }
            // Returns true whenever the state check passes, including when setDataSource or
            // prepare threw; in that case the state stays unchanged.
            return true;
        }
        return false;
    }

    /**
     * Also reached from the completion listener when the file finishes playing.
     */
    public boolean stopPlayback() {
        if (mCurrentState == State.PLAYBACK_ONGOING) {
            mPlayer.stop();
            updateState(State.PLAYBACK_STOPPED);
            return true;
        }
        return false;
    }

    /**
     * Each call makes a uniquely named file in the cache directory. It is marked for deletion at
     * JVM exit as well as being deleted in reset.
     */
    private File tmpFile() throws IOException {
        File tmp = File.createTempFile("recording", "cast", CastApplication.getAppCtx().getCacheDir());
        tmp.deleteOnExit();
        return tmp;
    }
}
