package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Arrays;

/**
 * Part of the ExoPlayer 2.x stand-in (no such class in the real library): the shared body of the
 * stand-in HlsMediaSource and ExtractorMediaSource. prepareSource loads the media through the
 * DataSource.Factory on the calling thread (the stand-in player's playback thread), then reports
 * a single-window timeline, or keeps the failure for maybeThrowSourceInfoRefreshError.
 */
public abstract class LoadingMediaSource implements MediaSource {

    private static final Object PERIOD_UID = new Object();

    protected final Uri mUri;
    protected final DataSource.Factory mDataSourceFactory;
    private IOException mLoadError;

    protected LoadingMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
    }

    /**
     * Loads the media and returns its duration in microseconds, or C.TIME_UNSET.
     */
    protected abstract long load() throws IOException;

    /**
     * Opens uri through a new data source of the factory and reads it to the end, the way the
     * real library loads a chunk: into a growing array, offset being the bytes read so far.
     */
    protected byte[] readAll(Uri uri) throws IOException {
        final DataSource dataSource = mDataSourceFactory.createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
            byte[] data = new byte[16 * 1024];
            int length = 0;
            int read = 0;
            while (read != C.RESULT_END_OF_INPUT) {
                length += read;
                if (length == data.length) {
                    data = Arrays.copyOf(data, data.length * 2);
                }
                read = dataSource.read(data, length, data.length - length);
            }
            return Arrays.copyOf(data, length);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
        final long durationUs;
        try {
            durationUs = load();
        } catch (IOException e) {
            mLoadError = e;
            return;
        }
        listener.onSourceInfoRefreshed(new SinglePeriodTimeline(durationUs), null);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (mLoadError != null) {
            throw mLoadError;
        }
    }

    @Override
    public MediaPeriod createPeriod(int index, Allocator allocator, long positionUs) {
        return new MediaPeriod() {
        };
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    public void releaseSource() {
    }

    private static final class SinglePeriodTimeline extends Timeline {

        private final long mDurationUs;

        SinglePeriodTimeline(long durationUs) {
            mDurationUs = durationUs;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, boolean setIds, long defaultPositionProjectionUs) {
            window.firstPeriodIndex = 0;
            window.lastPeriodIndex = 0;
            window.durationUs = mDurationUs;
            return window;
        }

        @Override
        public int getPeriodCount() {
            return 1;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            period.windowIndex = 0;
            period.uid = setIds ? PERIOD_UID : null;
            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return uid == PERIOD_UID ? 0 : C.INDEX_UNSET;
        }
    }
}
