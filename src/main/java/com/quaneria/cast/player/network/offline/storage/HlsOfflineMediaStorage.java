package com.quaneria.cast.player.network.offline.storage;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.quaneria.cast.player.keys.IHlsKeyStore;
import com.quaneria.cast.player.network.HlsManifestParser;
import com.quaneria.cast.player.network.cache.CacheHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.oio.OioUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Stores an HLS manifest and the media files it lists. Key entries go to the key store instead of
 * being stored as files.
 */
public class HlsOfflineMediaStorage extends OfflineFileStorage implements IOfflineMediaStorage {

    /**
     * especifica error de archivo principal
     */
    public static final String INFO_MAIN_URL = "infoMainUrl";

    /**
     * especifica descarga interrumpida por el listener
     */
    public static final String ERROR_INTERRUPTED = "errorInterrupted";

    /**
     * especifica el minimo almacenamiento requerido
     */
    private static final long MIN_FREE_STORAGE = 50l*1024l*1024l;

    private final IHlsKeyStore mHlsKeyStore;

    /**
     * Lista de url que se agregaran al cache de OkHttpClient.
     * Estas url debieran ser eliminadas al terminar la descarga.
     * Se puede reutilizar.
     */
    private final List<String> mUrlsToRemove = new ArrayList<>();

    public HlsOfflineMediaStorage(File dir, @Nullable IHlsKeyStore hlsKeyStore) {
        super(dir);
        mHlsKeyStore = hlsKeyStore;
    }

    @Override
    public boolean isMediaSupported(String url) {
        // Plain suffix test on the whole URL, so a query string after .m3u8 makes it unsupported.
        return url.endsWith(".m3u8");
    }

