// Stand-in for the app's backend, which can't be had: the endpoints under /api/<name>, each doing its
// work on the in-memory State. Query names are those of the app's @Path templates.
package it.dalrivel.server;

import static it.dalrivel.server.State.active;
import static it.dalrivel.server.State.ints;
import static it.dalrivel.server.State.obj;
import static it.dalrivel.server.State.optInt;
import static it.dalrivel.server.State.str;

import it.dalrivel.app.event.ListenEventsDispatcherService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each endpoint reads and changes the one State held in s and gives back a JSONObject, or null for
 * an empty answer. Failures are thrown as ApiError, whose status and message the caller turns into
 * the error answer.
 */
public class Api {

	/** An error answer: status and body {"error":"name|param"}. */
	public static class ApiError extends RuntimeException {
		/**
		 * The HTTP status of the error answer; the endpoints below use 400, 401, 403 and 404.
		 */
		public final int status;

		public ApiError(int status, String error) {
			super(error);
			this.status = status;
		}
	}

	/** One call: query, form fields and raw body. */
	public static class Request {
		/**
		 * Query parameters, decoded by parse; a name given twice keeps its last value.
		 */
		final Map<String, String> q;
		final Map<String, String> form;
		final byte[] body;

		/**
		 * Form fields are parsed only for an application/x-www-form-urlencoded body; any other
		 * type leaves form empty. The raw body is kept in every case, because json(), image
		 * upload, post.audio and the event.push signature all read it.
		 */
		public Request(String rawQuery, String contentType, byte[] body) {
			this.q = parse(rawQuery);
			this.body = body;
			this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
				? parse(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
		}

		/**
		 * Gives null for an absent parameter and "" for one sent without "=", as parse stores it.
		 */
		String p(String name) {
			return q.get(name);
		}

		/**
		 * A required integer: an absent or non-numeric value gives 400 "badRequest|<name>", for
		 * example user=abc gives "badRequest|user".
		 */
		int i(String name) {
			Integer v = oi(name);
			if (v == null) {
				throw new ApiError(400, "badRequest|" + name);
			}
			return v;
		}

		/**
		 * Optional integer: null only when the parameter is absent. Integer.valueOf rejects "", so
		 * "user=" still gives 400.
		 */
		Integer oi(String name) {
			String v = q.get(name);
			try {
				return v == null ? null : Integer.valueOf(v);
			} catch (NumberFormatException e) {
				throw new ApiError(400, "badRequest|" + name);
			}
		}

		/**
		 * Only the exact lowercase string "true" counts; "TRUE", "1" or an absent parameter all
		 * give false.
		 */
		boolean b(String name) {
			return "true".equals(q.get(name));
		}

		/**
		 * The page size defaults to 20 only when count is absent; a count that is present but not
		 * a number gives 400 through i().
		 */
		int count() {
			return q.containsKey("count") ? i("count") : 20;
		}

		JSONObject json() throws JSONException {
			return new JSONObject(new String(body, StandardCharsets.UTF_8));
		}

		/**
		 * Splits on "&", then each pair at its first "=", and URL-decodes both halves as UTF-8, so
		 * "+" turns into a space. For example "a=1&b&c=x%20y" gives {a:"1", b:"", c:"x y"}; empty
		 * pieces such as the one in "a=1&&b=2" are skipped.
		 */
		static Map<String, String> parse(String s) {
			Map<String, String> m = new HashMap<>();
			if (s != null) {
				for (String kv : s.split("&")) {
					if (!kv.isEmpty()) {
						int eq = kv.indexOf('=');
						String k = eq < 0 ? kv : kv.substring(0, eq);
						String v = eq < 0 ? "" : kv.substring(eq + 1);
						m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
					}
				}
			}
			return m;
		}
	}

	private static final Pattern EMAIL = Pattern.compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
	/**
	 * Usernames are 3 to 30 characters long, made of letters, digits, dot, underscore and hyphen.
	 */
	private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9._-]{3,30}$");
	/**
	 * matches walks the kinds in this order, so search results list artists first and users last,
	 * and find offers the filter values in the same order.
	 */
	private static final List<String> KINDS = Arrays.asList("artist", "release", "track", "playlist", "channel", "user");

	private final State s;

	public Api(State state) {
		s = state;
	}

	/** Answers the endpoint name (the path after /api/) with a JSONObject, or null for no content. */
	public JSONObject call(String name, Request r) throws Exception {
		// Locking s runs calls one at a time, so steps such as nextCode followed by a put, or a
		// check followed by a change, never interleave between requests.
		synchronized (s) {
			return dispatch(name, r);
		}
	}

