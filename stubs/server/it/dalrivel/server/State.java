// Stand-in for the app's backend, which can't be had: its in-memory state, seeded from seed.json,
// and the JSON views of it that the endpoints answer with.
package it.dalrivel.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps all records and relations only in memory, read from the seed file with every {host}
 * replaced by this server's URL, so in this stub every change is lost when the process ends.
 */
public class State {

	/** An HLS stream served under /media/<name>.m3u8, segments /media/<name>/<n>.ts. */
	public static class Media {
		public final List<byte[]> segments = new ArrayList<>();
		public String key;
		public int missingSegment = -1;
	}

	public static final int EDITOR = 999;

	public final String host;
	public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> artists = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> releases = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> tracks = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> playlists = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> channels = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> posts = new LinkedHashMap<>();
	public final Map<Integer, JSONObject> notifications = new LinkedHashMap<>();
	/** "a>b": user a follows user b: true, pending or muted. */
	public final Map<String, String> follows = new HashMap<>();
	/** "u>c": user u follows channel c: true or muted. */
	public final Map<String, String> channelFollows = new HashMap<>();
	/** "u>c": user u in channel c: true, pending, invited, blacklisted or muted. */
	public final Map<String, String> members = new HashMap<>();
	public final Map<String, Integer> inviters = new HashMap<>();
	public final Map<Integer, List<String>> queries = new HashMap<>();
	/** per user, newest first: {timestamp, track} */
	public final Map<Integer, List<JSONObject>> listens = new HashMap<>();
	public final Map<String, Integer> apikeys = new HashMap<>();
	public final Map<String, JSONObject> signups = new HashMap<>();
	public final Map<String, byte[]> images = new HashMap<>();
	public final Map<String, Media> media = new HashMap<>();
	public final Map<String, byte[]> keys = new HashMap<>();
	/** mails the server would send: "to|subject" */
	public final List<String> mails = new ArrayList<>();
	/** bricks served as they are at the head of every home wall (kinds other than posts); none seeded */
	public final List<JSONObject> wallBricks = new ArrayList<>();
	/** user.session answers appUpdateRequired to an older appVersion; null = no check */
	public String minAppVersion;
	public int latestPlaylist;
	private int mNextCode = 10000;

	public State(Path seed, String host) throws IOException, JSONException {
		this.host = host;
		String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{host}", host);
		JSONObject s = new JSONObject(text);
		index(s.getJSONArray("users"), users);
		index(s.getJSONArray("artists"), artists);
		index(s.getJSONArray("releases"), releases);
		index(s.getJSONArray("tracks"), tracks);
		index(s.getJSONArray("playlists"), playlists);
		index(s.getJSONArray("channels"), channels);
		index(s.getJSONArray("posts"), posts);
		index(s.getJSONArray("notifications"), notifications);
		for (JSONObject u : users.values()) {
			apikeys.put(u.getString("apikey"), u.getInt("code"));
		}
		relations(s.getJSONArray("follows"), follows, null);
		relations(s.getJSONArray("channelFollows"), channelFollows, null);
		relations(s.getJSONArray("members"), members, inviters);
		JSONObject q = s.getJSONObject("queries");
		for (Iterator<String> it = q.keys(); it.hasNext(); ) {
			String u = it.next();
			queries.put(Integer.valueOf(u), strings(q.getJSONArray(u)));
		}
		JSONObject l = s.getJSONObject("listens");
		for (Iterator<String> it = l.keys(); it.hasNext(); ) {
			String u = it.next();
			List<JSONObject> list = new ArrayList<>();
			JSONArray a = l.getJSONArray(u);
			for (int i = 0; i < a.length(); i++) {
				list.add(a.getJSONObject(i));
			}
			listens.put(Integer.valueOf(u), list);
		}
		latestPlaylist = s.getInt("latestPlaylist");
		for (JSONObject t : tracks.values()) {
			Media m = addMedia(t.getString("audio"), t.getInt("duration"));
			m.key = str(t, "key");
			m.missingSegment = t.optInt("missingSegment", -1);
		}
		for (JSONObject p : posts.values()) {
			if (str(p, "audio") != null) {
				addMedia(p.getString("audio"), 10);
			}
		}
		for (JSONObject p : playlists.values()) {
			for (int i = 0; i < p.getJSONArray("items").length(); i++) {
				JSONObject comment = p.getJSONArray("items").optJSONObject(i);
				if (comment != null) {
					addMedia(comment.getJSONObject("audio").getJSONObject("hls").getString("url"), 10);
				}
			}
		}
	}

