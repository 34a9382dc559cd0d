/*
 * Checks how getMediaRequestsFromm3u8 turns a playlist response into typed requests: relative
 * segment paths resolve against the response's request URL, absolute ones stay as written, and key
 * URLs follow the segments.
 */
package com.quaneria.cast.player.network;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HlsManifestParserTest {

	/**
	 * The request URL is what relative segment paths resolve against.
	 */
	private static Response playlist(String text) {
		return new Response.Builder()
			.request(new Request.Builder().url("http://127.0.0.1/media/t1.m3u8").build())
			.protocol(Protocol.HTTP_1_1).code(200).message("OK")
			.body(ResponseBody.create(MediaType.parse("application/vnd.apple.mpegurl"), text))
			.build();
	}

	@Test
	public void segmentsResolvedAgainstThePlaylistThenKeys() {
		// Two segments and one key: the byte-range line adds no request of its own.
		Pair<Integer, String>[] requests = HlsManifestParser.getMediaRequestsFromm3u8(playlist(
			"#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
				+ "#EXT-X-KEY:METHOD=AES-128,URI=\"key://k1\",IV=0x01\n"
				+ "#EXTINF:10.0,\nt1/0.ts\n"
				+ "#EXTINF:10.0,\n#EXT-X-BYTERANGE:1000@500\nhttp://cdn.example/t1/1.ts\n"
				+ "#EXT-X-ENDLIST\n"));
		assertEquals(3, requests.length);
		assertEquals(HlsManifestParser.MEDIA_URL, (int) requests[0].first);
		// "t1/0.ts" resolved against ".../media/t1.m3u8" replaces the last path part, giving
		// ".../media/t1/0.ts".
		assertEquals("http://127.0.0.1/media/t1/0.ts", requests[0].second);
		assertEquals("http://cdn.example/t1/1.ts", requests[1].second);
		// The key request comes after both segments even though its tag precedes them.
		assertEquals(HlsManifestParser.KEY_URL, (int) requests[2].first);
		assertEquals("key://k1", requests[2].second);
	}

	@Test
	public void livePlaylistCantGoOffline() {
		// Without an end-list tag the playlist counts as live, and no requests are returned.
		assertEquals(0, HlsManifestParser.getMediaRequestsFromm3u8(playlist(
			"#EXTM3U\n#EXTINF:10.0,\nt1/0.ts\n")).length);
	}
}
