/*
 * Stand-in for the in-app billing inventory: in-app billing is a store service that is not rebuilt
 * here. The stand-in's inventory is always empty.
 */
package inAppBilling;

public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}
