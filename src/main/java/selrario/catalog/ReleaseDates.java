/*
 * Holds a release's four dates as Longs, read as epoch milliseconds by
 * CatalogModelUtils.calcReleaseYear. Both derivation methods pick among them in opposite
 * preference orders.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface ReleaseDates extends ObjWrapper {
	Long originalDigitalReleaseDate();
	ReleaseDates originalDigitalReleaseDate(Long timeInMillis);
	
	Long originalReleaseDate();
	ReleaseDates originalReleaseDate(Long timeInMillis);
	
	Long publishDate();
	ReleaseDates publishDate(Long timeInMillis);
	
	Long releaseDate();
	ReleaseDates releaseDate(Long timeInMillis);
}
