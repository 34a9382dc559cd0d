/*
 * Turns posts, releases and playlists into two parallel outputs for the player: an ordered list of
 * display items (headers, users, tracks, comments, separators) and an insertion-ordered map from a
 * fresh media id to its MediaMetadataCompat and player media. Each public method appends one block
 * to both, usually a header, the entries, then a separator, and may record the selected media id.
 * Calls chain on one builder. build() reads the builder's fields directly, so calls made after it
 * still show through items() and medias().
 */
package it.dalrivel.app.player;

import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Pair;

import com.quaneria.dalrivel.model.ArtistView;
import com.quaneria.dalrivel.model.Audio;
import com.quaneria.dalrivel.model.AudioEntry;
import com.quaneria.dalrivel.model.PlaylistAudioComment;
import com.quaneria.dalrivel.model.PlaylistItem;
import com.quaneria.dalrivel.model.PlaylistView;
import com.quaneria.dalrivel.model.Post;
import com.quaneria.dalrivel.model.ReleaseView;
import com.quaneria.dalrivel.model.TrackView;
import com.quaneria.dalrivel.model.User;
import com.nominanuda.zen.common.Check;

import it.dalrivel.app.domain.player.IPlayerItem;
import it.dalrivel.app.domain.player.IPlayerMedia;
import it.dalrivel.app.domain.player.PlayerComment;
import it.dalrivel.app.domain.player.PlayerHeader;
import it.dalrivel.app.domain.player.PlayerSeparator;
import it.dalrivel.app.domain.player.PlayerTrack;
import it.dalrivel.app.domain.player.PlayerUser;
import it.dalrivel.app.enhanced.Playlist;
import it.dalrivel.app.enhanced.Release;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayerItemsBuilder {
	
	/**
	 * Result handed to the player. items() also holds entries with no playable audio, such as
	 * headers, separators and users without audio, so it can be longer than ids(), which lists
	 * only playable media ids.
	 */
	public static interface IPlayerItems {
		List<String> ids();
		List<IPlayerItem> items();
		Map<String, Pair<MediaMetadataCompat, IPlayerMedia>> medias();

		/**
		 * Null when nothing was selected, or when the selected item produced no media id.
		 */
		@Nullable
		String selectedId();
	}
	
	/**
	 * Keyed by media id; LinkedHashMap keeps insertion order, so ids() lists media in the order
	 * the blocks were added.
	 */
	private final Map<String, Pair<MediaMetadataCompat, IPlayerMedia>> mMediaMap;
	private final List<IPlayerItem> mItems;

	/**
	 * Each matching call overwrites it, so the last block that makes a selection wins.
	 */
	private String mSelectedId;

	public PlayerItemsBuilder() {
		mMediaMap = new LinkedHashMap<>();
		mItems = new LinkedList<>();
		mSelectedId = null;
	}

	public IPlayerItems build() {
		return new IPlayerItems() {
			@Override public List<String> ids() {
				// A copy, so it does not follow later additions, unlike items() and medias(),
				// which return the builder's own collections.
				return new ArrayList<>(mMediaMap.keySet());
			}
			@Override public List<IPlayerItem> items() {
				return mItems;
			}
			@Override public Map<String, Pair<MediaMetadataCompat, IPlayerMedia>> medias() {
				return mMediaMap;
			}
			@Override
			@Nullable
			public String selectedId() {
				return mSelectedId;
			}
		};
	}

	/**
	 * Adds the poster's user entry, a header for the post's object, the post's track, then a
	 * separator. When selected, Check.ifNull chooses between the user entry's id and the track's
	 * id; either can be null if its audio is missing.
	 */
	public PlayerItemsBuilder post(Post post, boolean selected) {
		String userId = put(post);
		PlayerHeader header = new PlayerHeader(post.object());
		mItems.add(header);
		
		String trackId = put(post.track(), post);

		if (selected) {
            mSelectedId = Check.ifNull(userId, trackId);
        }
		
		PlayerSeparator separator = new PlayerSeparator();
		mItems.add(separator);
		
		return this;
	}

	/**
	 * Adds the poster's entry, then the whole release with the given track selected. findTrack
	 * supplies the release's own instance, because release() matches the selection by identity. No
	 * header for the post itself is added here.
	 */
	public PlayerItemsBuilder post(Post post, Release.Enhanced release, TrackView track) {
		put(post);
		release(release, release.findTrack(track));
		return this;
	}

	public PlayerItemsBuilder post(Post post, Release.Enhanced release) {
		put(post);
		release(release, release.firstTrack());
		return this;
	}

	/**
	 * Like the release variants, but expands the post into the deep playlist with its first item
	 * selected.
	 */
	public PlayerItemsBuilder post(Post post, Playlist.Enhanced playlist) {
		put(post);
		playlist(playlist, playlist.firstItem());
		return this;
	}

	/**
	 * Rejects a release for which isDeep() is false. Tracks without audio are left out of both
	 * items and medias.
	 */
	public PlayerItemsBuilder release(Release.Enhanced release, @Nullable TrackView selected) {
		Check.illegalstate.assertTrue(release.isDeep(), "shallow representation");

		PlayerHeader header = new PlayerHeader(release);
		mItems.add(header);

		for (TrackView track : release.tracks()) {
			String trackId = put(track, release);
			// Identity comparison: selected must be the very instance in release.tracks(). Null or
			// an equal copy leaves the selection as it was.
			if (track == selected) {
                mSelectedId = trackId;
            }
		}
		
		PlayerSeparator separator = new PlayerSeparator();
		mItems.add(separator);
		
		return this;
	}

	public PlayerItemsBuilder release(Release.Enhanced release) {
		return release(release, null);
	}

	/**
	 * Audio comments and tracks become entries in list order; any other item type adds nothing.
	 */
	public PlayerItemsBuilder playlist(Playlist.Enhanced playlist, @Nullable PlaylistItem selected) {
		Check.illegalstate.assertTrue(playlist.isDeep(), "shallow representation");
		
		PlayerHeader header = new PlayerHeader(playlist);
		mItems.add(header);
		
		for (PlaylistItem item : playlist.items()) {
			@Nullable String mediaId = null;
			if (item instanceof PlaylistAudioComment) {
				PlaylistAudioComment comment = (PlaylistAudioComment) item;
				mediaId = put(comment, playlist);
			}
			else if (item instanceof TrackView) {
				TrackView track = (TrackView) item;
				mediaId = put(track, playlist);
			}

			// If the selected item got no media id (a track without audio, or another item type),
			// the selection becomes null, clearing any earlier one.
			if (item == selected) {
                mSelectedId = mediaId;
            }
		}
		
		PlayerSeparator separator = new PlayerSeparator();
		mItems.add(separator);
		
		return this;
	}

	public PlayerItemsBuilder playlist(Playlist.Enhanced playlist) {
		return playlist(playlist, null);
	}

	/**
	 * A random UUID per call, so a track added twice gets two different ids.
	 */
	private String id() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Returns null and adds nothing when the track has no audio. Otherwise it registers the track
	 * under playerTrack.id(), takes URI and bitrate from the HLS entry, and appends playerTrack to
	 * the items. Artist and release are dereferenced, so a track with audio must carry both.
	 */
	@Nullable
	private String put(TrackView track, PlayerTrack playerTrack) {
		String mediaId = null;
		Audio audio = track.audio();
		if (audio != null) {
			mediaId = playerTrack.id();
		
			AudioEntry best = audio.hls();
			
			ArtistView artist = track.artist();
			String artistTitle = artist.title();
			
			TrackView.ReleaseRef release = track.release();
			String releaseTitle = release.title();
			
			// The subtitle joins artist and release: artist Nova and release Tides give "Nova -
			// Tides". IS_PREVIEW is 1 only when preview() is Boolean.TRUE, so null counts as 0.
			MediaMetadataCompat mediaMetadata = new MediaMetadataCompat.Builder()
				.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
				.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, best.url())
				.putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title())
				.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, releaseTitle)
				.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistTitle)
				.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, track.title())
				.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artistTitle + " - " + releaseTitle)
				.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, track.image())
					
				.putLong("it.dalrivel.app.event.metadata.TRACK_CODE", track.code().intValue())
				.putLong("it.dalrivel.app.event.metadata.RELEASE_CODE", release.code().intValue())
				.putLong("it.dalrivel.app.event.metadata.ARTIST_CODE", artist.code().intValue())
				.putLong("it.dalrivel.app.event.metadata.BITRATE", best.bitrate().intValue())
				.putLong("it.dalrivel.app.event.metadata.IS_PREVIEW", Boolean.TRUE.equals(audio.preview()) ? 1L : 0L)
				.build();
						
			mMediaMap.put(mediaId, new Pair<>(mediaMetadata, playerTrack)); 
			mItems.add(playerTrack);
		}
		return mediaId;
	}

	@Nullable
	private String put(TrackView track, Post post) {
		// Each overload wraps the track with a new id and its context (post, release or playlist),
		// then delegates to the shared put.
		PlayerTrack playerTrack = new PlayerTrack(id(), track, post);
		return put(track, playerTrack);
	}

	@Nullable
	private String put(TrackView track, ReleaseView release) {
		PlayerTrack playerTrack = new PlayerTrack(id(), track, release);
		return put(track, playerTrack);
	}

	@Nullable
	private String put(TrackView track, PlaylistView playlist) {
		PlayerTrack playerTrack = new PlayerTrack(id(), track, playlist);
		return put(track, playerTrack);
	}

	/**
	 * Unlike a track, a comment is always added, and its audio is read without a null check.
	 */
	private String put(PlaylistAudioComment comment, PlaylistView playlist) {
		String mediaId = id();
		
		String mediaUri = comment.audio().hls().url();
		User owner = playlist.owner();
		PlayerComment playerComment = new PlayerComment(mediaId, comment, playlist);
		MediaMetadataCompat mediaMetadata = new MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, comment.title())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playlist.title())
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, Check.ifNull(owner.title(), owner.username()))
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, comment.title())
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, playlist.title())
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, playlist.image())
            .build();
		mMediaMap.put(mediaId, new Pair<>(mediaMetadata, playerComment));
		
		mItems.add(playerComment);
		
		return mediaId;
	}
	
	/**
	 * Adds the poster as a user entry. With audio, the entry is playable and its metadata
	 * describes the post's track, so that track must be present. The title reads username then
	 * track title, e.g. "user1 - Tides". Without audio, a plain user entry is added and null is
	 * returned.
	 */
	@Nullable
	private String put(Post post) {
		User user = post.user();
		
		@Nullable String mediaId = null;
		Audio audio = post.audio();
		if (audio != null) {
			TrackView track = post.track();
			
			mediaId = id();
			
			String mediaUri = audio.hls().url();
			PlayerUser playerUser = new PlayerUser(mediaId, user, post);
			MediaMetadataCompat mediaMetadata = new MediaMetadataCompat.Builder()
            	.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
            	.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri)
            	.putString(MediaMetadataCompat.METADATA_KEY_TITLE, user.username() + " - " + track.title())
            	.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, track.release().title())
            	.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.artist().title())	
            	.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, user.username())
            	.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, track.title())
            	.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, track.image())
            	.build();
			mMediaMap.put(mediaId, new Pair<>(mediaMetadata, playerUser));
			
			mItems.add(playerUser);
		}
		else {
			mItems.add(new PlayerUser(user));
		}

		return mediaId;
	}
}
