/*
 * Lets the user set a new password after a reset, using the CODE and EMAIL passed in the launching
 * intent. onCreate styles the screen from stored preferences (background, font, accent color) and
 * wires the submit button. Submit checks connectivity and field lengths before starting
 * AsyncTaskDemo, which sends the typed password to the web service off the main thread and stores
 * the reply's errstr and errcode in fields. onPostExecute then saves the credentials when the code
 * is 100 and calls alertDialog, whose OK button returns to LoginActivity in that same case.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity{

	Context context;

	EditText newPass;
	EditText pass;

	RelativeLayout submit;
	TextView reg;
	TextView heading;
	RelativeLayout r1, r2;

	/**
	 * Display name of the device's country, filled in onCreate and sent with the password request.
	 */
	String country;

	String response;
	/**
	 * getvalue and getcode are written by doInBackground and read on the main thread by
	 * onPostExecute and alertDialog; AsyncTask runs onPostExecute only after doInBackground
	 * returns, so both are set by then. A code of 100 is treated as success.
	 */
	private String getvalue;
	private int getcode;
	String Fontstyle;

	int colo;

	/**
	 * Start as empty strings so that, when the intent carries no extras, they are sent as ""
	 * rather than null.
	 */
	private String CODE = "", EMAIL = "";

	RelativeLayout rl;
	int Image_value;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_screen);

		context = this;

		try {
			// With no extras, getExtras returns null and this call throws; the catch leaves both
			// values at "".
			CODE = getIntent().getExtras().getString("CODE", "");
			EMAIL = getIntent().getExtras().getString("EMAIL", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		rl = (RelativeLayout) findViewById(R.id.rmain);
		Image_value = PreferenceData.getBackgroundImage(getApplicationContext());

		// Stored values 0 and 1 both give bck, 2 to 4 pick the bundled wallpapers, 5 uses the
		// picture chosen from the gallery, and any other value keeps the layout's own background.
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
		} else
			rl.setBackgroundResource(R.drawable.bck);

		r1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout11);
		submit = (RelativeLayout) findViewById(R.id.relativeLayout2);

		newPass = (EditText) findViewById(R.id.email);

		pass = (EditText) findViewById(R.id.password);


		reg = (TextView) findViewById(R.id.login);

		heading = (TextView) findViewById(R.id.textherader);

		// Only the country code of the configured locale is kept; a Locale built with an empty
		// language yields the country's display name in the default locale.
		String locale = context.getResources().getConfiguration().locale
				.getCountry();
		Locale l = new Locale("", locale);
		country = l.getDisplayCountry();
		// An empty stored font falls back to the bundled asset, because createFromAsset needs a
		// real asset path.
		if (Fontstyle.equals("")) {
			Fontstyle = "gotham-rounded-bold.otf";
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		heading.setTypeface(tf);
		reg.setTypeface(tf);
		newPass.setTypeface(tf);

		pass.setTypeface(tf);

		// With no stored color, the default is substituted before the checks below, so the button
		// and field borders still get drawables. Each following check maps one stored packed color
		// value to a drawable set; a value that matches none keeps the layout's drawables.
		if (colo == 0) {
			colo = Color.parseColor("#ff7100");
			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);
		}
		if (colo == -12925390) {
			submit.setBackgroundResource(R.drawable.greenfill_ractangle);
			r1.setBackgroundResource(R.drawable.green_ractangle);
			r2.setBackgroundResource(R.drawable.green_ractangle);
		}
		if (colo == -36608) {
			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);
		}
		if (colo == Color.RED) {
			submit.setBackgroundResource(R.drawable.redfill_ractangle);
			r1.setBackgroundResource(R.drawable.red_ractangle);
			r2.setBackgroundResource(R.drawable.red_ractangle);
		}
		if (colo == -16477728) {
			submit.setBackgroundResource(R.drawable.bluefill_ractangle);
			r1.setBackgroundResource(R.drawable.blue_ractangle);
			r2.setBackgroundResource(R.drawable.blue_ractangle);
		}
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both fields are checked here, but the task later sends only the text of pass.
				String paswrd = newPass.getText().toString();

				String CnfrmPaswrd = pass.getText().toString();


				ConnectionDetector network = new ConnectionDetector(
						ChangePasswordActivity.this);

				// Checks run in this order: network first, then blank fields, then length. For
				// example, "abc12" has 5 characters, so it shows the minimum-length toast and no
				// request is made.
				if (network.isConnectingToInternet()) {
					if (paswrd.equals("") || (CnfrmPaswrd.equals(""))) {
						Toast.makeText(ChangePasswordActivity.this,
								"Fields can't be blank", Toast.LENGTH_SHORT)
								.show();
					} else {

						if (paswrd.length() < 6 || ( CnfrmPaswrd.length() < 6)) {
							Toast.makeText(context,
									"please enter password with minimum 6 characters",
									Toast.LENGTH_LONG).show();
						} else {
							new AsyncTaskDemo().execute();
						}
					}

				} else {
					Toast.makeText(ChangePasswordActivity.this,
							"No network found", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Hides the soft keyboard. If no view has focus, getCurrentFocus returns null and the
		// resulting exception is caught.
		try {

			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back opens LoginActivity and finishes this screen, so it is not left on the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Shows the server's message with a single OK button. OK always dismisses, and on code 100 it
	 * also opens LoginActivity and finishes this screen so the user signs in with the new
	 * password.
	 */
	public void alertDialog() {

		AlertDialog alertDialog = new AlertDialog.Builder(
				ChangePasswordActivity.this, AlertDialog.THEME_HOLO_LIGHT)
				.create();

		// Setting Dialog Title
		alertDialog.setTitle("");

		// Setting Dialog Message
		alertDialog.setMessage(getvalue);

		// Setting OK Button
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (getcode == 100) {
							Intent i = new Intent(ChangePasswordActivity.this,
									LoginActivity.class);
							startActivity(i);
							finish();
						}
						dialog.dismiss();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Runs the password request; a progress dialog that cannot be cancelled blocks the screen
	 * until onPostExecute dismisses it.
	 */
	private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ChangePasswordActivity.this.context,
					AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");

			progress.setCancelable(false);
			progress.show();

		}

		protected Void doInBackground(Void... arg0) {

			// The device's ANDROID_ID and the app's versionName are sent with the request; if the
			// package lookup fails, versionName stays "".
			String idssss = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);

			String versionName = "";

			try {
				versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			response = new WebService().ChnageUSer(versionName, EMAIL,
					pass.getText().toString(), country, idssss, CODE);

			Log.d("Reset Password response =", response);

			// The reply must be JSON holding both errstr and errcode. Any parse failure, such as a
			// reply without errcode, sets the connectivity message and code 0, so the dialog then
			// never leads to login.
			try {
				JSONObject js = new JSONObject(response);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
				getcode = 0;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the email and new password are stored in preferences before the dialog
			// appears.
			if (getcode == 100) {
				PreferenceData.setEmail(context, EMAIL);
				PreferenceData.setPass(context, pass.getText().toString());
			}

			progress.dismiss();
			alertDialog();

		}
	}
}
