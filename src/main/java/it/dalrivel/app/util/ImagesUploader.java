/*
 * Uploads content URIs one at a time on an AsyncTask thread, then reports progress, the list of
 * returned URLs or the first failure to callbacks on the main thread. The public upload drives the
 * loop, and the private upload reads one URI fully, POSTs it and parses the reply.
 */
package it.dalrivel.app.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import com.quaneria.mantra.app.MantraApplication;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.oio.OioUtils;

import it.dalrivel.app.session.SessionManager;

import java.io.IOException;
import java.net.URLConnection;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads images one after the other: each is POSTed as raw body, with its content type, to
 * {@code <prefix>?apikey=<apikey>}, which answers {"url":"<image url>"}.
 */
public class ImagesUploader {

	public interface IWorkCallbacks {
		/** @param totalComplete images uploaded so far */
		void onProgress(int totalComplete);
		/** @param urls one for each uri given, in the same order; null for a null uri */
		void onComplete(String... urls);
		void onError(Exception e);
	}

	private final String mPrefix;
	private final OkHttpClient mOkHttpClient;
	private final SessionManager mSessionManager;

	public ImagesUploader(String prefix, OkHttpClient okHttpClient, SessionManager sessionManager) {
		mPrefix = prefix;
		mOkHttpClient = okHttpClient;
		mSessionManager = sessionManager;
	}

	/**
	 * The callbacks run on the main thread.
	 */
	public void upload(final IWorkCallbacks callbacks, final Uri... uris) {
		// The apikey is read once, before the task starts, so every image in the batch uses the
		// same key.
		final String apikey = mSessionManager.getApikey();
		new AsyncTask<Void, Integer, Object>() {
			@Override
			protected Object doInBackground(Void... voids) {
				try {
					String[] urls = new String[uris.length];
					int complete = 0;
					for (int i = 0; i < uris.length; i++) {
						if (uris[i] != null) {
							// Progress is published before each upload, so it counts finished
							// uploads: for [a, null, b] the callbacks get 0 and then 1, never 2.
							publishProgress(complete);
							urls[i] = upload(apikey, uris[i]);
							complete++;
						}
					}
					return urls;
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				callbacks.onProgress(values[0]);
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					callbacks.onError((Exception) result);
				} else {
					callbacks.onComplete((String[]) result);
				}
			}
		}.execute();
	}

	private String upload(String apikey, Uri uri) throws Exception {
		final ContentResolver resolver = MantraApplication.getAppCtx().getContentResolver();
		// The type falls back from the resolver's type to one guessed from the last path segment,
		// then to application/octet-stream.
		final String contentType = Check.ifNull(resolver.getType(uri),
				URLConnection.guessContentTypeFromName(uri.getLastPathSegment()), "application/octet-stream");
		// The whole image is held in memory as the request body.
		final byte[] bytes = OioUtils.IO.readAndClose(resolver.openInputStream(uri));
		final Request request = new Request.Builder()
				.url(HttpUrl.get(mPrefix).newBuilder().addQueryParameter("apikey", apikey).build())
				.post(RequestBody.create(MediaType.parse(contentType), bytes))
				.build();
		try (Response response = mOkHttpClient.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("image upload failed: HTTP " + response.code());
			}
			// A reply without a url string throws here too, and the task turns that into onError.
			return new JSONObject(response.body().string()).getString("url");
		}
	}
}
