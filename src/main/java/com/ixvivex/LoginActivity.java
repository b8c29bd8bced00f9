/*
 * Runs the sign-in screen: it applies the saved theme, fills in the last typed credentials, sends
 * a login request on a background thread and acts on the server's reply. onCreate reads font,
 * color, background and a stored package-use date from shared preferences. It turns that date into
 * a day count and wires the submit, forgot-password and keyboard-hiding listeners. AsyncTaskDemo
 * fills the response fields off the UI thread and reads them back in onPostExecute. That step
 * stores package flags, used dates and bookmark counters, then opens the gift screen, a restore
 * dialog, the activation flow or an error dialog. The static errorcode outlives the task and is
 * read again by onBackPressed.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared between UI callbacks and the two background tasks. Each task's
 * doInBackground writes response, error and array fields, and the same task's onPostExecute reads
 * them afterwards on the UI thread.
 */
public class LoginActivity extends Activity {


	Date d1 = null;
	/**
	 * Set to 1 once the reply contains any offer code whose code_status is "1". Nothing in this
	 * class resets it, so it stays 1 for the rest of this activity's life.
	 */
	public int checkVariable = 0;

	int diffInDays;
	int diffInDay;
	/**
	 * Static, so it keeps the last login reply code across instances of this activity.
	 * onBackPressed reads it to record success even when no request ran in this instance.
	 */
	static int errorcode;
	static String errorstr;

	String Fontstyle;
	int Image_value;
	EditText email, pass;
	public String check2;
	public String code_status;
	String email_string, password_string;

	TextView heading, forget, reg;
	RelativeLayout submit, rforget, rl, r1, r2;
	public static final String MyPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	SharedPreferences sharef;
	public static final String email1 = "emailKey";
	public static final String pass1 = "passKey";
	Context context;
	String response;
	int colo;
	int DayDifrence;
	private String getemail, getpass;
	public int Errcode;

	/**
	 * Set to 100 when leaving for the gift screen after a successful login and to 1 on back press.
	 * This class only writes it.
	 */
	static int s = 0;
	ScrollView scrollV;
	public JSONArray jsonArray;
	public JSONArray JsonBookmarkArray;
	public String UsedDatePackage = "";
	private SharedPreferences shrdpref;
	private SharedPreferences shrdprefrence;
	private boolean status365package = false;
	private boolean status27package = false;
	private boolean status400package = false;
	public String PackageUsedDate = "";
	private SharedPreferences shrf;
	private SharedPreferences shrd;


	/**
	 * The lint suppression covers setBackground(Drawable), which needs API 16.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sigin_screen);
		context = this;

		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);
		getemail = PreferenceData.getEmail(context);
		getpass = PreferenceData.getPass(context);

		rl = (RelativeLayout) findViewById(R.id.rmain);
		scrollV = (ScrollView) findViewById(R.id.scrollV);

		// Touching the scroll area hides the soft keyboard. Returning false leaves the event
		// unconsumed, so scrolling still works.
		scrollV.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("Touch..", "Screen..1");
				View view = getCurrentFocus();
				if (view != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				return false;
			}
		});
		// Values 0 and 1 both give the default drawable, 2 to 4 pick bundled wallpapers and 5
		// loads a gallery image. Any other value leaves the layout's own background in place.
		Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
		if (Image_value != 0) {
			if (Image_value == 1)
				rl.setBackgroundResource(R.drawable.bck);
			else if (Image_value == 2)
				rl.setBackgroundResource(R.drawable.wallpaper);
			else if (Image_value == 3)
				rl.setBackgroundResource(R.drawable.wallpaper2);
			else if (Image_value == 4)
				rl.setBackgroundResource(R.drawable.wallpaper3);
			else if (Image_value == 5) {
				Drawable d = PreferecnesTheme.getGalleryImage(LoginActivity.this);
				rl.setBackground(d);
			}
		} else {
			rl.setBackgroundResource(R.drawable.bck);
		}

		r1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout11);
		rforget = (RelativeLayout) findViewById(R.id.relativeLayout21);
		submit = (RelativeLayout) findViewById(R.id.relativeLayout2);

		email = (EditText) findViewById(R.id.email);
		pass = (EditText) findViewById(R.id.password);

		reg = (TextView) findViewById(R.id.login);
		forget = (TextView) findViewById(R.id.forgot);
		heading = (TextView) findViewById(R.id.textherader);



		//GET COUNTRY

		String locale = context.getResources().getConfiguration().locale.getCountry();
		// A locale with an empty language and only the device's country code gives the country's
		// display name, e.g. "US" becomes "United States" in an English default locale. That name
		// is sent with both login and activation requests.
		Locale l = new Locale("", locale);
		country = l.getDisplayCountry();


        /*set font style*/

