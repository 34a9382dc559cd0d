/*
 * Derives a publish date, a release date and a release year from a Release's dates, each falling
 * back through the other date fields. The result is null when the dates object is absent.
 */
package selrario.catalog;

import com.nominanuda.zen.common.Check;

import java.util.Calendar;

import javax.annotation.Nullable;

public class CatalogModelUtils {
	@Nullable
	public static Long calcReleasePublishSince(Release wrap) {
		ReleaseDates dates = wrap.dates();
		if (dates != null) {
			// Candidates in preference order: publish date first, then digital, original and plain
			// release dates.
			return Check.ifNull(
				dates.publishDate(), 
				dates.originalDigitalReleaseDate(),
				dates.originalReleaseDate(),
				dates.releaseDate()
			);
		}
		return null;
	}
	
	@Nullable
	public static Long calcReleaseDate(Release wrap) {
		ReleaseDates dates = wrap.dates();
		if (dates != null) {
			// The reverse preference of calcReleasePublishSince, with the plain release date first
			// and the publish date last.
			return Check.ifNull(
				dates.releaseDate(), 
				dates.originalReleaseDate(),
				dates.originalDigitalReleaseDate(),
				dates.publishDate()
			);
		}
		return null;
	}
	
	@Nullable
	public static Integer calcReleaseYear(Release wrap) {
		Long timeMillis = calcReleaseDate(wrap);
		if (timeMillis != null) {
			// Calendar.getInstance() uses the JVM default time zone, so near New Year the year can
			// differ between zones.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeMillis);
			return c.get(Calendar.YEAR);			
		}
		return null;
	}
}
