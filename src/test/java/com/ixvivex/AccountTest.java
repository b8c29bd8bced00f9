/*
 * Each test starts a LocalServer, sets the ixvivex.server property to its address and drives the
 * account screens under Robolectric by clicking their views. It then checks the toasts and dialogs
 * shown, the user records the server holds, and the values left in SharedPreferences. Replies come
 * back after the click returns, so the helpers poll the main looper with short sleeps until the
 * expected dialog or started activity shows up. A test that sends the property to port 1 gets no
 * reply and checks that nothing is reported done. tearDown removes the property so the next test
 * does not inherit it.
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
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;

/** Account jobs (register, activate, log in/out, forgotten password) through the screens, against LocalServer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private LocalServer server;
	private Context app;

	@Before
	public void setUp() {
		// The port is read back with port() below, so the URL always matches whatever port
		// start(0) bound.
		server = LocalServer.start(0);
		System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
		app = RuntimeEnvironment.getApplication();
		// Gives the run a fixed ANDROID_ID so every test sees the same device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
	}

	@After
	public void tearDown() {
		// Clearing the property keeps one test's server address, or a test's deliberately dead
		// address, from reaching the next test.
		server.stop();
		System.clearProperty("ixvivex.server");
	}

	@Test
	public void registerFromGiftScreen() {
		GiftActivtiy gift = Robolectric.buildActivity(GiftActivtiy.class).setup().get();
		gift.findViewById(R.id.register).performClick();
		// next() checks that the gift screen's click started RegisterActivity, and that same
		// intent is used to build the screen.
		RegisterActivity reg = start(RegisterActivity.class, next(RegisterActivity.class));

		// Gender 1 and age 12 are spinner positions; the asserts below expect the server to have
		// stored them as Male and 29.
		fillRegister(reg, "Ann", "Ann.Lee+quotes@example.com", "secret1", 1, 12);
		reg.findViewById(R.id.relativeLayout2).performClick();

		// With no earlier dialog to skip, null lets any new showing alert dialog count.
		AlertDialog done = awaitDialog(null);
		assertTrue(message(done).startsWith("Registration successful"));
		LocalServer.User user = server.user("Ann.Lee+quotes@example.com");
		assertEquals("Ann", user.name);
		assertEquals("Male", user.gender);
		assertEquals("29", user.age);
		// A new account is stored unactivated and already holds an activation code.
		assertFalse(user.activated);
		assertNotNull(user.activationCode);
		click(done, AlertDialog.BUTTON_NEUTRAL);
		// The neutral button of the success dialog sends the user back to the gift screen with
		// fromRegisteration set to from_login.
		assertEquals("from_login", next(GiftActivtiy.class).getStringExtra("fromRegisteration"));
	}

	@Test
	public void registerRefusesIncompleteForms() {
		// Started directly with a loginText extra instead of through the gift screen.
		Intent intent = new Intent(app, RegisterActivity.class).putExtra("loginText", "Login");
		RegisterActivity reg = start(RegisterActivity.class, intent);
		View submit = reg.findViewById(R.id.relativeLayout2);

		// Each round breaks exactly one field of an otherwise valid form, so each message pins
		// down one check.
		fillRegister(reg, "", "ann@example.com", "secret1", 1, 1);
		submit.performClick();
		assertEquals("please enter your name ", ShadowToast.getTextOfLatestToast());

		fillRegister(reg, "Ann", "ann@example", "secret1", 1, 1);
		submit.performClick();
		// A bad email is reported by an alert dialog, unlike the other checks, which use toasts.
		assertEquals("Please enter a valid email-id!", message(ShadowAlertDialog.getLatestAlertDialog()));

		fillRegister(reg, "Ann", "ann@example.com", "12345", 1, 1);
		submit.performClick();
		assertEquals("please enter password with minimum 6 characters", ShadowToast.getTextOfLatestToast());

		fillRegister(reg, "Ann", "ann@example.com", "secret1", 0, 1);
		submit.performClick();
		assertEquals("Select gender", ShadowToast.getTextOfLatestToast());

		fillRegister(reg, "Ann", "ann@example.com", "secret1", 1, 0);
		submit.performClick();
		assertEquals("Select age", ShadowToast.getTextOfLatestToast());

		// Idling runs any posted work first, so an empty user list really means no request reached
		// the server.
		idle();
		assertTrue(server.users.isEmpty());
	}

	@Test
	public void activateFromLoginThenLoggedIn() {
		// Registers through WebService alone, so the account exists but is still unactivated when
		// the login is tried.
		new WebService().RegisterUSer("Ann", "ann@example.com", "secret1", "Female", "30", "United States", "d");
		loginScreen("ann@example.com", "secret1");

		AlertDialog notActive = awaitDialog(null);
		assertTrue(message(notActive).startsWith("Your account is not activated"));
		String firstCode = server.user("ann@example.com").activationCode;
		click(notActive, AlertDialog.BUTTON_POSITIVE);
		AlertDialog sent = awaitDialog(notActive);
		assertTrue(message(sent).startsWith("An activation code has been sent"));
		String code = server.user("ann@example.com").activationCode;
		// Asking again through the positive button replaces the stored code, so the old one is no
		// longer the one to enter.
		assertFalse(code.equals(firstCode));
		click(sent, AlertDialog.BUTTON_NEUTRAL);
		Intent toActivation = next(UserActivationActivity.class);
		assertEquals("ann@example.com", toActivation.getStringExtra("email"));
		UserActivationActivity activation = start(UserActivationActivity.class, toActivation);
		EditText codeField = activation.findViewById(R.id.activationEDit);
		Button ok = activation.findViewById(R.id.button);

		// An empty code field is refused with a toast before any server call.
		ok.performClick();
		assertEquals("Enter the valid activation code!", ShadowToast.getTextOfLatestToast());
		codeField.setText("000000");
		ok.performClick();
		// Passing the previous dialog makes the wait skip it and return only the new one.
		AlertDialog wrong = awaitDialog(sent);
		assertEquals("Invalid activation code.", message(wrong));
		assertFalse(server.user("ann@example.com").activated);

		codeField.setText(code);
		ok.performClick();
		// awaitStarted polls because the screen moves on only after the server's reply arrives.
		Intent toGift = awaitStarted(GiftActivtiy.class);
		assertEquals("from_login", toGift.getStringExtra("check"));
		assertTrue(server.user("ann@example.com").activated);
		assertEquals(String.valueOf(server.user("ann@example.com").id), PreferenceData.getUid(app));
		// ERRORCODE 100 marks a logged-in account; logoutClearsAccountData expects 1 after logging
		// out.
		assertEquals(100, app.getSharedPreferences("MyStorage", 0).getInt("ERRORCODE", 0));
	}

	@Test
	public void loginFromGiftScreenStoresAccountAndShowsLogout() {
		LocalServer.User user = activeUser("Ann", "ann@example.com", "secret1");
		// The server returns these bookmarks on login; the asserts below expect key 4 to land in
		// Key_CounterFreequotes as 12 and key 1 in Key_Counter365quotes as 40.
		user.bookmarks.put("4", "12");
		user.bookmarks.put("1", "40");
		GiftActivtiy gift = Robolectric.buildActivity(GiftActivtiy.class).setup().get();
		assertEquals("Login", ((Button) gift.findViewById(R.id.Login)).getText().toString());
		gift.findViewById(R.id.Login).performClick();
		LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
		((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
		((EditText) login.findViewById(R.id.password)).setText("secret1");
		login.findViewById(R.id.relativeLayout2).performClick();

		Intent toGift = awaitStarted(GiftActivtiy.class);
		assertEquals(String.valueOf(user.id), PreferenceData.getUid(app));
		assertEquals("Ann", PreferenceData.getName(app));
		assertEquals(100, app.getSharedPreferences("MyStorage", 0).getInt("ERRORCODE", 0));
		assertEquals(12, app.getSharedPreferences("CounterQuotesDB", 0).getInt("Key_CounterFreequotes", 0));
		assertEquals(40, app.getSharedPreferences("CounterQuotesDB", 0).getInt("Key_Counter365quotes", 0));
		GiftActivtiy loggedIn = start(GiftActivtiy.class, toGift);
		assertEquals("Logout", ((Button) loggedIn.findViewById(R.id.Login)).getText().toString());
		// Waits for the gift screen's own server tasks to finish before the address is switched to
		// the dead port.
		settle();

		// a later login that gets no reply is not taken for the earlier success
		System.setProperty("ixvivex.server", "http://127.0.0.1:1");
		loginScreen("ann@example.com", "secret1");
		assertTrue(message(awaitDialog(null)).startsWith("Internet not available"));
		// Null means the failed login started no screen at all.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginWithAppliedPackageShowsRestoreDialogFirst() {
		LocalServer.User user = activeUser("Ann", "ann@example.com", "secret1");
		String uid = String.valueOf(user.id);
		// Buying a package makes the server issue an offer code; redeeming it with usegiftcode
		// leaves the user with an applied package for the login to restore.
		new WebService().BuyUSer("1.0", "0.99", uid, "token", "{}", "1");
		String code = server.codes.get(0).offercode;
		new WebService().BuySubscribe("1.0", uid, "usegiftcode", code, "d", "1");

		loginScreen("ann@example.com", "secret1");
		Dialog restore = awaitRestoreDialog();
		assertTrue(((TextView) restore.findViewById(R.id.textRESTORE)).getText().toString().startsWith("We have restored"));
		// The restore sets Key365Status and records today, formatted yyyy-MM-dd, as the package's
		// used date.
		assertTrue(app.getSharedPreferences("PackageStorage", 0).getBoolean("Key365Status", false));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, app.getSharedPreferences("UsedDatePAckages", 0).getString("Key_UsedPackageDate", ""));
		restore.findViewById(R.id.Ok).performClick();
		assertEquals("from_login", next(GiftActivtiy.class).getStringExtra("Key_okBttn"));
		assertEquals(100, app.getSharedPreferences("MyStorage", 0).getInt("ERRORCODE", 0));
	}

	@Test
	public void logoutClearsAccountData() {
		// One bookmark is enough to put something in CounterQuotesDB, so the logout check below
		// has something to clear.
		activeUser("Ann", "ann@example.com", "secret1").bookmarks.put("4", "3");
		loginScreen("ann@example.com", "secret1");
		Intent toGift = awaitStarted(GiftActivtiy.class);
		GiftActivtiy gift = start(GiftActivtiy.class, toGift);
		settle();
		Button login = gift.findViewById(R.id.Login);
		assertEquals("Logout", login.getText().toString());

		login.performClick();
		assertEquals("Login", login.getText().toString());
		assertEquals("Register", ((Button) gift.findViewById(R.id.register)).getText().toString());
		// Logout resets ERRORCODE to 1 and empties the quote counters that login had filled.
		assertEquals(1, app.getSharedPreferences("MyStorage", 0).getInt("ERRORCODE", 0));
		assertTrue(app.getSharedPreferences("CounterQuotesDB", 0).getAll().isEmpty());
	}

	@Test
	public void forgottenPasswordIsResetWithMailedCode() {
		activeUser("Ann", "ann@example.com", "secret1");
		LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		// relativeLayout21 is the login screen's forgotten-password entry.
		login.findViewById(R.id.relativeLayout21).performClick();
		ForgetActivity forget = start(ForgetActivity.class, next(ForgetActivity.class));
		((EditText) forget.findViewById(R.id.email)).setText("ann@example.com");
		forget.findViewById(R.id.relativeLayout2).performClick();

		AlertDialog sent = awaitDialog(null);
		assertTrue(message(sent).startsWith("A password reset code has been sent"));
		click(sent, AlertDialog.BUTTON_NEUTRAL);
		EditText code = forget.findViewById(R.id.password);
		// Closing the sent dialog reveals the code field's row while the email field stays
		// visible.
		assertEquals(View.VISIBLE, ((View) code.getParent()).getVisibility());
		assertEquals(View.VISIBLE, forget.findViewById(R.id.email).getVisibility());
		code.setText("111");
		forget.findViewById(R.id.imgpass).performClick();
		AlertDialog wrong = awaitDialog(sent);
		assertEquals("Invalid reset code.", message(wrong));

		// The server's real reset code is entered this time, so the screen moves on to
		// ChangePasswordActivity.
		code.setText(server.user("ann@example.com").resetCode);
		forget.findViewById(R.id.imgpass).performClick();
		Intent toChange = awaitStarted(ChangePasswordActivity.class);
		ChangePasswordActivity change = start(ChangePasswordActivity.class, toChange);
		((EditText) change.findViewById(R.id.email)).setText("newpass1");
		((EditText) change.findViewById(R.id.password)).setText("newpass1");
		// with no reply the change is not reported done and nothing is stored
		System.setProperty("ixvivex.server", "http://127.0.0.1:1");
		change.findViewById(R.id.relativeLayout2).performClick();
		AlertDialog failed = awaitDialog(wrong);
		assertTrue(message(failed).startsWith("Internet not available"));
		click(failed, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse("newpass1".equals(PreferenceData.getPass(app)));

		// Pointing back at the live server lets the same click now succeed.
		System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
		change.findViewById(R.id.relativeLayout2).performClick();
		AlertDialog changed = awaitDialog(failed);
		assertTrue(message(changed).startsWith("Your password has been changed"));
		click(changed, AlertDialog.BUTTON_NEUTRAL);
		next(LoginActivity.class);
		assertEquals("ann@example.com", PreferenceData.getEmail(app));
		assertEquals("newpass1", PreferenceData.getPass(app));

		// After the change the old password is refused, and the new one logs in and reaches the
		// gift screen.
		loginScreen("ann@example.com", "secret1");
		assertEquals("Invalid email or password.", message(awaitDialog(changed)));
		loginScreen("ann@example.com", "newpass1");
		awaitStarted(GiftActivtiy.class);
		settle();
	}

	// ------------------------------------------------------------------ helpers

	/** A registered and activated user, made through the app's own WebService calls. */
	private LocalServer.User activeUser(String name, String email, String password) {
		new WebService().RegisterUSer(name, email, password, "Female", "30", "United States", "d");
		// Activation uses the code the server just issued, so the user comes back already
		// activated.
		new WebService().validUser("1.0", email, "United States", "d", server.user(email).activationCode);
		return server.user(email);
	}

	private void loginScreen(String email, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		((EditText) login.findViewById(R.id.email)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.relativeLayout2).performClick();
	}

	private static void fillRegister(RegisterActivity reg, String name, String email, String pass, int gender, int age) {
		((EditText) reg.findViewById(R.id.username)).setText(name);
		((EditText) reg.findViewById(R.id.email)).setText(email);
		((EditText) reg.findViewById(R.id.password)).setText(pass);
		((Spinner) reg.findViewById(R.id.mobileno)).setSelection(gender);
		((Spinner) reg.findViewById(R.id.age)).setSelection(age);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so its views and listeners
		// are ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Intent next(Class<?> type) {
		// Takes, and so removes, the next started intent; the assert fails when nothing was
		// started or a different class was started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private Intent awaitStarted(Class<?> type) {
		// A one-element array because the lambda can only capture effectively final locals.
		Intent[] found = new Intent[1];
		await(() -> {
			// Peeks before taking, so an intent for another class stays at the head of the queue
			// and the wait goes on until time runs out.
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))
				found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for a new alert dialog (not a progress dialog) other than {@code before}. */
	private AlertDialog awaitDialog(AlertDialog before) {
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog is itself an AlertDialog, so a server-call spinner would otherwise be
			// taken for the reply dialog.
			return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Dialog awaitRestoreDialog() {
		// The restore dialog is a plain Dialog, so it is recognised by holding a textRESTORE view.
		await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textRESTORE) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Lets the screen's server tasks finish (no progress dialog left showing). */
	private void settle() {
		await(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof ProgressDialog && d.isShowing())
					return false;
			return true;
		});
	}

	private static void click(AlertDialog dialog, int button) {
		// Idles afterwards so that work the button posts to the main looper has run before the
		// test goes on.
		dialog.getButton(button).performClick();
		idle();
	}

	private static String message(AlertDialog dialog) {
		// String.valueOf turns a missing message into the text null instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(Supplier<Boolean> condition) {
		// At most 1000 rounds with 10 ms sleeps, about ten seconds plus idle time, before the test
		// fails as timed out.
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.get())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted wait fails the test instead of going on unchecked.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
