/*
 * Does less than the library's data source: the transfer listener given to the constructor is
 * never stored or told of transfers, which the library's version reports to it.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Predicate;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for ExoPlayer 2.x's OkHttp extension data source: a GET of the whole resource over the
 * given Call.Factory, with the given User-Agent and CacheControl. A non-2xx answer, or a content
 * type the predicate refuses, fails the open.
 */
public class OkHttpDataSource implements HttpDataSource {

    private final Call.Factory mCallFactory;
    private final String mUserAgent;
    private final Predicate<String> mContentTypePredicate;
    private final CacheControl mCacheControl;
    private DataSpec mDataSpec;
    private Response mResponse;
    private InputStream mResponseStream;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent,
            Predicate<String> contentTypePredicate, TransferListener<? super OkHttpDataSource> listener,
            CacheControl cacheControl) {
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mContentTypePredicate = contentTypePredicate;
        mCacheControl = cacheControl;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        mDataSpec = dataSpec;
        final Request.Builder builder = new Request.Builder()
                .url(dataSpec.uri.toString())
                .header("User-Agent", mUserAgent);
        if (mCacheControl != null) {
            builder.cacheControl(mCacheControl);
        }
        try {
            mResponse = mCallFactory.newCall(builder.build()).execute();
            mResponseStream = mResponse.body().byteStream();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri, e, dataSpec,
                    HttpDataSourceException.TYPE_OPEN);
        }
        // Both failures below are plain HttpDataSourceException here, where the library throws its
        // InvalidResponseCodeException or InvalidContentTypeException subclasses so callers can
        // read the code or type.
        if (!mResponse.isSuccessful()) {
            final int code = mResponse.code();
            close();
            throw new HttpDataSourceException("Response code: " + code, null, dataSpec,
                    HttpDataSourceException.TYPE_OPEN);
        }
        final MediaType mediaType = mResponse.body().contentType();
        final String contentType = mediaType == null ? "" : mediaType.toString();
        if (mContentTypePredicate != null && !mContentTypePredicate.evaluate(contentType)) {
            close();
            throw new HttpDataSourceException("Invalid content type: " + contentType, null, dataSpec,
                    HttpDataSourceException.TYPE_OPEN);
        }
        final long contentLength = mResponse.body().contentLength();
        return contentLength < 0 ? C.LENGTH_UNSET : contentLength;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (readLength == 0) {
            return 0;
        }
        try {
            final int read = mResponseStream.read(buffer, offset, readLength);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, mDataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return mResponse == null ? null : Uri.parse(mResponse.request().url().toString());
    }

    @Override
    public void close() throws HttpDataSourceException {
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
            mResponseStream = null;
        }
    }
}
