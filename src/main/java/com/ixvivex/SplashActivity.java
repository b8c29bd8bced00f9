/*
 * Shows a carousel of promotional images that the user flips through with left and right arrows,
 * and offers actions on the image now shown: share its picture and text, open its link, open a web
 * view, or continue to StartupActivity. The arrays URL, strimg and Rollimg are read at the shared
 * index countimg, and onAnimationEnd changes that index when an arrow-triggered flip reaches its
 * midpoint. onCreate also stores the OS and app versions in static fields and seeds default
 * timings once, guarded by the setTime flag. It then writes today's weekday name to preferences on
 * every launch.
 */
package com.ixvivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

public class SplashActivity extends Activity implements Animation.AnimationListener{

	private static final String TAG = "BillingService";
	private LinearLayout splashlin;
	RelativeLayout rl,continueBtn;
	public Context context;
	private ImageView splashImage;
	static ProgressDialog progress;
	TextView share,get;	
	public  static String GalleryimagePath = "/storage/emulated/0/.IxvivexPix/backupname.png";
	HashMap<String, String> getHmap;
	private int setTime;
	private SharedPreferences setTimeShrd;
	private SharedPreferences AfterSavealrmstatusShrd;
	private SharedPreferences AMPMShrd;
	private SharedPreferences AfterSaveShrdAllTiming;
	String getDate;
	String MondayTime, TuesdayTime, WednesdayTime;
	/**
	 * Static, so after onCreate has run these hold the device OS release and this package's
	 * versionName for any class to read.
	 */
	public static String OSVersion,AppVersion;
	private Animation animation1;
	private Animation animation2;
	ImageView Sleft,Sright;

	private TextView Superhit;
	
	public String TMD="checkout TravelMeetDate App, TravelMeetDate - find dates in Sky or at Destination Hotels! App & Web http://goo.gl/eVZ3TP";
	public String TMD_URL="http://goo.gl/eVZ3TP";
	public String FSM="checkout FindSoulMate App, FindSoulMate - who knows, loves, understands you inside out! App & Web http://goo.gl/TcVIDr";
	public String FSM_URL="http://goo.gl/TcVIDr";
	public String COT="checkout CrushOnTube App, CrushOnTube - Fancied a hottie/cutie on London Tube? Find him/her again! App & Web http://goo.gl/101ygZ";
	public String COT_URL="http://goo.gl/101ygZ";

	public String UIME="checkout UInterestMe App, UInterestMe - Find your tribe, Find People just like you! App & Web http://goo.gl/WfEFiq";
	public String UIME_URL="http://goo.gl/WfEFiq";
	
	public String AsianSingles="checkout AsianSingles App, AsianSingles - #1 Dating and Fun App for Asian Singles! App & Web http://goo.gl/XAmkci";
	public String AsianSingles_URl="http://goo.gl/XAmkci";
	
	public String _365LoveBumps="checkout 365LoveBumps App, 365LoveBumps - #1 valentine/anniversary gift - feel loved everyday of the year! App & Web http://goo.gl/3S08rA";
	public String _365LoveBumps_URL="http://goo.gl/3S08rA";
	
	public String GymSocial="checkout GymSocial App, #1 App to find and date Fit people! App & Web http://goo.gl/3391IW";
	public String GymSocial_URL="http://goo.gl/3391IW";
	
	public String LoveInLondon="checkout LoveInLondon App, LoveInLondon - Find love in love capital of the World! App & Web http://goo.gl/CyqKlb";
	public String LoveInLondon_URL="http://goo.gl/CyqKlb";
	
	public String MovieDate="checkout MovieDate App, MovieDate - #1 App to find a charming company for a movie! App & Web http://goo.gl/Ba1i1d";
	public String MovieDate_URL="http://goo.gl/Ba1i1d";
		
	public String CWSingles="checkout CWSingles App, CWSingles -  #1 Canary Wharf London Dating App! App & Web http://goo.gl/QfIznI";
	public String CWSingles_URL="http://goo.gl/QfIznI";
	
