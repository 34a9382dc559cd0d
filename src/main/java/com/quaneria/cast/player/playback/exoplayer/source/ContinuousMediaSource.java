/*
 * Plays a list of UriMediaSource instances back to back as one ExoPlayer MediaSource.
 * prepareSource prepares each distinct source once and listens for its timeline.
 * handleSourceInfoRefreshed stores each timeline and, once every entry has one, builds a
 * ConcatenatedTimeline and reports it to the player's listener. createPeriod and the timeline's
 * getters map a global period or window index to a source plus a local index, using cumulative
 * offsets. A source instance added more than once is prepared, checked for errors and released
 * only through its first entry, and its later entries copy that entry's timeline.
 */
package com.quaneria.cast.player.playback.exoplayer.source;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.nominanuda.zen.common.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContinuousMediaSource implements MediaSource {

    private ExoPlayer mPlayer;
    private Listener mListener;
    private ConcatenatedTimeline mConcatenatedTimeline;
    /**
     * Entries in playback order, duplicates included. The list is only appended to, so the index
     * captured by each prepare listener keeps pointing at the same entry.
     */
    private final List<MediaSourceInfo> mMediaSourceInfos;
    /**
     * Remembers which child created each period, so releasePeriod can hand the period back to that
     * child.
     */
    private final Map<MediaPeriod, MediaSource> mMediaSourceByMediaPeriod;
    /**
     * May stay null; when set, it is invoked from createPeriod.
     */
    private @Nullable Util.Consumer<Integer> mContinuousCback;

    public ContinuousMediaSource(UriMediaSource... uriMediaSources) {
        mMediaSourceInfos = new ArrayList<>();
        mMediaSourceByMediaPeriod = new HashMap<>();
        for (final UriMediaSource mediaSource : uriMediaSources) {
            addMediaSource(mediaSource);
        }
    }

    public void addMediaSource(UriMediaSource uriMediaSource) {
        final MediaSourceInfo mediaSourceInfo = new MediaSourceInfo(uriMediaSource);
        // Comparison is by identity. A later entry for an instance that is already in the list is
        // marked duplicated, and it is never prepared or released on its own.
        for (MediaSourceInfo mi : mMediaSourceInfos) {
            if (mi.mMediaSource == uriMediaSource) {
                mediaSourceInfo.mIsDuplicated = true;
            }
        }
        mMediaSourceInfos.add(mediaSourceInfo);
        // Once prepareSource has run, a newly added source is prepared immediately. Entries that
        // are already prepared are skipped through their mIsPrepared flag, and the listener is not
        // notified again until the new entry also has a timeline.
        if (mPlayer != null) {
            prepareSource(mPlayer, false, mListener);
        }
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
        this.mPlayer = player;
        this.mListener = listener;
        // index counts every entry, duplicates included, so it matches the list position used by
        // handleSourceInfoRefreshed and ConcatenatedTimeline.
        int index = 0;
        for (final MediaSourceInfo mediaSourceInfo : mMediaSourceInfos) {
            if (!mediaSourceInfo.mIsDuplicated && !mediaSourceInfo.mIsPrepared) {
                // The flag is set before preparing, so repeated calls from addMediaSource never
                // prepare the same child twice.
                mediaSourceInfo.mIsPrepared = true;
                final int mediaSourceIndex = index;
                mediaSourceInfo.mMediaSource.prepareSource(player, false, new Listener() {
                    @Override
                    public void onSourceInfoRefreshed(Timeline timeline, Object manifest) {
                        handleSourceInfoRefreshed(mediaSourceIndex, timeline, manifest);
                    }
                });
            }
            index++;
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        for (final MediaSourceInfo mediaSourceInfo : mMediaSourceInfos) {
            if (!mediaSourceInfo.mIsDuplicated) {
                mediaSourceInfo.mMediaSource.maybeThrowSourceInfoRefreshError();
            }
        }
    }

    @Override
    public MediaPeriod createPeriod(int index, Allocator allocator, long positionUs) {
        // This needs a built timeline, so every entry must have refreshed first. For example, with
        // children of 2, 3 and 1 periods the offsets are [2, 5, 6]: global period 4 falls in
        // source 1, and its local index is 4 - 2 = 2.
        int sourceIndex = mConcatenatedTimeline.getSourceIndexForPeriod(index);
        MediaSource source = mMediaSourceInfos.get(sourceIndex).mMediaSource;
        MediaPeriod mediaPeriod = source.createPeriod(index - mConcatenatedTimeline.getFirstPeriodIndexInSource(sourceIndex), allocator, positionUs);
        mMediaSourceByMediaPeriod.put(mediaPeriod, source);
        // The callback receives the index that follows the period just created; creating period 4
        // passes 5.
        if (mContinuousCback != null) {
            mContinuousCback.accept(index + 1);
        }
        return mediaPeriod;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        // Removing the entry keeps the map limited to periods that are still live.
        MediaSource source = mMediaSourceByMediaPeriod.remove(mediaPeriod);
        source.releasePeriod(mediaPeriod);
    }

    @Override
    public void releaseSource() {
        for (final MediaSourceInfo mediaSourceInfo : mMediaSourceInfos) {
            if (!mediaSourceInfo.mIsDuplicated) {
                // Clearing mIsPrepared lets a later prepareSource prepare the child again. Because
                // duplicates are skipped, a shared instance is released only once.
                mediaSourceInfo.mIsPrepared = false;
                mediaSourceInfo.mMediaSource.releaseSource();
            }
        }
    }

    private void handleSourceInfoRefreshed(int sourceFactoryIndex, Timeline sourceTimeline, Object sourceManifest) {
        MediaSourceInfo mediaSourceInfo = mMediaSourceInfos.get(sourceFactoryIndex);
        mediaSourceInfo.setTimelineAndManifest(sourceTimeline, sourceManifest);
        // Later duplicates of the same instance receive the same timeline and manifest, because
        // they were never prepared and no listener reports for them.
        for (int i = sourceFactoryIndex + 1; i < mMediaSourceInfos.size(); i++) {
            if (mMediaSourceInfos.get(i).mMediaSource == mediaSourceInfo.mMediaSource) {
                mMediaSourceInfos.get(i).setTimelineAndManifest(sourceTimeline, sourceManifest);
            }
        }
        // Manifests are collected in entry order, one per entry, duplicates included.
        List<Object> timelineManifests = new ArrayList<>(mMediaSourceInfos.size());
        for (MediaSourceInfo info : mMediaSourceInfos) {
            if (info.mTimeline == null) {
                // Not all sources have refreshed yet.
                return;
            }
            timelineManifests.add(info.mManifest);
        }

        // The timeline is rebuilt on every refresh once all entries have one, so a later update
        // from any child produces a new concatenated timeline.
        mConcatenatedTimeline = new ConcatenatedTimeline(mMediaSourceInfos);
        mListener.onSourceInfoRefreshed(mConcatenatedTimeline, timelineManifests.toArray());
    }

    public void setContinuousCback(Util.Consumer<Integer> continuousCallback) {
        mContinuousCback = continuousCallback;
    }

    /**
     * Per-entry state. mTimeline stays null until the child reports one, or, for a duplicate,
     * until the first entry for the same instance does.
     */
    private class MediaSourceInfo {

        private final MediaSource mMediaSource;
        private boolean mIsPrepared;
        private boolean mIsDuplicated;
        private Timeline mTimeline;
        private Object mManifest;

        private MediaSourceInfo(MediaSource mediaSource) {
            mIsPrepared = false;
            mMediaSource = mediaSource;
        }

        private void setTimelineAndManifest(Timeline timeline, Object manifest) {
            mTimeline = timeline;
            mManifest = manifest;
        }
    }

    private static final class ConcatenatedTimeline extends Timeline {

        /**
         * These hold cumulative end offsets: element i is the total period count of sources 0
         * through i. The last element is therefore the total, and element i - 1 is where source i
         * starts.
         */
        private final int[] mSourcePeriodOffsets;
        private final int[] mSourceWindowOffsets;
        private final Timeline[] mTimelines;

        public ConcatenatedTimeline(List<MediaSourceInfo> sourceInfos) {
            int count = sourceInfos.size();
            mTimelines = new Timeline[count];
            mSourcePeriodOffsets = new int[count];
            mSourceWindowOffsets = new int[count];
            int index = 0;
            int periodCount = 0;
            int windowCount = 0;
            for (MediaSourceInfo mediaSourceInfo : sourceInfos) {
                Timeline timeline = mediaSourceInfo.mTimeline;
                periodCount += timeline.getPeriodCount();
                mSourcePeriodOffsets[index] = periodCount;
                windowCount += timeline.getWindowCount();
                mSourceWindowOffsets[index] = windowCount;
                mTimelines[index] = timeline;
                index++;
            }
        }

        @Override
        public int getWindowCount() {
            return mSourceWindowOffsets[mSourceWindowOffsets.length - 1];
        }

        @Override
        public Window getWindow(int windowIndex, Window window, boolean setIds, long defaultPositionProjectionUs) {
            int sourceIndex = getSourceIndexForWindow(windowIndex);
            int firstWindowIndexInSource = getFirstWindowIndexInSource(sourceIndex);
            int firstPeriodIndexInSource = getFirstPeriodIndexInSource(sourceIndex);
            mTimelines[sourceIndex].getWindow(windowIndex - firstWindowIndexInSource, window, setIds, defaultPositionProjectionUs);
            // The child's window reports period indices relative to itself, so they are shifted
            // past the periods of earlier sources.
            window.firstPeriodIndex += firstPeriodIndexInSource;
            window.lastPeriodIndex += firstPeriodIndexInSource;
            return window;
        }

        @Override
        public int getPeriodCount() {
            return mSourcePeriodOffsets[mSourcePeriodOffsets.length - 1];
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            int sourceIndex = getSourceIndexForPeriod(periodIndex);
            int firstWindowIndexInSource = getFirstWindowIndexInSource(sourceIndex);
            int firstPeriodIndexInSource = getFirstPeriodIndexInSource(sourceIndex);
            mTimelines[sourceIndex].getPeriod(periodIndex - firstPeriodIndexInSource, period, setIds);
            period.windowIndex += firstWindowIndexInSource;
            // The uid is paired with the source index so that equal uids coming from duplicated
            // entries stay distinct. getIndexOfPeriod unpacks this pair.
            if (setIds) {
                period.uid = Pair.create(sourceIndex, period.uid);
            }
            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            // Only uids in the shape built by getPeriod resolve: a Pair of an Integer source index
            // and the child's uid. Anything else, or an out-of-range source index, yields
            // C.INDEX_UNSET.
            if (!(uid instanceof Pair)) {
                return C.INDEX_UNSET;
            }
            Pair<?, ?> sourceUidAndPeriodUid = (Pair<?, ?>) uid;
            if (!(sourceUidAndPeriodUid.first instanceof Integer)) {
                return C.INDEX_UNSET;
            }
            int sourceIndex = (Integer) sourceUidAndPeriodUid.first;
            Object periodUid = sourceUidAndPeriodUid.second;
            if (sourceIndex < 0 || sourceIndex >= mTimelines.length) {
                return C.INDEX_UNSET;
            }
            int periodIndexInSource = mTimelines[sourceIndex].getIndexOfPeriod(periodUid);
            return periodIndexInSource == C.INDEX_UNSET ? C.INDEX_UNSET : (getFirstPeriodIndexInSource(sourceIndex) + periodIndexInSource);
        }

        private int getSourceIndexForPeriod(int periodIndex) {
            // binarySearchFloor returns the index of the largest offset not above periodIndex, or
            // -1 if there is none; adding 1 gives the source that contains the period. With
            // offsets [2, 5, 6], period 2 gives 0 + 1 = source 1, and period 0 gives -1 + 1 =
            // source 0.
            return com.google.android.exoplayer2.util.Util.binarySearchFloor(mSourcePeriodOffsets, periodIndex, true, false) + 1;
        }

        private int getFirstPeriodIndexInSource(int sourceIndex) {
            return sourceIndex == 0 ? 0 : mSourcePeriodOffsets[sourceIndex - 1];
        }

        private int getSourceIndexForWindow(int windowIndex) {
            // This is the same lookup as for periods, done over the window offsets.
            return com.google.android.exoplayer2.util.Util.binarySearchFloor(mSourceWindowOffsets, windowIndex, true, false) + 1;
        }

        private int getFirstWindowIndexInSource(int sourceIndex) {
            return sourceIndex == 0 ? 0 : mSourceWindowOffsets[sourceIndex - 1];
        }
    }
}
