package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.x's DataSource interface. read returns C.RESULT_END_OF_INPUT at the
 * end; the stand-in sources read into a growing buffer, passing the bytes read so far as offset.
 */
public interface DataSource {

    interface Factory {

        DataSource createDataSource();
    }

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
