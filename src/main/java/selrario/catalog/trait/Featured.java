/*
 * Declares getter and setter pairs for a main artist, roled artists and genres, where every setter
 * returns T.
 */
package selrario.catalog.trait;

import java.util.List;

import selrario.catalog.Artist;
import selrario.catalog.Genre;
import selrario.catalog.RoledArtist;

public interface Featured<T> {
	public T artist(Artist main);
	public Artist artist();
	public T artists(List<RoledArtist> involved);
	public List<RoledArtist> artists();
	public T genres(List<Genre> topics);
	public List<Genre> genres();

}