		if (Fontstyle.equals("")) {
			// An unset font preference falls back to this bundled asset. createFromAsset needs the
			// file to exist in assets.
			Fontstyle = "gotham-rounded-bold.otf";
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		heading.setTypeface(tf);
		forget.setTypeface(tf);
		reg.setTypeface(tf);
		email.setTypeface(tf);
		pass.setTypeface(tf);


		// FOR GET PACKAGE DATE STORE
		shrdpref = getSharedPreferences("PackageStorage", 0);
		// The used date read here is the one the previous successful login wrote in onPostExecute,
		// so the day count below reflects that earlier login.
		shrf = getSharedPreferences("UsedDatePAckages", 0);
		UsedDatePackage = shrf.getString("Key_UsedPackageDate", "");

		// FOR GET BOOKMARK SHAREPREFRENCE
		shrd = getSharedPreferences("CounterQuotesDB", 0);
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		// Today is formatted and parsed back through the same pattern so d1 lands at local
		// midnight, like the stored date, and their difference is a whole number of days.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(c.getTime());

		Log.d("TIME", formattedDate);

		try {
			d1 = df.parse(formattedDate);
			System.out.println("TIMEEEEEEEE" + d1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (UsedDatePackage.length() > 0) {

			Date FirstPackageUsedDate = null;
			SimpleDateFormat SDformat = new SimpleDateFormat("yyyy-MM-dd");

			try {
				FirstPackageUsedDate = SDformat.parse(UsedDatePackage);
				Log.d("UsedDateFormate", " " + FirstPackageUsedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The millisecond gap divided by 86,400,000 gives full days. If the stored date is two
			// days before today, 172,800,000 / 86,400,000 = 2.
			diffInDays = (int) ((d1.getTime() - FirstPackageUsedDate.getTime()) / (1000 * 60 * 60 * 24));

			// The day count is one-based, so the first day of use is day 1 and the example above
			// stores 3.
			diffInDay = diffInDays + 1;


			PreferenceData.setDayDiffrnce(context, diffInDay);


		}
		//  COLOR  CHANGE
		if (colo == 0) {
			// An unset color (0) becomes orange. Color.parseColor("#ff7100") yields 0xFFFF7100
			// with full alpha, so the orange check further down matches too and applies the same
			// drawables.
			colo = Color.parseColor("#ff7100");
			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);

		}

		// The color is an exact ARGB int, so only these four values change the field and button
		// outlines. Any other saved color keeps the layout defaults.
		if (colo == 0xFF3AC632) {

			submit.setBackgroundResource(R.drawable.greenfill_ractangle);
			r1.setBackgroundResource(R.drawable.green_ractangle);
			r2.setBackgroundResource(R.drawable.green_ractangle);
		}
		if (colo == 0xFF0491E0) {
			submit.setBackgroundResource(R.drawable.bluefill_ractangle);
			r1.setBackgroundResource(R.drawable.blue_ractangle);
			r2.setBackgroundResource(R.drawable.blue_ractangle);

		}
		if (colo == 0xffff0000) {
			submit.setBackgroundResource(R.drawable.redfill_ractangle);
			r1.setBackgroundResource(R.drawable.red_ractangle);
			r2.setBackgroundResource(R.drawable.red_ractangle);
		}

		if (colo == 0xFFFF7100) {
			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);
		}

		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

		// The fields are prefilled with whatever was typed at the last submit, empty on first run.
		email_string = sharedpreferences.getString("EMAIL", "");

		password_string = sharedpreferences.getString("PASSWORD", "");

		email.setText(email_string);
		pass.setText(password_string);

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String emaill = email.getText().toString();
				String password = pass.getText().toString();

				// The typed values are saved before they are checked, so even an empty submit
				// overwrites the stored pair.
				Editor editor = sharedpreferences.edit();

				editor.putString("EMAIL", emaill);
				editor.putString("PASSWORD", password);

				editor.commit();

				// The alert appears only when both fields are empty. If just one is filled, the
				// request is still sent.
				if (emaill.equals("") && password.equals("")) {

					Builder alertDialog = new Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT);
					alertDialog.setMessage("Please Enter Email and Password!!!!");
					alertDialog.setPositiveButton("OK", null);
					AlertDialog alert = alertDialog.show();
					// The message view exists only after show(), which is why the dialog is shown
					// before centering its text.
					TextView message = (TextView) alert.findViewById(android.R.id.message);
					message.setGravity(Gravity.CENTER);
					alert.show();

				} else {
					// Connectivity is checked before starting the task, so no progress dialog
					// appears when offline.
					ConnectionDetector cd = new ConnectionDetector(context);
					if (cd.isConnectingToInternet()) {
						new AsyncTaskDemo().execute();
					} else {
						Toast.makeText(getApplicationContext(), "No Network Found", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		rforget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, com.ixvivex.ForgetActivity.class);
				// CLEAR_TOP plus finish() removes this screen, so back from the forgot-password
				// screen does not return here.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// During onCreate getCurrentFocus() can return null. The resulting exception is caught and
		// only printed.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Runs one login round trip. onPreExecute blocks the screen with a progress dialog,
	 * doInBackground calls the web service and parses the reply, and onPostExecute dismisses the
	 * dialog and routes on errorcode.
	 */
	private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");
			// The dialog can't be cancelled, so the user can't submit again while a request is in
			// flight.
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The device's Android ID, the app version, the typed credentials and the country name
			// are all sent to the login call.
			String idssss = Secure.getString(getContentResolver(), Secure.ANDROID_ID);

			// Stays empty if the package lookup fails, and the request is sent with an empty
			// version.
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}

			response = new WebService().LoginUSer(versionName, email.getText().toString(), pass.getText().toString(), country,idssss);

			Log.d("Login String", "login json:" + response);

			// Cleared first, so a reply that can't be read shows the connection message below
			// rather than an earlier login's result.
			getvalue = "";
			errorcode = 0;
			try {
				// Fields are read in order: errstr and errcode first, then offer codes, user name,
				// user id and bookmarks. A missing later field throws after the earlier ones are
				// already set.
				JSONObject js = new JSONObject(response);
				getvalue = js.getString("errstr");
				errorcode = js.getInt("errcode");

				Log.d("TAG", "user errcode:" + errorcode);
				Log.d("TAG", "user errorString:" + getvalue);

				jsonArray = js.getJSONArray("offercodedetails");
				Log.d("offercodedetails  Json array", "" + jsonArray);

				JSONObject jsonobj = js.getJSONObject("user");

				String name = jsonobj.getString("name");

				// The name and user id go to PreferenceData only when the reply reaches these
				// lines, before the bookmarks are read.
				PreferenceData.setName(context, name);
				Log.e("TAG", "user name:" + name);
				String ids = js.getString("userid");
				PreferenceData.setUid(context, ids);

				JsonBookmarkArray = js.getJSONArray("bookmarks");
				Log.d("Bookmark JsonArray", "" + jsonArray);

			} catch (JSONException e) {
				// A success reply that lacks a part is not taken as a login.
				if (errorcode == 100) {
					// Resetting here makes onPostExecute take the error branch, which shows the
					// connection message because getvalue is now empty.
					errorcode = 0;
					getvalue = "";
				}
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			progress.dismiss();

			// Connectivity is checked again after the request. If it was lost meanwhile, only a
			// toast appears and the reply is ignored.
			ConnectionDetector cd = new ConnectionDetector(context);
			if (cd.isConnectingToInternet()) {
				// 100 means logged in, -100 means the account needs activation, and any other
				// value, including the 0 left by an unreadable reply, shows an error dialog.
				if (errorcode == 100) {

					try {

						// Each active offer code (code_status "1") marks the login as a restore.
						// Package ids 1, 2 and 3 set Key365Status, Key27Status and Key400Status.
						// All three write the same used-date key, so the last matching entry in
						// the array wins.
						for (int i = 0; i <= jsonArray.length() - 1; i++) {

							code_status = jsonArray.getJSONObject(i).getString("code_status");

							String packageId = jsonArray.getJSONObject(i).getString("pac_id");

							Log.e("LoginTime", "packageId :" + packageId);

							Log.e("LoginTime", "code_status :" + code_status);

							if (code_status.equals("1")) {

								checkVariable = 1;
								if (packageId.equals("1")) {


									// usedbydate must be at least ten characters in the
									// "yyyy-MM-dd ..." shape that formatDate slices. Only the date
									// part is kept so onCreate can parse it with the "yyyy-MM-dd"
									// pattern.
									PackageUsedDate = formatDate(jsonArray.getJSONObject(i).getString("usedbydate"));
									Editor editor1 = shrf.edit();
									editor1.putString("Key_UsedPackageDate", PackageUsedDate);
									editor1.commit();


									boolean package365Status = true;


									Editor editor2 = shrdpref.edit();
									editor2.putBoolean("Key365Status", package365Status);
									editor2.commit();

								} else if (packageId.equals("2")) {

									PackageUsedDate = formatDate(jsonArray.getJSONObject(i).getString("usedbydate"));


									Editor editor1 = shrf.edit();
									editor1.putString("Key_UsedPackageDate", PackageUsedDate);
									editor1.commit();

									boolean package27Status = true;

									Editor editor2 = shrdpref.edit();
									editor2.putBoolean("Key27Status", package27Status);
									editor2.commit();
								} else if (packageId.equals("3")) {

									PackageUsedDate = formatDate(jsonArray.getJSONObject(i).getString("usedbydate"));

									Editor editor1 = shrf.edit();
									editor1.putString("Key_UsedPackageDate", PackageUsedDate);
									editor1.commit();

									boolean package400Status = true;

									Editor editor2 = shrdpref.edit();
									editor2.putBoolean("Key400Status", package400Status);
									editor2.commit();
								}

							}

						}

						// Server bookmark positions are copied into local counters: package 4 to
						// the free counter, 1 to the 365 counter and 2 to the 27 counter. Other
						// ids are ignored. Each bookmark value must be an integer string for
						// parseInt.
						for (int i = 0; i <= JsonBookmarkArray.length() - 1; i++) {

							String packageId = JsonBookmarkArray.getJSONObject(i).getString("package_id");

							if (packageId.equals("4")) {

								String FreePackageBookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");

								Editor edit = shrd.edit();
								// Each write is committed synchronously, so the counters are on
								// disk before the next screen starts.
								edit.putInt("Key_CounterFreequotes", Integer.parseInt(FreePackageBookmak));
								edit.commit();

							} else if (packageId.equals("1")) {

								String Package365Bookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");

								Editor edit = shrd.edit();
								edit.putInt("Key_Counter365quotes", Integer.parseInt(Package365Bookmak));
								edit.commit();

							} else if (packageId.equals("2")) {

								String Package27Bookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");

								Editor edit = shrd.edit();
								edit.putInt("Key_Counter27Quotes", Integer.parseInt(Package27Bookmak));
								edit.commit();
							}

						}

					} catch (JSONException e) {
						// A JSON error stops the remaining entries in both loops, but the
						// navigation below still runs with whatever was stored.
						e.printStackTrace();
					}


					// No active offer code means nothing was restored, so the user goes straight
					// to the gift screen. Otherwise the restore dialog explains the restored
					// packages first, and its OK button does the same hand-off.
					if (checkVariable == 0) {
						SharedPreferences shref = getSharedPreferences("MyStorage", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = shref.edit();
						editor.putInt("ERRORCODE", errorcode);
						editor.commit();
						// The stored ERRORCODE and the static flag are set before finish(), so
						// they are in place when the gift screen starts.
						s = 100;

						check2 = "from_login";
						Intent i = new Intent(LoginActivity.this, GiftActivtiy.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("check", check2);
						startActivity(i);
						finish();
					} else {
						showRestoredDialog();
					}

				} else if (errorcode == -100) {

					// The server's own message is shown. OK starts the activation request, and
					// Cancel leaves the user on this screen.
					Builder alertDialog = new Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT);
					alertDialog.setMessage(getvalue);
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							new AsyncTaskActivation().execute();
						}

					});

					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					alertDialog.show();
				} else {

					// An empty message here means the reply couldn't be parsed, so the
					// connectivity text stands in.
					if (getvalue.equals("")) {

						getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
					}
					AlertDialog alertDialog = new Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
					alertDialog.setMessage(getvalue);
					alertDialog.setCancelable(false);
					alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					alertDialog.show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "No Network Found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Back goes to the gift screen and records whether the login succeeded
	public void onBackPressed() {
		// Back starts the gift screen with a different extra from the login success paths. It also
		// writes checkValue into the same "MyPrefs" file that holds the saved email and password.
		s = 1;
		String value_Login = "from_Login1";

		Intent i = new Intent(this, GiftActivtiy.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("Key_LOGIN", value_Login);
		startActivity(i);

		SharedPreferences sharef = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// Because errorcode is static and only cleared at the start of a request, an earlier
		// successful login in this process still counts as 1 here.
		if (errorcode == 100) {
			SharedPreferences.Editor editor = sharef.edit();
			editor.putInt("checkValue", 1);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = sharef.edit();
			editor.putInt("checkValue", 0);
			editor.commit();
		}

		finish();
	}

	String country;
	private String errstr = "", getvalue = "";


	/**
	 * Requests an activation for the typed email, using the same device id, version and country as
	 * the login. Its result goes to alertDialog1 once the progress dialog is dismissed.
	 */
	private class AsyncTaskActivation extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			String idssss = Secure.getString(getContentResolver(), Secure.ANDROID_ID);

			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			// No password is sent for activation; the request carries the version, typed email,
			// country and device id.
			response = new WebService().ActivateUser(versionName, email.getText().toString(), country,idssss);
			try {
				JSONObject js = new JSONObject(response);
				errstr = js.getString("errstr");
				Errcode = js.getInt("errcode");

			} catch (JSONException e) {
				// An unreadable reply is shown as the connection message, and Errcode 0 sends
				// alertDialog1 to its plain branch.
				errstr = "Internet not available, Please cross check your internet connectivity and try again!";
				Errcode = 0;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

			alertDialog1();
		}
	}

	/**
	 * Both branches show the server's errstr in a dialog that can't be cancelled.
	 */
	public void alertDialog1() {
		// On 100, OK opens the activation screen with the typed email as the "email" extra. This
		// activity stays on the back stack because finish() is not called.
		if(Errcode == 100)
		{
			AlertDialog alertDialog = new Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("");
			alertDialog.setMessage(errstr);
			alertDialog.setCancelable(false);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String Email = email.getText().toString();

					Intent i = new Intent(LoginActivity.this, UserActivationActivity.class);
					i.putExtra("email", Email);
					startActivity(i);
					dialog.dismiss();
				}
			});

			alertDialog.show();
		}
		else
		{
			AlertDialog alertDialog = new Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("");
			alertDialog.setMessage(errstr);
			alertDialog.setCancelable(false);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});

			alertDialog.show();
		}


	}


	/**
	 * Builds the restore notice that appears after a login that brought back active packages. Its
	 * OK button stores the reply code and moves on to the gift screen.
	 */
	public void showRestoredDialog() {
		System.out.println("indialog");
		final Dialog dialog = new Dialog(LoginActivity.this, R.style.CustomDialogTheme);
		// A transparent window lets the layout's rounded message drawable set the visible shape.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		// A window feature must be requested before setContentView, which is why this comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.package_restore_dialog);
		dialog.setTitle("Title...");

		TextView text = (TextView) dialog.findViewById(R.id.textRESTORE);

		Button Okbttn = (Button) dialog.findViewById(R.id.Ok);

		LinearLayout rl = (LinearLayout) dialog.findViewById(R.id.mainLinear);
		// The same font fallback as onCreate applies here.
		if (Fontstyle.equals("")) {
			Fontstyle = "gotham-rounded-bold.otf";
		}
		Typeface tf = Typeface.createFromAsset(context.getAssets(), Fontstyle);
		Okbttn.setTypeface(tf);
		text.setTypeface(tf);

		text.setText("We have restored all your packages,Please activate one in “applied” section to start getting quotes. If you change phones in future, you won’t lose your packages. Just tap on “save bookmark on server” on old phone and and on new phone after login and restore, we will resume sending you quotes from that bookmark onwards.");

		// COLOR CHANGE
		if (colo == 0) {
			// The color mapping repeats onCreate's, applied to the message background. An unset
			// color becomes orange, and a saved color outside the four known values keeps the
			// layout's default background.
			colo = Color.parseColor("#ff7100");

			rl.setBackgroundResource(R.drawable.messageorange);

		}

		if (colo == 0xFF3AC632) {

			rl.setBackgroundResource(R.drawable.messagegreen);

		}


		if (colo == 0xFFFF7100) {

			rl.setBackgroundResource(R.drawable.messageorange);

		}

		if (colo == 0xffff0000) {
			Log.e("color", "" + MainActivity.colo);
			rl.setBackgroundResource(R.drawable.messagered);

		}

		if (colo == 0xFF0491E0) {

			rl.setBackgroundResource(R.drawable.messageblue);

		}
		dialog.show();

		// The listener is attached after show(). That is fine because clicks arrive only on later
		// UI events.
		Okbttn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same hand-off as the no-restore path in onPostExecute, but the gift screen gets
				// the "Key_okBttn" extra instead of "check".
				SharedPreferences shref = getSharedPreferences("MyStorage", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shref.edit();
				editor.putInt("ERRORCODE", errorcode);
				editor.commit();
				s = 100;

				String valueOkbttn = "from_login";
				Intent i = new Intent(LoginActivity.this, GiftActivtiy.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("Key_okBttn", valueOkbttn);
				startActivity(i);
				finish();

			}
		});

	}

	// Turns "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd"
	String formatDate(String dateTime) {

		// Fixed offsets assume "yyyy-MM-dd HH:mm:ss". For "2000-01-02 10:00:00", the slices 8–10,
		// 5–7 and 0–4 give "02", "01" and "2000".
		String date = dateTime.substring(8, 10);
		String month = dateTime.substring(5, 7);
		String year = dateTime.substring(0, 4);
		String time = dateTime.substring(11);

		// The result is rebuilt with dashes as year, month, day. The time slice is not used.
		return(year+"-"+month+"-"+date);
	}
}
