/*
 * Fluent price wrapper: currency, numeric value and price code, with chaining setters.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface Price extends ObjWrapper {
	String currency();
	Price currency(String currency);
	
	Double value();
	Price value(Double value);
	
	String priceCode();
	Price priceCode(String priceCode);
}
