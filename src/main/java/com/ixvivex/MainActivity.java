/*
 * Shows the quotes delivered so far as ViewPager pages and opens on the newest. When launched from
 * an archive or favourites row it shows that single quote instead. onCreate stores the install
 * date on first run, computes diffInDays from it, and opens DataBaseHelper. When
 * getArchiveFirstDetails is false it also archives the row returned by getFirstQuoteData. addPage
 * fills three parallel lists, one entry per page, and the adapter, counter label, share and
 * add-favourite all index them by the pager position.
 */
package com.ixvivex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * The adapter reads this list by position, one page per loaded quote. quotesIdArr holds the
	 * quotesmgmt id of each page and msgCntArr its counter text.
	 */
	static ArrayList<String> quotesArr = new ArrayList<String>();
	/**
	 * quotesArr and quotesIdArr are static and outlive any instance, while msgCntArr is per
	 * instance. All three must keep equal length, since they share page indices.
	 */
	static ArrayList<Integer> quotesIdArr = new ArrayList<Integer>();
	ArrayList<String> msgCntArr = new ArrayList<String>();
	static AlarmManager alarmManager;
	static PendingIntent pendingIntent;
	static boolean isthere = true;
	Button alarm, share, addFav, favorite, archive;
	String stringValue;
	/**
	 * getDate holds the raw install-date string from the SavedDate file and is empty if nothing
	 * was stored.
	 */
	public static String getDate = "", Fontstyle = "";
	public static int colo;
	private String UsedShrdPackages;
	Calendar c;
	SimpleDateFormat df;
	Date d = null;
	/**
	 * Whole days from the stored install date to today.
	 */
	static int diffInDays;
	Date d1 = null;
	SlideShowPagerAdapter mSlideShowPagerAdapter;
	DataBaseHelper mydatabaseHelper;
	Context context;
	ViewPager mViewPager;
	static String appname;
	String fontPath;
	Typeface tf;
	TextView msgtxt,appversionTxt,msgCounterTxt;
	SharedPreferences sp;
	/**
	 * This file holds only the my_first_time flag; the date itself lives in the separate SavedDate
	 * file.
	 */
	final String PREFS_NAME = "MyPrefsFile";
	Button btnStartAlarm,btnStopAlarm;
	public static String j;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		// Bundled font asset used for every button, label and page, whatever the Fontstyle
		// preference read later says.
		fontPath = "Trebuchet MS Bold.ttf";

		context = this;
		
		alarm = (Button) findViewById(R.id.alarm);
		share = (Button) findViewById(R.id.share);
		addFav = (Button) findViewById(R.id.favorite);
		favorite = (Button) findViewById(R.id.FavList);
		archive = (Button) findViewById(R.id.ArchiveList);
		appversionTxt=(TextView) findViewById(R.id.appversion);
		msgCounterTxt=(TextView) findViewById(R.id.msgconter);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter is attached while the lists are still empty. notifyDataSetChanged after
		// loading makes it pick up the pages.
		mSlideShowPagerAdapter = new SlideShowPagerAdapter(this);
		mViewPager.setAdapter(mSlideShowPagerAdapter);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		setCutomFont();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String hr = preferences.getString("hour", "");
		System.out.println("my hour " + hr);

		// On first launch remember the install date for the day counter
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// getBoolean defaults to true, so a missing key counts as first run. commit writes
		// synchronously, so the date is stored before it is read back below.
		if (settings.getBoolean("my_first_time", true)) {

			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String formattedDate = df.format(c.getTime());

			sp = getSharedPreferences("SavedDate", 0);

			SharedPreferences.Editor sedt = sp.edit();

			sedt.putString("getdate11", formattedDate);
			sedt.commit();
			settings.edit().putBoolean("my_first_time", false).commit();
		}
		alarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TimerScreen.class);
				startActivity(intent);
			}
		});
		sp = getSharedPreferences("SavedDate", 0);
		getDate = sp.getString("getdate11", "");
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		System.out.println("printdate" + getDate);

		c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// Reads the install date stored by either first-run block: TimerScreen's "yyyy-MM-dd" and
		// this screen's "yyyy-MM-dd HH:mm:ss", whose time of day is left unread.
		df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(c.getTime());

		Log.d("TIME", formattedDate);

		try {
			d = df.parse(getDate);
			System.out.println("TIMEeeeee" + getDate);
			// Formatting then parsing drops the time of day, so both dates are at midnight.
			d1 = df.parse(df.format(c.getTime()));
			System.out.println("TIMEEEEEEEE" + d1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Both dates are at midnight, so dividing the millisecond gap by one day's 86,400,000 ms
		// gives the day count. For example, three days is 259,200,000 / 86,400,000 = 3.
		diffInDays = (int) ((d1.getTime() - d.getTime()) / (1000 * 60 * 60 * 24));
		System.out.println("DIffernce" + diffInDays);

		mydatabaseHelper = new DataBaseHelper(
				MainActivity.this);

		// Must run before any query below; onDestroy closes it.
		mydatabaseHelper.openDataBase();

		// First open with nothing received yet: the first free quote is delivered at once
		if (!mydatabaseHelper.getArchiveFirstDetails()) {
			List<Contact> firstquote = mydatabaseHelper.getFirstQuoteData("0", "1");
			if (firstquote.size() > 0) {
				// Archive rows use dd-MM-yyyy, unlike the install date. The counter is "M", the
				// quote id and a dash, so id 7 gives M7-.
				String CurrentDate = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
				String msgcounter = "M" + firstquote.get(0).getID() + "-";
				// The same date and counter go both into the archive row and, through
				// updateContact, into the quote's own row.
				mydatabaseHelper.insertArchives(CurrentDate, msgcounter, "1", "1", firstquote.get(0).getName(), firstquote.get(0).getID());
				mydatabaseHelper.updateContact(CurrentDate, msgcounter, String.valueOf(firstquote.get(0).getID()), "1", "1");
			}
		}

		Log.d("Reading: ", "Reading all quotes..");
		// The static lists survive a relaunch, so without clearing them new pages would be
		// appended after old ones and fall out of step with the fresh msgCntArr.
		quotesArr.clear();
		quotesIdArr.clear();
		msgCntArr.clear();
		Intent in = getIntent();
		if (in.getBooleanExtra("fromArchiveStatus", false)) {
			// Opened from an archive row: show that quote
			Contact cn = mydatabaseHelper.getSinglQUoteById(in.getIntExtra("counterid", 0));
			addPage(cn, cn.getMsgId());
		} else if (in.getBooleanExtra("fromFavoriteStatus", false)) {
			// Opened from a favourites row: show that quote
			Contact cn = mydatabaseHelper.getSingFavoritelQUoteById(in.getIntExtra("counteridFav", 0));
			addPage(cn, cn.getID());
		} else {
			// The quotes received so far (the archived ones), oldest first
			for (Contact cn : mydatabaseHelper.getAllArchiveOneQUotes()) {
				addPage(cn, cn.getMsgId());
			}
		}
		mSlideShowPagerAdapter.notifyDataSetChanged();
		// Keeps the counter label in step with swipes, since msgCntArr and the pager share
		// indices.
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				msgCounterTxt.setText(msgCntArr.get(position));
			}
		});
		// Open on the newest quote
		mViewPager.setCurrentItem(quotesArr.size() - 1);
		// The guard skips reading msgCntArr when no page was loaded.
		if (quotesArr.size() > 0) {
			msgCounterTxt.setText(msgCntArr.get(mViewPager.getCurrentItem()));
		}

		try {
			// If the package lookup fails, the version label keeps its layout text.
			appversionTxt.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if ("365Package".equals(UsedShrdPackages)) {

		}

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no pages loaded nothing is shared; otherwise the pager's current position
				// picks the text.
				if (quotesArr.size() == 0) {
					return;
				}
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Moitvate2Win");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, quotesArr.get(mViewPager.getCurrentItem()));
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
			}
		});
		addFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (quotesArr.size() == 0) {
					return;
				}
				// A getFavCount above 0 means the id is already marked. updateFavorite therefore
				// runs once per quote, and later taps only show a toast.
				int id = quotesIdArr.get(mViewPager.getCurrentItem());
				if (mydatabaseHelper.getFavCount(id) > 0) {
					Toast.makeText(context, "Already in favourites", Toast.LENGTH_SHORT).show();
				} else {
					mydatabaseHelper.updateFavorite(id, "1");
					Toast.makeText(context, "Added to favourites", Toast.LENGTH_SHORT).show();
				}
			}
		});
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FavoriteActivity.class);
				startActivity(intent);
				// Finishing here means that coming back needs a new MainActivity, which reloads
				// the lists.
				finish();
			}
		});
		archive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ArchiveActivity.class);
				startActivity(intent);
				// Same as favourites: this screen is finished, and returning rebuilds it.
				finish();
			}
		});
	}

	/** One pager page: the quote's text, its quotesmgmt id and its counter text. */
	void addPage(Contact cn, int quoteId) {
		quotesArr.add(cn.getName());
		quotesIdArr.add(quoteId);
		// Every "M" in the counter becomes "Q" before the date is appended, so M7- becomes Q7-
		// followed by that date.
		msgCntArr.add(cn.getMsgcnt().replace("M", "Q") + cn.getDate());
	}

	/**
	 * Must run after the findViewById calls, because it applies the shared tf to each button and
	 * label.
	 */
	public void setCutomFont() {
		alarm.setTypeface(tf);
		share.setTypeface(tf);
		addFav.setTypeface(tf);
		favorite.setTypeface(tf);
		archive.setTypeface(tf);
		appversionTxt.setTypeface(tf);
		msgCounterTxt.setTypeface(tf);
	}

	/**
	 * One page per loaded quote.
	 */
	class SlideShowPagerAdapter extends PagerAdapter {
		Context mContext;
		LayoutInflater mLayoutInflater;

		public SlideShowPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Read live from the static list; the pager notices changes only after
			// notifyDataSetChanged.
			return quotesArr.size();

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the page key, so an identity
			// check is enough.
			return view == ((LinearLayout) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching and then added to the container by hand. The TextView
			// with id imageView shows the quote text.
			View itemView = mLayoutInflater.inflate(R.layout.image_item,
					container, false);

			TextView quoteText = (TextView) itemView
					.findViewById(R.id.imageView);
			quoteText.setTypeface(tf);
			quoteText.setText(quotesArr.get(position));

			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this position.
			container.removeView((LinearLayout) object);
		}
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in onCreate before the activity is destroyed.
		mydatabaseHelper.close();
		super.onDestroy();
	}
}
