/*
 * Stand-in for an in-app purchase record: in-app billing is a store service that is not rebuilt
 * here. Only the members the screens call.
 */
package inAppBilling;

public class Purchase {
	String mSku;
	String mOriginalJson;

	public Purchase(String sku, String originalJson) {
		mSku = sku;
		mOriginalJson = originalJson;
	}

	public String getSku() {
		return mSku;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}
