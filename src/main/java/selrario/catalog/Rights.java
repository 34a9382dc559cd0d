/*
 * Fluent wrapper for usage rights. It holds Boolean play, store and cache flags, each split
 * between purchase and subscription, and a list of purchase-to-store price options. It also holds
 * a channel type and a preview flag. The Boolean fields are boxed, so an unset flag reads as null.
 */
package selrario.catalog;

import com.nominanuda.zen.obj.wrap.ObjWrapper;

import java.util.List;

public interface Rights extends ObjWrapper {
	/**
	 * Known channelType values, as also noted on the accessor.
	 */
	public static final String
		CHANNEL_TYPE__INTERNET = "Internet",
		CHANNEL_TYPE__MOBILE_TELEPHONE = "MobileTelephone";
	
	Boolean playIfPurchased();
	Rights playIfPurchased(Boolean playIfPurchased);

	Boolean playIfSubscribed();
	Rights playIfSubscribed(Boolean playIfSubscribed);
	
	List<PurchaseToStore> purchaseToStore();
	Rights purchaseToStore(List<PurchaseToStore> purchaseToStore);
	
	Boolean storeIfPurchased();
	Rights storeIfPurchased(Boolean storeIfPurchased);

	Boolean storeIfSubscribed();
	Rights storeIfSubscribed(Boolean storeIfSubscribed);
	
	Boolean cacheIfPurchased();
	Rights cacheIfPurchased(Boolean cacheIfPurchased);

	Boolean cacheIfSubscribed();
	Rights cacheIfSubscribed(Boolean cacheIfSubscribed);
	
	String channelType(); // "MobileTelephone", "Internet"
	Rights channelType(String channelType);
	
	Boolean preview();
	Rights preview(Boolean preview);
}
