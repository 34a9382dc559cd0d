package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.x's ExtractorMediaSource: reads the whole file through the data source
 * and guesses its duration from its length at 128 kbit/s. Loads are not retried.
 */
public final class ExtractorMediaSource extends LoadingMediaSource {

    private static final long GUESSED_BYTES_PER_SECOND = 128000 / 8;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, int minLoadableRetryCount, Handler eventHandler,
            Object eventListener) {
        super(uri, dataSourceFactory);
    }

    @Override
    protected long load() throws IOException {
        return readAll(mUri).length * 1000000L / GUESSED_BYTES_PER_SECOND;
    }
}