	public String BFPSingles="checkout BFPSingles App, BFPSingles - #1 Matchmaking App for Banking and Finance Professionals! App & Web https://goo.gl/OPgiHW";
	public String BFPSingles_URL="https://goo.gl/OPgiHW";
	
	public String LocateMeEasy_URL="http://goo.gl/Mr1VRq";
	public String LocateMeEasy="checkout LocateMeEasy App, LocateMeEasy - Track your friends or anyone using the code shared by them! App & Web http://goo.gl/Mr1VRq";
	
	public String WakeMeUpWhenNear_URL="http://goo.gl/GJj06T";
	public String WakeMeUpWhenNear="checkout WakeMeUpWhenNear App, WakeMeUpNear - A little cute app to wake you up near your destination - doze off now :)! App & Web http://goo.gl/GJj06T";




	/**
	 * URL, strimg and Rollimg are parallel arrays of twelve entries each, and one index selects
	 * matching link, share text and picture. A new entry must go at the same position in all
	 * three, or sharing and "get" will pair the wrong text or link with an image, or run past the
	 * end of a shorter array.
	 */
	public String URL[]={TMD_URL,BFPSingles_URL,CWSingles_URL,FSM_URL,COT_URL,AsianSingles_URl,_365LoveBumps_URL,GymSocial_URL,LoveInLondon_URL,MovieDate_URL,LocateMeEasy_URL,WakeMeUpWhenNear_URL};
    public String strimg[]={TMD,BFPSingles,CWSingles,FSM,COT,AsianSingles,_365LoveBumps,GymSocial,LoveInLondon,MovieDate,LocateMeEasy,WakeMeUpWhenNear};
	public int Rollimg[] = { R.drawable.sc_travelmeetdate,R.drawable.sc_bfpsingle,R.drawable.sc_cwsingle,R.drawable.sc_fsmsplash,R.drawable.sc_crushontube,R.drawable.sc_asw,R.drawable.sc_365lovebumbs,R.drawable.sc_gymsocial,R.drawable.sc_lil,R.drawable.sc_moviedate,R.drawable.sc_locate_me_easy,R.drawable.sc_wake_me_up_near};
	
