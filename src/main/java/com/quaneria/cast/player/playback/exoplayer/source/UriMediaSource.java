/*
 * Wraps a single URI and picks the concrete ExoPlayer source at prepare time from the extension of
 * the URI's last path segment. HLS content gets an HlsMediaSource, and content inferred as other
 * gets an ExtractorMediaSource; both are built from the stored data source factory and retry
 * count. All other MediaSource calls are forwarded to that inner source, so they need
 * prepareSource to have run first.
 */
package com.quaneria.cast.player.playback.exoplayer.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.nominanuda.zen.common.Check;

import java.io.IOException;

public class UriMediaSource implements MediaSource {

    private final int mMinLoadableRetryCount;
    private final DataSource.Factory mDataSourceFactory;
    private final Uri mUri;

    private MediaSource mMediaSource;

    public UriMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount) {
        mUri = uri;
        mDataSourceFactory = dataSourceFactory;
        mMinLoadableRetryCount = minLoadableRetryCount;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
        // Each call builds a new inner source, replacing any earlier one.
        final int contentType = Util.inferContentType(mUri.getLastPathSegment());
        switch (contentType) {
        case C.TYPE_HLS:
            // No event handler or listener is passed, so load events from the inner source are not
            // reported.
            mMediaSource = new HlsMediaSource(mUri, mDataSourceFactory, mMinLoadableRetryCount, null, null);
            break;
        case C.TYPE_OTHER:
            mMediaSource = new ExtractorMediaSource(mUri, mDataSourceFactory, new DefaultExtractorsFactory(), mMinLoadableRetryCount, null, null);
            break;
        // DASH, SmoothStreaming and any other inferred type are rejected with
        // IllegalStateException before anything is prepared.
        default:
            throw new IllegalStateException("Unsupported type: " + contentType);
        }
        mMediaSource.prepareSource(player, isTopLevelSource, listener);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        Check.notNull(mMediaSource).maybeThrowSourceInfoRefreshError();
    }

    @Override
    public MediaPeriod createPeriod(int index, Allocator allocator, long positionUs) {
        return Check.notNull(mMediaSource).createPeriod(index, allocator, positionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        Check.notNull(mMediaSource).releasePeriod(mediaPeriod);
    }

    @Override
    public void releaseSource() {
        Check.notNull(mMediaSource).releaseSource();
    }
}
