/*
 * Stand-in for the in-app billing helper's result class: in-app billing is a store service that is
 * not rebuilt here. Only the members the screens call.
 */
package inAppBilling;

public class IabResult {
	public static final int OK = 0;
	public static final int NOT_PURCHASED = 1;

	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
