/*
 * Fluent wrapper for a deal. It holds a validity window as start and end Longs, a price, and use,
 * commercial-model and channel type strings. Each setter returns the Deal for chaining.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface Deal extends ObjWrapper {
	public static final String USER_TYPE__LISTING = "Listing";
	public static final String COMMERCIAL_MODEL_TYPE__ANY = "Any";
	public static final String CHANNEL_TYPE__ANY = "Any";

	Long startDate();
	Deal startDate(Long startDate);
	
	Long endDate();
	Deal endDate(Long endDate);
	
	Price price();
	Deal price(Price price);
	
	String useType();
	Deal useType(String useType);
	
	String commercialModelType();
	Deal commercialModelType(String commercialModelType);
	
	String channelType();
	Deal channelType(String channelType);
}
