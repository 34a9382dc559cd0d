package selrario.catalog.trait;

import java.util.List;

import selrario.catalog.Deal;
import selrario.catalog.Licensor;
import selrario.catalog.Release;

/**
 * Setters return Release whatever T is, so chained calls yield a Release.
 */
public interface Dealed<T> {
	public Release copyright(String copyright);
	public String copyright();
	public Release deals(List<Deal> deals);
	public List<Deal> deals();
	public Release licensor(Licensor licensor);
	public Licensor licensor();
}
