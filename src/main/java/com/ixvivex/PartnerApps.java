/*
 * Shows a carousel of partner app images. The user can share the current image as a JPEG with its
 * promo text, or open its page in a web view, and the screen also hosts the app's navigation
 * drawer. One index, countimg, picks the same entry in three parallel arrays: share text, page URL
 * and image resource. The arrow buttons only set a direction flag and start the first half of a
 * two-part animation. onAnimationEnd then moves and wraps the index, swaps the image and starts
 * the second half. Drawer picks and the back key start another screen and finish this one.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is its own AnimationListener, so both animation halves report to onAnimationEnd,
 * which tells them apart by reference.
 */
@SuppressWarnings("unused")
public class PartnerApps extends Activity implements Animation.AnimationListener {
	public Context context;
	TextView share;
	TextView get;
	SharedPreferences sp;
private LinearLayout splashlin;

	String getDate;

	RelativeLayout continueBtn;
	private ImageView splashImage;
	ImageView Sleft;
	ImageView Sright;
	Button Menu;
	RelativeLayout rl;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	static ProgressDialog progress;
	private String[] mPlanetTitles;
	private TextView Superhit;
	public String TMD = "checkout TravelMeetDate App, TravelMeetDate - find dates in Sky or at Destination Hotels! App & Web http://goo.gl/eVZ3TP";
	public String TMD_URL = "http://goo.gl/eVZ3TP";
	public String FSM = "checkout FindSoulMate App, FindSoulMate - who knows, loves, understands you inside out! App & Web http://goo.gl/TcVIDr";
	public String FSM_URL = "http://goo.gl/TcVIDr";
	public String COT = "checkout CrushOnTube App, CrushOnTube - Fancied a hottie/cutie on London Tube? Find him/her again! App & Web http://goo.gl/101ygZ";
	public String COT_URL = "http://goo.gl/101ygZ";
	public String UIME = "checkout UInterestMe App, UInterestMe - Find your tribe, Find People just like you! App & Web http://goo.gl/WfEFiq";
	public String UIME_URL = "http://goo.gl/WfEFiq";
	public String AsianSingles = "checkout AsianSingles App, AsianSingles - #1 Dating and Fun App for Asian Singles! App & Web http://goo.gl/XAmkci";
	public String AsianSingles_URl = "http://goo.gl/XAmkci";
	public String _365LoveBumps = "checkout 365LoveBumps App, 365LoveBumps - #1 valentine/anniversary gift - feel loved everyday of the year! App & Web http://goo.gl/3S08rA";
	public String _365LoveBumps_URL = "http://goo.gl/3S08rA";
	public String GymSocial = "checkout GymSocial App, #1 App to find and date Fit people! App & Web http://goo.gl/3391IW";
	public String GymSocial_URL = "http://goo.gl/3391IW";
	public String LoveInLondon = "checkout LoveInLondon App, LoveInLondon - Find love in love capital of the World! App & Web http://goo.gl/CyqKlb";
	public String LoveInLondon_URL = "http://goo.gl/CyqKlb";
	public String MovieDate = "checkout MovieDate App, MovieDate - #1 App to find a charming company for a movie! App & Web http://goo.gl/Ba1i1d";
	public String MovieDate_URL = "http://goo.gl/Ba1i1d";
	public String CWSingles = "checkout CWSingles App, CWSingles -  #1 Canary Wharf London Dating App! App & Web http://goo.gl/QfIznI";
	public String CWSingles_URL = "http://goo.gl/QfIznI";
	public String BFPSingles = "checkout BFPSingles App, BFPSingles - #1 Matchmaking App for Banking and Finance Professionals! App & Web https://goo.gl/OPgiHW";
	public String BFPSingles_URL = "https://goo.gl/OPgiHW";
	/**
	 * strimg, URL and Rollimg are parallel arrays of 11 entries each, and index i in every one
	 * refers to the same partner. Adding, removing or reordering an entry must be done in all
	 * three, or share, get and the image will disagree. The arrays can read the strings above
	 * because field initializers run in declaration order.
	 */
	public String strimg[] = { TMD, FSM, COT, UIME, AsianSingles,
			_365LoveBumps, GymSocial, LoveInLondon, MovieDate, CWSingles,
			BFPSingles };
	public String URL[] = { TMD_URL, FSM_URL, COT_URL, UIME_URL,
			AsianSingles_URl, _365LoveBumps_URL, GymSocial_URL,
			LoveInLondon_URL, MovieDate_URL, CWSingles_URL,
			BFPSingles_URL };
	public int Rollimg[] = { R.drawable.sc_travelmeetdate, R.drawable.sc_fsmsplash,
			R.drawable.sc_crushontube, R.drawable.sc_uime,
			R.drawable.sc_asw, R.drawable.sc_365lovebumbs, R.drawable.sc_gymsocial,
			R.drawable.sc_lil, R.drawable.sc_moviedate, R.drawable.sc_cwsingle, R.drawable.sc_bfpsingle };
	private Animation animation1;
	private Animation animation2;
	/**
	 * Current position in the parallel arrays. It starts at 0, and onAnimationEnd keeps it within
	 * 0 to Rollimg.length - 1.
	 */
	public int countimg = 0;
	/**
	 * Direction flags set by the arrow buttons. Each click sets one flag and clears the other, so
	 * only one branch of onAnimationEnd moves the index: CheckClick moves it down and CheckClick1
	 * moves it up.
	 */
	private boolean CheckClick = false;
	private boolean CheckClick1 = false;
	/**
	 * Saved background choice read from PreferenceData in onCreate.
	 */
	private int Image_value;

