package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.LoadingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ExoPlayer 2.x's HlsMediaSource: reads the media playlist through the data source,
 * sums its #EXTINF durations, opens each #EXT-X-KEY URI and the first segment through the same
 * factory (relative URIs resolved against the playlist). Loads are not retried.
 */
public final class HlsMediaSource extends LoadingMediaSource {

    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]*)\"");

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory,
            int minLoadableRetryCount, Handler eventHandler, Object eventListener) {
        // minLoadableRetryCount, eventHandler and eventListener are dropped here, so failed loads
        // are not retried and no events are reported, unlike the library.
        super(manifestUri, dataSourceFactory);
    }

    @Override
    protected long load() throws IOException {
        final String playlist = new String(readAll(mUri), Charset.forName("UTF-8"));
        long durationUs = 0;
        boolean segmentRead = false;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                final int comma = line.indexOf(',');
                final String seconds = line.substring(8, comma < 0 ? line.length() : comma);
                try {
                    durationUs += (long) (Double.parseDouble(seconds) * 1000000);
                } catch (NumberFormatException e) {
                    throw new IOException("bad #EXTINF: " + line, e);
                }
            } else if (line.startsWith("#EXT-X-KEY:")) {
                final Matcher m = KEY_URI.matcher(line);
                if (m.find()) {
                    readAll(resolve(m.group(1)));
                }
            } else if (!segmentRead && !line.isEmpty() && !line.startsWith("#")) {
                // Only the first URI line is fetched, as a segment. For a master playlist this
                // reads a variant playlist as if it were media, where the library would load and
                // parse that variant playlist.
                readAll(resolve(line));
                segmentRead = true;
            }
        }
        return durationUs;
    }

    private Uri resolve(String reference) {
        if (Uri.parse(reference).getScheme() != null) {
            return Uri.parse(reference);
        }
        return Uri.parse(URI.create(mUri.toString()).resolve(reference).toString());
    }
}
