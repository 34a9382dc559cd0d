/*
 * Builds OkHttp-backed HTTP data sources that send one URI scheme to a separate DataSource. open
 * chooses the route from the URI scheme and records it in a per-instance flag, and read and close
 * follow that route until the next open. The diverted DataSource is a single object shared by
 * every instance this factory creates. The remaining constructor arguments are passed unchanged to
 * each OkHttpDataSource.
 */
package com.quaneria.cast.player.playback.exoplayer.upstream;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Predicate;
import com.nominanuda.zen.common.Check;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;

public class WrappingDataSourceFactory implements HttpDataSource.Factory {

    private final String mWrappedScheme;
    private final DataSource mWrappedDataSource;
    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final Predicate<String> mContentTypePredicate;
    private final TransferListener<? super OkHttpDataSource> mTransferListener;
    private final CacheControl mCacheControl;

    public WrappingDataSourceFactory(
            String wrappedScheme,
            DataSource wrappedDataSource,
            Call.Factory callFactory,
            String userAgent,
            Predicate<String> contentTypePredicate,
            TransferListener<? super OkHttpDataSource> transferListener,
            CacheControl cacheControl) {
        // The scheme and the wrapped source are checked for null here; the OkHttp arguments are
        // not checked.
        mWrappedScheme = Check.illegalargument.assertNotNull(wrappedScheme);
        mWrappedDataSource = Check.illegalargument.assertNotNull(wrappedDataSource);
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mContentTypePredicate = contentTypePredicate;
        mTransferListener = transferListener;
        mCacheControl = cacheControl;
    }

    @Override
    public OkHttpDataSource createDataSource() {
        return new OkHttpDataSource(mCallFactory, mUserAgent, mContentTypePredicate, mTransferListener, mCacheControl) {

            private boolean mUsingWrappedDataSource = false;
            private DataSpec mDataSpec;

            @Override
            public long open(DataSpec dataSpec) throws HttpDataSourceException {
                // The DataSpec is kept so that read and close errors carry the request context.
                // The flag is reset so a reused instance does not keep the previous route.
                this.mDataSpec = dataSpec;
                this.mUsingWrappedDataSource = false;
                // The comparison is exact and case-sensitive. A URI without a scheme yields null,
                // which never matches, so it goes to OkHttp.
                if (!mWrappedScheme.equals(dataSpec.uri.getScheme())){
                    return super.open(dataSpec);
                } else {
                    try {
                        this.mUsingWrappedDataSource = true;
                        return mWrappedDataSource.open(dataSpec);
                    } catch (IOException e) {
                        // IOExceptions from the wrapped source are rethrown as
                        // HttpDataSourceException, because this override may only throw that type.
                        throw new HttpDataSourceException("wrapped datasource error",
                                e, dataSpec, HttpDataSourceException.TYPE_OPEN);
                    }
                }
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
                try {
                    // The route was fixed by the last open, so reads never mix the two sources
                    // within one open.
                    return mUsingWrappedDataSource
                            ? mWrappedDataSource.read(buffer, offset, readLength)
                            : super.read(buffer, offset, readLength);
                } catch (IOException e) {
                    throw new HttpDataSourceException(e, mDataSpec, HttpDataSourceException.TYPE_READ);
                }
            }

            @Override
            public void close() throws HttpDataSourceException {
                if (mUsingWrappedDataSource) {
                    // The flag is cleared before closing, so even if close throws, the instance
                    // falls back to the HTTP route.
                    mUsingWrappedDataSource = false;
                    try {
                        mWrappedDataSource.close();
                    } catch (IOException e) {
                        throw new HttpDataSourceException(e, mDataSpec, HttpDataSourceException.TYPE_CLOSE);
                    }
                } else {
                    super.close();
                }
            }
        };
    }
}
