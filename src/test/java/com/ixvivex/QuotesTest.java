/*
 * Drives the quote screens under Robolectric by clicking views and checking what they show: the
 * pager pages, the archive and favourite lists, dialogs, toasts and the intents each screen
 * starts. follow chains the screens: it clicks a button, checks which class the started intent
 * targets, and builds that activity from the same intent. delete goes through a list row's delete
 * button and then the confirmation dialog. archive writes rows straight into DataBaseHelper before
 * MainActivity opens, so a test can begin with quotes already archived.
 */
package com.ixvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

	/**
	 * setup() runs the activity through create, start and resume, so its views exist and its
	 * resume work has run before the test reads them.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Follows a button to the screen it starts, and opens that screen. */
	private static <T extends Activity> T follow(Activity from, int buttonId, Class<T> cls) {
		from.findViewById(buttonId).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
		// only intents started after this one.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return open(cls, next);
	}

	private static String page(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Reads the shown text by indexing the static quotesArr with the pager's current item, so
		// it depends on the pages following quotesArr's order.
		return MainActivity.quotesArr.get(pager.getCurrentItem());
	}

	private static int pages(MainActivity main) {
		return ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount();
	}

	/** Clicks a list row's delete, then the dialog's OK. */
	private static void delete(ListView list, int position) {
		// Clicks the delete button on a row that the adapter builds fresh for this position, not
		// on a row laid out on screen.
		list.getAdapter().getView(position, null, list).findViewById(R.id.delete).performClick();
		// The latest dialog is the one the delete click opened. The message check makes sure it is
		// the delete confirmation before its done button is pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("THIS MESSAGE WILL BE DELETED",
				((TextView) dialog.findViewById(R.id.textDialog)).getText().toString());
		dialog.findViewById(R.id.done).performClick();
	}

	/** Archives quote id as AlarmReceiver does. */
	private static void archive(int id, String date) {
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// The range is passed as the strings id-1 and id, so for id 2 this asks for "1" and "2",
		// and row 0 of the result is taken as the quote. The archive label is "M" + id + "-", for
		// example "M2-".
		Contact q = db.getAllQUotes(String.valueOf(id - 1), String.valueOf(id)).get(0);
		db.insertArchives(date, "M" + id + "-", "1", "1", q.getName(), id);
		db.updateContact(date, "M" + id + "-", String.valueOf(id), "1", "1");
	}

	@Test
	public void firstOpenDeliversFirstFreeQuote() {
		MainActivity main = open(MainActivity.class, new Intent());

		// The database starts empty, so the first open delivers quote 1 alone: one page, a counter
		// beginning "Q1-", and one quote counted as read.
		assertEquals(1, pages(main));
		assertEquals("Quote 1: Keep going, one day at a time.", page(main));
		assertTrue(((TextView) main.findViewById(R.id.msgconter)).getText().toString().startsWith("Q1-"));
		assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.appversion)).getText().toString());
		DataBaseHelper db = new DataBaseHelper(main);
		assertEquals(1, db.getAllQUotesReadOne());
		// the free range goes on with quote 2 at the next alarm
		assertEquals(2, db.getAllQUotes("0", "7").get(0).getID());
		// getAllSevenQUotes returns seven rows.
		assertEquals(7, db.getAllSevenQUotes().size());
	}

	@Test
	public void archiveListsOpensAndDeletes() {
		archive(1, "01-01-2024");
		archive(2, "02-01-2024");
		// Both archives exist before MainActivity opens. It shows two pages, and the current item
		// is the later quote. The counter is "Q2-" followed by the date given to archive(2, ...).
		MainActivity main = open(MainActivity.class, new Intent());
		assertEquals(2, pages(main));
		assertEquals("Quote 2: Keep going, one day at a time.", page(main));
		assertEquals("Q2-02-01-2024", ((TextView) main.findViewById(R.id.msgconter)).getText().toString());

		ArchiveActivity archive = follow(main, R.id.ArchiveList, ArchiveActivity.class);
		ListView list = (ListView) archive.findViewById(R.id.listcontact);
		assertEquals(2, list.getAdapter().getCount());

		// Deleting row 0 removes quote 1's entry. The remaining item has message id 2, so the list
		// runs oldest first and its adapter count drops without reopening the screen.
		delete(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(2, ((Contact) list.getAdapter().getItem(0)).getMsgId());

		// Tapping an archived row opens MainActivity with just that quote: one page, not the whole
		// archive.
		list.performItemClick(null, 0, 0);
		MainActivity shown = open(MainActivity.class, shadowOf(archive).getNextStartedActivity());
		assertEquals(1, pages(shown));
		assertEquals("Quote 2: Keep going, one day at a time.", page(shown));
	}

	@Test
	public void favouriteAddListOpenDelete() {
		MainActivity main = open(MainActivity.class, new Intent());
		// The second click on the same quote shows "Already in favourites", so a duplicate
		// favourite is refused.
		main.findViewById(R.id.favorite).performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.favorite).performClick();
		assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());

		FavoriteActivity fav = follow(main, R.id.FavList, FavoriteActivity.class);
		ListView list = (ListView) fav.findViewById(R.id.listcontact);
		assertEquals(1, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		MainActivity shown = open(MainActivity.class, shadowOf(fav).getNextStartedActivity());
		assertEquals("Quote 1: Keep going, one day at a time.", page(shown));

		// Deleting the only favourite empties both the list and the favourites table.
		delete(list, 0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, new DataBaseHelper(fav).getAllFavoriteQUotes().size());
	}

	@Test
	public void emptyListsAfterAllDeleted() {
		MainActivity main = open(MainActivity.class, new Intent());
		ArchiveActivity archive = follow(main, R.id.ArchiveList, ArchiveActivity.class);
		// The first open archived quote 1, so deleting row 0 leaves nothing, and the next
		// MainActivity has zero pages.
		delete((ListView) archive.findViewById(R.id.listcontact), 0);

		MainActivity empty = open(MainActivity.class, new Intent());
		assertEquals(0, pages(empty));
		// With no page shown, share and favourite start no activity and show no toast.
		empty.findViewById(R.id.share).performClick();
		empty.findViewById(R.id.favorite).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
		FavoriteActivity fav = follow(empty, R.id.FavList, FavoriteActivity.class);
		assertEquals(0, ((ListView) fav.findViewById(R.id.listcontact)).getAdapter().getCount());
	}

	@Test
	public void shareSendsShownQuote() {
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps an ACTION_SEND intent in a chooser, and its text extra is the quote on the
		// current page.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Quote 1: Keep going, one day at a time.", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareAppThenBackToMain() {
		// ShareActivity starts the chooser on its own during setup, with no click.
		ShareActivity share = open(ShareActivity.class, new Intent());
		Intent chooser = shadowOf(share).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.ixvivex&hl=en",
				send.getStringExtra(Intent.EXTRA_TEXT));

		// receiveResult hands the chooser's result back. On RESULT_OK the activity starts
		// MainActivity and finishes itself.
		shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		assertTrue(share.isFinishing());
	}
}