    @Override
    public long downloadMedia(String manifestUrl, OkHttpClient client, IMediaDownloadListener listener) throws IOException {
        // The type is inferred from the last path segment only; anything other than HLS or an
        // untyped URL is rejected.
        int type = Util.inferContentType(Uri.parse(manifestUrl).getLastPathSegment());
        Check.illegalargument.assertTrue(type == C.TYPE_HLS || type == C.TYPE_OTHER, "Unsupported type: " + type);

        // With under 50 MiB (52,428,800 bytes) free, the download fails with ERROR__LOW_DISK_SPACE
        // before any request is made.
        if( getAvailableStorage() < MIN_FREE_STORAGE ) throw new IOException(ERROR__LOW_DISK_SPACE);

        long fileSize = 0;
        long totalSize = 0;
        Request mainRequest = new Request.Builder()
                .url(manifestUrl)
                .tag(manifestUrl)
                .build();
        try {
            // Cleared per download so only this download's URLs are purged from the cache
            // afterwards.
            mUrlsToRemove.clear();
            totalSize += interruptibleStoreFile(client, mainRequest, listener);
        } catch (HttpRetryException e) {
            // An interruption propagates unchanged. Any other retry error on the manifest becomes
            // INFO_MAIN_URL, keeping its response code.
            if(e.getMessage().equals(ERROR_INTERRUPTED)) throw e;
            throw new HttpRetryException(INFO_MAIN_URL, e.responseCode());
        }

        // An untyped URL stores only the main file.
        if (type == C.TYPE_HLS) {
            List<Request> providingRequests = new ArrayList<>();
            for ( Pair<Integer, String> p : HlsManifestParser.getMediaRequestsFromm3u8(getResponse(mainRequest)) ){
                // Entry type 0 is a media file to store and type 1 a key URL. A failed key fetch
                // aborts the download as an IOException; without a key store, keys are skipped.
                if (p.first == 0) {
                    providingRequests.add( new Request.Builder().url(p.second).tag(manifestUrl).build() );
                } else if (p.first == 1) {
                    if (mHlsKeyStore != null) {
                        try {
                            mHlsKeyStore.retrieveKey(p.second);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                    }
                }
            }

            // Progress counts files, not bytes. With 3 of 8 files done, (3*100.0)/8 = 37.5 is
            // reported as 37.
            int cnt = 0;
            int allCnt = providingRequests.size();
            for ( Request request : providingRequests ) {
                cnt++;
                // fileSize holds only the most recent file; totalSize accumulates all of them, the
                // manifest included.
                fileSize = interruptibleStoreFile(client, request, listener);
                totalSize += fileSize;
                if(listener != null) listener.onProgessDownload((int) ((cnt*100.0)/allCnt), totalSize);
            }
        }

        // URLs are purged from the client cache only after every file is stored. When an exception
        // ends the download early, the list waits for the next download's clear.
        CacheHelper.deleteUrlsFromCache(mUrlsToRemove, client.cache());
        mUrlsToRemove.clear();

        if(listener != null) listener.onDownloadComplete(totalSize);

        return totalSize;
    }

    @Override
    public void cancelDownload(String tag, OkHttpClient client) {
        for(Call s : client.dispatcher().queuedCalls()) {
            // Matches on the request tag, which downloadMedia sets to the manifest URL for every
            // file of a download. Both queued and running calls are cancelled.
            if (s.request().tag().equals(tag)) s.cancel();
        }
        for(Call s : client.dispatcher().runningCalls()) {
            if (s.request().tag().equals(tag)) s.cancel();
        }
    }

    /**
     * Elimina un elemento de los que se hayan guardado archivos.
     * En caso de no existir la url o ya hayan sido eliminados, no pasa nada.
     * @param url id del recurso a liberar el espacio.
     */
    @Override
    public void removeMedia(String url) {
        Request request = new Request.Builder().url(url).build();
        if (!isAvailable(request)) return;
        try {
            // Listed files and keys go before the manifest, because the manifest is what lists
            // them. Any failure ends the removal quietly, so files not yet reached stay on disk.
            for ( Pair<Integer, String> p : HlsManifestParser.getMediaRequestsFromm3u8(getResponse(request)) ){
                if (p.first == 0) {
                    removeUrl(new Request.Builder().url(p.second).tag(p.second).build());
                } else if (p.first == 1) {
                    if (mHlsKeyStore != null) mHlsKeyStore.removeKey(p.second);
                }
            }
            removeUrl(request);
        } catch (Exception cause) {
            // se ignora si falla el borrado de subarchivos
        }
    }

    @Override
    public long getAvailableStorage() {
        return super.getAvailableStorage();
    }

    private long interruptibleStoreFile(OkHttpClient client, Request request, IMediaDownloadListener listener) throws IOException {
        // Checked before each file, so an interruption takes effect between files, not in the
        // middle of one. It is reported as ERROR_INTERRUPTED with status 503.
        if(listener != null && !listener.continueDownload()) throw new HttpRetryException(ERROR_INTERRUPTED, HttpURLConnection.HTTP_UNAVAILABLE);
        Response response = storeFile(client, request);
        // Records the URL of the final request after redirects, which is the one to purge from the
        // cache.
        mUrlsToRemove.add(response.request().url().toString());
        return getFileSize(request);
    }

    /**
     * The stored file of the request's URL as a 200 response to that request.
     */
    private Response getResponse(Request request) throws IOException {
        byte[] body = OioUtils.IO.readAndClose(new FileInputStream(path2file(request.url().toString())));
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(HttpURLConnection.HTTP_OK)
                .message("OK")
                .body(ResponseBody.create(null, body))
                .build();
    }

    private boolean isAvailable(Request request) {
        return path2file(request.url().toString()).exists();
    }

    /**
     * Fetches the request and writes its body to the URL's file. A non-2xx response throws an
     * HttpRetryException with its code. The returned response is closed.
     */
    private Response storeFile(OkHttpClient client, Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) throw new HttpRetryException(request.url().toString(), response.code());
            BufferedSink sink = Okio.buffer(Okio.sink(path2file(request.url().toString())));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
        } finally {
            response.close();
        }
        return response;
    }

    private long getFileSize(Request request) {
        return path2file(request.url().toString()).length();
    }

    private void removeUrl(Request request) {
        path2file(request.url().toString()).delete();
    }

}