	/**
	 * Unknown names drop out of the switch to the 404 at the end. Every case except the sign-in,
	 * sign-up, create and recoverPassword cases first resolves the caller through me(r), so a
	 * missing or unknown apikey gives 401 before any other work.
	 */
	private JSONObject dispatch(String name, Request r) throws Exception {
		switch (name) {
			// ---- user
			case "user.signupPassword": return signupPassword(r.json());
			case "user.signinPassword": {
				JSONObject b = r.json();
				// The principal is trimmed and looked up through userByPrincipal, which the
				// endpoints below also use for both emails and usernames.
				JSONObject u = s.userByPrincipal(b.optString("principal").trim());
				// An unknown principal and a wrong password give the same answer; a user with a
				// null password, such as one created through Facebook, can never sign in here.
				if (u == null || u.isNull("password") || !u.getString("password").equals(b.optString("password"))) {
					return obj("ok", false, "reason", "not found");
				}
				return obj("ok", true, "userSession", s.session(u.getInt("code")));
			}
			case "user.signupFacebook": {
				// Scans every user for a matching facebookId. A match signs in at once; otherwise
				// a signup token is issued, which user.create must complete.
				String fbId = r.json().optString("userID");
				for (JSONObject u : s.users.values()) {
					if (fbId.equals(str(u, "facebookId"))) {
						return obj("state", "signedin", "userSession", s.session(u.getInt("code")));
					}
				}
				return proceedToCreate(obj("facebookId", fbId));
			}
			case "user.create": return create(r.json());
			case "user.recoverPassword": {
				// A missing email is looked up as "". The address must then match the user's own
				// email ignoring case, so a username sent as email gives 404.
				JSONObject u = s.userByPrincipal(r.p("email") == null ? "" : r.p("email"));
				if (u == null || !r.p("email").equalsIgnoreCase(str(u, "email"))) {
					throw new ApiError(404, "notFound|email");
				}
				// The mail is only recorded in s.mails as "address|recoverPassword"; it is not
				// sent.
				s.mails.add(u.getString("email") + "|recoverPassword");
				return null;
			}
			case "user.session": {
				int me = me(r);
				// The version check applies only when a minimum is set and the app sends
				// appVersion. For example, with a minimum of "2.4", an app at "2.3.9" gets 400
				// "appUpdateRequired|2.4".
				if (s.minAppVersion != null && r.p("appVersion") != null && older(r.p("appVersion"), s.minAppVersion)) {
					throw new ApiError(400, "appUpdateRequired|" + s.minAppVersion);
				}
				return s.session(me);
			}
			case "user.summary": {
				JSONObject u = self(r);
				return obj("username", u.getString("username"), "newsletter", u.optBoolean("newsletter"),
					"hasPassword", !u.isNull("password"),
					"email", u.isNull("email") ? null : obj("address", u.getString("email"), "isValid", u.optBoolean("emailValid")));
			}
			case "user.setEmail": {
				JSONObject u = self(r);
				String email = r.p("email") == null ? "" : r.p("email").trim();
				JSONObject other = s.userByPrincipal(email);
				// The malformed check comes first even though the lookup has already run. An
				// address held by the caller themselves is not unavailable, so the same email can
				// be set again; any change resets emailValid to false.
				if (!EMAIL.matcher(email).matches()) {
					return obj("ok", false, "feedback", "email_malformed");
				} else if (other != null && other != u) {
					return obj("ok", false, "feedback", "email_unavailable");
				}
				u.put("email", email).put("emailValid", false);
				return obj("ok", true, "userSession", s.session(u.getInt("code")));
			}
			case "user.setUsername": {
				JSONObject u = self(r);
				// The username is trimmed before both the pattern check and the lookup; the
				// caller's own current username counts as available.
				String username = r.p("username") == null ? "" : r.p("username").trim();
				JSONObject other = s.userByPrincipal(username);
				if (!USERNAME.matcher(username).matches()) {
					return obj("ok", false, "feedback", "username_malformed");
				} else if (other != null && other != u) {
					return obj("ok", false, "feedback", "username_unavailable");
				}
				u.put("username", username);
				return obj("ok", true, "userSession", s.session(u.getInt("code")));
			}
			case "user.setPassword": {
				JSONObject u = self(r);
				// Both passwords come from the form body, not the query.
				String pwd = r.form.get("password"), old = r.form.get("oldPassword");
				// A wrong or missing old password gives 401 only when the user already has a
				// password. A user without one can set it with no oldPassword; the length rule is
				// checked only after this.
				if (!u.isNull("password") && !u.getString("password").equals(old)) {
					throw new ApiError(401, "unauthorized|oldPassword");
				} else if (pwd == null || pwd.length() < 6) {
					return obj("ok", false, "feedback", "password_malformed");
				}
				u.put("password", pwd);
				return obj("ok", true, "userSession", s.session(u.getInt("code")));
			}
			case "user.setNewsletter":
				// A newsletter value other than "true", including a missing one, turns the
				// newsletter off.
				self(r).put("newsletter", r.b("newsletter"));
				return null;
			case "user.verifyEmail": {
				JSONObject u = self(r);
				// Records a verifyEmail mail and marks the address as verified at once; no
				// confirmation step follows.
				s.mails.add(u.getString("email") + "|verifyEmail");
				u.put("emailValid", true);
				return null;
			}

			// ---- profile
			case "profile.get": return profile(me(r), r.i("user"));
			case "profile.follow": {
				// Follow relations are stored in s.follows under the key "follower>followed", for
				// example "5>9" when user 5 follows user 9.
				int me = me(r), t = r.i("following");
				// The target is fetched before the self-follow check, so an unknown target is
				// reported first.
				JSONObject u = s.get(s.users, t, "user");
				if (t == me) {
					throw new ApiError(400, "badRequest|following");
				}
				// An existing relation in any state, pending or muted included, is left as it is
				// and sends no second notification. A public target gets "true" and an alert; a
				// private one gets "pending" and a request whose follow action notificationAction
				// later accepts or declines.
				if (s.follow(me, t) == null) {
					boolean pub = u.getBoolean("pub");
					s.follows.put(me + ">" + t, pub ? "true" : "pending");
					if (pub) {
						notify(t, "alert", "New follower", "{user} started following you", me, null, null);
					} else {
						notify(t, "request", "Follow request", "{user} wants to follow you", me, null, obj("kind", "follow", "user", me));
					}
				}
				return s.followStatus(me, t);
			}
			case "profile.unfollow": {
				int me = me(r), t = r.i("following");
				// Removes the relation in whatever state it is, pending and muted included.
				s.follows.remove(me + ">" + t);
				return s.followStatus(me, t);
			}
			case "profile.mute":
			case "profile.unmute": {
				int me = me(r), t = r.i("following");
				boolean mute = name.equals("profile.mute");
				// Muting needs the relation to be "true" and unmuting needs it to be "muted"; any
				// other state, none included, gives 400.
				if (!(mute ? "true" : "muted").equals(s.follow(me, t))) {
					throw new ApiError(400, "badRequest|following");
				}
				s.follows.put(me + ">" + t, mute ? "muted" : "true");
				return s.followStatus(me, t);
			}
			case "profile.removeFollower": {
				int me = me(r), f = r.i("follower");
				// The key is reversed here ("follower>me") because the relation removed is the one
				// where the other user follows the caller.
				s.follows.remove(f + ">" + me);
				return s.followStatus(me, f);
			}
			case "profile.acceptFollower": {
				int me = me(r), f = r.i("follower");
				acceptFollower(me, f);
				return s.followStatus(me, f);
			}
			case "profile.followers": {
				int me = me(r), user = r.i("user");
				s.get(s.users, user, "user");
				// The user is fetched first, so an unknown user fails before anything is listed.
				// related's last argument is true only when callers ask for their own followers.
				return page(users(s.related(s.follows, user, user == me), me), r.p("mark"), r.count());
			}
			case "profile.followings": {
				int me = me(r), user = r.i("user");
				List<Object> out = new ArrayList<>();
				for (int u : s.users.keySet()) {
					String f = s.follow(user, u);
					// Users come first, then channels, in one list. Pending follows are included
					// only when users list their own followings.
					if (active(f) || user == me && "pending".equals(f)) {
						out.add(s.user(u, me));
					}
				}
				for (int c : s.channels.keySet()) {
					if (active(s.channelFollow(user, c))) {
						out.add(s.channel(c, me));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "profile.ownChannels": {
				int me = me(r);
				List<Object> out = new ArrayList<>();
				for (JSONObject c : s.channels.values()) {
					int code = c.getInt("code");
					// Owned channels and channels with any membership state except "blacklisted"
					// are listed, so invited and pending channels appear as well.
					if (c.getInt("owner") == me || s.member(me, code) != null && !"blacklisted".equals(s.member(me, code))) {
						out.add(s.channel(code, me));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "profile.playlists": {
				int me = me(r), user = r.i("user");
				List<Object> out = new ArrayList<>();
				for (JSONObject p : byUpdated(s.playlists.values())) {
					// Playlists are ordered by their last update, newest first. Private playlists
					// are shown only to their owner, and not when the owner passes
					// publicOnly=true.
					if (p.getInt("owner") == user && (p.getBoolean("isPublic") || user == me && !r.b("publicOnly"))) {
						out.add(s.playlist(p.getInt("code"), me, false));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "profile.homeWall": return homeWall(me(r), r.p("mark"), r.count());
			case "profile.wall": {
				int me = me(r), user = r.i("user");
				List<Object> out = new ArrayList<>();
				for (JSONObject p : newest(s.posts.values())) {
					// Only profile posts (no channel) of the user that the caller may see are
					// listed, newest first.
					if (p.getInt("user") == user && p.isNull("channel") && s.canSeePost(p, me)) {
						out.add(s.post(p.getInt("code"), me));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "profile.update": {
				int me = me(r);
				JSONObject u = s.users.get(me), b = r.json();
				// copy skips absent and null keys, so an explicit null description is cleared by
				// the step after it.
				copy(b, u, "title", "description", "image", "cover", "pub");
				if (b.has("description") && b.isNull("description")) { // sent null: cleared
					u.put("description", JSONObject.NULL);
				}
				// This runs whenever the profile is public after the update, not only when pub
				// changed. acceptFollower turns only "pending" into "true", so every waiting
				// follower is let in, and their follow requests are dismissed.
				if (u.getBoolean("pub")) {
					for (int f : s.related(s.follows, me, true)) {
						acceptFollower(me, f);
					}
				}
				return profile(me, me);
			}

			// ---- channel
			case "channel.page": {
				int me = me(r), c = r.i("channel");
				JSONObject ch = s.get(s.channels, c, "channel");
				int numPosts = 0, numPlaylists = 0;
				for (JSONObject p : s.posts.values()) {
					// Comparing a boxed Integer with optInt keeps profile posts, whose channel is
					// null, from being unboxed; they simply do not match.
					numPosts += Integer.valueOf(c).equals(optInt(p, "channel")) && s.canSeePost(p, me) ? 1 : 0;
				}
				for (JSONObject p : s.playlists.values()) {
					numPlaylists += Integer.valueOf(c).equals(optInt(p, "channel")) && s.canSeePlaylist(p, me) ? 1 : 0;
				}
				// The + 1 counts the owner, whom channel.members also lists apart from the member
				// entries.
				return obj("channel", s.channel(c, me), "numPosts", numPosts, "numPlaylists", numPlaylists,
					"numMembers", s.related(s.members, c, false).size() + 1,
					"editorial", "editorial".equals(ch.getString("channelType")) ? editorial(c, me) : null);
			}
			case "channel.create": {
				// Codes come from the one counter nextCode, shared by users, channels, playlists,
				// posts, notifications and uploaded images. Missing joinable and followable flags
				// default to false.
				int me = me(r), code = s.nextCode();
				JSONObject b = r.json();
				s.channels.put(code, obj("code", code, "channelType", "channel", "owner", me, "title", str(b, "title"),
					"description", str(b, "description"), "image", str(b, "image"), "cover", str(b, "cover"),
					"joinable", b.optBoolean("joinable"), "followable", b.optBoolean("followable")));
				return s.channel(code, me);
			}
			case "channel.update": {
				int me = me(r);
				JSONObject b = r.json();
				// The channel code comes from the JSON body, not the query. owned gives 403 unless
				// the caller owns the channel.
				int c = b.getInt("code");
				copy(b, owned(me, c), "title", "description", "image", "cover", "joinable", "followable");
				if (b.has("description") && b.isNull("description")) { // sent null: cleared
					owned(me, c).put("description", JSONObject.NULL);
				}
				return s.channel(c, me);
			}
			case "channel.remove": {
				int me = me(r), c = r.i("channel");
				// Only the owner may remove a channel. Its posts are deleted; its playlists are
				// kept but detached by setting channel to NULL.
				owned(me, c);
				s.channels.remove(c);
				s.posts.values().removeIf(p -> Integer.valueOf(c).equals(p.opt("channel")));
				for (JSONObject p : s.playlists.values()) {
					if (Integer.valueOf(c).equals(p.opt("channel"))) {
						p.put("channel", JSONObject.NULL);
					}
				}
				for (Map<String, ?> rel : Arrays.asList(s.members, s.channelFollows, s.inviters)) {
					// The ">" keeps the match exact: for channel 12, "5>12" is removed but "5>112"
					// is not.
					rel.keySet().removeIf(k -> k.endsWith(">" + c));
				}
				return null;
			}
			case "channel.addPlaylist":
			case "channel.removePlaylist": {
				int me = me(r), c = r.i("channel");
				JSONObject p = s.get(s.playlists, r.i("playlist"), "playlist");
				s.get(s.channels, c, "channel");
				boolean add = name.equals("channel.addPlaylist");
				// && binds tighter than ||. To add, the caller must own the playlist and also own
				// the channel or be an active member of it. To remove, owning either the playlist
				// or the channel is enough.
				if (add ? p.getInt("owner") != me || !s.isOwner(me, c) && !active(s.member(me, c))
						: p.getInt("owner") != me && !s.isOwner(me, c)) {
					throw new ApiError(403, "forbidden|playlist");
				}
				// Both adding and removing count as an update of the playlist; adding also makes
				// it public.
				p.put("channel", add ? (Object) c : JSONObject.NULL).put("updated", System.currentTimeMillis());
				if (add) {
					p.put("isPublic", true);
				}
				return null;
			}
			case "channel.invite": {
				int me = me(r), c = r.i("channel"), m = r.i("member");
				s.get(s.users, m, "user");
				// The channel owner and active members may invite. An existing membership record
				// in any state (member, pending, invited or blacklisted) blocks a new invitation
				// without an error.
				if (!s.isOwner(me, c) && !active(s.member(me, c))) {
					throw new ApiError(403, "forbidden|channel");
				}
				if (s.member(m, c) == null) {
					s.members.put(m + ">" + c, "invited");
					// The inviter is recorded under the same "member>channel" key, so
					// channel.removeMember and channel.invitedUsers can find who sent the
					// invitation.
					s.inviters.put(m + ">" + c, me);
					notify(m, "request", "Invitation", "{user} invited you to {object}", me, obj("type", "channel", "code", c),
						obj("kind", "invite", "channel", c, "user", m));
				}
				return null;
			}
			case "channel.removeMember": {
				int me = me(r), c = r.i("channel"), m = r.i("member");
				// Besides the owner, only the user who invited the member may remove them.
				if (!s.isOwner(me, c) && !Integer.valueOf(me).equals(s.inviters.get(m + ">" + c))) {
					throw new ApiError(403, "forbidden|channel");
				}
				s.members.remove(m + ">" + c);
				s.inviters.remove(m + ">" + c);
				return null;
			}
			case "channel.blacklist":
			case "channel.unblacklist": {
				int me = me(r), c = r.i("channel"), m = r.i("member");
				owned(me, c);
				// Only the owner may do this. Blacklisting overwrites any membership state;
				// unblacklisting removes the record whatever its state.
				if (name.equals("channel.blacklist")) {
					s.members.put(m + ">" + c, "blacklisted");
				} else {
					s.members.remove(m + ">" + c);
				}
				return null;
			}
			case "channel.acceptJoin": {
				int me = me(r), c = r.i("channel"), m = r.i("member");
				owned(me, c);
				// owned runs first, so only the owner can accept. acceptJoin changes only a
				// pending request and dismisses the matching notification.
				acceptJoin(c, m);
				return null;
			}
			case "channel.members": {
				int me = me(r), c = r.i("channel");
				int owner = s.get(s.channels, c, "channel").getInt("owner");
				List<Integer> codes = new ArrayList<>();
				// The owner always comes first. Pending and blacklisted members follow; invited
				// users who have not joined are left out.
				codes.add(owner);
				for (Map.Entry<String, String> e : s.members.entrySet()) {
					int u = Integer.parseInt(e.getKey().split(">")[0]);
					if (e.getKey().endsWith(">" + c) && !"invited".equals(e.getValue()) && u != owner) {
						codes.add(u);
					}
				}
				// Sorting the sublist from index 1 keeps the owner in first place and orders the
				// rest by user code.
				Collections.sort(codes.subList(1, codes.size()));
				List<Object> out = new ArrayList<>();
				for (int u : codes) {
					List<Integer> invited = invited(u, c);
					// The channel status is shown only when the owner asks. Each row shows at most
					// the first 3 users that member invited; for example 5 invitees give 3 users
					// and hasMoreInvited true.
					out.add(obj("user", s.user(u, me), "channelStatus", me == owner ? s.channelStatus(u, c) : null, "isOwner", u == owner,
						"isIssuer", u == me, "invited", users(invited.subList(0, Math.min(3, invited.size())), me),
						"hasMoreInvited", invited.size() > 3));
				}
				return page(out, r.p("mark"), r.count());
			}
			case "channel.invitedUsers": {
				int me = me(r);
				return page(users(invited(r.i("inviter"), r.i("channel")), me), r.p("mark"), r.count());
			}
			case "channel.playlists": {
				int me = me(r), c = r.i("channel");
				List<Object> out = new ArrayList<>();
				for (JSONObject p : byUpdated(s.playlists.values())) {
					if (Integer.valueOf(c).equals(optInt(p, "channel")) && s.canSeePlaylist(p, me)) {
						out.add(s.playlist(p.getInt("code"), me, false));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "channel.followers": {
				int me = me(r);
				return page(users(s.related(s.channelFollows, r.i("channel"), false), me), r.p("mark"), r.count());
			}
			case "channel.follow": {
				int me = me(r), c = r.i("channel");
				if (!s.get(s.channels, c, "channel").getBoolean("followable")) {
					throw new ApiError(403, "forbidden|channel");
				}
				// putIfAbsent keeps an existing "muted" follow instead of turning it back into
				// "true".
				s.channelFollows.putIfAbsent(me + ">" + c, "true");
				return s.channelStatus(me, c);
			}
			case "channel.unfollow": {
				int me = me(r), c = r.i("channel");
				s.channelFollows.remove(me + ">" + c);
				return s.channelStatus(me, c);
			}
			case "channel.join": {
				int me = me(r), c = r.i("channel");
				JSONObject ch = s.get(s.channels, c, "channel");
				String m = s.member(me, c);
				// Blacklisted users get 403. An invitation, or an open joinable channel with no
				// record, makes the caller a member at once. With no record on a closed channel
				// the request becomes pending and the owner is notified. An existing member or
				// pending state is left unchanged.
				if ("blacklisted".equals(m)) {
					throw new ApiError(403, "forbidden|blacklisted");
				} else if ("invited".equals(m) || m == null && ch.getBoolean("joinable")) {
					s.members.put(me + ">" + c, "true");
				} else if (m == null) {
					s.members.put(me + ">" + c, "pending");
					notify(ch.getInt("owner"), "request", "Join request", "{user} asks to join {object}", me,
						obj("type", "channel", "code", c), obj("kind", "join", "channel", c, "user", me));
				}
				return s.channelStatus(me, c);
			}
			case "channel.unjoin": {
				int me = me(r), c = r.i("channel");
				s.members.remove(me + ">" + c);
				// The inviter record goes too, so an inviter keeps no removeMember right over
				// someone who rejoins later.
				s.inviters.remove(me + ">" + c);
				return s.channelStatus(me, c);
			}
			case "channel.mute":
			case "channel.unmute": {
				int me = me(r), c = r.i("channel");
				// For mute, from is "true" and to is "muted"; for unmute it is the other way
				// round.
				String from = name.equals("channel.mute") ? "true" : "muted", to = from.equals("true") ? "muted" : "true";
				// replace(key, from, to) changes an entry only when its current value is from, so
				// muting affects whichever of membership and follow is active and leaves the other
				// untouched. No error is given when nothing changes.
				s.members.replace(me + ">" + c, from, to);
				s.channelFollows.replace(me + ">" + c, from, to);
				return s.channelStatus(me, c);
			}
			case "channel.wall": {
				int me = me(r), c = r.i("channel");
				s.get(s.channels, c, "channel");
				List<Object> out = new ArrayList<>();
				for (JSONObject p : newest(s.posts.values())) {
					if (Integer.valueOf(c).equals(optInt(p, "channel")) && s.canSeePost(p, me)) {
						out.add(s.post(p.getInt("code"), me));
					}
				}
				return page(out, r.p("mark"), r.count());
			}
			case "channel.suggestUsers": {
				int me = me(r), c = r.i("channel");
				String q = r.p("q") == null ? "" : r.p("q").toLowerCase();
				JSONArray out = new JSONArray();
				for (JSONObject u : s.users.values()) {
					int code = u.getInt("code");
					// Queries shorter than 3 characters give no results. The caller and
					// State.EDITOR are left out, and there is no paging.
					if (q.length() >= 3 && code != me && code != State.EDITOR
							&& (u.getString("username").toLowerCase().contains(q) || u.getString("title").toLowerCase().contains(q))) {
						out.put(obj("user", s.user(code, me), "channelStatus", s.channelStatus(code, c)));
					}
				}
				return obj("results", out);
			}

			// ---- artist, catalog, editorial
			case "artist.page": {
				int me = me(r), a = r.i("artist");
				// The artist's linked user is optional; without one the answer has user null.
				Integer user = optInt(s.get(s.artists, a, "artist"), "user");
				return obj("artist", s.artist(a), "user", user == null ? null : s.user(user, me));
			}
			case "artist.releases": return artistReleases(me(r), r.i("artist"), r.p("filter"), r.p("mark"), r.count());
			case "catalog": {
				me(r);
				JSONObject results = new JSONObject();
				// Each code is looked up as a release first, then as an artist, and anything else
				// as a track. Results are keyed by the code exactly as sent: "12, 40" gives the
				// keys "12" and " 40", with a leading space.
				for (String code : r.p("codes").split(",")) {
					int c = Integer.parseInt(code.trim());
					// repr=shallow passes false to s.release; any other repr, or none, passes
					// true.
					results.put(code, s.releases.containsKey(c) ? s.release(c, !"shallow".equals(r.p("repr")))
						: s.artists.containsKey(c) ? s.artist(c) : s.track(c));
				}
				return obj("results", results);
			}
			case "editorial.channels": {
				int me = me(r);
				List<Object> out = new ArrayList<>();
				for (int c : editorialChannels()) {
					out.add(s.channel(c, me));
				}
				// Uses a single page holding every editorial channel: mark is null and the count
				// equals the list size.
				return page(out, null, out.size());
			}
			case "editorial.latest": {
				int me = me(r);
				JSONArray results = new JSONArray();
				for (int c : editorialChannels()) {
					JSONArray latest = s.channels.get(c).optJSONArray("latest");
					if (latest != null && latest.length() > 0) {
						JSONArray releases = new JSONArray();
						long updated = 0;
						// A channel's updated is the latest releaseDate among the releases in its
						// latest list; channels with an empty list are skipped.
						for (int rel : ints(latest)) {
							releases.put(s.release(rel, false));
							updated = Math.max(updated, s.releases.get(rel).getLong("releaseDate"));
						}
						results.put(obj("channel", s.channel(c, me), "updated", updated, "releases", releases));
					}
				}
				return obj("main", s.playlist(s.latestPlaylist, me, false), "results", results);
			}
			case "editorial.charts": {
				int me = me(r);
				JSONArray out = new JSONArray();
				for (JSONObject p : s.playlists.values()) {
					if ("chart".equals(p.getString("playlistType"))) {
						out.put(s.playlist(p.getInt("code"), me, false));
					}
				}
				return obj("results", out);
			}

			// ---- events and history
			case "event.push": {
				int me = me(r);
				// The signature must equal the hex HMAC of the raw body, ignoring case.
				// String.valueOf turns a missing signature into "null", which never matches a hex
				// string.
				if (!hmac(r.body).equalsIgnoreCase(String.valueOf(r.p("signature")))) {
					throw new ApiError(403, "forbidden|signature");
				}
				JSONObject listen = r.json().optJSONObject("listen");
				List<JSONObject> list = s.listens.computeIfAbsent(me, k -> new ArrayList<>());
				// listen maps timestamp strings to objects holding a track code. Entries for
				// unknown tracks are dropped, and a body without listen adds nothing.
				for (Iterator<String> it = listen == null ? Collections.<String>emptyIterator() : listen.keys(); it.hasNext(); ) {
					String ts = it.next();
					int track = listen.getJSONObject(ts).getInt("track");
					if (s.tracks.containsKey(track)) {
						list.add(obj("timestamp", Long.parseLong(ts), "track", track));
					}
				}
				// The caller's listen list is kept newest first after each push, whatever order
				// the events came in.
				list.sort(Comparator.comparingLong((JSONObject l) -> l.optLong("timestamp")).reversed());
				return null;
			}
			case "history.query.list": {
				int me = me(r);
				// Copies the stored queries into a new list, because page takes a List<Object>.
				return page(new ArrayList<Object>(s.queries.getOrDefault(me, new ArrayList<>())), r.p("mark"), r.count());
			}
			case "history.query.remove":
				// Removes the exact query string. A user with no history removes from a throwaway
				// empty list, so nothing happens.
				s.queries.getOrDefault(me(r), new ArrayList<>()).remove(r.p("query"));
				return null;
			case "history.query.removeAll":
				s.queries.remove(me(r));
				return null;
			case "history.listen.list": {
				int me = me(r);
				List<Object> out = new ArrayList<>();
				for (JSONObject l : s.listens.getOrDefault(me, new ArrayList<>())) {
					out.add(obj("timestamp", l.getLong("timestamp"), "track", s.track(l.getInt("track"))));
				}
				return page(out, r.p("mark"), r.count());
			}
			case "history.listen.remove": {
				// The track parameter is read before me(r), so a bad track gives 400 even when the
				// apikey is also wrong.
				int track = r.i("track");
				s.listens.getOrDefault(me(r), new ArrayList<>()).removeIf(l -> l.optInt("track") == track);
				return null;
			}
			case "history.listen.removeAll":
				s.listens.remove(me(r));
				return null;

			// ---- notifications
			case "notification.summary": {
				int me = me(r), unread = 0;
				for (JSONObject n : s.notifications.values()) {
					// Counts the caller's notifications whose read flag is false or missing.
					unread += n.getInt("to") == me && !n.optBoolean("read") ? 1 : 0;
				}
				return obj("type", "noticationSummary", "numUnreadNotifications", unread);
			}
			case "notification.list": {
				int me = me(r);
				List<JSONObject> mine = new ArrayList<>();
				for (JSONObject n : newest(s.notifications.values())) {
					if (n.getInt("to") == me) {
						mine.add(n);
					}
				}
				JSONObject page = page(new ArrayList<Object>(mine), r.p("mark"), r.count());
				JSONArray results = page.getJSONArray("results"), views = new JSONArray();
				for (int i = 0; i < results.length(); i++) {
					// Only the notifications on the returned page get read=true, just before their
					// views are built, so the unread count drops one page at a time.
					views.put(s.notification(results.getJSONObject(i).put("read", true), me));
				}
				return page.put("results", views);
			}
			case "notification.action": return notificationAction(me(r), r.i("notification"), r.b("ok"));

			// ---- playlists
			case "playlist.get": {
				int me = me(r), code = r.i("code");
				// A visible playlist is returned in full (true); an invisible one gives 403.
				if (!s.canSeePlaylist(s.get(s.playlists, code, "playlist"), me)) {
					throw new ApiError(403, "forbidden|playlist");
				}
				return s.playlist(code, me, true);
			}
			case "playlist.create": {
				int me = me(r), code = s.nextCode();
				long now = System.currentTimeMillis();
				String title = r.p("title");
				// The title comes from the query and is required; it is stored trimmed. isPublic
				// defaults to true when absent. The first items come from the form field
				// appendCodes, expanded to track codes.
				if (title == null || title.trim().isEmpty()) {
					throw new ApiError(400, "badRequest|title");
				}
				s.playlists.put(code, obj("code", code, "title", title.trim(), "owner", me, "playlistType", "playlist",
					"isPublic", r.p("isPublic") == null || r.b("isPublic"), "items", new JSONArray(expand(r.form.get("appendCodes"), me)),
					"channel", JSONObject.NULL, "created", now, "updated", now));
				return s.playlist(code, me, true);
			}
			case "playlist.append": {
				int me = me(r), code = r.i("code");
				JSONObject p = ownPlaylist(me, code);
				List<Integer> items = ints(p.getJSONArray("items"));
				// New tracks go at the end, and duplicates are allowed. Only the owner may append,
				// and any bad code fails the whole call with nothing appended.
				items.addAll(expand(r.form.get("appendCodes"), me));
				p.put("items", new JSONArray(items)).put("updated", System.currentTimeMillis());
				return s.playlist(code, me, true);
			}
			case "playlist.update": {
				int me = me(r);
				JSONObject b = r.json();
				int code = b.getInt("code");
				JSONObject p = ownPlaylist(me, code);
				copy(b, p, "title", "isPublic", "description");
				JSONArray items = b.optJSONArray("items");
				if (items != null) {
					List<Integer> codes = new ArrayList<>();
					for (int i = 0; i < items.length(); i++) {
						JSONObject it = items.getJSONObject(i);
						// When items is sent, it replaces the whole list: only entries of type
						// "track" with a known code are kept, and others are dropped without an
						// error.
						if ("track".equals(it.optString("type")) && s.tracks.containsKey(it.getInt("code"))) {
							codes.add(it.getInt("code"));
						}
					}
					p.put("items", new JSONArray(codes));
				}
				p.put("updated", System.currentTimeMillis());
				return s.playlist(code, me, true);
			}
			case "playlist.remove": {
				int me = me(r), code = r.i("code");
				ownPlaylist(me, code);
				s.playlists.remove(code);
				// Also deletes every post whose object is this playlist's code.
				s.posts.values().removeIf(p -> p.optInt("object") == code);
				return null;
			}

			// ---- posts
			case "post.addComment": {
				int me = me(r);
				JSONObject p = visiblePost(me, r.i("post"));
				String body = r.json().optString("body").trim();
				if (body.isEmpty()) {
					throw new ApiError(400, "badRequest|body");
				}
				JSONArray comments = p.getJSONArray("comments");
				long created = System.currentTimeMillis();
				if (comments.length() > 0) {
					// created is forced above the last comment's value (for example a last value
					// of 1000 and a clock reading of 1000 give 1001), so within a post it is
					// unique. post.removeComment relies on that, since it finds comments by
					// created.
					created = Math.max(created, comments.getJSONObject(comments.length() - 1).getLong("created") + 1);
				}
				JSONObject c = obj("user", me, "body", body, "created", created);
				comments.put(c);
				// Authors are not notified of their own comments.
				if (p.getInt("user") != me) {
					notify(p.getInt("user"), "postComment", "New comment", "{user} commented on your post", me,
						obj("type", "post", "code", p.getInt("code")), null);
				}
				return s.comment(c, me);
			}
			case "post.comments": {
				int me = me(r);
				JSONObject p = visiblePost(me, r.i("post"));
				JSONArray comments = p.getJSONArray("comments");
				List<Object> out = new ArrayList<>();
				// Comments are stored oldest first, so walking backwards pages them newest first.
				for (int i = comments.length() - 1; i >= 0; i--) {
					out.add(s.comment(comments.getJSONObject(i), me));
				}
				return page(out, r.p("mark"), r.count()).put("post", s.post(p.getInt("code"), me));
			}
			case "post.likers": {
				int me = me(r);
				// Likers are listed in the order they liked; a liker who likes again moves to the
				// end.
				return page(users(ints(visiblePost(me, r.i("post")).getJSONArray("likers")), me), r.p("mark"), r.count());
			}
			case "post.like":
			case "post.unlike": {
				int me = me(r);
				JSONObject p = visiblePost(me, r.i("post"));
				List<Integer> likers = ints(p.getJSONArray("likers"));
				// Integer.valueOf makes this remove the value me rather than the element at index
				// me. Removing before adding keeps a second like from adding a duplicate.
				likers.remove(Integer.valueOf(me));
				if (name.equals("post.like")) {
					likers.add(me);
				}
				p.put("likers", new JSONArray(likers));
				return null;
			}
			case "post.audio": return postAudio(me(r), r);
			case "post.remove": {
				int me = me(r), code = r.i("post");
				JSONObject p = s.get(s.posts, code, "post");
				Integer ch = optInt(p, "channel");
				// The post's author may remove it, and so may the owner of the channel it was
				// posted to.
				if (p.getInt("user") != me && (ch == null || !s.isOwner(me, ch))) {
					throw new ApiError(403, "forbidden|post");
				}
				s.posts.remove(code);
				return null;
			}
			case "post.removeComment": {
				int me = me(r);
				JSONObject p = visiblePost(me, r.i("post"));
				long created = Long.parseLong(r.p("created"));
				JSONArray comments = p.getJSONArray("comments");
				for (int i = 0; i < comments.length(); i++) {
					JSONObject c = comments.getJSONObject(i);
					if (c.getLong("created") == created) {
						// A comment may be removed by its author or by the post's author. A
						// created value that matches no comment gives 404.
						if (c.getInt("user") != me && p.getInt("user") != me) {
							throw new ApiError(403, "forbidden|comment");
						}
						comments.remove(i);
						return null;
					}
				}
				throw new ApiError(404, "notFound|comment");
			}

			// ---- search
			case "find": return find(me(r), r);
			case "find.copies": {
				me(r);
				List<Object> out = new ArrayList<>();
				// String.valueOf turns a missing copyCode into the string "null".
				for (int t : s.copies(String.valueOf(r.p("copyCode")))) {
					out.add(s.track(t));
				}
				return page(out, r.p("mark"), r.count());
			}
			case "find.suggest": {
				int me = me(r);
				String q = r.p("q") == null ? "" : r.p("q").trim().toLowerCase();
				JSONArray out = new JSONArray();
				for (String h : s.queries.getOrDefault(me, new ArrayList<>())) {
					// Every stored query that starts with q is added, with no cap. Catalog matches
					// then fill the list only up to 8 entries, so a long history can leave no room
					// for them; an empty q gives only history.
					if (h.toLowerCase().startsWith(q)) {
						out.put(obj("q", h, "kind", "query_history"));
					}
				}
				if (!q.isEmpty()) {
					for (JSONObject m : matches(q, null, me)) {
						if (out.length() < 8) {
							String type = m.getString("type");
							out.put(obj("q", "user".equals(type) ? m.getString("username") : m.getString("title"), "hint", type, "kind", type));
						}
					}
				}
				return obj("results", out);
			}

			// ---- image upload
			case "image": {
				me(r);
				// Upload ids are "up" followed by a code from the shared counter, and the bytes
				// are kept in memory under that id.
				String id = "up" + s.nextCode();
				s.images.put(id, r.body);
				return obj("url", s.host + "/img/" + id);
			}
		}
		throw new ApiError(404, "notFound|" + name);
	}

	// ---- sign up

	private JSONObject signupPassword(JSONObject b) throws JSONException {
		String principal = b.optString("principal").trim(), pwd = b.optString("password");
		JSONObject u = s.userByPrincipal(principal);
		// An existing principal either signs in with the right password or gets badcredentials,
		// and gets no feedback in either case. Only a new principal has to pass the email pattern
		// and then the 6-character minimum.
		if (u != null) {
			return !u.isNull("password") && u.getString("password").equals(pwd)
				? obj("state", "signedin", "userSession", s.session(u.getInt("code")))
				: obj("state", "badcredentials");
		} else if (!EMAIL.matcher(principal).matches()) {
			return obj("state", "badcredentials", "feedback", "email_malformed");
		} else if (pwd.length() < 6) {
			return obj("state", "badcredentials", "feedback", "password_malformed");
		}
		return proceedToCreate(obj("email", principal, "password", pwd));
	}

	private JSONObject proceedToCreate(JSONObject signup) throws JSONException {
		// The signup data waits under an "st-" token until user.create comes with a username.
		String token = State.newToken("st-");
		s.signups.put(token, signup);
		return obj("state", "proceedtocreate", "createParams", obj("signupToken", token));
	}

	private JSONObject create(JSONObject b) throws JSONException {
		JSONObject signup = s.signups.get(b.optString("signupToken"));
		if (signup == null) {
			throw new ApiError(400, "badRequest|signupToken");
		}
		String username = b.optString("username").trim();
		String feedback = !USERNAME.matcher(username).matches() ? "username_malformed"
			: s.userByPrincipal(username) != null ? "username_unavailable" : null;
		if (feedback != null) {
			// On bad feedback the token stays valid and the request body is sent back as
			// createParams, so the client can fix the username and retry.
			return obj("state", "proceedtocreate", "feedback", feedback, "createParams", b);
		}
		// The token is removed only after validation succeeds, and the new user starts public,
		// with a "preview" streaming profile and a fresh "ak-" apikey that me() accepts from then
		// on.
		s.signups.remove(b.getString("signupToken"));
		int code = s.nextCode();
		String apikey = State.newToken("ak-");
		s.users.put(code, obj("code", code, "username", username, "title", username, "pub", true,
			"email", str(signup, "email"), "password", str(signup, "password"), "facebookId", str(signup, "facebookId"),
			"newsletter", b.optBoolean("newsletter"), "emailValid", false, "streamingProfile", "preview",
			"apikey", apikey, "image", s.host + "/img/user" + code, "cover", s.host + "/img/cover" + code));
		s.apikeys.put(apikey, code);
		return obj("state", "signedin", "userSession", s.session(code));
	}

	// ---- helpers of the endpoints

	private int me(Request r) {
		// The key is taken from apikey or, when that is absent, from k. An unknown key gives the
		// same 401 as a missing one.
		String key = r.p("apikey") != null ? r.p("apikey") : r.p("k");
		Integer me = key == null ? null : s.apikeys.get(key);
		if (me == null) {
			throw new ApiError(401, "unauthorized|apikey");
		}
		return me;
	}

	private JSONObject self(Request r) {
		int me = me(r);
		// The user parameter must name the caller: a missing one gives 400, someone else's code
		// gives 403.
		if (r.i("user") != me) {
			throw new ApiError(403, "forbidden|user");
		}
		return s.users.get(me);
	}

	/** copies the non-null values of the keys */
	private static void copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
		for (String k : keys) {
			// isNull is true both for an absent key and for a JSON null, so neither overwrites the
			// target.
			if (!from.isNull(k)) {
				to.put(k, from.get(k));
			}
		}
	}

	private JSONObject owned(int me, int channel) throws JSONException {
		JSONObject c = s.get(s.channels, channel, "channel");
		if (c.getInt("owner") != me) {
			throw new ApiError(403, "forbidden|channel");
		}
		return c;
	}

	private JSONObject ownPlaylist(int me, int code) throws JSONException {
		JSONObject p = s.get(s.playlists, code, "playlist");
		if (p.getInt("owner") != me) {
			throw new ApiError(403, "forbidden|playlist");
		}
		return p;
	}

	private JSONObject visiblePost(int me, int code) throws JSONException {
		JSONObject p = s.get(s.posts, code, "post");
		if (!s.canSeePost(p, me)) {
			throw new ApiError(403, "forbidden|post");
		}
		return p;
	}

	private JSONObject profile(int me, int user) throws JSONException {
		JSONObject u = s.get(s.users, user, "user");
		// followings counts active follows of users and of channels together; posts counts only
		// profile posts the viewer can see.
		int followings = 0, posts = 0, joined = 0, playlists = 0;
		for (int o : s.users.keySet()) {
			followings += active(s.follow(user, o)) ? 1 : 0;
		}
		for (int c : s.channels.keySet()) {
			followings += active(s.channelFollow(user, c)) ? 1 : 0;
			joined += active(s.member(user, c)) ? 1 : 0;
		}
		for (JSONObject p : s.posts.values()) {
			posts += p.getInt("user") == user && p.isNull("channel") && s.canSeePost(p, me) ? 1 : 0;
		}
		for (JSONObject p : s.playlists.values()) {
			playlists += p.getInt("owner") == user && s.canSeePlaylist(p, me) ? 1 : 0;
		}
		return obj("type", "profile", "user", s.user(user, me), "numFollowings", followings, "numPosts", posts,
			"numJoinedChannels", joined, "numPlaylists", playlists, "artistCode", optInt(u, "artist"));
	}

	private void acceptFollower(int me, int f) {
		// Only a pending follow becomes active, but the follow requests are dismissed in any case.
		s.follows.replace(f + ">" + me, "pending", "true");
		dismissRequests(me, "follow", f, null);
	}

	private void acceptJoin(int c, int m) throws JSONException {
		s.members.replace(m + ">" + c, "pending", "true");
		// The request notification belongs to the channel's owner, so it is found through the
		// channel record.
		dismissRequests(s.channels.get(c).getInt("owner"), "join", m, c);
	}

	/**
	 * Requests are marked dismissed rather than deleted. A null channel matches requests for any
	 * channel.
	 */
	private void dismissRequests(int to, String kind, int user, Integer channel) {
		for (JSONObject n : s.notifications.values()) {
			JSONObject a = n.optJSONObject("action");
			if (a != null && n.optInt("to") == to && kind.equals(a.optString("kind")) && a.optInt("user") == user
					&& (channel == null || a.optInt("channel") == channel)) {
				try {
					n.put("dismissed", true);
				} catch (JSONException e) {
					// JSONObject.put declares JSONException, which this method does not declare,
					// so the exception is wrapped.
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private void notify(int to, String type, String title, String description, Integer user, JSONObject object, JSONObject action) throws JSONException {
		int code = s.nextCode();
		s.notifications.put(code, obj("code", code, "to", to, "notificationType", type, "title", title,
			"description", description, "created", System.currentTimeMillis(), "user", user, "object", object, "action", action));
	}

	/**
	 * Only the addressee may act on a notification. The dismissed flag makes the action run at
	 * most once; later calls just return the view.
	 */
	private JSONObject notificationAction(int me, int code, boolean ok) throws JSONException {
		JSONObject n = s.get(s.notifications, code, "notification");
		if (n.getInt("to") != me) {
			throw new ApiError(403, "forbidden|notification");
		}
		JSONObject a = n.optJSONObject("action");
		if (a != null && !n.optBoolean("dismissed")) {
			int user = a.getInt("user");
			String kind = a.getString("kind");
			if (ok) {
				switch (kind) {
					case "follow": acceptFollower(me, user); break;
					case "join": acceptJoin(a.getInt("channel"), user); break;
					// For an invitation the caller is the invitee, so the key is "me>channel".
					case "invite": s.members.replace(me + ">" + a.getInt("channel"), "invited", "true"); break;
				}
			} else {
				switch (kind) {
					// The two-argument remove deletes the record only while it is still in the
					// request state, so declining cannot undo a relation that was already
					// accepted.
					case "follow": s.follows.remove(user + ">" + me, "pending"); break;
					case "join": s.members.remove(user + ">" + a.getInt("channel"), "pending"); break;
					case "invite": s.members.remove(me + ">" + a.getInt("channel"), "invited"); break;
				}
			}
		}
		n.put("dismissed", true).put("read", true);
		// The view is built before a declined notification is removed, so the answer still shows
		// it as dismissed and read.
		JSONObject view = s.notification(n, me);
		if (!ok) {
			s.notifications.remove(code);
		}
		return view;
	}

	private List<Integer> invited(int inviter, int channel) {
		List<Integer> out = new ArrayList<>();
		for (Map.Entry<String, Integer> e : s.inviters.entrySet()) {
			// Lists only invitations still waiting: once an invitee joins, their member state is
			// no longer "invited" and they drop out. The codes come back sorted in ascending
			// order.
			if (e.getValue() == inviter && e.getKey().endsWith(">" + channel) && "invited".equals(s.members.get(e.getKey()))) {
				out.add(Integer.valueOf(e.getKey().split(">")[0]));
			}
		}
		Collections.sort(out);
		return out;
	}

	private List<Object> users(List<Integer> codes, int me) throws JSONException {
		List<Object> out = new ArrayList<>();
		for (int u : codes) {
			out.add(s.user(u, me));
		}
		return out;
	}

	private List<Integer> editorialChannels() throws JSONException {
		List<Integer> out = new ArrayList<>();
		for (JSONObject c : s.channels.values()) {
			if ("editorial".equals(c.getString("channelType"))) {
				out.add(c.getInt("code"));
			}
		}
		return out;
	}

	private JSONObject editorial(int c, int me) throws JSONException {
		JSONArray channels = new JSONArray(), specials = new JSONArray();
		for (int e : editorialChannels()) {
			channels.put(s.channel(e, me));
		}
		JSONObject chart = null;
		for (JSONObject p : s.playlists.values()) {
			if (Integer.valueOf(c).equals(optInt(p, "channel"))) {
				// The first chart playlist found in the channel becomes chart. A playlist marked
				// special goes to specials unless it was taken as the chart.
				if ("chart".equals(p.getString("playlistType")) && chart == null) {
					chart = s.playlist(p.getInt("code"), me, false);
				} else if (p.optBoolean("special")) {
					specials.put(s.playlist(p.getInt("code"), me, false));
				}
			}
		}
		JSONArray latest = s.channels.get(c).optJSONArray("latest");
		return obj("channels", channels, "specials", specials, "chart", chart,
			"latest", latest == null || latest.length() == 0 ? null
				: obj("title", "Latest releases", "image", s.releases.get(latest.getInt(0)).getString("image")));
	}

	private JSONObject homeWall(int me, String mark, int count) throws JSONException {
		List<JSONObject> wall = new ArrayList<>();
		for (JSONObject p : newest(s.posts.values())) {
			Integer ch = optInt(p, "channel");
			int author = p.getInt("user");
			// A profile post counts when the caller wrote it or follows its author with state
			// exactly "true", so muted authors are left out. A channel post counts when the caller
			// follows the channel, is an active member or owns it.
			boolean in = ch == null ? author == me || "true".equals(s.follow(me, author))
				: "true".equals(s.channelFollow(me, ch)) || "true".equals(s.member(me, ch)) || s.isOwner(me, ch);
			if (in && s.canSeePost(p, me)) {
				wall.add(p);
			}
		}
		// The fixed wall bricks take the first positions, and mark is one index across bricks and
		// posts. For example, with 2 bricks, 5 posts and count 3, the first call gives marks "1"
		// to "3" (both bricks, then the first post), and mark "3" gives posts 2 to 4.
		int off = offset(mark), extra = s.wallBricks.size();
		JSONArray bricks = new JSONArray();
		for (int i = off; i < Math.min(extra + wall.size(), off + count); i++) {
			if (i < extra) {
				// The toString round trip copies the stored brick, so adding mark leaves
				// s.wallBricks unchanged.
				bricks.put(new JSONObject(s.wallBricks.get(i).toString()).put("mark", String.valueOf(i + 1)));
				continue;
			}
			JSONObject p = wall.get(i - extra);
			Integer ch = optInt(p, "channel");
			List<Object> likers = new ArrayList<>();
			for (int l : ints(p.getJSONArray("likers"))) {
				// followingLikers lists only the likers that the caller follows with state "true".
				if ("true".equals(s.follow(me, l))) {
					likers.add(s.user(l, me));
				}
			}
			bricks.put(obj("type", "brick", "brickType", ch == null ? "post" : "channelPost", "mark", String.valueOf(i + 1),
				"content", s.post(p.getInt("code"), me), "channel", ch == null ? null : s.channel(ch, me),
				"followingLikers", new JSONArray(likers)));
		}
		return obj("count", bricks.length(), "results", bricks);
	}

	private JSONObject artistReleases(int me, int artist, String filter, String mark, int count) throws JSONException {
		s.get(s.artists, artist, "artist");
		List<JSONObject> all = new ArrayList<>();
		List<String> values = new ArrayList<>(Collections.singletonList("all"));
		for (JSONObject rel : s.releases.values()) {
			if (rel.getInt("artist") == artist) {
				all.add(rel);
				// The filter values start with "all", followed by the artist's release types in
				// the order first met.
				if (!values.contains(rel.getString("releaseType"))) {
					values.add(rel.getString("releaseType"));
				}
			}
		}
		all.sort(Comparator.comparingLong((JSONObject rel) -> rel.optLong("releaseDate")).reversed());
		String selected = filter == null ? "all" : filter;
		List<Object> out = new ArrayList<>();
		for (JSONObject rel : all) {
			// Releases are ordered by releaseDate, newest first. A filter matching no release type
			// gives an empty page, not an error.
			if (selected.equals("all") || selected.equals(rel.getString("releaseType"))) {
				out.add(s.release(rel.getInt("code"), false));
			}
		}
		JSONObject labels = obj("all", "All", "album", "Albums", "single", "Singles", "ep", "EPs", "compilation", "Compilations");
		return page(out, mark, count).put("filter", obj("values", new JSONArray(values), "labels", labels, "selected", selected));
	}

	private List<JSONObject> matches(String q, String kind, int me) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		if (q == null || q.trim().isEmpty()) {
			return out;
		}
		// Matching is a case-insensitive substring test on the title, or for users on the username
		// or title. A blank query gives no results, and kind limits the search to a single group.
		String l = q.trim().toLowerCase();
		for (String k : KINDS) {
			if (kind != null && !kind.equals(k)) {
				continue;
			}
			switch (k) {
				case "artist":
					for (JSONObject a : s.artists.values()) {
						if (a.getString("title").toLowerCase().contains(l)) out.add(s.artist(a.getInt("code")));
					}
					break;
				case "release":
					for (JSONObject rel : s.releases.values()) {
						if (rel.getString("title").toLowerCase().contains(l)) out.add(s.release(rel.getInt("code"), false));
					}
					break;
				case "track":
					for (JSONObject t : s.tracks.values()) {
						if (t.getString("title").toLowerCase().contains(l)) out.add(s.track(t.getInt("code")));
					}
					break;
				case "playlist":
					for (JSONObject p : s.playlists.values()) {
						if (p.getString("title").toLowerCase().contains(l) && s.canSeePlaylist(p, me)) out.add(s.playlist(p.getInt("code"), me, false));
					}
					break;
				case "channel":
					for (JSONObject c : s.channels.values()) {
						if (c.getString("title").toLowerCase().contains(l)) out.add(s.channel(c.getInt("code"), me));
					}
					break;
				case "user":
					for (JSONObject u : s.users.values()) {
						if (u.getString("username").toLowerCase().contains(l) || u.getString("title").toLowerCase().contains(l)) out.add(s.user(u.getInt("code"), me));
					}
					break;
			}
		}
		return out;
	}

	private JSONObject find(int me, Request r) throws JSONException {
		String q = r.p("q") == null ? null : r.p("q").trim(), mark = r.p("mark");
		String filter = r.p("filter") == null ? "all" : r.p("filter");
		// A filter that names a kind wins. "all" or an unknown filter falls back to the hint, and
		// without a valid hint every kind is searched.
		String kind = KINDS.contains(filter) ? filter : KINDS.contains(r.p("hint")) ? r.p("hint") : null;
		List<JSONObject> found = matches(q, kind, me);
		JSONObject res = page(new ArrayList<Object>(found), mark, r.count());
		// Only a first page (no mark) with a non-empty query records history and adds suggest and
		// main.
		if (mark == null && q != null && !q.isEmpty()) {
			List<String> history = s.queries.computeIfAbsent(me, k -> new ArrayList<>());
			JSONArray suggest = new JSONArray();
			for (String h : history) {
				// Suggestions are up to 3 earlier queries that contain q but differ from it. They
				// are taken before q moves to the front of the history.
				if (!h.equalsIgnoreCase(q) && h.toLowerCase().contains(q.toLowerCase()) && suggest.length() < 3) {
					suggest.put(obj("q", h, "kind", "query_history"));
				}
			}
			// Removing the exact string first keeps a repeated query from being stored twice.
			history.remove(q);
			history.add(0, q);
			JSONObject main = null;
			for (JSONObject f : found) {
				if (Arrays.asList("track", "release", "artist").contains(f.getString("type"))
						&& (main == null || f.getString("title").equalsIgnoreCase(q) && !main.getString("title").equalsIgnoreCase(q))) {
					main = f;
				}
			}
			res.put("suggest", suggest).put("main", main);
		}
		JSONObject labels = obj("all", "All", "artist", "Artists", "release", "Releases", "track", "Tracks",
			"playlist", "Playlists", "channel", "Channels", "user", "People");
		List<String> values = new ArrayList<>(Collections.singletonList("all"));
		values.addAll(KINDS);
		return res.put("filter", obj("values", new JSONArray(values), "labels", labels, "selected", filter));
	}

	private JSONObject postAudio(int me, Request r) throws JSONException {
		int track = r.i("trackCode"), object = r.i("objectCode");
		s.get(s.tracks, track, "track");
		s.playable(object, me);
		String mood = r.p("mood");
		// Any mood other than happy, sad or wow is dropped to null without an error.
		if (mood != null && !Arrays.asList("happy", "sad", "wow").contains(mood)) {
			mood = null;
		}
		List<Integer> targets = new ArrayList<>();
		if (r.b("profile")) {
			// A null target stands for the caller's profile; channel targets come from a
			// ";"-separated list. The caller must own or be an active member of each channel
			// listed.
			targets.add(null);
		}
		for (String c : r.p("channels") == null ? new String[0] : r.p("channels").split(";")) {
			if (!c.trim().isEmpty()) {
				int ch = Integer.parseInt(c.trim());
				s.get(s.channels, ch, "channel");
				if (!s.isOwner(me, ch) && !active(s.member(me, ch))) {
					throw new ApiError(403, "forbidden|channels");
				}
				targets.add(ch);
			}
		}
		if (targets.isEmpty()) {
			throw new ApiError(400, "badRequest|profile");
		}
		String audio = null;
		// A non-empty body is stored as the first segment of a new media entry. Every post of this
		// call shares its URL.
		if (r.body != null && r.body.length > 0) {
			audio = s.host + "/media/rec" + s.nextCode() + ".m3u8";
			State.Media m = s.addMedia(audio, 10);
			m.segments.set(0, r.body);
		}
		for (Integer ch : targets) {
			int code = s.nextCode();
			// forcePublic=true makes every post public. Otherwise a profile post follows the
			// user's pub flag and a channel post follows the channel's followable flag.
			boolean pub = r.b("forcePublic") || (ch == null ? s.users.get(me).getBoolean("pub") : s.channels.get(ch).getBoolean("followable"));
			s.posts.put(code, obj("code", code, "user", me, "channel", ch == null ? JSONObject.NULL : ch, "object", object,
				"track", track, "mood", mood, "created", System.currentTimeMillis(), "pub", pub, "audio", audio,
				"likers", new JSONArray(), "comments", new JSONArray()));
		}
		return null;
	}

	/** appendCodes: track, release or playlist codes joined by "," or ";", expanded to track codes */
	private List<Integer> expand(String codes, int me) throws JSONException {
		List<Integer> out = new ArrayList<>();
		// Codes are split on commas, semicolons or spaces, and empty pieces such as the one in
		// "1,,2" are skipped. The checks run in order: a track code as is, a release as its leaf
		// tracks, a visible playlist as its items. Any other code fails the whole call with 404.
		for (String c : codes == null ? new String[0] : codes.split("[,; ]")) {
			if (c.isEmpty()) {
				continue;
			}
			int code = Integer.parseInt(c);
			if (s.tracks.containsKey(code)) {
				out.add(code);
			} else if (s.releases.containsKey(code)) {
				out.addAll(s.leafTracks(s.releases.get(code).getJSONArray("items")));
			} else if (s.playlists.containsKey(code) && s.canSeePlaylist(s.playlists.get(code), me)) {
				out.addAll(ints(s.playlists.get(code).getJSONArray("items")));
			} else {
				throw new ApiError(404, "notFound|appendCodes");
			}
		}
		return out;
	}

	private List<JSONObject> newest(Iterable<JSONObject> items) {
		List<JSONObject> out = new ArrayList<>();
		items.forEach(out::add);
		// Sorts newest first; items without created count as 0 and end up last.
		out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("created")).reversed());
		return out;
	}

	private List<JSONObject> byUpdated(Iterable<JSONObject> items) {
		List<JSONObject> out = new ArrayList<>();
		items.forEach(out::add);
		out.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("updated")).reversed());
		return out;
	}

	private static int offset(String mark) {
		try {
			// A null or empty mark means offset 0; a mark that is not a number gives 400
			// "badRequest|mark".
			return mark == null || mark.isEmpty() ? 0 : Integer.parseInt(mark);
		} catch (NumberFormatException e) {
			throw new ApiError(400, "badRequest|mark");
		}
	}

	/** A page from mark (an offset) of count items: {mark, next, count, results}; next null at the end. */
	private static JSONObject page(List<Object> all, String mark, int count) throws JSONException {
		// The offset is clamped to the list size, so a mark past the end gives an empty page. For
		// example, with 45 items and count 20, mark "20" gives items 20 to 39 with next "40", and
		// mark "40" gives 5 items with next null.
		int off = Math.min(offset(mark), all.size()), end = Math.min(all.size(), off + count);
		return obj("mark", mark, "next", end < all.size() ? String.valueOf(end) : null, "count", end - off,
			"results", new JSONArray(all.subList(off, end)));
	}

	private static boolean older(String version, String min) {
		// Splits both versions on runs of non-digits and compares the parts as numbers, treating
		// missing parts as 0. "1.10" is not older than "1.9", because 10 > 9, while "1.2" is older
		// than "1.2.1".
		String[] a = version.split("\\D+"), b = min.split("\\D+");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	static String hmac(byte[] body) throws Exception {
		String hex = ListenEventsDispatcherService.HMAC_SECRET_HEX_KEY;
		// The key is the hex string from ListenEventsDispatcherService, turned into bytes two hex
		// digits at a time.
		byte[] key = new byte[hex.length() / 2];
		for (int i = 0; i < key.length; i++) {
			key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		StringBuilder sb = new StringBuilder();
		// The HmacSHA256 of the raw body is written as lowercase hex, two digits per byte.
		for (byte b : mac.doFinal(body)) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
