/*
 * Fetches an HLS decryption key by POSTing the IV as plain text to the base URL followed by the
 * session's apikey. A successful response body is handed, along with the apikey's bytes, to the
 * decryption job, and the job's result is returned as the key. A failed response gives null.
 */
package it.dalrivel.app.keys;

import com.quaneria.cast.player.keys.AbsHlsKeyRetriever;
import com.quaneria.mantra.security.AbsDeEncryptioner;

import it.dalrivel.app.session.SessionManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nullable;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsKeyRetrieverImpl extends AbsHlsKeyRetriever {

    private static final Logger LOG = LoggerFactory.getLogger(HlsKeyRetrieverImpl.class);

    /**
     * no-cache and no-store keep key responses from being served from or written to the HTTP
     * cache.
     */
    private static final CacheControl CACHE_CONTROL = new CacheControl.Builder().noCache().noStore().build();
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    private final URL mBaseUrl;
    private final OkHttpClient mOkHttpClient;
    private final SessionManager mSessionManager;

    public HlsKeyRetrieverImpl(String baseUrl,
                               OkHttpClient okHttpClient,
                               SessionManager sessionManager) throws MalformedURLException {
        // The trailing slash makes new URL(base, apikey) append to the path: base path /keys with
        // apikey abc resolves to /keys/abc, while without the slash it would resolve to /abc.
        mBaseUrl = new URL(baseUrl + (baseUrl.endsWith("/") ? "" : "/"));
        mOkHttpClient = okHttpClient;
        mSessionManager = sessionManager;
    }

    @Override
    @Nullable
    protected byte[] retrieveKey(String iv, AbsDeEncryptioner.IDeEncryptionJob job) throws Exception {
        String apikey = mSessionManager.getApikey();
        URL url = new URL(mBaseUrl, apikey);
        // the full url carries the apikey, so only the base url is logged
        LOG.debug("retrieving key {}", mBaseUrl);
        Request request = new Request.Builder()
                .url(url)
                .cacheControl(CACHE_CONTROL)
                .post(RequestBody.create(MEDIA_TYPE, iv.getBytes()))
                .build();

        // Runs synchronously on the caller's thread; network errors from execute propagate to the
        // caller.
        Response response = mOkHttpClient.newCall(request).execute();
        try {
            if (response.isSuccessful()) {
                // The raw body and the apikey bytes, in the platform default charset, go to the
                // job, whose output is the returned key.
                return job.apply(response.body().bytes(), apikey.getBytes());
            } else {
                LOG.debug("could not retrieve key, response: {}", response.message());
            }
        } finally {
            // Closing in finally frees the connection even when reading the body or the job
            // throws.
            response.close();
        }
        return null;
    }
}
