/*
 * Static helpers and constants for the view model. It builds placeholder "non presente" objects
 * for missing users, artists, tracks, releases and playlists, each made once with WF.wrap. It
 * turns stored follow and channel strings into the strings the UI shows, builds collapse keys that
 * group equivalent tracks, releases and artists, normalizes search-as-you-type input, and
 * classifies numeric codes through TypeInfo.type. The methods keep no state and can be called in
 * any order. Placeholders that embed others (NULL_TRACK, NULL_RELEASE, NULL_PLAYLIST) must stay
 * declared after the ones they embed.
 */
package com.quaneria.dalrivel.model;

import static com.nominanuda.zen.codec.Base62.B62;
import static com.nominanuda.zen.common.Str.STR;
import static com.nominanuda.zen.io.Uris.URIS;
import static com.nominanuda.zen.obj.wrap.Wrap.WF;
import static java.util.regex.Pattern.compile;
import static selrario.api.TypeInfo.type;

import com.nominanuda.web.http.Http403Exception;
import com.nominanuda.zen.common.Check;
import com.nominanuda.zen.obj.Arr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import selrario.api.TypeInfo.Music;
import selrario.catalog.Artist;
import selrario.catalog.Release;
import selrario.catalog.Track;

public class ModelUtils {
	public static final int HOME_PREPOPULATE_CARDINALITY = 100;
	/**
	 * Each role exists in two forms, a one-element Arr and a plain String, holding the same value.
	 */
	public static final Arr ROLES_SYS = Arr.make("sys");
	public static final String ROLE_SYS = "sys";
	public static final Arr ROLES_USER = Arr.make("user");
	public static final String ROLE_USER = "user";

	/**
	 * Placeholder user with code 0 and no follow status. NULL_PLAYLIST embeds it as owner, so it
	 * must be declared before that field.
	 */
	public static final User NULL_USER = WF.wrap(User.class)
			.code(0)
			.type("user")
			.title("non presente")
			.image(null)
			.numFollowers(0)
			.pub(false)
			.followStatus(null)
			;
	/**
	 * NULL_TRACK and NULL_RELEASE embed this placeholder artist. Java runs static initializers in
	 * text order, so moving it below them would leave their artist null.
	 */
	public static final ArtistView NULL_ARTIST = WF.wrap(ArtistView.class)
			.code(0)
			.type("artist")
			.title("non presente")
			;
	/**
	 * Placeholder track whose nested rights and release ref are filled in, with all rights false,
	 * position 1 and one copy. Only image, chartStatus and audio are left null.
	 */
	public static final TrackView NULL_TRACK = WF.wrap(TrackView.class)
			.code(0)
			.type("track")
			.title("non presente")
			.rights(WF.wrap(TrackView.RightsView.class)
					.playIfSubscribed(false)
					.cacheIfSubscribed(false)
					.preview(false)
					)
			.release(WF.wrap(TrackView.ReleaseRef.class)
					.code(0)
					.type("release")
					.title("non presente")
					.releaseType("album")
					.bookmarked(false)
					)
			.position(1)
			.image(null) 
			.duration(0)
			.chartStatus(null)
			.bookmarked(false)
			.audio(null)
			.artist(NULL_ARTIST)
			.numCopies(1)
			.copyCode("");
	
	/**
	 * Placeholder release with an empty mutable item list and zero duration, track count, date and
	 * year.
	 */
	public static final ReleaseView NULL_RELEASE = WF.wrap(ReleaseView.class)
			.code(0)
			.type("release")
			.title("non presente")
			.releaseType("album")
			.image(null)
			.items(new ArrayList<FolderItem>())
			.copyright("")
			.copyCode("")
			.numCopies(1)
			.bookmarked(false)
			.duration(0)
			.numTracks(0)
			.releaseDate(0l)
			.releaseYear(0)
			.artist(NULL_ARTIST)
			;
	
	/**
	 * Placeholder playlist: public, of the plain playlist kind, with empty item, cover and
	 * collaborator lists and zero timestamps.
	 */
	public static final PlaylistView NULL_PLAYLIST = WF.wrap(PlaylistView.class)
			.code(0)
			.type("playlist")
			.title("non presente")
			.playlistType(PlaylistView.PLS_TYPE__PLAYLIST)
			.image(null)
			.items(new ArrayList<PlaylistItem>())
			.covers(new ArrayList<String>())
			.isPublic(true)
			.bookmarked(false)
			.owner(NULL_USER)
			.collaborators(new ArrayList<PlaylistView.CollaboratorRef>())
			.numTracks(0)
			.duration(0)
			.created(0l)
			.updated(0l)
			;
	/**
	 * Fixed user codes for the anonymous, system and prototype users.
	 */
	public static final int UID_ANONYMOUS = 0;
	public static final int UID_SYSTEM = 1;
	public static final int UID_PROTOTYPE = 2;
	@SuppressWarnings("unused")
	private static final boolean THROW_UNAUTORIZED = false;