	public synchronized int nextCode() {
		return mNextCode++;
	}

	public static String newToken(String prefix) {
		return prefix + UUID.randomUUID().toString().replace("-", "");
	}

	/** Registers the stream of an audio URL ending in /media/<name>.m3u8, 10 s a segment. */
	public Media addMedia(String url, int seconds) {
		String name = url.substring(url.lastIndexOf('/') + 1).replace(".m3u8", "");
		Media m = new Media();
		// In this stub a segment is 1880 bytes generated from the name's hash and the index, not
		// encoded audio, and there is one per started 10 s of duration: 25 s runs i = 0, 1, 2,
		// three segments.
		for (int i = 0; i * 10 < seconds; i++) {
			byte[] b = new byte[1880];
			for (int j = 0; j < b.length; j++) {
				b[j] = (byte) (j % 188 == 0 ? 0x47 : (name.hashCode() + i * 31 + j * 7));
			}
			m.segments.add(b);
		}
		media.put(name, m);
		return m;
	}

	// ---- lookups

	public JSONObject get(Map<Integer, JSONObject> map, int code, String what) {
		JSONObject o = map.get(code);
		if (o == null) {
			throw new Api.ApiError(404, "notFound|" + what);
		}
		return o;
	}

	public JSONObject userByPrincipal(String principal) throws JSONException {
		for (JSONObject u : users.values()) {
			if (principal.equalsIgnoreCase(str(u, "email")) || principal.equalsIgnoreCase(u.getString("username"))) {
				return u;
			}
		}
		return null;
	}

	public String follow(int a, int b) {
		return follows.get(a + ">" + b);
	}

	public String channelFollow(int u, int c) {
		return channelFollows.get(u + ">" + c);
	}

	public String member(int u, int c) {
		return members.get(u + ">" + c);
	}

	public static boolean active(String status) {
		return "true".equals(status) || "muted".equals(status);
	}

	public boolean isOwner(int u, int channel) throws JSONException {
		return get(channels, channel, "channel").getInt("owner") == u;
	}

	/** users with the given relation towards user (or channel) code, in map order */
	public List<Integer> related(Map<String, String> rel, int code, boolean withPending) {
		List<Integer> out = new ArrayList<>();
		for (Map.Entry<String, String> e : rel.entrySet()) {
			String[] ab = e.getKey().split(">");
			if (Integer.parseInt(ab[1]) == code && (active(e.getValue()) || withPending && "pending".equals(e.getValue()))) {
				out.add(Integer.valueOf(ab[0]));
			}
		}
		Collections.sort(out);
		return out;
	}

