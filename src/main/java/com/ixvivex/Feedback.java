/*
 * Shows a feedback form, styles it from stored preferences, checks its fields, sends them off the
 * main thread and shows the server's reply in a dialog, with a side drawer for moving to other
 * screens. The submit listener copies the form into fields, AsyncTaskDemo reads those fields in
 * the background and writes errStr and errCode, and alertDialog reads them after onPostExecute.
 * Control therefore always runs in the order submit tap, progress dialog, web call, result dialog.
 * Leaving the screen, whether by Cancel, Back, the dialog's OK or the drawer, starts the next
 * activity and finishes this one.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Activity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String[] mPlanetTitles;
	EditText email, name, desc;
	/**
	 * Filled from the form on each submit tap and read by AsyncTaskDemo.doInBackground, so they
	 * keep the values from the moment of the tap; response holds the raw server reply.
	 */
	String strEmail, srtName, strFeedback, response;
	Button cancel, submit;
	Context context;
	TextView nameS, emailS, appversionS, first1, appversion, Iwantto,
			Feed_type;
	ImageView click;
	String strFeedbackType;
	TextView setreport;
	/**
	 * errStr and errCode are written in doInBackground and read by alertDialog; errCode 0 marks a
	 * reply that could not be parsed.
	 */
	private String errStr;
	private int errCode;
	int Image_value;
	DrawerLayout dl;
	RelativeLayout rl;
	/**
	 * Choices shown by the feedback-type picker; the chosen entry is copied into setreport, which
	 * submit reads back as strFeedbackType.
	 */
	String[] alist = { "App related issue", "suggest a feature",
			"say thanks/compliments :)", "ask some other questions" };

	private String errcode;
	String versionName;
	String Fontstyle;
	int colo;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		context = this;
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		nameS = (TextView) findViewById(R.id.name);
		emailS = (TextView) findViewById(R.id.email);
		appversionS = (TextView) findViewById(R.id.appversion);
		ImageView Menu = (ImageView) findViewById(R.id.menu);
		Iwantto = (TextView) findViewById(R.id.first);
		Feed_type = (TextView) findViewById(R.id.feedbacktype);
		first1 = (TextView) findViewById(R.id.first1);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		cancel = (Button) findViewById(R.id.cancel);
		dl = (DrawerLayout) findViewById(R.id.drawer_layout);
		rl = (RelativeLayout) findViewById(R.id.relative1);

		// Stored value 0 or 1 gives bck, 2 to 4 give the three wallpapers, and 5 loads a gallery
		// drawable; any other value keeps the layout's own background.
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
				Drawable d = PreferecnesTheme.getGalleryImage(this);

				// View.setBackground(Drawable) exists only from API level 16, which the NewApi
				// suppression on onCreate covers.
				rl.setBackground(d);
			}
		} else
			rl.setBackgroundResource(R.drawable.bck);

		Menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new MainActivity and finishes this one, so the typed text is discarded.
				Intent i = new Intent(Feedback.this, MainActivity.class);
				startActivity(i);
				finish();

			}

		});

		// The order of these titles gives the positions that selectItem switches on.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(),
				mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		cancel = (Button) findViewById(R.id.cancel);
		submit = (Button) findViewById(R.id.submit);

		name = (EditText) findViewById(R.id.name1);
		email = (EditText) findViewById(R.id.editemail);
		desc = (EditText) findViewById(R.id.desc);
		click = (ImageView) findViewById(R.id.first2);
		// setreport and first1 are bound to the same view, R.id.first1, so the picker's choice is
		// exactly the text submit checks.
		setreport = (TextView) findViewById(R.id.first1);
		appversion = (TextView) findViewById(R.id.app);

		// An empty stored font falls back to a bundled asset; createFromAsset needs the file name
		// to exist under assets.
		if (Fontstyle.equals("")) {

	Fontstyle = "gotham-rounded-bold.otf"; }



		Typeface tf = Typeface.createFromAsset(getAssets(),
				Fontstyle);

		
		cancel.setTypeface(tf);
		submit.setTypeface(tf);
		nameS.setTypeface(tf);
		emailS.setTypeface(tf);
		appversionS.setTypeface(tf);
		setreport.setTypeface(tf);
		cancel.setTypeface(tf);
		appversion.setTypeface(tf);
		Iwantto.setTypeface(tf);
		Feed_type.setTypeface(tf);
