/*
 * Evicts a downloaded HLS item from the OkHttp cache: first the segment URLs parsed from the
 * manifest response, then the manifest URL itself. Key URLs stay cached, and true means the
 * eviction pass ran without an exception.
 */
package com.quaneria.cast.player.network.cache;

import android.util.Pair;

import com.quaneria.cast.player.network.HlsManifestParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Response;

public class HlsCacheHelper extends CacheHelper {

    public static boolean deleteMediaFromCache(Response manifestResponse, Cache cache) {
        try {
            List<String> cachedUrls = new ArrayList<String>();
            for (Pair<Integer, String> media : HlsManifestParser.getMediaRequestsFromm3u8(manifestResponse)) {
                if (media.first == 0) {
                    cachedUrls.add(media.second);
                }
            }

            cachedUrls.add(manifestResponse.request().url().toString());

            return deleteUrlsFromCache(cachedUrls, cache);
        } catch (Exception e) {
            return false;
        }
    }
}
