/*
 * Pairs an Integer code and a String title, each setter returning T.
 */
package selrario.catalog.trait;

public interface IntCodeAndTitle<T> {
	public Integer code(); 
	public T code(Integer code); 
	public String title(); 
	public T title(String title);
	
}
