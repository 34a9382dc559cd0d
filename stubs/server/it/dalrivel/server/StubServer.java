// Stand-in for the app's backend (API, key server, images, media, uploads), which can't be had: a small
// HTTP server on 127.0.0.1 over the in-memory State seeded from stubs/server/seed.json.
package it.dalrivel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

	/** System property naming another seed file; default stubs/server/seed.json (from the project dir). */
	public static final String SEED_PROPERTY = "dalrivel.seed";

	private static final Pattern SIZE = Pattern.compile("\\.(\\d*)x(\\d*)\\.");

	private final HttpServer mServer;
	private final ExecutorService mExecutor;
	private final String mUrl;
	private final State mState;
	private final Api mApi;

	public static StubServer start() throws Exception {
		return start(Paths.get(System.getProperty(SEED_PROPERTY, "stubs/server/seed.json")));
	}

	public static StubServer start(Path seed) throws Exception {
		return new StubServer(seed);
	}

	private StubServer(Path seed) throws Exception {
		// This stub listens only on the loopback address at a port the system picks, so mUrl
		// differs on each start, and State puts it in place of {host} in the seed so that seeded
		// links point back here.
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
		mState = new State(seed, mUrl);
		mApi = new Api(mState);
		mExecutor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		mServer.setExecutor(mExecutor);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** "http://127.0.0.1:PORT", the app's debug host */
	public String url() {
		return mUrl;
	}

	/** the in-memory state; lock it (synchronized) while reading it from a test */
	public State state() {
		return mState;
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("/api/")) {
				api(ex, path.substring("/api/".length()), body);
			} else if (path.startsWith("/img/") && method.equals("GET")) {
				image(ex, path.substring("/img/".length()));
			} else if (path.startsWith("/media/") && method.equals("GET")) {
				media(ex, path.substring("/media/".length()));
			} else if (path.startsWith("/key/") && method.equals("POST")) {
				key(ex, path.substring("/key/".length()), new String(body, StandardCharsets.UTF_8).trim());
			} else {
				error(ex, new Api.ApiError(404, "notFound|path"));
			}
		} catch (Exception e) {
			error(ex, new Api.ApiError(500, "internal|" + e));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String name, byte[] body) throws IOException {
		try {
			Api.Request r = new Api.Request(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
			JSONObject res = mApi.call(name, r);
			send(ex, 200, "application/json; charset=utf-8", (res == null ? "{}" : res.toString()).getBytes(StandardCharsets.UTF_8));
		} catch (Api.ApiError e) {
			error(ex, e);
		} catch (Exception e) {
			error(ex, new Api.ApiError(500, "internal|" + e));
		}
	}

	/** /img/<id>[.<W>x<H>].<fmt>: the uploaded bytes of id, else a solid colour PNG */
	private void image(HttpExchange ex, String file) throws IOException {
		String id = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
		byte[] uploaded;
		synchronized (mState) {
			uploaded = mState.images.get(id);
		}
		if (uploaded != null) {
			boolean png = uploaded.length > 4 && uploaded[1] == 'P' && uploaded[2] == 'N' && uploaded[3] == 'G';
			send(ex, 200, png ? "image/png" : "image/jpeg", uploaded);
			return;
		}
		int w = 64, h = 64;
		Matcher m = SIZE.matcher(file);
		if (m.find()) {
			w = m.group(1).isEmpty() ? 0 : Integer.parseInt(m.group(1));
			h = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
			w = Math.min(1024, w > 0 ? w : h > 0 ? h : 64);
			h = Math.min(1024, h > 0 ? h : w);
		}
		// Any id with no uploaded bytes gets a generated single-colour PNG here instead of a
		// stored picture, sized from a .WxH. part when present and capped at 1024: "a.0x50.png"
		// takes w from h, giving 50 by 50.
		send(ex, 200, "image/png", png(w, h, 0x404040 | (id.hashCode() & 0xbfbfbf)));
	}

	/** /media/<name>.m3u8 (an HLS playlist of 10 s segments) and /media/<name>/<n>.ts */
	private void media(HttpExchange ex, String file) throws IOException {
		boolean playlist = file.endsWith(".m3u8");
		String name = playlist ? file.substring(0, file.length() - ".m3u8".length()) : file.substring(0, Math.max(0, file.indexOf('/')));
		State.Media m;
		synchronized (mState) {
			m = mState.media.get(name);
		}
		if (m == null) {
			error(ex, new Api.ApiError(404, "notFound|media"));
		} else if (playlist) {
			StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
			if (m.key != null) {
				sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key://").append(m.key).append("\",IV=0x00000000000000000000000000000001\n");
			}
			for (int i = 0; i < m.segments.size(); i++) {
				sb.append("#EXTINF:10.0,\n").append(mUrl).append("/media/").append(name).append('/').append(i).append(".ts\n");
			}
			sb.append("#EXT-X-ENDLIST\n");
			send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			int n = Integer.parseInt(file.substring(name.length() + 1).replace(".ts", ""));
			if (n < 0 || n >= m.segments.size() || n == m.missingSegment) {
				error(ex, new Api.ApiError(404, "notFound|segment"));
			} else {
				send(ex, 200, "video/mp2t", m.segments.get(n));
			}
		}
	}

	/** POST /key/<apikey>, body the key id: 16 random bytes, the same for an id */
	private void key(HttpExchange ex, String apikey, String id) throws IOException {
		byte[] key;
		synchronized (mState) {
			if (!mState.apikeys.containsKey(apikey)) {
				error(ex, new Api.ApiError(401, "unauthorized|apikey"));
				return;
			}
			// Keys are made at random the first time an id is asked for and held only in memory,
			// so after a restart the same id yields a different key.
			key = mState.keys.computeIfAbsent(id, k -> {
				byte[] b = new byte[16];
				new SecureRandom().nextBytes(b);
				return b;
			});
		}
		send(ex, 200, "application/octet-stream", key);
	}

	private static void error(HttpExchange ex, Api.ApiError e) throws IOException {
		JSONObject body = new JSONObject();
		try {
			body.put("error", e.getMessage());
		} catch (org.json.JSONException ignored) {
		}
		send(ex, e.status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = is.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** a w x h PNG of one RGB colour */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(header);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(out);
		o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(o, "IHDR", header.toByteArray());
		chunk(o, "IDAT", pixels.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
