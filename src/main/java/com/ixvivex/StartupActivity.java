/*
 * Acts as a first-launch gate. On the first run it records a flag and shows a welcome text whose
 * button leads to TransparentScreenActivity. On later runs it clears the "Clickeddata" preferences
 * and goes straight to MainActivity. onResume and onPause write "0" and "1" to
 * "Notficationvisible" in the "Value" preferences, marking whether this screen is in the
 * foreground.
 */
package com.ixvivex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import inAppBilling.IabHelper;

import java.util.ArrayList;

public class StartupActivity extends Activity {
	static final int RC_REQUEST = 10001;
	static final String TAG = "Splash";
	public static Boolean subscribed = false;
	TextView startTxt, anotherTxt;
	private TextView anotherTxt2, anotherTxt0;
	Button getsatrt;
	IabHelper mHelper;
	ArrayList<String> arrayString;
	String months;
	int seconds;
	Typeface tf;
	String fontPath = "Trebuchet MS Bold.ttf";
	String result_string, usersubstartdate, usersubenddate;
	TextView welcome;
	Context context;
	boolean mSubscribedToInfiniteGas = false;
	String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	static long timeInMilliseconds;
	static int result_hr, result_min;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		context = StartupActivity.this;
		startTxt = (TextView) findViewById(R.id.stratTxt);
		anotherTxt0 = (TextView) findViewById(R.id.start_txt0);
		anotherTxt = (TextView) findViewById(R.id.start_txt1);
		anotherTxt2 = (TextView) findViewById(R.id.start_txt2);

		getsatrt = (Button) findViewById(R.id.getstart);
		// Lets these views wrap their long texts over several lines.
		startTxt.setSingleLine(false);
		anotherTxt.setSingleLine(false);
		// Of the four text views, only anotherTxt0 stays visible; it carries the whole welcome
		// text in one string.
		startTxt.setVisibility(View.GONE);
		startTxt.setText("Welcome!\nThank you for choosing Ixvivex. You will receive one motivational  message each day for seven days for this free sample edition only, starting now.");
		anotherTxt0.setText("Welcome!\nThank you for choosing Ixvivex App. You will receive one motivating message each day for 7 days at the time of your choice with an alarm sound. Your life will never be same again. You will start seeing positive changes in your life and more success in your efforts. If you like the quotes and app's features, you can buy more quotes to get one delivered every day of the year and more.\nGo for it, you deserve success & happinesss :)");
		anotherTxt.setVisibility(View.GONE);
		anotherTxt.setText("Thank you for choosing Ixvivex App."
				+ "You will receive one motivating message each day for 7 days at the time of your choice with an alarm sound."+ 
				"Your life will never be same again."+ 
				"You will start seeing positive changes in your life and more success in your efforts."+ 
				"If you like the quotes and app's features, you can buy more quotes to get one delivered every day of the year and more.");
		anotherTxt2.setVisibility(View.GONE);
		anotherTxt2.setText("Go for it, you deserve success & happinesss :)");
		// Loads the font from the app's assets by file name; it is applied only to startTxt and
		// the button.
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		applyFont();

		final SharedPreferences settings = getSharedPreferences("prefs", 0);
		// A missing key reads as false, so a fresh install is treated as the first run.
		boolean firstRun = settings.getBoolean("firstRun", false);
		if (firstRun == false)// if running for first time
		{
			SharedPreferences.Editor editor = settings.edit();
			// Written before the welcome screen is shown, so even if the user leaves without
			// pressing the button, the next launch skips to MainActivity.
			editor.putBoolean("firstRun", true);

			editor.commit();
		} else {
			Intent intent = new Intent(StartupActivity.this,
					MainActivity.class);
			SharedPreferences clickedData = context.getSharedPreferences(
					"Clickeddata", Context.MODE_PRIVATE);
			
				// Empties every entry in "Clickeddata" before MainActivity opens.
				clickedData.edit().clear().commit();
				
			startActivity(intent);
			// Finishing keeps the welcome screen out of the back stack; the click listener below
			// is still attached but has no visible screen.
			finish();
		}

		

		getsatrt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(StartupActivity.this,
						TransparentScreenActivity.class);
				startActivity(i);
				finish();

			}
		});

	}

	public void applyFont() {
		startTxt.setTypeface(tf);
		getsatrt.setTypeface(tf);
	}

	@Override
	protected void onResume() {

		super.onResume();
		SharedPreferences prefs = getSharedPreferences("Value", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// "0" while this screen is resumed; onPause switches it back to "1".
		editor.putString("Notficationvisible", "0");

		editor.commit();
	}

	@Override
	protected void onPause() {

		super.onPause();
		SharedPreferences prefs = getSharedPreferences("Value", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Notficationvisible", "1");
		editor.commit();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		System.out.println("onrestart");

	}

}
