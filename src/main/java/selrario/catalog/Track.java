/*
 * Fluent wrapper for a track. It is both a CatalogMainType result and a FolderOrTrack item. It
 * carries ids, a summary of its release, rights, media references, a duration and a preview start
 * point.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import selrario.catalog.trait.Dealed;
import selrario.catalog.trait.Featured;

public interface Track extends Featured<Track>, Dealed<Track>, ObjWrapper, CatalogMainType, FolderOrTrack {
	Integer recordingCode();
	Track recordingCode(Integer recordingCode);
	
	/**
	 * TrackRelease summary of the parent release rather than a full Release.
	 */
	TrackRelease release();
	Track release(TrackRelease release);
	
	Integer previewStartPoint();
	Track previewStartPoint(Integer previewStartPoint);
	
	String encryptionKey();
	Track encryptionKey(String encryptionKey);
	
	TrackIds ids();
	Track ids(TrackIds ids);
	
	String title();
	Track title(String title);
	
	String subtitle();
	Track subtitle(String subtitle);
	
	String image();
	Track image(String image);
	
	String audio();
	Track audio(String audio);
	
	Integer trackDuration();
	Track trackDuration(Integer trackDuration);
	
	Rights rights();
	Track rights(Rights rights);
	
	String type();
	
	/**
	 * Redeclared so chained calls through Track keep returning Track instead of FolderOrTrack.
	 */
	@Override
	Track type(String type);
	
	Integer code();
	
	@Override
	Track code(Integer code);
}
