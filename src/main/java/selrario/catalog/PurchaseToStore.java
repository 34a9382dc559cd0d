/*
 * Wraps one purchase-to-store option, which carries only a price.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

public interface PurchaseToStore extends ObjWrapper {
	Price price();
	PurchaseToStore price(Price price);
}
