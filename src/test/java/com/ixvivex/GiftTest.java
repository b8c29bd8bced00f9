/*
 * Robolectric tests that run the gift-code screens end to end against a fresh LocalServer for each
 * test. setUp resets static app state, fixes the device id and points the ixvivex.server property
 * at the stub; tearDown clears the property and stops the stub. The helpers build server state
 * before a screen opens: accounts, bought codes and applied codes are made through the app's own
 * WebService calls, and logIn writes the preferences a login would leave. Screens then run their
 * background work while await idles the main looper. Each test checks both the screen and the
 * stub's recorded users and codes, or the PackageStorage flags.
 */
package com.ixvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import inAppBilling.IabHelper;
import inAppBilling.IabResult;
import inAppBilling.Purchase;
import stubserver.LocalServer;

/** Gift codes and quote packages: GiftActivtiy, BuySubscription, AppliedActivity against the local server. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	/** Test-only billing: the store answers that the purchase went through. */
	static class PaidHelper extends IabHelper {
		PaidHelper(Context ctx) {
			super(ctx, "test");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
				OnIabPurchaseFinishedListener listener, String extraData) {
			// Answers at once with an OK result. The purchase JSON repeats the sku as productId
			// and carries purchaseToken token-365, which the paid test expects the stub to record
			// as the code's txnref.
			listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"),
					new Purchase(sku, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-365\"}"));
		}
	}

	LocalServer server;
	Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Same device id that account() passes at registration.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
		// Static fields outlive a single test, so each one is reset here before any screen is
		// built.
		Preferences.ion_survival_preference = null;
		MainActivity.Fontstyle = "";
		// AppVersion is taken from the package info, so requests carry the installed versionName.
		SplashActivity.AppVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		server = LocalServer.start(0);
		System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
	}

	@After
	public void tearDown() {
		System.clearProperty("ixvivex.server");
		server.stop();
	}

	// ---- helpers

	/** A registered and activated account on the server. */
	LocalServer.User account(String name, String email) {
		// Registers through the app's WebService against the stub. The stub's record is then
		// marked activated directly, so no activation step is needed.
		new WebService().RegisterUSer(name, email, "secret1", "Male", "30", "IN", "test-device");
		LocalServer.User u = server.user(email);
		u.activated = true;
		return u;
	}

	/** What LoginActivity stores on a successful login. */
	void logIn(LocalServer.User u) {
		PreferenceData.setName(ctx, u.name);
		PreferenceData.setUid(ctx, String.valueOf(u.id));
		// Both the stored ERRORCODE and the static LoginActivity.s get 100, so screens that read
		// either one see a logged-in user.
		ctx.getSharedPreferences("MyStorage", 0).edit().putInt("ERRORCODE", 100).commit();
		LoginActivity.s = 100;
	}

	/** A code bought by u on the server (as the buy task reports it). */
	String boughtCode(LocalServer.User u, String pacId) throws Exception {
		// Parses the stub's reply as JSON; a reply without offercode throws, failing the test
		// before any screen opens.
		return new JSONObject(new WebService().BuyUSer("1.0", "2", String.valueOf(u.id), "t", "{}", pacId))
				.getString("offercode");
	}

	void apply(LocalServer.User u, String code, String pacId) {
		// usegiftcode marks the code as used by u on the stub, as applying it from the app would.
		new WebService().BuySubscribe("1.0", String.valueOf(u.id), "usegiftcode", code, "test-device", pacId);
	}

	/** The gift screen as LoginActivity opens it, with its lists loaded. */
	GiftActivtiy openGift() {
		final GiftActivtiy a = Robolectric.buildActivity(GiftActivtiy.class,
				new Intent(ctx, GiftActivtiy.class).putExtra("check", "from_login")).setup().get();
		// Returns only after both background loads finish, the package id and the bought-codes
		// adapter; otherwise a row lookup could hit a null adapter.
		await(() -> a.PackageId != null && ((ListView) a.findViewById(R.id.listbuys)).getAdapter() != null);
		return a;
	}

	static void await(BooleanSupplier done) {
		// Up to 500 rounds of 20 ms, about ten seconds. The looper is idled before each check so
		// results posted from background work are delivered first.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	static String alertText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives an empty string when no alert exists or the latest one was dismissed, so
		// awaitAlert matches only an alert that is showing.
		return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static void awaitAlert(String part) {
		await(() -> alertText().contains(part));
	}

	static View row(Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.listbuys);
		// Builds the row straight from the adapter with no convertView, so it does not depend on
		// the ListView having laid out its children.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types the code into the gift dialog and presses Submit. */
	static Button submitCode(Dialog d, String code) {
		((EditText) d.findViewById(R.id.editDialog1)).setText(code);
		Button submit = (Button) d.findViewById(R.id.button1);
		// Returned so callers can watch the label change from Submit to Continue after a code is
		// checked.
		submit.performClick();
		return submit;
	}

	SharedPreferences packages() {
		return ctx.getSharedPreferences("PackageStorage", 0);
	}

	// ---- jobs

	@Test
	public void buyGiftCode_paidPurchaseCreatesCodeInBoughtList() {
		LocalServer.User a = account("Anna", "anna@example.com");
		logIn(a);
		GiftActivtiy gift = openGift();
		// Swapped in after openGift, so only the purchase flow started below uses the paid helper.
		gift.mHelper = new PaidHelper(gift);

		gift.findViewById(R.id.buy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // 365 quotes, $2

		await(() -> ((ListView) gift.findViewById(R.id.listbuys)).getAdapter().getCount() == 1);
		assertEquals(1, server.codes.size());
		LocalServer.Code c = server.codes.get(0);
		assertEquals(a.id, c.boughtBy);
		// The first amount button gives pacId 1, and the stub stores the store token as txnref.
		assertEquals("1", c.pacId);
		assertEquals("token-365", c.txnref);
		assertEquals("Code: " + c.offercode, text(row(gift, 0), R.id.id2));
	}

	@Test
	public void boughtCodes_listedWithShareAndUse() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		// Bought with pacId 2, which the row below describes as a Topup package.
		String code = boughtCode(a, "2");
		logIn(a);
		GiftActivtiy gift = openGift();

		View row = row(gift, 0);
		assertEquals("Purchased by: Anna", text(row, R.id.id1));
		assertEquals("Code: " + code, text(row, R.id.id2));
		assertTrue(text(row, R.id.id3).contains("Topup package"));
		// used stays hidden on a bought code that nobody has applied.
		assertEquals(View.GONE, row.findViewById(R.id.used).getVisibility());

		row.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(gift).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

		row.findViewById(R.id.useThis).performClick();
		Intent use = shadowOf(gift).getNextStartedActivity();
		assertEquals(BuySubscription.class.getName(), use.getComponent().getClassName());
		// useThis hands the code to BuySubscription with Sub_Type 1.
		assertEquals(1, use.getIntExtra("Sub_Type", 0));
		assertEquals(code, use.getStringExtra("codekey"));
	}

	@Test
	public void receivedCodes_listAppliedCodesWithGiver() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		LocalServer.User b = account("Ben", "ben@example.com");
		String code = boughtCode(a, "1");
		// Ben applies Anna's code on the stub before logging in, so his received list already
		// holds it.
		apply(b, code, "1");
		logIn(b);
		GiftActivtiy gift = openGift();

		gift.findViewById(R.id.usedbu).performClick();
		// usedbu swaps the adapter to CustomList2 after a load, so the wait checks the adapter
		// type rather than its row count.
		await(() -> ((ListView) gift.findViewById(R.id.listbuys)).getAdapter() instanceof GiftActivtiy.CustomList2);
		View row = row(gift, 0);
		assertEquals("Gifted by: Anna", text(row, R.id.id1));
		assertEquals("Code: " + code, text(row, R.id.id2));
		assertEquals(View.VISIBLE, row.findViewById(R.id.used).getVisibility());
	}

	@Test
	public void enterGiftCode_otherUserAppliesCodeAndSeesPackage() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		LocalServer.User b = account("Ben", "ben@example.com");
		String code = boughtCode(a, "1");
		String earlier = boughtCode(a, "2");
		// Ben already holds a different package (pacId 2), flagged below as Key27Status. This test
		// shows that holding it does not block applying the 365 code.
		apply(b, earlier, "2");
		// The stub keeps codes in purchase order, so index 1 is the earlier code; its used date is
		// fixed in the past.
		server.codes.get(1).usedDate = "2020-01-05 10:00:00";
		logIn(b);
		packages().edit().putBoolean("Key27Status", true).commit(); // stored at login for the applied code
		GiftActivtiy gift = openGift();

		gift.findViewById(R.id.giftcodeBtn).performClick();
		final Button submit = submitCode(ShadowDialog.getLatestDialog(), code);
		// The first press only checks the code and relabels the button Continue; the second press
		// applies it.
		await(() -> submit.getText().toString().equals("Continue"));
		submit.performClick();
		awaitAlert("Congratulation");
		pressOk();

		assertEquals(b.id, server.codes.get(0).usedBy);
		// Used dates are stored as dd-MM-yyyy, so today's date is formatted the same way.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertTrue(packages().getBoolean("Key365Status", false));
		assertEquals(code, packages().getString("Keyoffercode365Pkg", ""));
		assertEquals(today, packages().getString("Key365UsedDate", ""));
		assertTrue(Preferences.getisSubscription(ctx, Preferences.THE_SUFFEREST_SUBSCRIPTION));

		// OK on the congratulation alert starts AppliedActivity. Built from that intent, it shows
		// the new code and today's date in pkgLinear1.
		Intent next = shadowOf(gift).getNextStartedActivity();
		AppliedActivity applied = Robolectric.buildActivity(AppliedActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, applied.findViewById(R.id.pkgLinear1).getVisibility());
		assertEquals(code, text(applied.findViewById(R.id.pkgLinear1), R.id.gifttxt));
		assertEquals(today, text(applied.findViewById(R.id.pkgLinear1), R.id.applieddate1));
	}

	@Test
	public void useCodeFromBoughtList_appliesIt() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		String code = boughtCode(a, "1");
		logIn(a);
		GiftActivtiy gift = openGift();
		row(gift, 0).findViewById(R.id.useThis).performClick();
		BuySubscription buy = Robolectric.buildActivity(BuySubscription.class,
				shadowOf(gift).getNextStartedActivity()).setup().get();

		assertEquals(code, ((TextView) buy.findViewById(R.id.text4)).getText().toString());
		buy.findViewById(R.id.usedcode).performClick();
		awaitAlert("Congratulation");
		pressOk();

		// Applying a code from the bought list credits the buyer, so usedBy is Anna herself.
		assertEquals(a.id, server.codes.get(0).usedBy);
		assertTrue(packages().getBoolean("Key365Status", false));
		assertEquals(code, packages().getString("Keyoffercode365Pkg", ""));
		assertTrue(Preferences.getisSubscription(ctx, Preferences.THE_SUFFEREST_SUBSCRIPTION));
		assertEquals(AppliedActivity.class.getName(),
				shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appliedPackages_switchActivePackageAndSaveBookmark() {
		LocalServer.User a = account("Anna", "anna@example.com");
		logIn(a);
		// Seeds only the 365 entries, so pkgLinear2 stays hidden while pkgLinear1 shows the stored
		// code and date.
		packages().edit().putBoolean("Key365Status", true).putString("Key365UsedDate", "05-01-2020")
				.putString("Keyoffercode365Pkg", "ABCD2345").commit(); // as applying a 365 code stores it
		GiftActivtiy gift = openGift();
		gift.findViewById(R.id.AppliedBttn).performClick();
		AppliedActivity applied = Robolectric.buildActivity(AppliedActivity.class,
				shadowOf(gift).getNextStartedActivity()).setup().get();

		assertEquals(View.VISIBLE, applied.findViewById(R.id.pkgLinear).getVisibility());
		assertEquals(View.VISIBLE, applied.findViewById(R.id.pkgLinear1).getVisibility());
		assertEquals(View.GONE, applied.findViewById(R.id.pkgLinear2).getVisibility());
		assertEquals("ABCD2345", text(applied.findViewById(R.id.pkgLinear1), R.id.gifttxt));
		assertEquals("05-01-2020", text(applied.findViewById(R.id.pkgLinear1), R.id.applieddate1));

		applied.findViewById(R.id.pkg1bttn).performClick();
		// The read uses true as its default, so false here proves pkg1bttn wrote the flag.
		// AllowQuotes and the subscription flag are set in the same press.
		assertFalse(ctx.getSharedPreferences("StatusStorageDB", 0).getBoolean("Key365PkgStatus", true));
		assertTrue(ctx.getSharedPreferences("AllowQuotes", 0).getBoolean("Key_365quotes", false));
		assertTrue(Preferences.getisSubscription(ctx, Preferences.THE_SUFFEREST_SUBSCRIPTION));
		assertEquals("Active", text(applied.findViewById(R.id.pkgLinear1), R.id.text4));

		applied.findViewById(R.id.Savebttn).performClick();
		awaitAlert("bookmark");
		// The stub records the saved bookmark against the user, keyed as shown.
		assertEquals("1", a.bookmarks.get("4"));
		pressOk();

		// a later save that gets no reply does not show the earlier save's message
		System.setProperty("ixvivex.server", "http://127.0.0.1:1");
		applied.findViewById(R.id.Savebttn).performClick();
		// The latest dialog is the save's progress dialog. After it closes it must still be the
		// latest, which proves no alert, old or new, was shown.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		assertTrue(progress == ShadowDialog.getLatestDialog());
	}

	// ---- refusals

	@Test
	public void enterGiftCode_unknownOrUsedCodeRefusedWithServerMessage() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		LocalServer.User b = account("Ben", "ben@example.com");
		String used = boughtCode(a, "1");
		apply(a, used, "1");
		String fresh = boughtCode(a, "2");
		logIn(b);
		GiftActivtiy gift = openGift();
		gift.findViewById(R.id.giftcodeBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		// Unknown codes are refused with the server's message, and the label stays Submit, so
		// nothing is ready to apply.
		Button submit = submitCode(dialog, "NOSUCHCODE");
		awaitAlert("Invalid gift code.");
		assertEquals("Submit", submit.getText().toString());
		pressOk();

		// codes match exactly, as the app compares them: another case is unknown and stays unused
		submitCode(dialog, fresh.toLowerCase());
		awaitAlert("Invalid gift code.");
		assertEquals("Submit", submit.getText().toString());
		// usedBy 0 is the stub's unused state, so the lower-case attempt changed nothing.
		assertEquals(0, server.codes.get(1).usedBy);
		pressOk();

		submitCode(dialog, used);
		awaitAlert("already been used");
		assertEquals("Submit", submit.getText().toString());
		// The used code keeps its first user; the refusal does not reassign it.
		assertEquals(a.id, server.codes.get(0).usedBy);
	}

	@Test
	public void enterGiftCode_packageAlreadyOwnedRefused() throws Exception {
		LocalServer.User a = account("Anna", "anna@example.com");
		LocalServer.User b = account("Ben", "ben@example.com");
		String code = boughtCode(a, "1");
		logIn(b);
		packages().edit().putBoolean("Key365Status", true).commit(); // b already applied a 365 code
		GiftActivtiy gift = openGift();

		gift.findViewById(R.id.giftcodeBtn).performClick();
		final Button submit = submitCode(ShadowDialog.getLatestDialog(), code);
		await(() -> submit.getText().toString().equals("Continue"));
		// The code passes the check, so the refusal comes only at the apply step, from the stored
		// Key365Status.
		submit.performClick();
		awaitAlert("already applied [text] package with quote 8-372");
		// The refused apply leaves the code unused on the stub.
		assertEquals(0, server.codes.get(0).usedBy);
	}

	@Test
	public void buyGiftCode_unpaidPurchaseLeavesNoCode() {
		LocalServer.User a = account("Anna", "anna@example.com");
		logIn(a);
		// Opened directly with Sub_Type 0, and mHelper is left as built, unlike the paid purchase
		// test.
		BuySubscription buy = Robolectric.buildActivity(BuySubscription.class,
				new Intent(ctx, BuySubscription.class).putExtra("Sub_Type", 0)).setup().get();

		buy.findViewById(R.id.button3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		ShadowLooper.idleMainLooper();

		// No code reached the stub, and the amount dialog is still the latest one and still
		// showing.
		assertTrue(server.codes.isEmpty());
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // still on the amount choice, nothing bought
	}
}