	/**
	 * Index into the three parallel arrays; the flip logic keeps it within 0 to Rollimg.length-1
	 * by wrapping at both ends.
	 */
	public int countimg = 0;
	/**
	 * Direction flags set by the arrow clicks: CheckClick for left and CheckClick1 for right. Each
	 * click sets one and clears the other, so onAnimationEnd moves the index one way only.
	 */
	private boolean CheckClick = false, CheckClick1 = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editsplashactivity);
		context = this;

		splashlin = (LinearLayout) findViewById(R.id.splashlin);
		rl = (RelativeLayout) findViewById(R.id.lin);
		Sleft = (ImageView) findViewById(R.id.splashleft);
		Sright = (ImageView) findViewById(R.id.splashright);
		share = (TextView) findViewById(R.id.share);
		get = (TextView) findViewById(R.id.get);
		continueBtn = (RelativeLayout) findViewById(R.id.skipRel);	
		splashImage = (ImageView) findViewById(R.id.splashimg);
		// Shows entry 0 before any flip so the picture matches the index used by share and get.
		splashImage.setImageResource(Rollimg[countimg]);
		Superhit = (TextView) findViewById(R.id.adby2);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// Both animations report to this activity, and onAnimationEnd tells them apart by
		// comparing references.
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);

		//////////Version number name////////
		OSVersion = Build.VERSION.RELEASE;
		PackageManager packageManager = context.getPackageManager();
		if (packageManager != null) {
			try {
				PackageInfo pinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				AppVersion = pinfo.versionName;
				Log.e("versionname", AppVersion);
			} catch (PackageManager.NameNotFoundException e) {
				// If the package lookup fails, AppVersion is left null rather than holding an old
				// value.
				AppVersion = null;
			}
		}
		/////////End Version name///////////////
		
		//-----------------------------AfterSaveTiming-----------------------
		try{
			AfterSavealrmstatusShrd=context.getSharedPreferences("AfterSaveAlarmToggleDB",Context.MODE_PRIVATE);	
			AMPMShrd=context.getSharedPreferences("AMPMDB",Context.MODE_PRIVATE);
			AfterSaveShrdAllTiming=context.getSharedPreferences("AfterSaveTimingValueDB",Context.MODE_PRIVATE);
			setTimeShrd=context.getSharedPreferences("setTimeDB", Context.MODE_PRIVATE);
			// Missing key reads as 0, which marks a first launch.
			setTime=setTimeShrd.getInt("setTime", 0);
			// Default timings are seeded before the flag is written. If SetDefaultTime throws,
			// control jumps to the catch, the flag stays 0 and seeding is tried again on the next
			// launch.
			if(setTime==0){
				TimerScreen timer=new TimerScreen();
				timer.SetDefaultTime(context, AfterSavealrmstatusShrd,AMPMShrd,AfterSaveShrdAllTiming);
				SharedPreferences.Editor editor=setTimeShrd.edit();
				editor.putInt("setTime",1);
				editor.commit();
			}
			Calendar today=Calendar.getInstance();
			// DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), and every value has a case, so
			// exactly one name is saved, overwriting the previous day's value.
			int day= today.get(Calendar.DAY_OF_WEEK);
			switch (day) {
			case Calendar.SUNDAY:
				saveDayPreference("Sunday");
				break;
			case Calendar.MONDAY:
				saveDayPreference("Monday");
				break;
			case Calendar.TUESDAY:
				saveDayPreference("Tuesday");
				break;
			case Calendar.WEDNESDAY:
				saveDayPreference("Wednesday");
				break;
			case Calendar.THURSDAY:
				saveDayPreference("Thursday");
				break;
			case Calendar.FRIDAY:
				saveDayPreference("Friday");
				break;
			case Calendar.SATURDAY:
				saveDayPreference("Saturday");
				break;
			}	
		}catch(Exception ex){
			// Any failure in this block is only printed. An exception during seeding also skips
			// saving the weekday for this launch.
			ex.printStackTrace();
		}
		//-----------------------------------End-----------------------
		

		splashImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		// Must run after Superhit is looked up, because it sets that view's text color.
		ChangeThemeWork();

		Superhit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, WebViewActivity.class);
				startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from the web view does
				// not return here.
				finish();
			}
		});
		
		continueBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is kept in a static field so the thread below can dismiss it after
				// launching the next screen.
				progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
				progress.setMessage("Waiting....");
				progress.setCancelable(true);
				progress.show();
				new Thread() {
        			public void run() {
        				Intent intent=new Intent(context, StartupActivity.class);
        				// Both extras are sent as empty strings rather than being left absent.
        				intent.putExtra("activity", "");
        				intent.putExtra("requesteduserid","");
        				startActivity(intent);
        				finish();
        				progress.dismiss();
        			}
        		}.start();
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Decodes the picture for the current index. The file name is built from that
				// index, e.g. countimg 3 gives "image3.JPEG" in the external storage root, so
				// sharing the same image again overwrites the same file.
				Bitmap bm = BitmapFactory.decodeResource(getResources(), Rollimg[countimg]);
				String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
				File file = new File(extStorageDirectory, "image"+ countimg+".JPEG");
				FileOutputStream outStream;
				try {
					outStream = new FileOutputStream(file);
					// Quality 100 is the highest JPEG quality the compressor accepts.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					outStream.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Uri path = Uri.parse("android.resource://" + getPackageName() + "/drawable/" + "ic_launcher");
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// Text and picture both come from countimg, so they describe the same entry.
				shareIntent.putExtra(Intent.EXTRA_TEXT, strimg[countimg]);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				shareIntent.setType("image/jpeg");
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(shareIntent, "send"));
			}
		});
		get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the link for the current entry under the "url" extra.
				Intent i = new Intent(context, WebsplashViewActivity.class).putExtra("url",URL[countimg]);
			     startActivity(i);
			}
		});
		
		Sleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CheckClick = true;
				CheckClick1 = false;

				if (CheckClick == true) {

					// Clearing first lets a click during a running flip restart it from the first
					// half.
					splashlin.clearAnimation();
					// Change assets on OnAnimationEnd
					splashlin.setAnimation(animation1);
					// Start animation
					splashlin.startAnimation(animation1);

				}

			}
		});
		// Same as the left arrow except for the direction flag; the index change happens in
		// onAnimationEnd.
		Sright.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CheckClick1 = true;
				CheckClick =false;

				if (CheckClick1 == true) {
					splashlin.clearAnimation();
					// Change assets on OnAnimationEnd
					splashlin.setAnimation(animation1);
					// Start animation
					splashlin.startAnimation(animation1);

				}

			}
		});

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		// Midpoint of a left flip. The second half starts and the picture is swapped, so the
		// change happens while the view is turned away. The index steps back and wraps, e.g. 0
		// becomes -1, which is reset to 11.
		if(animation==animation1 && CheckClick==true){
					splashlin.clearAnimation();
					// Change assets on OnAnimationEnd
					splashlin.setAnimation(animation2);
					// Start animation
					splashlin.startAnimation(animation2);
		
					countimg--;
					if(countimg<0){
						countimg = Rollimg.length-1;
					}
		splashImage.setImageResource(Rollimg[countimg]);
		System.out.println("value of  left to right " + countimg);
		}
		if(animation==animation1 && CheckClick1==true){
			splashlin.clearAnimation();
			// Change assets on OnAnimationEnd
			splashlin.setAnimation(animation2);
			// Start animation
			splashlin.startAnimation(animation2);

			// Right flip steps forward and wraps, e.g. 11 becomes 12, which equals Rollimg.length,
			// so it is reset to 0.
			countimg++;
			if(countimg>=Rollimg.length){
				countimg=0;
			}
			splashImage.setImageResource(Rollimg[countimg]);
			System.out.println("value of  left to left " + countimg);
			}
		// The end of the second half only logs; the image was already changed at the midpoint.
		if(animation==animation2){
			System.out.println("in animation 2");
		}
		

	}

   /////////////////////////ChangeTheme/////////////////////////////	
	private void ChangeThemeWork() {
		// Stays 0 if reading the stored value throws, so the text falls back to orange. Values 0
		// to 3 map to orange, green, blue and red; any other value leaves the layout's color
		// unchanged.
		int count1 = 0;
		try {
			count1 = PreferenceData.getCount1(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (count1 == 0) {
			Superhit.setTextColor(getResources().getColor(R.color.orange));

		} else if (count1 == 1) {
			Superhit.setTextColor(getResources().getColor(R.color.green));
		} else if (count1 == 2) {
			Superhit.setTextColor(getResources().getColor(R.color.blue));
		} else if (count1 == 3) {
			Superhit.setTextColor(getResources().getColor(R.color.red));
		}

	}

	//-----------------------Current Day-------------------------------
	public void saveDayPreference(String dayofTheWeek) {
		// One key in "DayofWeekDB" holds only the latest day name. commit writes synchronously, so
		// the value is stored before onCreate continues.
		SharedPreferences daySHRD=getSharedPreferences("DayofWeekDB", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=daySHRD.edit();
		editor.putString("Dayofweek",dayofTheWeek);
		editor.commit();
		System.out.println("Dayofweek ="+dayofTheWeek);

	}


	/**
	 * Required by Animation.AnimationListener; repeats need no handling here.
	 */
	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	/**
	 * Required by the listener interface; all work is done in onAnimationEnd.
	 */
	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
