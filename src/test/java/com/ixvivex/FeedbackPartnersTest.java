/*
 * Robolectric tests that drive the feedback, partner-apps and motivational-video screens by
 * clicking their views and reading results back through Robolectric shadows: drawable resource
 * ids, toasts, dialogs and started intents. The helpers click a view and then idle the main
 * looper, so that posted work and animations run before the assertions. The feedback test starts a
 * LocalServer, points the ixvivex.server system property at it, checks the fields the stub
 * recorded, and clears the property in a finally block. The drawer test repeats the same checks on
 * three screens, using one table of the activity each row should start.
 */
package com.ixvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPartnersTest {

	/**
	 * Returns the resource id the splash drawable was created from, so tests compare against
	 * R.drawable constants instead of bitmaps.
	 */
	private static int shownImage(Activity a) {
		ImageView img = (ImageView) a.findViewById(R.id.splashimg);
		return shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	/** Taps an arrow and lets the to_middle / from_middle animations run out. */
	private static void flip(Activity a, int arrow) {
		a.findViewById(arrow).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/**
	 * Reads the view background's source resource id, which is how the tab tests tell the filled
	 * and unfilled states apart.
	 */
	private static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The refusal is read from the latest toast, so each call must raise a new toast or the
	 * previous message comes back again.
	 */
	private static String submitRefusal(Activity a) {
		a.findViewById(R.id.submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Picks a feedback type from the list the screen shows. */
	private static void pickType(Activity a, int index) {
		// first2 opens the type list as an alert dialog, and clickOnItem picks a row by index;
		// index 1 is later sent as "suggest a feature".
		a.findViewById(R.id.first2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Waits for an alert other than a progress dialog and {@code before}. */
	private static AlertDialog awaitAlert(AlertDialog before) throws InterruptedException {
		// Polls up to 100 times with 50 ms sleeps, about five seconds, idling the looper each time
		// so results posted from the background reach the UI. ProgressDialog is a subclass of
		// AlertDialog, so it is skipped explicitly; before is skipped so an alert that is still
		// the latest is not returned twice.
		for (int t = 0; t < 100; t++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d != before && !(d instanceof ProgressDialog))
				return d;
		}
		throw new AssertionError("no alert");
	}

	@Test
	public void feedbackIsSentToTheServerAndOkReturnsToMain() throws Exception {
		LocalServer server = LocalServer.start(0);
		System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
		try {
			Feedback a = Robolectric.buildActivity(Feedback.class).setup().get();
			pickType(a, 1);
			type(a, R.id.name1, "Ann");
			type(a, R.id.editemail, "ann@example.com");
			type(a, R.id.desc, "More quotes please");

			// with no reply the screen says so, and OK keeps the form
			System.setProperty("ixvivex.server", "http://127.0.0.1:1");
			// The form is already filled in, so only the missing reply can stop this submission.
			a.findViewById(R.id.submit).performClick();
			AlertDialog failed = awaitAlert(null);
			assertTrue(shadowOf(failed).getMessage().toString().startsWith("Internet not available"));
			// The neutral button is the alert's OK; no next activity afterwards means the screen
			// stayed on the form.
			failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(null, shadowOf(a).getNextStartedActivity());

			System.setProperty("ixvivex.server", "http://127.0.0.1:" + server.port());
			a.findViewById(R.id.submit).performClick();
			// Passing the failure alert makes the wait skip it, because it remains the latest
			// dialog until the reply alert appears.
			AlertDialog shown = awaitAlert(failed);
			assertEquals("Thank you for your feedback.", shadowOf(shown).getMessage().toString());
			// The earlier attempt never reached the stub, so index 0 is this submission.
			Map<String, String> kept = server.feedback.get(0);
			assertEquals("Ann", kept.get("name"));
			assertEquals("ann@example.com", kept.get("email"));
			assertEquals("suggest a feature", kept.get("feedbacktype"));
			assertEquals("More quotes please", kept.get("feedback"));

			shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(MainActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		} finally {
			// Cleared in finally so later tests never see the stub's address, even when an
			// assertion above fails.
			System.clearProperty("ixvivex.server");
			server.stop();
		}
	}

	@Test
	public void feedbackRefusesEachEmptyFieldInTurn() {
		Feedback a = Robolectric.buildActivity(Feedback.class).setup().get();
		// Each refusal names the first missing field in the order type, name, email, feedback, and
		// each step fills exactly one more field.
		assertEquals("Please select feedback type!", submitRefusal(a));
		pickType(a, 0);
		assertEquals("Please enter your name", submitRefusal(a));
		type(a, R.id.name1, "Ann");
		assertEquals("Please enter your valid email-id", submitRefusal(a));
		type(a, R.id.editemail, "ann@example.com");
		assertEquals("Please enter your feedback!", submitRefusal(a));
	}

	@Test
	public void partnerArrowsWrapAtBothEnds() {
		PartnerApps a = Robolectric.buildActivity(PartnerApps.class).setup().get();
		// Left from the first image gives sc_bfpsingle, so the list wraps backward. The two rights
		// from sc_cwsingle pass sc_bfpsingle and land on sc_travelmeetdate again, so the list also
		// wraps forward off the end.
		assertEquals(R.drawable.sc_travelmeetdate, shownImage(a));
		flip(a, R.id.splashleft);
		assertEquals(R.drawable.sc_bfpsingle, shownImage(a));
		flip(a, R.id.splashleft);
		assertEquals(R.drawable.sc_cwsingle, shownImage(a));
		flip(a, R.id.splashright);
		flip(a, R.id.splashright);
		assertEquals(R.drawable.sc_travelmeetdate, shownImage(a));
		flip(a, R.id.splashright);
		assertEquals(R.drawable.sc_fsmsplash, shownImage(a));
	}

	@Test
	public void partnerShareAndGetUseTheShownEntry() {
		PartnerApps a = Robolectric.buildActivity(PartnerApps.class).setup().get();
		// One right flip moves off the first entry, so share and get must use the entry now shown.
		flip(a, R.id.splashright);

		a.findViewById(R.id.share).performClick();
		// Sharing goes through a chooser whose EXTRA_INTENT carries the send intent; a non-empty
		// file behind EXTRA_STREAM shows the image was written out before sharing.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("checkout FindSoulMate App"));
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).length() > 0);

		a.findViewById(R.id.get).performClick();
		Intent get = shadowOf(a).getNextStartedActivity();
		assertEquals(WebsplashViewActivity.class.getName(), get.getComponent().getClassName());
		// Building the web screen from the started intent checks the address the shown entry
		// handed over.
		WebsplashViewActivity web = Robolectric.buildActivity(WebsplashViewActivity.class, get).setup().get();
		WebView wv = (WebView) web.findViewById(R.id.webView1);
		assertEquals("http://goo.gl/TcVIDr", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void superhitAppsPageShowsItsFixedPageAndBackLeaves() {
		PartnerApps a = Robolectric.buildActivity(PartnerApps.class).setup().get();
		// adby2 opens WebViewActivity; the page it loads is the SuperhitApps string resource, and
		// back finishes the screen.
		a.findViewById(R.id.adby2).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		WebView wv = (WebView) web.findViewById(R.id.webView1);
		assertEquals(web.getString(R.string.SuperhitApps), shadowOf(wv).getLastLoadedUrl());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void videoScreenTabsFillTheChosenTab() {
		MotivationalVideoScreen a = Robolectric.buildActivity(MotivationalVideoScreen.class).setup().get();
		// Only the chosen tab is filled: Archive unfills New and fills the centre button, and
		// Favourite unfills the centre and fills the right one.
		assertEquals(R.drawable.leftorangefill, background(a, R.id.NewBttn));
		a.findViewById(R.id.ArchiveBttn).performClick();
		assertEquals(R.drawable.leftorangenofill, background(a, R.id.NewBttn));
		assertEquals(R.drawable.center_orange_sfill, background(a, R.id.ArchiveBttn));
		a.findViewById(R.id.FavouriteBttn).performClick();
		assertEquals(R.drawable.center_nocolour_fill, background(a, R.id.ArchiveBttn));
		assertEquals(R.drawable.rightorangefill, background(a, R.id.FavouriteBttn));
	}

	@Test
	public void drawerRowsOpenTheirScreens() {
		// Expected target of each drawer row, by position; its ten entries match the count
		// asserted below.
		Class<?>[] rows = { MainActivity.class, ArchiveActivity.class, FavoriteActivity.class,
				TimerScreen.class, PreferecnesTheme.class, GiftActivtiy.class, ShareActivity.class,
				WebViewActivity.class, PartnerApps.class, Feedback.class };
		Class<?>[] screens = { Feedback.class, PartnerApps.class, MotivationalVideoScreen.class };
		for (Class<?> screen : screens) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
			DrawerLayout dl = (DrawerLayout) a.findViewById(R.id.drawer_layout);
			ListView list = (ListView) a.findViewById(R.id.left_drawer);

			a.findViewById(R.id.menu).performClick();
			// DrawerLayout slides open through its scroller, which only advances on computeScroll,
			// so the loop idles 50 ms and steps it up to 40 times.
			for (int t = 0; t < 40 && !dl.isDrawerOpen(list); t++) {
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				dl.computeScroll();
			}
			assertTrue(screen.getSimpleName(), dl.isDrawerOpen(list));

			assertEquals(10, list.getCount());
			View row0 = list.getChildAt(0), row1 = list.getChildAt(1);
			ImageView icon = (ImageView) row0.findViewById(R.id.iv_icon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			// Only row 0 shows an icon, and that icon is R.drawable.m.
			assertEquals(R.drawable.m, shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(View.GONE, row1.findViewById(R.id.iv_icon).getVisibility());

			for (int p = 0; p < rows.length; p++) {
				// getNextStartedActivity takes each intent off the queue, so every row is checked
				// against only the intent its own click started.
				list.performItemClick(list.getChildAt(p), p, p);
				Intent started = shadowOf(a).getNextStartedActivity();
				assertNotNull(screen.getSimpleName() + " row " + p, started);
				assertEquals(screen.getSimpleName() + " row " + p, rows[p].getName(),
						started.getComponent().getClassName());
			}
		}
	}
}
