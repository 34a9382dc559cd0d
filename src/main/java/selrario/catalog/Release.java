/*
 * Fluent wrapper for a release, a CatalogMainType result. It holds ids, dates, rights, an item
 * tree and a track map.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;
import java.util.Map;

import selrario.catalog.trait.Dealed;
import selrario.catalog.trait.Featured;
import selrario.catalog.trait.TypeIntCodeAndTitle;

public interface Release extends TypeIntCodeAndTitle<Release>, Featured<Release>, Dealed<Release>, ObjWrapper, CatalogMainType {
	/**
	 * Values expected in releaseType().
	 */
	public static final String
		TYPE__ALBUM = "album",
		TYPE__EP = "ep",
		TYPE__SINGLE = "single",
		TYPE__RELEASE = "release";
	/**
	 * Status values. "ok" equals CatalogFields.STATUS__OK.
	 */
	public static final String
		STATUS__OK = "ok", STATUS__KO = "ko";

	Long expires();
	Release expires(Long expires);
	
	/**
	 * Read-only here; no setter is declared.
	 */
	String releaseType(); // album,ep,single etc...
	
	ReleaseIds ids();
	Release ids(ReleaseIds ids);
	
	/**
	 * Item tree of folders and tracks, alongside the separate tracks() map keyed by string.
	 */
	List<FolderOrTrack> items();
	Release items(List<FolderOrTrack> items);
	
	/**
	 * Read by CatalogModelUtils; a null here makes every derived date and year null.
	 */
	ReleaseDates dates();
	Release dates(ReleaseDates dates);
	
	Rights rights();
	Release rights(Rights rights);
	
	Map<String, Track> tracks();
	
	Integer tracksDuration();
	Release tracksDuration(Integer tracksDuration);

	String subtitle();
	Release subtitle(String subtitle);

	String image();
	Release image(String image);
	
	String status();
	Release status(String status);
}
