/*
 * Stand-in for the in-app billing inventory: in-app billing is a store service that is not rebuilt
 * here. The stand-in's inventory is always empty.
 */
package inAppBilling;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
