/*
 * Checks the theme preferences screen. Tapping a colour tile, font button or background tile
 * stores a value through PreferenceData and updates that screen's own marks. The preview popup and
 * the drawer row of a newly opened preferences screen then read the stored value. The gallery
 * tests go through the explanation dialog, the runtime permission result and the pick intent. The
 * pick is answered by FakeMedia, a provider registered under the "media" authority that returns
 * the picked file's path.
 */
package com.ixvivex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

	private PreferecnesTheme openTheme() {
		return Robolectric.buildActivity(PreferecnesTheme.class).setup().get();
	}

	/** Opens the preview the way the screen does, through its Preview button. */
	private PreviewPopupActivity openPreview(PreferecnesTheme theme) {
		theme.findViewById(R.id.previewBtn).performClick();
		// The Preview button must start PreviewPopupActivity. The preview is built from that
		// intent, so it sees whatever the intent carries.
		Intent next = shadowOf(theme).getNextStartedActivity();
		assertEquals(PreviewPopupActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PreviewPopupActivity.class, next).setup().get();
	}

	/** The first drawer row of a freshly opened preferences screen. */
	private View drawerRow() {
		// Opens a new preferences screen on each call, so the row reflects the preferences stored
		// at that moment. Row 0 is built by the adapter, not taken from the screen.
		ListView list = (ListView) openTheme().findViewById(R.id.left_drawer);
		return list.getAdapter().getView(0, null, list);
	}

	private static int resId(android.graphics.drawable.Drawable d) {
		// Gives 0 for a drawable that was not loaded from a resource, so a failed match shows up
		// as 0 against the expected drawable id.
		return shadowOf(d).getCreatedFromResId();
	}

	/** The asset a text view's typeface was loaded from. */
	private static String font(View text) {
		// Reads the family name recorded in Robolectric's font description for the view's
		// typeface.
		return shadowOf(((TextView) text).getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void colourTileStoresColourAndOtherScreensUseIt() {
		PreferecnesTheme theme = openTheme();
		theme.findViewById(R.id.green).performClick();

		// The green tile stores the colour int -12925390 and count 1. The same int then shows up
		// as the text colour in both the preview and the drawer row.
		assertEquals(-12925390, PreferenceData.getColor(theme));
		assertEquals(1, PreferenceData.getCount1(theme));
		assertEquals(R.drawable.markgreen, resId(((ImageView) theme.findViewById(R.id.green)).getDrawable()));

		PreviewPopupActivity preview = openPreview(theme);
		assertEquals(-12925390, ((TextView) preview.findViewById(R.id.toptext)).getCurrentTextColor());
		assertEquals(R.drawable.buttongreen, resId(preview.findViewById(R.id.close).getBackground()));
		assertEquals(-12925390, ((TextView) drawerRow().findViewById(R.id.text1)).getCurrentTextColor());
	}

	@Test
	public void fontButtonStoresFontAndOtherScreensLoadIt() {
		PreferecnesTheme theme = openTheme();
		theme.findViewById(R.id.fontthird).performClick();

		assertEquals("Valken Regular.ttf", PreferenceData.getFontstyle(theme));
		// The third font shows image2 and hides image.
		assertEquals(View.VISIBLE, theme.findViewById(R.id.image2).getVisibility());
		assertEquals(View.GONE, theme.findViewById(R.id.image).getVisibility());

		assertEquals("Valken Regular.ttf", font(openPreview(theme).findViewById(R.id.toptext)));
		assertEquals("Valken Regular.ttf", font(drawerRow().findViewById(R.id.text1)));
	}

	@Test
	public void backgroundTileStoresBackgroundAndOtherScreensShowIt() {
		PreferecnesTheme theme = openTheme();
		theme.findViewById(R.id.bg4).performClick();

		// Tile bg4 stores 4 but shows wallpaper3, and cancelledPick shows bg3 storing 3 and
		// showing wallpaper2. Tile numbers and drawable names are therefore one apart.
		assertEquals(4, PreferenceData.getBackgroundImage(theme));
		assertEquals(View.VISIBLE, theme.findViewById(R.id.check4).getVisibility());
		assertEquals(View.GONE, theme.findViewById(R.id.check1).getVisibility());
		assertEquals(R.drawable.wallpaper3, resId(openPreview(theme).findViewById(R.id.rl).getBackground()));
	}

	/** Stands in for the gallery's provider: answers the DATA column with the picked file. */
	public static class FakeMedia extends ContentProvider {
		/**
		 * Set by the test before the provider is registered. It is static because Robolectric
		 * creates the provider instance itself.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the uri, projection, selection and sort. Every query gets one row whose DATA
		 * column holds path.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Taps the gallery tile, accepts the storage permission as a user would, and answers the pick. */
	private void pickFromGallery(PreferecnesTheme theme, int resultCode, Intent data) {
		theme.findViewById(R.id.imgGallery).performClick();
		// The gallery tap first shows an explanation dialog, and only its positive button leads to
		// the permission request. idleMainLooper then runs the posted work, so the request is
		// recorded before it is read.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You need to grant access to write Storage", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowActivity.PermissionsRequest request = shadowOf(theme).getLastRequestedPermission();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
		// The permission is granted on the shadow application, and the result is delivered by
		// calling onRequestPermissionsResult directly with the recorded request code. After this,
		// the screen must have started an ACTION_PICK on the external images uri.
		shadowOf(theme.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		theme.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		ShadowActivity.IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		// Delivers resultCode and data to the activity as the answer to the recorded pick intent.
		shadowOf(theme).receiveResult(pick.intent, resultCode, data);
	}

	@Test
	public void galleryPictureIsCopiedAndBecomesBackgroundFive() throws Exception {
		// Writes a real 300x240 PNG, so decoding the copy yields those sizes, which the last
		// assertion checks.
		File picked = File.createTempFile("picked", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 240,
				java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
		FakeMedia.path = picked.getAbsolutePath();
		Robolectric.setupContentProvider(FakeMedia.class, "media");

		PreferecnesTheme theme = openTheme();
		pickFromGallery(theme, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		File copy = new File(Environment.getExternalStorageDirectory(), ".IxvivexPix/backupname.png");
		// The screen copies the picked file to .IxvivexPix/backupname.png under external storage,
		// and the copy must match byte for byte.
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
		// A gallery picture is stored as background 5, and check5 becomes the visible mark.
		assertEquals(5, PreferenceData.getBackgroundImage(theme));
		assertEquals(View.VISIBLE, theme.findViewById(R.id.check5).getVisibility());

		BitmapDrawable bg = (BitmapDrawable) openPreview(theme).findViewById(R.id.rl).getBackground();
		// The legacy bitmap names the file it was decoded from and the size read from that file.
		assertTrue(shadowOf(bg.getBitmap()).getDescription().startsWith(
				"Bitmap for file:" + copy.getPath() + " at (0,0) with width 300 and height 240"));
	}

	@Test
	public void cancelledPickLeavesBackgroundAsItWas() {
		PreferecnesTheme theme = openTheme();
		// Choosing bg3 first means a cancelled pick must leave 3 stored, keep check3 visible and
		// keep check5 hidden.
		theme.findViewById(R.id.bg3).performClick();
		pickFromGallery(theme, Activity.RESULT_CANCELED, null);

		assertEquals(3, PreferenceData.getBackgroundImage(theme));
		assertEquals(View.VISIBLE, theme.findViewById(R.id.check3).getVisibility());
		assertEquals(View.GONE, theme.findViewById(R.id.check5).getVisibility());
		assertEquals(R.drawable.wallpaper2, resId(openPreview(theme).findViewById(R.id.rl).getBackground()));
	}

	@Test
	public void previewShowsPreferencesAsTheyStandAndCloses() {
		PreviewPopupActivity preview = openPreview(openTheme());
		// Nothing was stored beforehand, so these are the defaults: colour int -36608,
		// buttonorange for the close button, bck as the background and gotham-rounded-bold.otf as
		// the font.
		assertEquals(-36608, ((TextView) preview.findViewById(R.id.toptext)).getCurrentTextColor());
		assertEquals(R.drawable.buttonorange, resId(preview.findViewById(R.id.close).getBackground()));
		assertEquals(R.drawable.bck, resId(preview.findViewById(R.id.rl).getBackground()));
		assertEquals("gotham-rounded-bold.otf", font(preview.findViewById(R.id.toptext)));

		preview.findViewById(R.id.close).performClick();
		assertTrue(preview.isFinishing());
	}
}