	/**
	 * Sets both sides to "same". dbFollowStatusToUiStatus never produces that value, so the self
	 * case stays distinct from every mapped status.
	 */
	public static FollowStatus sameUserFollowStatus() {
		return WF.wrap(FollowStatus.class).follower("same").following("same");
	}
	/**
	 * follower comes from what this user follows, and following from whether the other side
	 * follows this user. Each value goes through dbFollowStatusToUiStatus, so passing two nulls
	 * gives "false" and "false".
	 */
	public static FollowStatus makeFollowStatus(@Nullable String whatDoesThisUserFollow, @Nullable String isFollowingThisUser) {
		return WF.wrap(FollowStatus.class)
				.follower(dbFollowStatusToUiStatus(whatDoesThisUserFollow))
				.following(dbFollowStatusToUiStatus(isFollowingThisUser))
				;
	}

	/**
	 * "following" becomes "true", "pending" and "muted" pass through, and null or any other value
	 * becomes "false". Matching is exact and case-sensitive, so "Following" gives "false".
	 */
	private static String dbFollowStatusToUiStatus(@Nullable String dbFollowStatus) {
		if(dbFollowStatus == null) {
			return "false";
		} else if("following".equals(dbFollowStatus)) {
			return "true";
		} else if("pending".equals(dbFollowStatus)) {
			return "pending";
		} else if("muted".equals(dbFollowStatus)) {
			return "muted";
		} else {
			return "false";
		}
	}

	/**
	 * The UI key groups tracks by artist and title, not by recording code.
	 */
	public static String calcCollapseOfTrackForUi(Track t) {
		return calcCollapseOfTrackOnTitleArtist(t);
	}
	/**
	 * Calls toString on the recording code, so a null recordingCode() throws NullPointerException.
	 */
	public static String calcCollapseOfTrackOnRecordingCode(Track t) {
		return t.recordingCode().toString();
	}
	/**
	 * Builds "t" + artist title + track title, passes it through STR.stripWs, lowercases it, then
	 * Base62-encodes its UTF-8 bytes. Titles that differ only in letter case give the same key,
	 * and the "t" prefix keeps these inputs apart from release inputs.
	 */
	public static String calcCollapseOfTrackOnTitleArtist(Track t) {
		return B62.encodeUtf8(STR.stripWs("t" + t.artist().title() + t.title()).toLowerCase());
	}
	/**
	 * Same scheme as the track key with prefix "r", also folding in release type and track count.
	 * A single and an album with the same title, or two editions with different track counts,
	 * therefore get different keys.
	 */
	public static String calcCollapseOfRelease(Release r) {
		return B62.encodeUtf8(STR.stripWs("r" + r.artist().title() + r.title() + r.releaseType() + r.tracks().size()).toLowerCase());
	}
	/**
	 * The artist key is plain "a" plus the code, not encoded: code 42 gives "a42".
	 */
	public static String calcCollapseOfArtist(Artist a) {
		return "a" + a.code();
	}
	
	/**
	 * Lowercases the input, drops leading and trailing whitespace and collapses
	 * every whitespace run into a single space.
	 */
	public static String calcSearchAsYouTypeForm(String s) {
		// chars needs at most l slots, because each input char writes at most one output char.
		int l = s.length();
		char[] chars = new char[l];
		int j = 0;
		// Starting as true makes leading whitespace write nothing.
		boolean prevSpace = true;
		for(int i=0;i < l; i++) {
			char c = s.charAt(i);
			if(Character.isWhitespace(c)) {
				if(!prevSpace) {
					chars[j] = ' ';
					j++;
					prevSpace = true;
				}
			} else {
				chars[j] = Character.toLowerCase(c);
				j++;
				prevSpace = false;
			}
		}
		// Only a single trailing space can remain, and it is cut here. Example: "  Foo \t BAR "
		// fills "foo bar " and returns "foo bar". An empty or all-whitespace input leaves j at 0
		// and returns "".
		int finalLength = (j > 0 && chars[j-1] == ' ') ? j-1 : j;  
		return new String(chars, 0, finalLength);
	}
	