	public List<Integer> leafTracks(JSONArray items) throws JSONException {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			Object o = items.get(i);
			if (o instanceof JSONObject) {
				out.addAll(leafTracks(((JSONObject) o).getJSONArray("items")));
			} else {
				out.add(((Number) o).intValue());
			}
		}
		return out;
	}

	public boolean canSeePlaylist(JSONObject p, int me) throws JSONException {
		return p.getBoolean("isPublic") || p.getInt("owner") == me;
	}

	public boolean canSeePost(JSONObject p, int me) throws JSONException {
		int author = p.getInt("user");
		Integer ch = optInt(p, "channel");
		if (ch != null && !channels.get(ch).getBoolean("followable") && !active(member(me, ch)) && !isOwner(me, ch)) {
			return false;
		}
		return author == me || p.getBoolean("pub") || active(follow(me, author));
	}

	// ---- views

	public JSONObject user(int code, int me) throws JSONException {
		JSONObject u = get(users, code, "user");
		return obj("type", "user", "code", code, "username", u.getString("username"), "title", str(u, "title"),
			"description", str(u, "description"), "image", str(u, "image"), "cover", str(u, "cover"),
			"pub", u.getBoolean("pub"), "numFollowers", related(follows, code, false).size(),
			"followStatus", followStatus(me, code), "dalrivelDj", code == EDITOR);
	}

	public JSONObject followStatus(int me, int other) throws JSONException {
		if (me == other) {
			return obj("follower", "same", "following", "same");
		}
		return obj("follower", orFalse(follow(other, me)), "following", orFalse(follow(me, other)));
	}

	public JSONObject channelStatus(int me, int channel) throws JSONException {
		return obj("member", orFalse(member(me, channel)), "following", orFalse(channelFollow(me, channel)),
			"owner", isOwner(me, channel));
	}

	public JSONObject channel(int code, int me) throws JSONException {
		JSONObject c = get(channels, code, "channel");
		return obj("type", "channel", "channelType", c.getString("channelType"), "code", code,
			"title", str(c, "title"), "description", str(c, "description"), "image", str(c, "image"),
			"cover", str(c, "cover"), "numFollowers", related(channelFollows, code, false).size(),
			"joinable", c.getBoolean("joinable"), "followable", c.getBoolean("followable"),
			"channelStatus", channelStatus(me, code));
	}

	public JSONObject artist(int code) throws JSONException {
		JSONObject a = get(artists, code, "artist");
		return obj("type", "artist", "code", code, "title", a.getString("title"));
	}

	public JSONObject track(int code) throws JSONException {
		JSONObject t = get(tracks, code, "track");
		JSONObject r = releases.get(t.getInt("release"));
		return obj("type", "track", "code", code, "title", t.getString("title"), "position", t.getInt("position"),
			"duration", t.getInt("duration"), "image", str(r, "image"),
			"numCopies", copies(t.getString("copyCode")).size(), "copyCode", t.getString("copyCode"),
			"artist", artist(t.getInt("artist")),
			"release", obj("type", "release", "code", r.getInt("code"), "title", r.getString("title"),
				"releaseType", r.getString("releaseType")),
			"audio", obj("hls", obj("url", t.getString("audio"), "bitrate", t.getInt("bitrate")), "preview", false),
			"rights", obj("playIfSubscribed", true, "cacheIfSubscribed", true, "preview", false));
	}

	public List<Integer> copies(String copyCode) throws JSONException {
		List<Integer> out = new ArrayList<>();
		for (JSONObject t : tracks.values()) {
			if (copyCode.equals(t.getString("copyCode"))) {
				out.add(t.getInt("code"));
			}
		}
		return out;
	}

	public JSONObject release(int code, boolean deep) throws JSONException {
		JSONObject r = get(releases, code, "release");
		List<Integer> leaves = leafTracks(r.getJSONArray("items"));
		int duration = 0;
		for (int t : leaves) {
			duration += tracks.get(t).getInt("duration");
		}
		JSONObject v = obj("type", "release", "code", code, "title", r.getString("title"), "image", str(r, "image"),
			"releaseType", r.getString("releaseType"), "numTracks", leaves.size(), "duration", duration,
			"releaseDate", r.getLong("releaseDate"), "releaseYear", r.getInt("releaseYear"),
			"copyright", str(r, "copyright"), "artist", artist(r.getInt("artist")),
			"copyCode", "r" + code, "numCopies", 1);
		if (deep) {
			v.put("items", folderItems(r.getJSONArray("items")));
		}
		return v;
	}

	private JSONArray folderItems(JSONArray items) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			Object o = items.get(i);
			if (o instanceof JSONObject) {
				JSONObject f = (JSONObject) o;
				out.put(obj("type", "folder", "title", f.getString("title"), "items", folderItems(f.getJSONArray("items"))));
			} else {
				out.put(track(((Number) o).intValue()));
			}
		}
		return out;
	}

	public JSONObject playlist(int code, int me, boolean deep) throws JSONException {
		JSONObject p = get(playlists, code, "playlist");
		List<Integer> items = ints(p.getJSONArray("items"));
		Set<String> covers = new LinkedHashSet<>();
		int duration = 0;
		JSONArray deepItems = new JSONArray();
		for (int t : items) {
			JSONObject track = tracks.get(t);
			duration += track.getInt("duration");
			if (covers.size() < 4) {
				covers.add(releases.get(track.getInt("release")).getString("image"));
			}
		}
		for (int i = 0; deep && i < p.getJSONArray("items").length(); i++) {
			Object o = p.getJSONArray("items").get(i); // an audio comment is kept as it is
			deepItems.put(o instanceof JSONObject ? o : track(p.getJSONArray("items").getInt(i)));
		}
		Integer ch = optInt(p, "channel");
		JSONObject v = obj("type", "playlist", "code", code, "title", p.getString("title"),
			"playlistType", p.getString("playlistType"), "description", str(p, "description"),
			"image", str(p, "image"), "covers", new JSONArray(covers), "isPublic", p.getBoolean("isPublic"),
			"owner", user(p.getInt("owner"), me), "channel", ch == null ? null : channel(ch, me),
			"numTracks", items.size(), "duration", duration, "created", p.getLong("created"),
			"updated", p.getLong("updated"), "collaborators", new JSONArray());
		if (deep) {
			v.put("items", deepItems);
		}
		return v;
	}

	/** a track, release or playlist by code, shallow */
	public JSONObject playable(int code, int me) throws JSONException {
		if (tracks.containsKey(code)) {
			return track(code);
		} else if (releases.containsKey(code)) {
			return release(code, false);
		} else if (playlists.containsKey(code)) {
			return playlist(code, me, false);
		}
		throw new Api.ApiError(404, "notFound|object");
	}

	public JSONObject comment(JSONObject c, int me) throws JSONException {
		return obj("type", "comment", "body", c.getString("body"), "created", c.getLong("created"),
			"user", user(c.getInt("user"), me));
	}

	public JSONObject post(int code, int me) throws JSONException {
		JSONObject p = get(posts, code, "post");
		List<Integer> likers = ints(p.getJSONArray("likers"));
		JSONArray comments = p.getJSONArray("comments");
		String audio = str(p, "audio");
		return obj("type", "post", "code", code, "user", user(p.getInt("user"), me),
			"object", playable(p.getInt("object"), me), "track", track(p.getInt("track")),
			"audio", audio == null ? null : obj("hls", obj("url", audio, "bitrate", 64), "preview", false),
			"mood", str(p, "mood"), "created", p.getLong("created"), "pub", p.getBoolean("pub"),
			"liked", likers.contains(me), "numLikes", likers.size(),
			"selectedComment", comments.length() == 0 ? null : comment(comments.getJSONObject(comments.length() - 1), me));
	}

	/** what a notification's object points at: a channel in full, else type, code, title, image */
	public JSONObject reference(JSONObject ref, int me) throws JSONException {
		String type = ref.getString("type");
		int code = ref.getInt("code");
		switch (type) {
			case "channel":
				return channel(code, me);
			case "user":
				return user(code, me);
			case "post": {
				JSONObject track = track(get(posts, code, "post").getInt("track"));
				return obj("type", "post", "code", code, "title", track.getString("title"), "image", str(track, "image"));
			}
			default: {
				JSONObject o = playable(code, me);
				return obj("type", type, "code", code, "title", o.getString("title"), "image", str(o, "image"));
			}
		}
	}

	public JSONObject notification(JSONObject n, int me) throws JSONException {
		Integer user = optInt(n, "user");
		JSONObject object = n.optJSONObject("object");
		if (object != null) {
			try {
				object = reference(object, me);
			} catch (Api.ApiError gone) {
				object = null;
			}
		}
		return obj("type", "notification", "code", n.getInt("code"), "notificationType", n.getString("notificationType"),
			"title", str(n, "title"), "description", n.getString("description"), "created", n.getLong("created"),
			"dismissed", n.optBoolean("dismissed"), "user", user == null ? null : user(user, me),
			"object", object);
	}

	public JSONObject session(int code) throws JSONException {
		JSONObject u = get(users, code, "user");
		return obj("apikey", u.getString("apikey"), "user", user(code, code), "streamingProfile", str(u, "streamingProfile"));
	}

	// ---- JSON helpers

	/** a JSONObject of key/value pairs; null values are left out, collections become arrays */
	public static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v != null) {
				o.put((String) kv[i], v instanceof Collection ? new JSONArray((Collection<?>) v) : v);
			}
		}
		return o;
	}

	public static String str(JSONObject o, String k) throws JSONException {
		return o.isNull(k) ? null : o.getString(k);
	}

	public static Integer optInt(JSONObject o, String k) throws JSONException {
		return o.isNull(k) ? null : o.getInt(k);
	}

	public static String orFalse(String s) {
		return s == null ? "false" : s;
	}

	public static List<Integer> ints(JSONArray a) throws JSONException {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			if (!(a.get(i) instanceof JSONObject)) { // playlist items: audio comments are no codes
				out.add(a.getInt(i));
			}
		}
		return out;
	}

	public static List<String> strings(JSONArray a) throws JSONException {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			out.add(a.getString(i));
		}
		return out;
	}

	private static void index(JSONArray a, Map<Integer, JSONObject> map) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			map.put(o.getInt("code"), o);
		}
	}

	private static void relations(JSONArray a, Map<String, String> map, Map<String, Integer> inviters) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			JSONArray r = a.getJSONArray(i);
			String key = r.getInt(0) + ">" + r.getInt(1);
			map.put(key, r.getString(2));
			if (r.length() > 3) {
				inviters.put(key, r.getInt(3));
			}
		}
	}
}
