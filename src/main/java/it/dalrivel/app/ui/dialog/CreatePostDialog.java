/*
 * A full-screen dialog that posts a track, release or playlist together with an optional recorded
 * voice comment, a mood, target channels and a public flag. A caller passes the item through one
 * of the with() overloads before the view is built, and onCreateView checks that it is set.
 * onAttach pauses a playing media session and onDestroy resumes it. The recorder's state changes
 * go through updateRecordingState, which starts and stops a recurring update that shows elapsed
 * time, animates the pulse and ends a recording at the limit. The toolbar's post action reads the
 * recording file into memory and sends it with all the chosen options in one asynchronous PostApi
 * call.
 */
package it.dalrivel.app.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaneria.cast.recorder.CastRecorder;
import com.quaneria.dalrivel.api.PostApi;
import com.quaneria.dalrivel.api.ProfileApi;
import com.quaneria.dalrivel.model.Channel;
import com.quaneria.dalrivel.model.Playable;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.mantra.app.AlertDialogBuilder;
import com.quaneria.mantra.app.RecurringConsumer;
import com.quaneria.mantra.util.ViewUtil;
import com.quaneria.mantra.view.ClickAndHoldListener;
import com.quaneria.mantra.widget.Bindflater;
import com.nominanuda.hyperapi.async.AsyncCall;
import com.nominanuda.hyperapi.async.AsyncVoidCall;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.common.Util;
import com.nominanuda.zen.oio.OioUtils;
import com.nominanuda.zen.seq.Seq;

