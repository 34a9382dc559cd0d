/*
 * Callbacks for one media download, identified by URL: start, progress, error, completion.
 */
package com.quaneria.cast.player.network.offline.download;

public interface IMediaDownloadListener {
    void onDownloadStarted(String url);
    void onDownloadProgress(String url, int status, long size);
    void onError(String url, Exception e);
    void onComplete(String url, long size);
}
