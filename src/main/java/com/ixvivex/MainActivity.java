package com.ixvivex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows quotes in a pager and records the first-launch date. It counts whole days since that date.
 */
public class MainActivity extends Activity {

	/**
	 * The adapter reads this list by position for pages 0-4. It must hold at least five entries
	 * before the pager builds pages, or get() throws.
	 */
	static ArrayList<String> quotesArr = new ArrayList<String>();
	static ArrayList<Integer> quotesIdArr = new ArrayList<Integer>();
	static AlarmManager alarmManager;
	static PendingIntent pendingIntent;
	static boolean isthere = true;
	Button alarm, share, addFav, favorite, archive;
	String stringValue;
	public static String getDate = "", Fontstyle = "";
	public static int colo;
	private String UsedShrdPackages;
	Calendar c;
	SimpleDateFormat df;
	Date d = null;
	static int diffInDays;
	Date d1 = null;
	SlideShowPagerAdapter mSlideShowPagerAdapter;
	Context context;
	ViewPager mViewPager;
	static String appname;
	String fontPath;
	Typeface tf;
	TextView msgtxt,appversionTxt,msgCounterTxt;
	SharedPreferences sp;
	final String PREFS_NAME = "MyPrefsFile";
	Button btnStartAlarm,btnStopAlarm;
	public static String j;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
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
		mSlideShowPagerAdapter = new SlideShowPagerAdapter(this);
		mViewPager.setAdapter(mSlideShowPagerAdapter);
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		setCutomFont();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String hr = preferences.getString("hour", "");
		System.out.println("my hour " + hr);

		// On first launch remember the install date for the day counter
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// The flag defaults to true, so the date is written only on the first launch. The flag is
		// cleared only after the date is committed.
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

		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());

		Log.d("TIME", formattedDate);

		try {
			d = df.parse(getDate);
			System.out.println("TIMEeeeee" + getDate);
			// Formatting then parsing drops milliseconds, so both dates have the same second
			// precision as the stored string.
			d1 = df.parse(df.format(c.getTime()));
			System.out.println("TIMEEEEEEEE" + d1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 1000*60*60*24 = 86,400,000 ms per day. Integer division truncates, so 47 hours gives 1
		// day.
		diffInDays = (int) ((d1.getTime() - d.getTime()) / (1000 * 60 * 60 * 24));
		System.out.println("DIffernce" + diffInDays);

		DataBaseHelper mydatabaseHelper = new DataBaseHelper(
				MainActivity.this);

		mydatabaseHelper.openDataBase();

		Log.d("Reading: ", "Reading all quotes..");

		if ("365Package".equals(UsedShrdPackages)) {

		}
		
	}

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
	 * Always exactly five pages, regardless of how many quotes are loaded.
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
			return 5;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Relies on image_item's root being a LinearLayout, which destroyItem also casts to.
			return view == ((LinearLayout) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false because the view is added to the container explicitly below
			// and removed again in destroyItem.
			View itemView = mLayoutInflater.inflate(R.layout.image_item,
					container, false);

			TextView imageView = (TextView) itemView
					.findViewById(R.id.imageView);
			imageView.setTypeface(tf);
			imageView.setText(quotesArr.get(position));

			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
