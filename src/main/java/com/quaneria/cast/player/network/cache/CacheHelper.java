/*
 * Removes the given URLs from an OkHttp cache by walking its stored URLs and removing matching
 * entries through the iterator.
 */
package com.quaneria.cast.player.network.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheHelper {

    private static final Logger LOG = LoggerFactory.getLogger(CacheHelper.class);

    public static boolean deleteUrlFromCache(String url, Cache client) {
        // Copied into an ArrayList because matched URLs are removed from the list, which the
        // fixed-size Arrays.asList view would reject.
        return deleteUrlsFromCache(new ArrayList<String>(Arrays.asList(url)), client);
    }

    public static boolean deleteUrlsFromCache(List<String> urls, Cache cache) {
        try {
            for (Iterator<String> i = cache.urls(); i.hasNext(); ) {
                String url = i.next();
                // Each match is dropped from the caller's list, so the scan stops once all are
                // found; URLs never found still give true.
                if (urls.contains(url)) {
                    urls.remove(url);
                    i.remove();
                    LOG.debug("deleting {}", url);
                }
                if (urls.isEmpty()) break;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