// A stored colour of 0 means none was chosen, so the default colour and the buttonorange drawable
// are used, and the matching check below then sets the same drawable again. A colour matching none
// of the four checks keeps the layout's button backgrounds.
if(colo==0){
		colo=Color.parseColor("#ff7100");
		cancel.setBackgroundResource(R.drawable.buttonorange);
		submit.setBackgroundResource(R.drawable.buttonorange);
	}
		nameS.setTextColor(colo);
		emailS.setTextColor(colo);
		appversionS.setTextColor(colo);
		Iwantto.setTextColor(colo);
		Feed_type.setTextColor(colo);
	
	// Button style follows the chosen theme colour
	if (colo == Color.parseColor("#3ac632")) {
		cancel.setBackgroundResource(R.drawable.buttongreen);
		submit.setBackgroundResource(R.drawable.buttongreen);
	}
	if (colo == Color.parseColor("#ff7100")) {
		cancel.setBackgroundResource(R.drawable.buttonorange);
		submit.setBackgroundResource(R.drawable.buttonorange);
	}

	
	if (colo == Color.parseColor("#ff0000")) {
		cancel.setBackgroundResource(R.drawable.buttonred);
		submit.setBackgroundResource(R.drawable.buttonred);
	}

	
	if (colo == Color.parseColor("#0491e0")) {
		cancel.setBackgroundResource(R.drawable.buttonblue);
		submit.setBackgroundResource(R.drawable.buttonblue);
	}
	

		// Reads this package's own PackageInfo; on NameNotFoundException versionName becomes null
		// and appversion keeps its layout text.
		PackageManager packageManager = context.getPackageManager();
		if (packageManager != null) {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				versionName = packageInfo.versionName;
				Log.e("versionname", versionName);
				appversion.setText(versionName);
			} catch (PackageManager.NameNotFoundException e) {
				versionName = null;
			}
		}

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				srtName = name.getText().toString();
				strEmail = email.getText().toString();
				strFeedback = desc.getText().toString();
				strFeedbackType = first1.getText().toString();
				// Checks run in order: type, name, email, then feedback text, and the first
				// failure shows its toast and stops. Each check only tests for an empty string.
				// For example, type chosen, name "A" and an empty email gives the email toast and
				// sends nothing. A new AsyncTaskDemo is made on each pass because an AsyncTask
				// instance can be executed only once.
				if (!strFeedbackType.equalsIgnoreCase("Provide a feedback")) {
					if (!srtName.equals("")) {
						if (!strEmail.equals("")) {

							if (!strFeedback.equals("")) {

								new AsyncTaskDemo().execute();

							} else
								Toast.makeText(context,
										"Please enter your feedback!",
										Toast.LENGTH_LONG).show();
						} else
							Toast.makeText(context,
									"Please enter your valid email-id",
									Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(context, "Please enter your name",
								Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(context, "Please select feedback type!",
							Toast.LENGTH_LONG).show();

			}
		});

		click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog's index id points straight into alist, so the adapter and the array
				// must stay in the same order.
				ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_list_item_1, alist);
				new AlertDialog.Builder(context)

				.setAdapter(typeAdapter,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								setreport.setText(alist[id]);
							}
						})

				.show();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back works like Cancel: a new MainActivity is started rather than returning along the
		// back stack.
		Intent in = new Intent(Feedback.this, MainActivity.class);
		startActivity(in);

		this.finish();

	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground makes the call, and
	 * onPostExecute closes the dialog and calls alertDialog. Because the progress dialog is not
	 * cancelable, the form cannot be used again until the reply has been handled.
	 */
	private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {

		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on context, which is this activity, since a dialog needs an activity window.
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Loading...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Runs off the main thread on the field values captured when submit was tapped. If the
			// reply does not parse, the dialog says the feedback could not be sent.
			response = new WebService().ReportUSer(strEmail, srtName,
					strFeedback, strFeedbackType);

			try {
				// The reply is expected to be a JSON object with a string errstr and an integer
				// errcode; a missing key also throws JSONException and falls into the catch.
				JSONObject js = new JSONObject(response);
				errStr = js.getString("errstr");
				errCode = js.getInt("errcode");
				Log.e("Getvalue_errstr valiue=", errStr + "");

			} catch (JSONException e) {
				// With errCode set to 0, the OK button later keeps the user on the form so they
				// can retry.
				errStr = "Internet not available, Please cross check your internet connectivity and try again!";
				errCode = 0;
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			alertDialog();

		}

	}

	/**
	 * Hands drawer taps to selectItem by position.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Positions 0 to 9 each start one screen with FLAG_ACTIVITY_CLEAR_TOP and finish this
	 * activity; the values are distinct, so at most one branch runs. Position 9 restarts this
	 * screen with an empty form. Any other position only marks the row and closes the drawer.
	 */
	private void selectItem(int position) {
		String itemAtPosition = (String) mDrawerList.getItemAtPosition(position);

		if (0 == position) {

			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

		if (1 == position) {

			
			Intent i = new Intent(this, ArchiveActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		if (2 == position) {

		
			Intent i = new Intent(this, FavoriteActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

		if (3 == position) {

			Intent intent = new Intent(context, TimerScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}
		if (4 == position) {

			Intent intent = new Intent(context, PreferecnesTheme.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}

		if (5 == position) {

			// The gift screen is started with extra Key_FEEDBACK set to from_FEEDBACK.
			String value_feedbck = "from_FEEDBACK";
			Intent intent = new Intent(context, GiftActivtiy.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Key_FEEDBACK", value_feedbck);
			startActivity(intent);
			finish();

		}

		if (6 == position) {

			Intent intent = new Intent(context, ShareActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}

		if (7 == position) {

			Intent intent = new Intent(context, WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}

		if (8 == position) {

			Intent intent = new Intent(context, PartnerApps.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}

		if (9 == position) {

			Intent intent = new Intent(context, Feedback.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}

		// Runs in every case, also after a branch above has called finish().
		mDrawerList.setItemChecked(position, true);

		mDrawerLayout.closeDrawer(mDrawerList);

	}

	/**
	 * Shows errStr with an empty title, and because the dialog is not cancelable only OK closes
	 * it. It must run on the UI thread after doInBackground has set errStr, which onPostExecute
	 * ensures.
	 */
	public void alertDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();

		alertDialog.setTitle("");

		alertDialog.setMessage(errStr);

		alertDialog.setCancelable(false);

		// setting OK Button
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
					// OK returns to the main screen once the server took the feedback (errcode
					// 100), and otherwise keeps the form.
					public void onClick(DialogInterface dialog, int which) {

						// For example, a reply with errcode 100 opens MainActivity and closes this
						// screen, while errcode 5 or a parse failure with 0 only closes the
						// dialog.
						if (errCode == 100) {
							Intent i = new Intent(Feedback.this, MainActivity.class);
							startActivity(i);

							Feedback.this.finish();
						}

						dialog.dismiss();

					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

}