	@SuppressLint("NewApi")
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partnerapps_screen);
		context = this;
		splashlin = (LinearLayout) findViewById(R.id.splashlin);
		rl = (RelativeLayout) findViewById(R.id.lin);
		Sleft = (ImageView) findViewById(R.id.splashleft);
		Sright = (ImageView) findViewById(R.id.splashright);
		share = (TextView) findViewById(R.id.share);
		get = (TextView) findViewById(R.id.get);
		splashImage = (ImageView) findViewById(R.id.splashimg);
		// The first entry is shown at once, so the image is filled before any flip has run.
		splashImage.setImageResource(Rollimg[countimg]);
		Superhit = (TextView) findViewById(R.id.adby2);
		// An unset preference reads as 0, which falls through to the default bck background.
		// Values 1 to 4 pick drawables, and 5 uses the stored gallery drawable. Any other non-zero
		// value, for example 7, matches no branch and keeps the background from the layout.
		Image_value= PreferenceData.getBackgroundImage(getApplicationContext());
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
				// View.setBackground(Drawable) needs API 16, which is what the NewApi suppression
				// on onCreate covers.
				rl.setBackground(d);

			}

		} else {
			rl.setBackgroundResource(R.drawable.bck);

		}
		Menu = (Button) findViewById(R.id.menu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		Menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		// The order of the titles in this resource array sets the drawer positions that selectItem
		// maps to screens.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(),
				mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
         // Both halves register this activity as listener. animation1 is the one started by the
         // arrows, and its end triggers the image change and the start of animation2.
         animation1 =AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation1.setAnimationListener(this);
		animation2 =AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		
		splashImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
			}
		});
		// Opens the web view screen and closes this one, so back from there does not return here.
		Superhit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, 
						WebViewActivity.class);

				startActivity(intent);
				finish();

			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Save the current partner image to external storage so it can be attached
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						Rollimg[countimg]);
				String extStorageDirectory = Environment
						.getExternalStorageDirectory().toString();
				// The file name carries the index, so each partner gets its own file in the root
				// of external storage. For example, countimg 3 gives image3.JPEG, and sharing the
				// same partner again overwrites that file.
				File file = new File(extStorageDirectory, "image" + countimg
						+ ".JPEG");
				FileOutputStream outStream = null;
				try {
					outStream = new FileOutputStream(file);
					// Quality 100 is the highest JPEG setting. Write errors are only printed, and
					// the share intent below is still sent.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Uri image = Uri.parse("android.resource://"
						+ getPackageName() + "/drawable/ic_launcher");
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// Text and stream both use countimg, so the message matches the image that was
				// just written.
				shareIntent.putExtra(Intent.EXTRA_TEXT, strimg[countimg]);
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.fromFile(file));
				shareIntent.setType("image/jpeg");
				// Lets the receiving app read the file URI passed in EXTRA_STREAM.
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				// Wrapping the intent in a chooser shows the app picker on every share, titled
				// "send".
				startActivity(Intent.createChooser(shareIntent, "send"));

			}
		});
		get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						WebsplashViewActivity.class);
				// The partner URL goes under the key "url". This activity is not finished, so back
				// from the web view returns to the same carousel entry.
				intent.putExtra("url", URL[countimg]);

				startActivity(intent);

			}
		});

		// Left arrow. clearAnimation stops any running half before animation1 restarts, and the
		// index change happens later in onAnimationEnd.
		Sleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckClick = true;
				CheckClick1 = false;
				if (CheckClick == true) {
					splashlin.clearAnimation();
					splashlin.setAnimation(animation1);
					splashlin.startAnimation(animation1);

				}

			}
		});
		// Right arrow, mirroring the left one. Both use animation1, so only the flags carry the
		// direction.
		Sright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CheckClick1 = true;

				CheckClick = false;

				if (CheckClick1 == true) {

					splashlin.clearAnimation();
					splashlin.setAnimation(animation1);
					splashlin.startAnimation(animation1);

				}

			}
		});
	}

	/**
	 * Forwards the clicked drawer position to selectItem.
	 */
	private class DrawerItemClickListener implements
	AdapterView.OnItemClickListener {
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		
			selectItem(position);
		}
	}
	/**
	 * Positions 0 to 9 each start one screen and finish this activity, and at most one branch
	 * matches. Any other position only marks the item and closes the drawer.
	 */
	private void selectItem(int position) {
	String itemtext =	(String) mDrawerList.getItemAtPosition(position);
	if (position == 0)
	{
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();

	}
	if (position == 1)
	{
		Intent i = new Intent(this, ArchiveActivity.class);
		startActivity(i);
		finish();

	}
	if (position == 2)
	{
		Intent i = new Intent(this, FavoriteActivity.class);
		startActivity(i);
		finish();

	}
	if (position == 3)
	{
		Intent intent = new Intent(context, TimerScreen.class);
		startActivity(intent);
		finish();

	}
	if (position == 4)
	{
		Intent intent = new Intent(context, PreferecnesTheme.class);
		startActivity(intent);
		finish();

	}
	if (position == 5) {
	
		// The gift screen receives "from_archive" under the key "Key_ARCHIVE".
		String	check_archive = "from_archive";

		Intent intent = new Intent(context, GiftActivtiy.class);
		intent.putExtra("Key_ARCHIVE", check_archive);
		startActivity(intent);
		finish();
		
	}
	if (position == 6)
	{
		Intent intent = new Intent(context, ShareActivity.class);
		startActivity(intent);
		finish();

	}
	
	if (position == 7)
	{
		Intent intent = new Intent(context, WebViewActivity.class);
		startActivity(intent);
		finish();

	}
	
	if (position == 8)
	{
		// Relaunches this same screen with CLEAR_TOP and finishes the current instance, so the
		// carousel starts again at index 0.
		Intent intent = new Intent(context, PartnerApps.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		 

		finish();

	}
	
	if (position == 9)
	{
		Intent intent = new Intent(context, Feedback.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		 
		finish();
	}
	
	// These calls also run after finish() in the branches above. For positions past 9 they are the
	// only effect.
	mDrawerList.setItemChecked(position, true);
	mDrawerLayout.closeDrawer(mDrawerList);

}

	/**
	 * Back always opens MainActivity and closes this screen, whatever screen came before.
	 */
	@Override
	public void onBackPressed() {

		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		finish();

	}


	@Override
	public void onAnimationStart(Animation animation) {
		
	}


	/**
	 * When the first half ends, the index moves in the flagged direction and wraps, and the image
	 * is swapped between the two halves. Going left from 0, the index becomes -1 and wraps to 10
	 * (length 11 minus 1). Going right from 10, it becomes 11 and wraps to 0.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == animation1 && CheckClick == true) {
			splashlin.clearAnimation();
			splashlin.setAnimation(animation2);
			splashlin.startAnimation(animation2);
			countimg--;
			if (countimg < 0) {

				countimg = (Rollimg.length - 1);

			}
			splashImage.setImageResource(Rollimg[countimg]);
			System.out.println("value of  left to right " + countimg);
		}

		if (animation == animation1 && CheckClick1 == true) {
			splashlin.clearAnimation();
			splashlin.setAnimation(animation2);
			splashlin.startAnimation(animation2);
			countimg++;

			if (countimg >= Rollimg.length) {

				countimg = 0;

			}
			splashImage.setImageResource(Rollimg[countimg]);
			System.out.println("value of  left to left " + countimg);

		}

		// The end of the second half changes nothing; it only logs.
		if (animation == animation2) {
			System.out.println("in animation 2");

		}
		
	}


	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