import it.dalrivel.app.R;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.enhanced.Release;
import it.dalrivel.app.session.SessionManager;
import it.dalrivel.app.ui.binding.PlaylistViewBinding;
import it.dalrivel.app.ui.binding.ReleaseViewBinding;
import it.dalrivel.app.ui.binding.TrackViewBinding;
import it.dalrivel.app.ui.util.Loading;
import it.dalrivel.app.ui.util.TimeFormatting;
import it.dalrivel.app.ui.widget.ThreeStateImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CreatePostDialog extends AbsFullscreenDialog implements EasyPermissions.PermissionCallbacks {

    static private final Logger LOG = LoggerFactory.getLogger(CreatePostDialog.class);
    static private final int RC_RECORD_AUDIO_PERMISSION = 1;
    /**
     * A recording is stopped once this many seconds have passed. Playback time is shown without
     * any limit.
     */
    static private final int MAX_COMMENT_DURATION_SECS = 60;
    // the null key stands for "no mood selected"
    static private final Map<String, Integer> MOOD_DRAWABLES = Seq.SEQ.buildMap(LinkedHashMap.class
        , null, R.drawable._btn_mood_off
        , "happy", R.drawable._btn_mood_happy
        , "sad", R.drawable._btn_mood_sad
        , "wow", R.drawable._btn_mood_wow
    );
    /**
     * The order follows the LinkedHashMap's insertion order, so index 0 is the null "no mood"
     * entry and the mood button cycles null, happy, sad, wow, then back to null.
     */
    static private final List<String> MOOD_VALUES = new ArrayList<>(MOOD_DRAWABLES.keySet());

    @Inject
    PostApi mPostApi;
    @Inject
    ProfileApi mProfileApi;
    @Inject
    CastRecorder mCastRecorder;
    @Inject
    SessionManager mSessionManager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTV;
    @BindView(R.id.playable)
    ViewGroup mPlayableVG;
    @BindView(R.id.trackOption)
    ViewGroup mPostTrackVG;
    @BindView(R.id.trackOption_separator)
    View mPostTrackSeparatorV;
    @BindView(R.id.trackOption_value)
    TextView mPostTrackTV;
    @BindView(R.id.targetsOption)
    ViewGroup mPostTargetVG;
    @BindView(R.id.targetsOption_value)
    TextView mPostTargetTV;
    @BindView(R.id.moodBtn)
    ImageView mMoodBtnIV;
    @BindView(R.id.isPublicOption_switch)
    SwitchCompat mIsPublicSW;
    @BindView(R.id.isPublicOption_info)
    TextView mIsPublicTV;
    @BindView(R.id.recordingTime)
    TextView mRecordingTimeTV;
    @BindView(R.id.recordingPulse)
    View m3RecordingPulseV;
    @BindView(R.id.recordingBtn)
    ThreeStateImageView m3RecordingBtnIV;
    @BindView(R.id.deleteBtn)
    ImageView mDeleteBtnIV;
    @BindView(R.id.filtersBtn)
    ImageView mFiltersBtnIV;
    @BindView(R.id.uploadBtn)
    TextView mUploadBtnTV;
    /**
     * The item being posted. mPlayableTracks is set only by the playlist and release overloads of
     * with(). mPlayableTrack is the track chosen from that list, and it stays null when a single
     * TrackView is posted.
     */
    private Playable mPlayable;
    private List<TrackView> mPlayableTracks;
    private TrackView mPlayableTrack;
    /**
     * Takes a pair of (start time from elapsedRealtime, true for recording or false for playback).
     * Each tick recomputes the elapsed seconds but rewrites the text only when the second changes.
     * The pulse is updated on every tick.
     */
    private final RecurringConsumer<Pair<Long, Boolean>> mRecurringRecordingUpdate = new RecurringConsumer<>(new Util.Consumer<Pair<Long, Boolean>>() {
        // Starting at -1 makes the first tick write the time text, even at 0 seconds.
        private int mLastPassedSeconds = -1;
        @Override
        public void accept(Pair<Long, Boolean> data) {
            // elapsedRealtime is in milliseconds, so a start 61,500 ms earlier gives 61 seconds.
            int passedSeconds = (int) (SystemClock.elapsedRealtime() - data.first) / 1000;
            if (passedSeconds != mLastPassedSeconds) {
                mLastPassedSeconds = passedSeconds;
                // Only recordings have the limit. Returning here skips the text and pulse update
                // for this tick.
                if (data.second && passedSeconds >= MAX_COMMENT_DURATION_SECS) {
                    mCastRecorder.stopRecording();
                    return;
                }
                mRecordingTimeTV.setText(data.second ? TimeFormatting.recordingDuration(passedSeconds, MAX_COMMENT_DURATION_SECS) : TimeFormatting.musicDuration(passedSeconds));
            }
            // Scale is 1 + 0.6 × amplitude, so an amplitude of 0.5 gives scale 1.3 and alpha 0.6.
            // The pulse jumps only when this exceeds its current, decaying scale, and then it
            // animates back to scale 1 and alpha 1.
            float maxAmplitude = mCastRecorder.getRecordingMaxAmplitude();
            float amplitudeScale = 1f + 0.6f * maxAmplitude;
            if (m3RecordingPulseV.getScaleX() < amplitudeScale) {
                m3RecordingPulseV.setScaleX(amplitudeScale);
                m3RecordingPulseV.setScaleY(amplitudeScale);
                m3RecordingPulseV.setAlpha(1f - 0.8f * maxAmplitude);
                m3RecordingPulseV.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .alpha(1)
                ;
            }
        }
    }, 100);
    private Loading mLoading;
    /**
     * Maps channel code to channel title. Insertion order is kept, so the shown titles and the
     * joined codes sent with the post follow the same order.
     */
    private final Map<Integer, String> mTargetChannels = new LinkedHashMap<>();
    /**
     * Set only when onAttach paused a playing session, so onDestroy resumes only playback that
     * this dialog stopped.
     */
    private boolean mMediaControllerWasPlaying = false;
    /**
     * True when the post goes to the user's own profile. It is forced back to true whenever no
     * channel is chosen.
     */
    private boolean mTargetProfile = true;
    private String mSelectedMood = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pausing here keeps music from playing over recording or playback of the comment. Without
        // a controller only a warning is logged.
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(activity);
        if (mediaController != null) {
            PlaybackStateCompat playbackState = mediaController.getPlaybackState();
            if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                mediaController.getTransportControls().pause();
                mMediaControllerWasPlaying = true;
            }
        } else {
            LOG.warn("could not reach a media controller");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Check.illegalstate.assertNotNull(mPlayable, "missing playable");
        View view = inflater.inflate(R.layout.dialog_post_create, container, false);
        view.setOnTouchListener((v, event) -> true); // consume touches so they don't reach the views below
        ButterKnife.bind(this, view);
        mLoading = new Loading(view);
        mToolbarTV.setText(R.string.dialog_createPost_title);
        mToolbar.inflateMenu(R.menu.appbar_dialog_post);
        // Each binding reports isPlaying as false and hides its play and context controls, so the
        // preview of the item is static.
        mPlayableVG.addView(new Bindflater(
            new TrackViewBinding(null) {@Override protected boolean isPlaying(TrackView track) {return false;}}.hidePlay().hideCtx(),
            new ReleaseViewBinding(null) {@Override protected boolean isPlaying(ReleaseView release) {return false;}}.hidePlay().hideCtx(),
            new PlaylistViewBinding(null) {@Override protected boolean isPlaying(PlaylistView playlist) {return false;}}.hidePlay().hideCtx()
        ).bindflate(getActivity(), mPlayable));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbar.setNavigationOnClickListener(v -> dismiss());
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_post:
                    mLoading.show();
                    // When the item has tracks, the chosen track's code is posted and the item's
                    // own code goes along as the second code. For a single TrackView both codes
                    // are the same.
                    int postableCode = mPlayableTrack != null ? mPlayableTrack.code() : mPlayable.code();
                    // Channel codes are joined with ";", for example channels 12 and 40 become
                    // "12;40". The recording file, if there is one, is read whole into a byte
                    // buffer before the call.
                    new AsyncVoidCall<>(this, mPostApi, api -> api.postAudio(mSessionManager.getApikey(),
                        mSessionManager.getUserCode(), postableCode, mPlayable.code(),
                        mSelectedMood, mTargetProfile, Str.STR.join(";", mTargetChannels.keySet()),
                        mIsPublicSW.isChecked(),
                        Check.ifNotNullApply(mCastRecorder.getRecording(), f -> {
                            try {
                                return OioUtils.IO.readAndClose(new FileInputStream(f));
                            } catch (IOException e) {
                                // Wrapped because the lambda cannot throw a checked exception.
                                throw new RuntimeException(e);
                            }
                        })
                    ), result -> {
                        toast(R.string.toast_post_created);
                        dismiss();
                    }, e -> {
                        // On failure the spinner is hidden and the dialog stays open, so the user
                        // can try again.
                        mLoading.hide();
                        toast(e);
                    });
                    return true;
            }
            // Other menu items are left unhandled.
            return false;
        });

        // Only playlists and releases with tracks get a track choice. The first track is
        // preselected. Otherwise the track row has no click handler.
        if (Util.notEmpty(mPlayableTracks)) {
            updatePlayableTrack(0);
            ViewUtil.setOnClickListener(mPostTrackVG, v -> showTrackOptionDialog());
            ViewUtil.setVisibility(mPostTrackSeparatorV, true);
        }
        updatePostTargets();
        mPostTargetVG.setOnClickListener(v -> showTargetsOptionDialog());
        // The switch starts off. The listener is run once by hand because setChecked ran before it
        // was attached, so the info text matches the starting state.
        mIsPublicSW.setChecked(false);
        CompoundButton.OnCheckedChangeListener isPublicOnCheckedChangeListener = (buttonView, isChecked) -> {
            mIsPublicTV.setText(isChecked ? R.string.dialog_createPost_isPublicOption_info_on : R.string.dialog_createPost_isPublicOption_info_off);
        };
        isPublicOnCheckedChangeListener.onCheckedChanged(mIsPublicSW, mIsPublicSW.isChecked());
        mIsPublicSW.setOnCheckedChangeListener(isPublicOnCheckedChangeListener);

        mMoodBtnIV.setOnClickListener(v -> {
            // The last entry wraps around. "wow" is at index 3, the next index 4 equals the size
            // 4, so the mood goes back to null.
            int nextIdx = MOOD_VALUES.indexOf(mSelectedMood) + 1;
            mSelectedMood = MOOD_VALUES.get(nextIdx >= MOOD_VALUES.size() ? 0 : nextIdx);
            mMoodBtnIV.setImageResource(MOOD_DRAWABLES.get(mSelectedMood));
        });

        // Syncs the UI with the injected recorder's current state before listening for changes.
        // Recorder errors are ignored.
        updateRecordingState(mCastRecorder.getState());
        mCastRecorder.setListener(new CastRecorder.OnChangeStateListener() {
            @Override
            public void onStateChanged(CastRecorder.State state) {
                updateRecordingState(state);
            }
            @Override
            public void onError() {
            }
        });
        m3RecordingBtnIV.setOnClickListener(v -> mCastRecorder.applyNextState());
        // onClick handles the press only in IDLE, where it starts recording after the permission
        // check. In any other state it returns false. onRelease stops recording when the press
        // ends.
        new ClickAndHoldListener(m3RecordingBtnIV) {
            @Override
            protected boolean onClick(View view) {
                if (mCastRecorder.getState() == CastRecorder.State.IDLE) {
                    startRecordingWithPermission();
                    return true;
                } else {
                    return false;
                }
            }
            @Override
            protected void onRelease(View view) {
                mCastRecorder.stopRecording();
            }
        };
        ViewUtil.setOnClickListener(mDeleteBtnIV, v -> mCastRecorder.reset(), false);
    }

    @Override
    public void onDestroy() {
        // The recorder is released first, then media paused in onAttach is resumed if a controller
        // is still reachable.
        mCastRecorder.onDestroy();
        if (mMediaControllerWasPlaying) {
            Check.ifNotNullAccept(MediaControllerCompat.getMediaController(getActivity()), mc -> mc.getTransportControls().play());
        }
        super.onDestroy();
    }

    /**
     * idx indexes mPlayableTracks, either 0 or a position picked in the track dialog.
     */
    private void updatePlayableTrack(int idx) {
        mPlayableTrack = mPlayableTracks.get(idx);
        mPostTrackTV.setText(buildTrackOptionValue(mPlayableTrack));
    }
    private void showTrackOptionDialog() {
        String [] items = new String[mPlayableTracks.size()];
        Util.forEach(mPlayableTracks, (track, idx) -> items[idx] = buildTrackOptionValue(track));
        new AlertDialogBuilder(getActivity())
            .setTitle(R.string.dialog_createPost_trackOption_title)
            .setItems(items, (DialogInterface dialog, int idx) -> updatePlayableTrack(idx))
            .setNegativeButton(R.string.dialog_cancelBtn, null)
            .show()
        ;
    }
    /**
     * A playlist entry shows the artist and title. A track with a position shows the position and
     * title. Otherwise only the title is shown.
     */
    private String buildTrackOptionValue(TrackView track) {
        return mPlayable instanceof PlaylistView
            ? getString(R.string.dialog_createPost_trackOption_valueFromPlaylist,
                track.artist().title(), track.title())
            : track.position() != null
                ? getString(R.string.dialog_createPost_trackOption_value,
                    track.position(), track.title())
                : track.title()
        ;
    }

    /**
     * The profile label, when targeted, comes first, followed by the channel titles joined with ",
     * ".
     */
    private void updatePostTargets() {
        List<String> targets = new ArrayList<>();
        if (mTargetProfile) targets.add(getString(R.string.dialog_createPost_targetsOption_profileValue));
        targets.addAll(mTargetChannels.values());
        ViewUtil.setText(mPostTargetTV, Str.STR.join(", ", targets));
    }
    /**
     * Channels are fetched each time the dialog opens. In the choice list index 0 is the profile,
     * and channel i sits at index i + 1.
     */
    private void showTargetsOptionDialog() {
        new AsyncCall<>(this, mProfileApi,
            api -> api.getOwnChannels(mSessionManager.getApikey(), mSessionManager.getUserCode(), null, 20),
            results -> {
                List<Channel> channels = results.results();
                String [] items = new String[channels.size() + 1];
                boolean [] checked = new boolean[items.length];
                Util.forEach(channels, (channel, idx) -> {
                    items[idx + 1] = channel.title();
                    checked[idx + 1] = mTargetChannels.containsKey(channel.code());
                });
                items[0] = getString(R.string.dialog_createPost_targetsOption_profileValue);
                checked[0] = mTargetProfile;
                new AlertDialogBuilder(getActivity())
                    .setTitle(R.string.dialog_createPost_targetsOption_title)
                    .setMultiChoiceItems(items, checked, (dialog, newIdx, isChecked) -> checked[newIdx] = isChecked)
                    .setPositiveButton(R.string.dialog_okBtn, (dialog, newIdx) -> {
                        // Selections are rebuilt from scratch, so channels unticked in the dialog
                        // are removed.
                        mTargetChannels.clear();
                        for (int i = 1; i < checked.length; i++) {
                            if (checked[i]) {
                                Channel selectedChannel = channels.get(i - 1);
                                mTargetChannels.put(selectedChannel.code(), selectedChannel.title());
                            }
                        }
                        // The profile is forced on when no channel is ticked, so unticking
                        // everything still leaves the profile as the target.
                        mTargetProfile = checked[0] || mTargetChannels.isEmpty();
                        updatePostTargets();
                    })
                    .setNegativeButton(R.string.dialog_cancelBtn, null)
                    .show()
                ;
            }, e -> {
                toast(e);
            }
        );
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, so recording starts
     * after the permission prompt without another press.
     */
    @AfterPermissionGranted(RC_RECORD_AUDIO_PERMISSION)
    private void startRecordingWithPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            mCastRecorder.startRecording();
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.permission_createPost_record_audio),
                RC_RECORD_AUDIO_PERMISSION, Manifest.permission.RECORD_AUDIO);
        }
    }
    /**
     * RECORDING_ONGOING starts the update with the limit flag true, and PLAYBACK_ONGOING starts it
     * with false. Both stopped states clear the time text and stop the update. Playback only adds
     * or removes the waiting state on top of the button's secondary state.
     */
    private void updateRecordingState(CastRecorder.State state) {
        switch (state) {
            case IDLE: {
                mRecordingTimeTV.setText(null);
                m3RecordingBtnIV.setStatePrimary();
                ViewUtil.setVisibility(mDeleteBtnIV, false);
                break;
            }
            case RECORDING_ONGOING: {
                ViewUtil.setVisibility(mRecordingTimeTV, true);
                mRecurringRecordingUpdate.start(new Pair<>(SystemClock.elapsedRealtime(), true));
                m3RecordingBtnIV.setStateWaiting();
                break;
            }
            case RECORDING_STOPPED: {
                mRecordingTimeTV.setText(null);
                mRecurringRecordingUpdate.stop();
                m3RecordingBtnIV.setStateSecondary();
                ViewUtil.setVisibility(mDeleteBtnIV, true);
                break;
            }
            case PLAYBACK_ONGOING: {
                mRecurringRecordingUpdate.start(new Pair<>(SystemClock.elapsedRealtime(), false));
                m3RecordingBtnIV.addStateWaiting();
                break;
            }
            case PLAYBACK_STOPPED: {
                mRecordingTimeTV.setText(null);
                mRecurringRecordingUpdate.stop();
                m3RecordingBtnIV.removeStateWaiting();
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions run the annotated method on a grant and the callbacks
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Left empty because a grant is handled by the AfterPermissionGranted method.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only when the permission is permanently denied. A plain denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                .setThemeResId(R.style.AlertDialogTheme)
                .setTitle(R.string.permission_createPost_recordAudio_settingsDialog_title)
                .setRationale(R.string.permission_createPost_recordAudio_settingsDialog_message)
                .build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The result coming back from the settings screen is ignored. Other request codes are
            // passed to the superclass.
            case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must be called before the view is created. The playlist and release overloads also supply
     * the track list. The TrackView overload leaves it null, so no track option is shown.
     */
    public CreatePostDialog with(Playlist.Enhanced postable) {
        mPlayable = postable;
        mPlayableTracks = postable.tracks();
        return this;
    }
    public CreatePostDialog with(Release.Enhanced postable) {
        mPlayable = postable;
        mPlayableTracks = postable.tracks();
        return this;
    }
    public CreatePostDialog with(TrackView postable) {
        mPlayable = postable;
        return this;
    }

}