	/**
	 * Returns the code boxed when TypeInfo.type classifies it as a track, otherwise fails through
	 * Check.illegalargument. The three assert methods below follow the same pattern for their own
	 * kind.
	 */
	public static Integer assertTrackCode(int i) {
		if(type(i, Music.class) != Music.track) {
			Check.illegalargument.fail("not a track " + i);
		}
		return i;
	}
	public static Integer assertReleaseCode(int i) {
		if(type(i, Music.class) != Music.release) {
			Check.illegalargument.fail("not a release " + i);
		}
		return i;
	}
	public static Integer assertArtistCode(int i) {
		if(type(i, Music.class) != Music.artist) {
			Check.illegalargument.fail("not a artist " + i);
		}
		return i;
	}
	public static Integer assertPlaylistCode(int i) {
		if(type(i, Music.class) != Music.playlist) {
			Check.illegalargument.fail("not a playlist " + i);
		}
		return i;
	}
	
	/**
	 * Null passes through as null; otherwise URIS extracts the last path segment.
	 */
	@Nullable
	public static String lastPathSegmentOrNull(@Nullable String url) {
		return (url == null) ? null : URIS.getLastPathSegment(url);
	}
	public static boolean isTrackCode(int i) {
		return type(i, Music.class) == Music.track;
	}
	public static boolean isReleaseCode(int i) {
		return type(i, Music.class) == Music.release;
	}
	public static boolean isArtistCode(int i) {
		return type(i, Music.class) == Music.artist;
	}
	public static boolean isPlaylistCode(int i) {
		return type(i, Music.class) == Music.playlist;
	}
	/**
	 * True for tracks, releases and artists; playlist codes and every other type give false.
	 */
	public static boolean isCatalogItemCode(int i) {
		Music t = type(i, Music.class);
		return t == Music.track || t == Music.release || t == Music.artist;
	}
	private static final Pattern emailPatter = compile("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
	public static boolean isValidEmail(String str) {
		return emailPatter.matcher(str).matches();
	}
	/**
	 * Builds an empty page: mark and next both equal the given marker (which may be null), count
	 * is 0 and results is a new empty LinkedList.
	 */
	public static <X,T extends MarkerResults<T, X>> T emptyMarkerResults(Class<T> cls, @Nullable String marker) {
		return WF.wrap(cls).mark(marker).next(marker).count(0).results(new LinkedList<X>());
	}
	/**
	 * owner is true only when the user code equals the channel code. Null statuses become ""
	 * through Check.ifNull and fall to the defaults. Follow and membership use separate switches,
	 * so "pending" counts only as a membership status: passed as isUserFollowingChannel it yields
	 * following "false" and followStatus "none".
	 */
	public static ChannelStatus makeChannelStatus(int userCode, @Nullable String userStatusInChannel, @Nullable String isUserFollowingChannel, int channelCode) {
		ChannelStatus cs = WF.wrap(ChannelStatus.class)
			.owner(userCode == channelCode);
		switch(Check.ifNull(isUserFollowingChannel, "")) {
			case "following":
				cs.following("true");
				cs.followStatus("following");
				break;
			case "muted":
				cs.following("muted");
				cs.followStatus("muted");
				break;
			default:
				cs.following("false");
				cs.followStatus("none");
				break;
		}
		// "joined" becomes member "true"; the other known values are copied into both fields.
		switch(Check.ifNull(userStatusInChannel, "")) {
			case "joined":
				cs.member("true");
				cs.memberStatus("joined");
				break;
			case "blacklisted":
				cs.member("blacklisted");
				cs.memberStatus("blacklisted");
				break;
			case "invited":
				cs.member("invited");
				cs.memberStatus("invited");
				break;
			case "pending":
				cs.member("pending");
				cs.memberStatus("pending");
				break;
			case "muted":
				cs.member("muted");
				cs.memberStatus("muted");
				break;
			default:
				cs.member("false");
				cs.memberStatus("none");
				break;
		}
		return cs;
	}
	/**
	 * Passing the same code twice with no statuses gives owner true, following "false"/"none" and
	 * member "false"/"none".
	 */
	public static ChannelStatus makeIssuerOwnerChannelStatus(int channelAndIssuerCode) {
		return makeChannelStatus(channelAndIssuerCode, null, null, channelAndIssuerCode);
	}
	/**
	 * Flags are checked in a fixed priority: channel post, post, following comment, following
	 * like. When no flag is set the result is also "channelPost". Example: isPost and
	 * isChannelPost both true gives "channelPost".
	 */
	public static String brickTypeOf(boolean isPost, boolean isFollowingLike, boolean isFollowingComment,
			boolean isChannelPost) {
		if(isChannelPost) {
			return "channelPost";
		} else if(isPost) {
			return "post";
		} else if(isFollowingComment) {
			return "followingComment";
		} else if(isFollowingLike) {
			return "followingLike";
		} else {
			return "channelPost";
		}
	}
	/**
	 * Returns t unchanged. Callers still have to handle the declared checked Http403Exception.
	 */
	public static <T> T returnOrThrowUnauthorized(T t) throws Http403Exception {
		return t;
	}

}
