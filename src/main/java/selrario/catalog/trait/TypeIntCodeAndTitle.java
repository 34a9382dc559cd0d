/*
 * Adds a String type getter and a T-returning setter to the code and title.
 */
package selrario.catalog.trait;

public interface TypeIntCodeAndTitle<T> extends IntCodeAndTitle<T> {
	public String type(); 
	public T type(String type);
	
}
