/*
 * Track identifiers: adds ISRC and narrows the inherited setters to return TrackIds.
 */
package selrario.catalog;

public interface TrackIds extends ReleaseIds {
	String isrc();
	TrackIds isrc(String isrc);
	
	@Override
	String grid();
	@Override
	TrackIds grid(String grid);
	
	@Override
	String icpn();
	@Override
	TrackIds icpn(String icpn);
}
