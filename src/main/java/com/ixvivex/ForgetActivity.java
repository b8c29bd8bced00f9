/*
 * Runs a two-step password recovery screen. The e-mail goes to WebService.ForgetUSer to request an
 * auth code, and the entered code goes to WebService.ChnageUSer. ChangePasswordActivity opens with
 * the code and e-mail only when that check succeeds. Two click handlers switch between a request
 * layout (r1, relone, rforget) and a code-entry layout (r2, r3, relthre, imgtick) by changing
 * visibilities. Each background task parses the JSON reply into getcode and into getvalue or
 * getvalue1, then its onPostExecute shows the matching dialog. Font, color and background come
 * from PreferenceData and PreferecnesTheme in onCreate.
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both tasks write the single getcode field and both dialogs read it, so it holds the status of
 * whichever reply arrived last.
 */
public class ForgetActivity extends Activity {
	Context context;
	EditText email, pass;
	int colo, Image_value;
	TextView reg, forget, heading, txt1, txt2, imgtick;
	RelativeLayout rforget, submit, r1, r2, relthre, rl, relone;
	private RelativeLayout r3;
	String Fontstyle, country;
	String response;
	/**
	 * getvalue holds the request task's errstr and getvalue1 the check task's; each stays null
	 * until its task has finished.
	 */
	private String getvalue, getvalue1;
	/**
	 * Filled from pass on the worker thread in AsyncTaskcheck, then passed as the CODE extra in
	 * alertDialog1.
	 */
	public String code;
	/**
	 * It is 0 before any reply and after an unparsable one, and 100 is the only value either
	 * dialog treats as success.
	 */
	private int getcode;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_screen);
		context = this;
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);
		rl = (RelativeLayout) findViewById(R.id.rmain);
		// Values 1 to 4 pick a bundled drawable and 5 a gallery image, while 0 falls back to bck.
		// Any other value leaves the layout's own background in place.
		Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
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
				Drawable d = PreferecnesTheme.getGalleryImage(ForgetActivity.this);
				rl.setBackground(d);
			}
		} else {
			rl.setBackgroundResource(R.drawable.bck);

		}
		r1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		r2 = (RelativeLayout) findViewById(R.id.relativeLayout11);
		r3 = (RelativeLayout) findViewById(R.id.relativeLayout212);
		relone = (RelativeLayout) findViewById(R.id.rel1);
		relthre = (RelativeLayout) findViewById(R.id.rel2);
		rforget = (RelativeLayout) findViewById(R.id.relativeLayout21);
		submit = (RelativeLayout) findViewById(R.id.relativeLayout2);
		email = (EditText) findViewById(R.id.email);
		pass = (EditText) findViewById(R.id.password);
		reg = (TextView) findViewById(R.id.login);
		forget = (TextView) findViewById(R.id.forgot);
		heading = (TextView) findViewById(R.id.textherader);
		txt1 = (TextView) findViewById(R.id.username);
		txt2 = (TextView) findViewById(R.id.auth);
		imgtick = (TextView) findViewById(R.id.imgpass);
		// Only the country code of the current locale is kept. A Locale with an empty language
		// turns a code such as US into its display name, such as United States, and that name is
		// sent with both requests.
		String locale = context.getResources().getConfiguration().locale.getCountry();
		Locale l = new Locale("", locale);
		country = l.getDisplayCountry();

		// An empty stored font name falls back to a bundled asset, because createFromAsset needs a
		// real asset file name.
		if (Fontstyle.equals("")) {

			Fontstyle = "gotham-rounded-bold.otf";
			
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);

		heading.setTypeface(tf);
		forget.setTypeface(tf);
		txt1.setTypeface(tf);
		txt2.setTypeface(tf);
		reg.setTypeface(tf);
		email.setTypeface(tf);
		pass.setTypeface(tf);
		imgtick.setTypeface(tf);
		// A stored color of 0 is replaced by a default and the orange drawables are used. The
		// separate ifs below match the value against fixed values, and each match sets filled
		// drawables on submit, rforget and r3 and outline drawables on r1 and r2. A value that
		// matches none keeps the layout's backgrounds.
		if (colo == 0) {
			colo = Color.parseColor("#ff7100");
			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			rforget.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);
			r3.setBackgroundResource(R.drawable.orangefill_ractangle);
		}
		if (colo == -12925390) {
			
			submit.setBackgroundResource(R.drawable.greenfill_ractangle);
			rforget.setBackgroundResource(R.drawable.greenfill_ractangle);
			r1.setBackgroundResource(R.drawable.green_ractangle);
			r2.setBackgroundResource(R.drawable.green_ractangle);
			r3.setBackgroundResource(R.drawable.greenfill_ractangle);
		}
		if (colo == -16477728) {

			submit.setBackgroundResource(R.drawable.bluefill_ractangle);
			rforget.setBackgroundResource(R.drawable.bluefill_ractangle);
			r1.setBackgroundResource(R.drawable.blue_ractangle);
			r2.setBackgroundResource(R.drawable.blue_ractangle);
			r3.setBackgroundResource(R.drawable.bluefill_ractangle);
		}
		if (colo == Color.RED) {

			submit.setBackgroundResource(R.drawable.redfill_ractangle);
			rforget.setBackgroundResource(R.drawable.redfill_ractangle);
			r1.setBackgroundResource(R.drawable.red_ractangle);
			r2.setBackgroundResource(R.drawable.red_ractangle);
			r3.setBackgroundResource(R.drawable.redfill_ractangle);
		}
		if (colo == -36608) {

			submit.setBackgroundResource(R.drawable.orangefill_ractangle);
			rforget.setBackgroundResource(R.drawable.orangefill_ractangle);
			r1.setBackgroundResource(R.drawable.orange_ractangle);
			r2.setBackgroundResource(R.drawable.orange_ractangle);
			r3.setBackgroundResource(R.drawable.orangefill_ractangle);
		}
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This branch is taken while rforget shows, which happens only in the request
				// layout. It sends the code request only when the device is online and the e-mail
				// is non-empty. From the code-entry layout the else branch just restores the
				// request layout and its label, without a request.
				if (rforget.getVisibility() == View.VISIBLE) {
					imgtick.setVisibility(View.GONE);
					r3.setVisibility(View.GONE);
					relthre.setVisibility(View.GONE);
					r1.setVisibility(View.VISIBLE);
					relone.setVisibility(View.VISIBLE);
					r2.setVisibility(View.GONE);
					// The network is checked before the e-mail, so an offline user sees "No
					// network found" even with an empty e-mail field.
					ConnectionDetector network = new ConnectionDetector(ForgetActivity.this);
					if (network.isConnectingToInternet()) {
						if(!email.getText().toString().equals(""))
							new AsyncTaskDemo().execute();
						else
							Toast.makeText(ForgetActivity.this, "Enter your e-mail id", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ForgetActivity.this, "No network found", Toast.LENGTH_SHORT).show();
					}

				} else {
					imgtick.setVisibility(View.GONE);
					r3.setVisibility(View.GONE);
					relthre.setVisibility(View.GONE);
					r1.setVisibility(View.VISIBLE);
					r2.setVisibility(View.GONE);
					relone.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					reg.setText("Request auth code");
					rforget.setVisibility(View.VISIBLE);
				}

			}
		});
		rforget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the code-entry layout without sending any request. The new label makes
				// submit read as a re-request.
				relone.setVisibility(View.GONE);
				r1.setVisibility(View.GONE);
				imgtick.setVisibility(View.VISIBLE);
				r3.setVisibility(View.VISIBLE);
				relthre.setVisibility(View.VISIBLE);
				r2.setVisibility(View.VISIBLE);
				rforget.setVisibility(View.GONE);
				reg.setText("Re-request auth code");
			}
		});
		imgtick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As in the submit handler, connectivity is checked before the code text.
				ConnectionDetector network = new ConnectionDetector(ForgetActivity.this);
				if (network.isConnectingToInternet()) {
					// An empty code is refused here. The code is read from pass inside
					// AsyncTaskcheck.
					if(!pass.getText().toString().equals(""))
			 new AsyncTaskcheck().execute();
					else
						Toast.makeText(ForgetActivity.this, "Enter the valid activation code!",
								Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgetActivity.this, "No network found", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// getCurrentFocus returns null when no view has focus yet. The broad catch also covers the
		// NullPointerException that follows, so a failure is only logged.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(ForgetActivity.this.getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	@Override
	public void onBackPressed() {
		// Back starts LoginActivity and finishes this screen instead of popping the stack.
		Intent i = new Intent(ForgetActivity.this, LoginActivity.class);
		startActivity(i);
		finish();
	}

	public void alertDialog1() {

		// A reply of 100 opens ChangePasswordActivity with the code read by AsyncTaskcheck and the
		// current e-mail text. The finish means back from there does not return here. Any other
		// value shows getvalue1 and keeps the code-entry layout so the user can retry.
		if (getcode == 100) {
			Intent i = new Intent(ForgetActivity.this, ChangePasswordActivity.class);
			i.putExtra("CODE", code);
			i.putExtra("EMAIL", email.getText().toString());
			startActivity(i);
			finish();

		} else {

			AlertDialog alertDialog = new AlertDialog.Builder(ForgetActivity.this, AlertDialog.THEME_HOLO_LIGHT)
					.create();
			alertDialog.setTitle("");

			alertDialog.setMessage(getvalue1);

			// Not cancelable, so only OK closes it.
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

	// Shows the server reply to the auth code request and switches to code entry
	public void alertDialog() {

		AlertDialog alertDialog = new AlertDialog.Builder(ForgetActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
		alertDialog.setTitle("");

		alertDialog.setMessage(getvalue);

		// With cancelling disabled, OK is the only way out. Back or an outside tap therefore
		// cannot skip the layout switch in its listener.
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Once a code was sent, OK switches to the code-entry layout, the same as tapping
				// rforget.
				if (getcode == 100) {
					relone.setVisibility(View.GONE);
					r1.setVisibility(View.GONE);
					imgtick.setVisibility(View.VISIBLE);
					r3.setVisibility(View.VISIBLE);
					relthre.setVisibility(View.VISIBLE);
					r2.setVisibility(View.VISIBLE);
					rforget.setVisibility(View.GONE);
					reg.setText("Re-request auth code");
				}
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	// =================== Request an auth code for the e-mail ==============================//

	private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {
		/**
		 * Created on the UI thread in onPreExecute and dismissed in onPostExecute. Because it
		 * cannot be cancelled, it blocks input for the whole request.
		 */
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
			// ANDROID_ID and the app's versionName go with each request. If the package lookup
			// fails, an empty version string is sent.
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			String appVersionName = "";
			try {
				appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			// The reply string lands in the activity field response, which the check task also
			// overwrites.
			response = new WebService().ForgetUSer(appVersionName, email.getText().toString(), pass.getText().toString(),
					country, android_id);

			// If the reply can't be parsed, the dialog tells so and code entry is not opened.
			try {
				// For example, a reply with errcode 100 sets getcode to 100, and OK in alertDialog
				// then opens code entry. A reply missing either key goes to the catch, which sets
				// getcode back to 0.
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
			// onPostExecute runs on the UI thread after doInBackground returns, so alertDialog
			// reads getvalue and getcode only after they are written.
			super.onPostExecute(result);

			progress.dismiss();
			alertDialog();

		}
	}

	// =================== Verify the entered auth code ==============================//

	private class AsyncTaskcheck extends AsyncTask<Void, Void, Void> {
		/**
		 * Same blocking progress dialog as the request task.
		 */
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
			// The same text is also sent as the last argument to ChnageUSer, with an empty string
			// as the third argument.
			code = pass.getText().toString();
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			String appVersionName = "";
			try {
				appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			response = new WebService().ChnageUSer(appVersionName, email.getText().toString(), "", country,
					android_id, pass.getText().toString());

			try {
				JSONObject js = new JSONObject(response);
				// errstr is read before errcode. If errcode is missing or the reply can't be
				// parsed, the code is refused and the dialog tells so.
				getvalue1 = js.getString("errstr");
				getcode = js.getInt("errcode");

			} catch (JSONException e) {
				getvalue1 = "Internet not available, Please cross check your internet connectivity and try again!";
				getcode = 0;

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			progress.dismiss();
			// Hands over to alertDialog1, which reads getcode as set by this reply.
			alertDialog1();

		}
	}
}
