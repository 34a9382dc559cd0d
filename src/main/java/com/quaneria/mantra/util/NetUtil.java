/*
 * Reports the device's network state from the active network known to ConnectivityManager, as a
 * Status ranked from NONE up to VERIFIED. activeNetworkStatus maps the NetworkInfo flags to a
 * Status. activeNetworkVerifiedStatus goes further when connected: an AsyncTask opens a URL in the
 * background and upgrades the result to VERIFIED if that succeeds, handing it to the consumer in
 * onPostExecute. In every other state the consumer is called at once on the caller's thread, so
 * callers must accept either a direct or a later callback.
 */
package com.quaneria.mantra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.nominanuda.zen.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetUtil {

    private static final Logger LOG = LoggerFactory.getLogger(NetUtil.class);

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        // No active network gives false.
        return info != null && info.isConnected();
    }

    public static Status activeNetworkStatus(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        if (info == null) {
            return Status.NONE;
        } else {
            // Order matters: isConnectedOrConnecting is also true when connected, so CONNECTED
            // must be tested first for CONNECTING to mean still connecting.
            if (info.isConnected()) {
                return Status.CONNECTED;
            } else {
                if (info.isConnectedOrConnecting()) {
                    return Status.CONNECTING;
                } else {
                    if (info.isAvailable()) {
                        return Status.AVAILABLE;
                    } else {
                        return Status.DISCONNECTED;
                    }
                }
            }
        }
    }

    /**
     * Milliseconds, applied only to establishing the connection.
     */
    private static final int STATUS_VERIFY_TIMEOUT = 1500;
    private static final String STATUS_VERIFY_URL = "http://www.google.com";

    public static void activeNetworkVerifiedStatus(final Context context, final Util.Consumer<Status> consumer) {
        activeNetworkVerifiedStatus(context, consumer, STATUS_VERIFY_URL);
    }

    public static void activeNetworkVerifiedStatus(Context context, final Util.Consumer<Status> consumer, final String verifyUrl) {
        final Status status = activeNetworkStatus(context);
        if (status == Status.CONNECTED) {
            // inside AsyncTask, plain Status would resolve to AsyncTask.Status
            new AsyncTask<String, Void, Status>() {
                @Override
                protected NetUtil.Status doInBackground(String... strings) {
                    URLConnection urlConnection = null;
                    try {
                        urlConnection = new URL(verifyUrl).openConnection();
                        urlConnection.setRequestProperty("User-Agent", "Test");
                        urlConnection.setRequestProperty("Connection", "close");
                        urlConnection.setConnectTimeout(STATUS_VERIFY_TIMEOUT);
                        urlConnection.connect();
                        if (urlConnection instanceof HttpURLConnection) {
                            // Codes below 400, e.g. 200 or 302, count as VERIFIED; 404 or 500 keep
                            // the measured status.
                            return ((HttpURLConnection) urlConnection).getResponseCode() < 400 ? NetUtil.Status.VERIFIED : status;
                        } else {
                            // A non-HTTP connection counts as verified once connect succeeds.
                            return NetUtil.Status.VERIFIED;
                        }
                    } catch (Exception e) {
                        LOG.error("could not verify network status", e);
                    } finally {
                        if (urlConnection instanceof HttpURLConnection) {
                            ((HttpURLConnection) urlConnection).disconnect();
                        }
                    }
                    // Any failure falls back to the status measured before the task, which here is
                    // CONNECTED.
                    return status;
                }

                @Override
                protected void onPostExecute(NetUtil.Status status) {
                    // onPostExecute runs on the main thread, so the consumer gets the result
                    // there.
                    consumer.accept(status);
                }
            }.execute();
        } else {
            // Not connected: no check is attempted and the consumer gets the status synchronously.
            consumer.accept(status);
        }
    }

    @Nullable
    public static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, hence the Nullable mark.
        return cm.getActiveNetworkInfo();
    }

    public enum Status {
        NONE,
        DISCONNECTED,
        AVAILABLE,
        CONNECTING,
        CONNECTED,
        VERIFIED
    }
}
