/*
 * Collects the string keys used in catalog objects, plus a few fixed values, grouped by where they
 * appear: common fields, catalog-level fields, rights flags, release and track fields, type
 * discriminators and artist roles. Each key matches the name of a wrapper accessor elsewhere in
 * the catalog package, such as "tracksDuration" for Release.tracksDuration().
 */
package selrario.api;

public class CatalogFields {
	// common
	public static final String 
		STATUS = "status",

		CODE = "code",
		ICPN = "icpn",
		ISRC = "isrc",
		GRID = "grid",

		TYPE = "type",
		TRACKS = "tracks",
		ITEMS = "items",
		TITLE = "title",
		SUBTITLE = "subtitle",
		IMAGE = "image",
		VALUE = "value",
		PRICE_PREORDER = "preorder",
		GENRES = "genres",
		ARTISTS = "artists",
		ARTIST = "artist",
		RIGHTS = "rights",
		RIGHTS_CHANNEL_TYPE = "channelType",
		RIGHTS_PREVIEW = "preview",
		DATES = "dates",
		PRICE = "price",

		PRICE_CODE = "priceCode",
		CURRENCY = "currency",
		VISIBLE = "visible";
	
	// catalog
	public static final String
		EXPIRES = "expires",
		LICENSOR = "licensor",
		IDS = "ids",
		AUDIO = "audio";
	/**
	 * Rights flag keys. The store and cache flags and purchaseToStore match Rights accessors of
	 * the same names.
	 */
	public static final String
		RIGHTS_PLAY_IF_PURCHASED = "playIfPurchased",
		RIGHTS_PLAY_IF_SUBSCRIBED = "playIfSubscribed",
		RIGHTS_PURCHASE_TO_STORE = "purchaseToStore",
		RIGHTS_SUBSCRIBE_TO_STORE = "subscribeToStore",
		RIGHTS_STORE_IF_PURCHASED = "storeIfPurchased",
		RIGHTS_STORE_IF_SUBSCRIBED = "storeIfSubscribed",
		RIGHTS_CACHE_IF_PURCHASED = "cacheIfPurchased",
		RIGHTS_CACHE_IF_SUBSCRIBED = "cacheIfSubscribed",
		RIGHTS_PURCHASE_TO_PLAY = "purchaseToPlay",
		RIGHTS_SUBSCRIBE_TO_PLAY = "subscribeToPlay",
		RIGHTS_PURCHASE_TO_CACHE = "purchaseToCache",
		RIGHTS_SUBSCRIBE_TO_CACHE = "subscribeToCache";
	public static final String
		RELEASE_DATE = "releaseDate";
	/**
	 * RELEASE_TYPE__ALBUM holds the same "album" value as Release.TYPE__ALBUM.
	 */
	public static final String
		// releases
		RELEASE = "release",
		RELEASE_TYPE = "releaseType",
		RELEASE_TYPE__ALBUM = "album",
		
		// tracks
		RECORDING_CODE = "recordingCode",
		PREVIEW_START_POINT = "previewStartPoint",
		ORIGINAL_RELEASE_DATE = "originalReleaseDate",
		ENCRYPTION_KEY = "encryptionKey",
		TRACK_DURATION = "trackDuration",
		TRACKS_DURATION = "tracksDuration",
		
		PARENT = "parent",
		PUBLISH_DATE = "publishDate",
		COPYRIGHT = "copyright",
		
		PREVIEW_DETAILS = "previewDetails",
		IS_HIDDEN = "isHidden",
		IS_EXPLICIT = "isExplicit";
	/**
	 * TRACKS__CODE_MASK is a String.format pattern, so formatting it with 42 yields "_42".
	 * STATUS__OK equals Release.STATUS__OK.
	 */
	public static final String
		TRACKS__CODE_MASK = "_%d",
		STATUS__OK = "ok";
	/**
	 * Type discriminator values. WrapType on CatalogMainType and FolderOrTrack uses the track,
	 * release, artist, genre and folder values to choose a wrapper interface.
	 */
	public static final String
		TYPE__ARTIST = "artist",
		TYPE__GENRE = "genre",
		TYPE__FOLDER = "folder",
		TYPE__TRACK = "track",
		TYPE__RECORDING = "recording",
		TYPE__RELEASE = "release";
	/**
	 * Keys for the role and roleTitle accessors of RoledArtist.
	 */
	public static final String
		ROLE = "role",
		ROLE_TITLE = "roleTitle";
	
}
