/*
 * Sends form-encoded HTTP POST requests to a remote account, offer-code, purchase, feedback and
 * bookmark service, and returns each raw response body as one string. Every public method follows
 * the same path: pass its endpoint through url(), fill the form fields of a fresh PostMethod,
 * execute it on a fresh HttpClient, then join the body lines. Both fields are rewritten by every
 * call, so calls on one instance must not overlap. Failures are logged, not thrown, so callers get
 * whatever text was read, often an empty string, and must check or parse it themselves.
 */
package com.ixvivex;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class WebService {

	/**
	 * Reassigned to a new HttpClient right before every executeMethod call, so a client from an
	 * earlier request is never reused.
	 */
	private HttpClient client;
	/**
	 * Holds the request of the most recent call. Each method creates it, executes it and then
	 * reads the response body back through this same field, so two overlapping calls on one
	 * instance could read each other's response.
	 */
	private PostMethod postMethod;
	
	public WebService() {
	}

	// System property ixvivex.server (e.g. http://127.0.0.1:8080) points both hosts at another server
	static String url(String url) {
		// The property is read on every call, so changing it at runtime redirects later requests
		// without recreating the object.
		String base = System.getProperty("ixvivex.server");
		return base == null ? url : base + url.substring(url.indexOf("/iPhone/"));
	}

	/**
	 * Posts user feedback to the feedback host rather than the service host. Its field names
	 * ("secretkey", "interfac") differ from the "securitycode" and "interface" used by the other
	 * methods, so parameters cannot be copied between them unchanged.
	 */
	public String ReportUSer(String UEmail, String Name, String Desc,
			String Type) {

		this.postMethod = new PostMethod(
				url("https://www.feedback-site.example/iPhone/json_feedback.php"));
		this.postMethod
				.setParameter("secretkey", "YOUR_SECURITY_CODE");
		this.postMethod.setParameter("email", UEmail);
		this.postMethod.setParameter("name", Name);
		this.postMethod.setParameter("interfac", "Android");
		// The static SplashActivity values are read when this method runs, not when the object is
		// built. If either is still null, concatenation inserts the text "null", as in
		// "quoteapp-Android-OSnull-Appnull".
		String appdata = "quoteapp-Android-OS"
				+ SplashActivity.OSVersion + "-App"
				+ SplashActivity.AppVersion;
		Log.e("appdata -", appdata);
		this.postMethod.setParameter("appversion", appdata);
		this.postMethod.setParameter("feedback", Desc);
		this.postMethod.setParameter("feedbacktype", Type);

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			// The int status that executeMethod returns is discarded. An error response body is
			// therefore read and returned exactly like a successful one.
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			// No charset is given, so the platform default decodes the body.
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			// readLine strips line terminators and none are re-added. A two-line body "{}" then
			// "[]" comes back as "{}[]".
			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" search", jString.toString());
		} catch (Exception e) {

			// Connect, execute and read errors all land here. jString keeps any lines appended
			// before the failure, so the method returns a partial body or "" but never null. A
			// null response stream also ends here, because the InputStreamReader constructor
			// throws NullPointerException for it.
			Log.e(" search", jString.toString());
			Log.e(" search", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Registers an account by posting the six profile values unchanged, with no checks. Age stays
	 * a string, and an empty or null argument is passed straight to setParameter.
	 */
	public String RegisterUSer(String name, String email, String password,
			String gender, String age, String country, String iddevice) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/json_register.php"));

		this.postMethod.setParameter("email", email);
		this.postMethod.setParameter("name", name);
		this.postMethod.setParameter("password", password);
		this.postMethod.setParameter("country", country);
		this.postMethod.setParameter("gender", gender);
		this.postMethod.setParameter("age", age);

		// The "interface", "deviceid" and "securitycode" fields recur on most service-host
		// requests in this class. The server can tell the platform and device apart only through
		// them.
		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", iddevice);
		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Logs a user in. versionName is sent as both "appversion" and "buildversion".
	 */
	public String LoginUSer(String versionName, String email, String password,
			String country, String iddevice) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/json_login.php"));
		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");
		this.postMethod.setParameter("email", email);
		this.postMethod.setParameter("password", password);

		this.postMethod.setParameter("oscountry", country);

		this.postMethod.setParameter("appversion", versionName);
		this.postMethod.setParameter("buildversion", versionName);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", iddevice);
		// MainActivity.getDate is a static value read at call time. Its value depends on whatever
		// MainActivity has stored before this call.
		this.postMethod.setParameter("appinstalldate",
				MainActivity.getDate);

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Shares its endpoint with validUser. Here "mode" is "sendactivation", while validUser sends
	 * "check" together with the code the user entered.
	 */
	public String ActivateUser(String versionName, String email,
			String country, String iddevice) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/resendactivation.php"));

		this.postMethod.setParameter("email", email);
		this.postMethod.setParameter("mode", "sendactivation");
		this.postMethod.setParameter("oscountry", country);
		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("buildversion", versionName);
		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", iddevice);

		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Checks an offer code against the offer-code endpoint. That endpoint is also used by the
	 * purchase and gift methods below, which differ only in the "mode" value and the fields that
	 * go with it.
	 */
	public String Verifyoffercode(String currentVersion, String deviceId,
			String offercodevalue) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("mode", "verifyoffercodes");
		this.postMethod.setParameter("offercode", offercodevalue);

		this.postMethod.setParameter("appversion", currentVersion);

		this.postMethod.setParameter("buildversion", currentVersion);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", deviceId);

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Requests package data using only version, device id and security code; no user or email
	 * field is sent.
	 */
	public String GetPackageIdService(String currentVersion, String deviceId) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/package.php"));

		this.postMethod.setParameter("appversion", currentVersion);

		this.postMethod.setParameter("buildversion", currentVersion);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", deviceId);

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Validates an activation code with mode "check". Unlike the other methods, the device id
	 * travels under the key "androiddeviceid" rather than "deviceid".
	 */
	public String validUser(String versionName, String email, String country,
			String iddevice, String acticode) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/resendactivation.php"));

		this.postMethod.setParameter("email", email);
		this.postMethod.setParameter("mode", "check");
		this.postMethod.setParameter("activationcode", acticode);

		this.postMethod.setParameter("oscountry", country);
		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("buildversion", versionName);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("androiddeviceid", iddevice);

		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Starts password recovery by posting the email with mode "check", plus the country, version
	 * and device fields.
	 */
	public String ForgetUSer(String versionName, String email,
			String password, String country, String iddevice) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/json_forgotpassword.php"));
		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");
		this.postMethod.setParameter("email", email);
		this.postMethod.setParameter("mode", "check");

		this.postMethod.setParameter("oscountry", country);

		this.postMethod.setParameter("appversion", versionName);
		this.postMethod.setParameter("buildversion", versionName);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", iddevice);

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * One method covers two steps on the reset endpoint, chosen by whether a new password is
	 * supplied. Both steps send the activation code.
	 */
	public String ChnageUSer(String versionName, String email,
			String password, String country, String iddevice, String acticode) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/json_ResetPassword.php"));

		this.postMethod.setParameter("email", email);
		// For password "abc", mode becomes "resetpass" and "newpassword" is "abc". For password
		// "", mode is "check" and only the activation code is verified. A null password fails the
		// equals test and takes the reset branch.
		if (!"".equals(password)) {
			this.postMethod.setParameter("mode", "resetpass");
			this.postMethod.setParameter("newpassword", password);
			this.postMethod.setParameter("activationcode", acticode);
		} else {

			this.postMethod.setParameter("mode", "check");
			this.postMethod.setParameter("activationcode", acticode);

		}

		this.postMethod.setParameter("oscountry", country);
		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("buildversion", versionName);

		this.postMethod.setParameter("interface", "Android");
		this.postMethod.setParameter("deviceid", iddevice);

		this.postMethod.setParameter("securitycode", "YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" reegister", jString.toString());
		} catch (Exception e) {

			Log.e(" reegister1", jString.toString());
			Log.e(" reegister2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Redeems a gift code for a package with mode "usegiftcode", naming the user as "usedbyuserid"
	 * and the package as "pac_id".
	 */
	public String BuySubscribe(String versionName, String uid, String mode,
			String offercode, String deviceid, String PackageId) {
		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("usedbyuserid", uid);
		this.postMethod.setParameter("mode", "usegiftcode");

		this.postMethod.setParameter("pac_id", PackageId);

		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("interface", "Android");

		// "buildversion" is fixed at "2" here and in BuySubscribeGiftCoupon, whatever versionName
		// holds; the other methods send versionName.
		this.postMethod.setParameter("buildversion", "2");

		this.postMethod.setParameter("deviceid", deviceid);

		this.postMethod.setParameter("offercode", offercode);

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		// These lines print to standard output, separately from the Log calls below. They include
		// the caller's mode argument and the offer code.
		System.out.println("Json Uid  " + uid);
		System.out.println("Json mode  " + mode);
		System.out.println("Json App Version " + versionName);
		System.out.println("Json offercode  " + offercode);
		System.out.println("Json Device Id  " + deviceid);

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" Payment", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Asks the offer-code endpoint for codes with mode "reciveoffercodes" and "usedgiftcode" set
	 * to "y". The user goes under "userid" here, not "usedbyuserid" as in BuySubscribe.
	 */
	public String BuySubscribeGiftCoupon(String versionName, String uid,
			String mode, String deviceid) {
		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("userid", uid);
		this.postMethod.setParameter("mode", "reciveoffercodes");

		this.postMethod.setParameter("appversion", versionName);
		this.postMethod.setParameter("interface", "Android");

		this.postMethod.setParameter("buildversion", "2");
		this.postMethod.setParameter("deviceid", deviceid);
		this.postMethod.setParameter("usedgiftcode", "y");

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		System.out.println("Json Uid  " + uid);
		System.out.println("Json mode  " + mode);
		System.out.println("Json App Version " + versionName);

		System.out.println("Json Device Id  " + deviceid);

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" Payment", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Reports an in-app purchase with mode "buy": package, amount, transaction reference and
	 * receipt data as given by the caller. "paymentmode" is fixed, and no device id or build
	 * version is sent.
	 */
	public String BuyUSer(String versionName, String amount, String userid,
			String refcode, String blobdata, String Package_Id) {
		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("userid", userid);
		this.postMethod.setParameter("mode", "buy");
		this.postMethod.setParameter("pac_id", Package_Id);
		this.postMethod.setParameter("amount", amount);
		this.postMethod.setParameter("txnref", refcode);
		this.postMethod.setParameter("receiptblobdata", blobdata);

		this.postMethod.setParameter("paymentmode", "In-App Purchase");
		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("interface", "Android");

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" Payment", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Same request as BuyGift, except that the caller's mode string is posted as is. The server
	 * action therefore depends entirely on that argument.
	 */
	public String BuyGift1(String versionName, String userid, String mode) {
		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("userid", userid);
		this.postMethod.setParameter("mode", mode);

		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("interface", "Android");

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();

		// Info-level marker written just before the request is executed. It lets the log show
		// whether the call was reached even when no response text follows.
		Log.i("test", "getting here");
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" offer check", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Always posts mode "getoffercodes" for the given user, regardless of the mode argument.
	 */
	public String BuyGift(String versionName, String userid, String mode) {
		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/offercode.php"));
		this.postMethod.setParameter("userid", userid);
		this.postMethod.setParameter("mode", "getoffercodes");

		this.postMethod.setParameter("appversion", versionName);

		this.postMethod.setParameter("interface", "Android");

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();

		Log.i("test", "getting here");
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" offer check", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		return jString.toString();
	}

	/**
	 * Stores a bookmark by sending QuotesCounter as "bookmark" for the user and package. Unlike
	 * the other methods, "appversion" comes from the static SplashActivity.AppVersion read at call
	 * time, not from a parameter.
	 */
	public String SaveBookmark(String userid, String QuotesCounter, String pacId) {

		this.postMethod = new PostMethod(
				url("https://service-host.example/iPhone/json_bookmark.php"));
		this.postMethod.setParameter("userid", userid);

		this.postMethod.setParameter("bookmark", QuotesCounter);

		this.postMethod.setParameter("pac_id", pacId);

		this.postMethod.setParameter("appversion", SplashActivity.AppVersion);

		this.postMethod.setParameter("interface", "Android");

		this.postMethod.setParameter("securitycode",
				"YOUR_SECURITY_CODE");

		StringBuilder jString = new StringBuilder();
		this.client = new HttpClient();

		Log.i("test", "getting here");
		try {
			this.client.executeMethod(this.postMethod);
			InputStream inputStream = this.postMethod.getResponseBodyAsStream();
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			String line;

			while ((line = r.readLine()) != null) {
				jString.append(line);
			}
			Log.e(" offer check", jString.toString());
		} catch (Exception e) {

			Log.e(" Payment1", jString.toString());
			Log.e(" Payment2", "" + e.getMessage());
		}

		// Like every method here, the result is the raw body text or "" after a failure. Callers
		// have to tell an empty result from a real server answer themselves.
		return jString.toString();
	}
}
