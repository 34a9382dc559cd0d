package com.quaneria.cast.player.network;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsManifestParser {

    /**
     * Tags placed in Pair.first to tell the two kinds of URL apart.
     */
    public static final int MEDIA_URL = 0;
    public static final int KEY_URL = 1;

    private static final Pattern m3u8RangePattern = Pattern.compile("#EXT-X-BYTERANGE:([0-9]+)@([0-9]+)");
    private static final Pattern keyPattern = Pattern.compile("#EXT-X-KEY:METHOD=AES-128,URI=\"(key://[0-9,a-zA-Z]+)\",.*");

    private static final Logger LOG = LoggerFactory.getLogger(HlsManifestParser.class);

    public static Pair<Integer, String>[] getMediaRequestsFromm3u8(Response response) {
        final List<Pair<Integer, String>> result = new ArrayList<Pair<Integer, String>>();

        try {
            BufferedReader m3u8Stream = new BufferedReader(new InputStreamReader(response.body().byteStream()));

            // 0: outside a segment entry, 1: after #EXTINF, waiting for the segment URI
            int readStatus = 0;
            String line;

            List<String[]> mediaRequests = new ArrayList<String[]>();
            List<String> keyRequests = new ArrayList<String>();

            String range = "";
            Matcher m;
            boolean liveStreaming = true;

            // Key tags are only recognised between segment entries. One that sits between #EXTINF
            // and its URI is skipped, as is every other tag in that state.
            while ((line = m3u8Stream.readLine()) != null) {
                if (readStatus == 0) {
                    if (line.startsWith("#EXTINF")) {
                        readStatus = 1;
                    } else if (line.startsWith("#EXT-X-ENDLIST")) {
                        liveStreaming = false;
                    } else {
                        if (line.startsWith("#EXT-X-KEY:METHOD=AES-128")) {
                            m = keyPattern.matcher(line);
                            if (m.matches()) {
                                keyRequests.add(m.group(1));
                            }
                        }
                    }
                } else if (readStatus == 1) {
                    if (line.startsWith("#EXT-X-BYTERANGE:")) {
                        m = m3u8RangePattern.matcher(line);

                        if (m.find()) {
                            long byteRangeLength = Long.parseLong(m.group(1));
                            long offsetStart = Long.parseLong(m.group(2));

                            // For #EXT-X-BYTERANGE:1000@500 this gives bytes=500-1499, since HTTP
                            // ranges are inclusive at both ends.
                            range = String.format("bytes=%d-%d", offsetStart, (offsetStart + byteRangeLength - 1));
                        }
                    } else if (!line.startsWith("#")) {
                        if (range.isEmpty()) {
                            mediaRequests.add(new String[]{line});
                        } else {
                            mediaRequests.add(new String[]{line, range});
                            // Cleared so the range applies only to the segment right after the
                            // tag.
                            range = "";
                        }

                        readStatus = 0;
                    }
                }
            }

            // Without the end tag the playlist is live, so nothing is returned: the throw comes
            // before result is filled.
            if (liveStreaming) {
                throw new Exception("hls live streaming can't be putted offline");
            }

            for (String[] mediaUrl : mediaRequests) {
                // Relative URIs are resolved against the manifest's request URL, so a bare file
                // name replaces the manifest's own last path segment.
                result.add(new Pair<Integer, String>(MEDIA_URL,
                        mediaUrl[0].startsWith("http") ?
                                mediaUrl[0] :
                                new URL(new URL(response.request().url().toString()), mediaUrl[0]).toString()));
            }

            for (String keyUrl : keyRequests) {
                result.add(new Pair<Integer, String>(KEY_URL, keyUrl));
            }
        } catch (Exception e) {
            LOG.error("getMediaRequestsFromm3u8", e);
        }

        return result.toArray((Pair<Integer, String>[]) new Pair[result.size()]);
    }
}
