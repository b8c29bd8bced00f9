/*
 * Builds a screen with three tab-like buttons and a navigation drawer, styled from stored
 * preferences. onCreate binds the views through inui, reads the font, colour and background
 * choices from PreferenceData, applies the background, wires the drawer and button listeners, and
 * finally selects the first button. The three status flags are the shared selection state: each
 * button click sets exactly one of them and calls CheckColour, which repaints all three buttons
 * from that flag and the stored colour. A drawer tap goes through DrawerItemClickListener to
 * selectItem, which opens another screen by list position and finishes this one.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MotivationalVideoScreen extends Activity {

	Button NewBttn, ArchiveBttn, FavouriteBttn, Menu;
	Context context;
	private String[] mPlanetTitles;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	String Fontstyle;
	/**
	 * Selection state for the three buttons; the click handlers keep exactly one true, and
	 * CheckColour tests them in New, Archive, Favourite order, so the first true flag wins.
	 */
	boolean Newbttnstatus = false, ArchiveBttnstatus = false,
			FavouriteBttnStatus = false;
	/**
	 * colo holds the stored colour as an int that CheckColour compares against fixed values;
	 * Image_value picks the background source.
	 */
	int colo, Image_value;
	private LinearLayout rl;

	private TextView heading;

	/**
	 * NewApi is suppressed because View.setBackground, used for the gallery image, needs API level
	 * 16 or newer.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motivational_video_screen);

		context = this;
		// Must follow setContentView, since inui looks the views up in the inflated layout, and
		// every later step uses the fields it fills.
		inui();

		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		// this line of code will set the background on the start of
		// activity.

		Image_value = PreferenceData.getBackgroundImage(getApplicationContext());

		// 0 and 1 both give the bck drawable, 2 to 4 give the wallpaper drawables and 5 loads the
		// gallery image through PreferecnesTheme; any other value leaves the background set by the
		// layout.
		if (Image_value != 0) {

			if (Image_value == 1) {

				rl.setBackgroundResource(R.drawable.bck);

			} else if (Image_value == 2) {

				rl.setBackgroundResource(R.drawable.wallpaper);

			} else if (Image_value == 3) {

				rl.setBackgroundResource(R.drawable.wallpaper2);

			} else if (Image_value == 4) {

				rl.setBackgroundResource(R.drawable.wallpaper3);

			} else if (Image_value == 5) {

				Drawable d = PreferecnesTheme.getGalleryImage(this);
				rl.setBackground(d);

			}

		} else {

			rl.setBackgroundResource(R.drawable.bck);

		}

		Menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		// The drawer rows come from this array, while selectItem maps fixed positions 0 to 9 to
		// screens, so the array order must match those position checks.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(),
				mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// An empty stored name falls back to the bundled default font, because createFromAsset
		// needs a real asset path.
		if (Fontstyle.equals("")) {
			Fontstyle = "gotham-rounded-bold.otf";
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);

		heading.setTypeface(tf);
		NewBttn.setTypeface(tf);
		ArchiveBttn.setTypeface(tf);
		FavouriteBttn.setTypeface(tf);

		NewBttn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Newbttnstatus = true;
				ArchiveBttnstatus = false;
				FavouriteBttnStatus = false;

				CheckColour();

			}
		});

		ArchiveBttn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Newbttnstatus = false;
				ArchiveBttnstatus = true;
				FavouriteBttnStatus = false;

				CheckColour();

			}
		});

		FavouriteBttn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Newbttnstatus = false;
				ArchiveBttnstatus = false;
				FavouriteBttnStatus = true;

				CheckColour();

			}
		});

		// Starts with New selected; only this flag needs setting because the other two are still
		// false from their field initialisers.
		Newbttnstatus = true;
		CheckColour();

	}

	/**
	 * Repaints all three buttons from colo and the first true status flag, with one block per
	 * known colour. Example: with colo 0 and ArchiveBttnstatus true, colo becomes the parsed
	 * #ff7100 value, New and Favourite get the orange no-fill drawables and Archive gets
	 * center_orange_sfill. A colour that matches no block leaves the buttons as they were.
	 */
	public void CheckColour() {

		if (colo == 0) {
			// The replacement is stored in the field, so on later clicks colo is no longer 0 and
			// this block is skipped; the later blocks then decide by the parsed value.
			colo = Color.parseColor("#ff7100");
			if (Newbttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangefill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangenofill);

			} else if (ArchiveBttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_orange_sfill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangenofill);
			} else if (FavouriteBttnStatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangefill);
			}
		}

		// The remaining blocks are independent ifs matched against the exact int returned by
		// PreferenceData.getColor; each applies the drawables whose names carry the matching
		// colour word.
		if (colo == -12925390) {

			if (Newbttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftgreenfill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightgreennofill);

			} else if (ArchiveBttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftgreenofill);
				ArchiveBttn.setBackgroundResource(R.drawable.center_green_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightgreennofill);
			} else if (FavouriteBttnStatus) {
				NewBttn.setBackgroundResource(R.drawable.leftgreenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn.setBackgroundResource(R.drawable.rightgreenfill);
			}

		}

		if (colo == -36608) {

			if (Newbttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangefill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangenofill);

			} else if (ArchiveBttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_orange_sfill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangenofill);
			} else if (FavouriteBttnStatus) {
				NewBttn.setBackgroundResource(R.drawable.leftorangenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightorangefill);
			}

		}

		if (colo == Color.RED) {

			if (Newbttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftredfill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn.setBackgroundResource(R.drawable.rightrednofill);

			} else if (ArchiveBttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftrednofill);
				ArchiveBttn.setBackgroundResource(R.drawable.center_red_fill);
				FavouriteBttn.setBackgroundResource(R.drawable.rightrednofill);
			} else if (FavouriteBttnStatus) {
				NewBttn.setBackgroundResource(R.drawable.leftrednofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn.setBackgroundResource(R.drawable.rightredfill);
			}

		}

		if (colo == -16477728) {

			if (Newbttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftbluefill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightbluenofill);

			} else if (ArchiveBttnstatus) {
				NewBttn.setBackgroundResource(R.drawable.leftbluenofill);
				ArchiveBttn.setBackgroundResource(R.drawable.center_blue_fill);
				FavouriteBttn
						.setBackgroundResource(R.drawable.rightbluenofill);
			} else if (FavouriteBttnStatus) {
				NewBttn.setBackgroundResource(R.drawable.leftbluenofill);
				ArchiveBttn
						.setBackgroundResource(R.drawable.center_nocolour_fill);
				FavouriteBttn.setBackgroundResource(R.drawable.rightbluefill);
			}

		}

	}

	/**
	 * Binds the view fields from motivational_video_screen; a missing id leaves its field null,
	 * and onCreate then fails at that field's first use.
	 */
	public void inui() {

		rl = (LinearLayout) findViewById(R.id.mylinear);
		Menu = (Button) findViewById(R.id.menu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		NewBttn = (Button) findViewById(R.id.NewBttn);
		ArchiveBttn = (Button) findViewById(R.id.ArchiveBttn);
		FavouriteBttn = (Button) findViewById(R.id.FavouriteBttn);
		heading = (TextView) findViewById(R.id.Heading);

	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the row position is passed on; the row view and id are not used.
			selectItem(position);
		}
	}

	private void selectItem(int position) {

		// Open the chosen screen, then highlight the item and close the drawer
		String itemAtPosition = (String) mDrawerList
				.getItemAtPosition(position);

		// Positions 0 to 9 each start one screen and finish this one, so Back does not return
		// here; no two checks match the same position.
		if (position == 0) {

			Intent i = new Intent(MotivationalVideoScreen.this,
					MainActivity.class);
			startActivity(i);
			finish();

		}

		if (position == 1) {

			Intent i = new Intent(MotivationalVideoScreen.this,
					ArchiveActivity.class);
			startActivity(i);
			finish();

		}

		if (position == 2) {

			Intent i = new Intent(MotivationalVideoScreen.this,
					FavoriteActivity.class);
			startActivity(i);
			finish();

		}

		if (position == 3) {

			Intent intent = new Intent(context, TimerScreen.class);

			startActivity(intent);
			finish();

		}

		if (position == 4) {

			Intent intent = new Intent(context, PreferecnesTheme.class);

			startActivity(intent);
			finish();

		}

		// Positions 5 to 9 also set FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
		// existing instance of the target in the task; position 5 also passes the from_Gallery
		// value under Key_GALLERY.
		if (position == 5) {

			String value_gallery = "from_Gallery";
			Intent intent = new Intent(context, GiftActivtiy.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Key_GALLERY", value_gallery);

			startActivity(intent);
			finish();

		}

		if (position == 6) {

			Intent intent = new Intent(context, ShareActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();

		}

		if (position == 7) {

			Intent intent = new Intent(context, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();

		}

		if (position == 8) {

			Intent intent = new Intent(context, PartnerApps.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();

		}

		if (position == 9) {

			Intent intent = new Intent(context, Feedback.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();

		}

		// Runs even after finish, since finish only schedules the end of the activity; a position
		// outside 0 to 9 just highlights the row and closes the drawer.
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

}
