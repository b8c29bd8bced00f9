/*
 * Activates an account with a code the user types in, then logs the user in and restores their
 * package and bookmark state on the device. onCreate themes the screen from stored preferences,
 * recomputes the day count since a stored package date, and wires the button. A valid code starts
 * AsyncTaskcheck, whose result goes to alertDialog1; on errcode 100 that starts AsyncTaskDemo,
 * which logs in with the saved password. The login reply is written to several SharedPreferences
 * files, and the user is then sent to GiftActivtiy, either at once or through showRestoredDialog.
 * Results pass between the background tasks and the UI through instance fields.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

@SuppressLint("NewApi")
public class UserActivationActivity extends Activity 
{
	
	String Fontstyle;
	 /**
	  * Result code of the activation check, set by AsyncTaskcheck and read by alertDialog1; 100 is
	  * the only value that leads on to login.
	  */
	 public int Errcode;
	/**
	 * Result code of the login call, kept apart from Errcode; AsyncTaskDemo writes it in the
	 * background and reads it after, and the ERRORCODE preference stores it.
	 */
	public int errcode;
	public String errstr,response,response1,code_status;
	/**
	 * Filled by AsyncTaskDemo from the login reply: jsonArray holds "offercodedetails" and
	 * JsonBookmarkArray holds "bookmarks"; both are read only after the background step ends.
	 */
	public JSONArray jsonArray,JsonBookmarkArray;
	private int DayDifrence;
	public String PackageUsedDate, UsedDatePackage = "";
	
	private int colo,Image_value;
	
	
	 /**
	  * Set to 1 when any offer in the login reply has code_status "1". Nothing in this class sets
	  * it back to 0, so it keeps that value for the activity's life.
	  */
	 public int checkVariable = 0;
	
	
	Button ok;
	EditText activationEDit;
	Bundle extras;
	String Email;
	Context context;
	String country,Errstr,activationcode;
	private int diffInDay;
	private int diffInDays;
	private LinearLayout rl;
	RelativeLayout reltxt;
	/**
	 * Static, so other classes can read it without an instance; it is set to 100 just before each
	 * jump to GiftActivtiy.
	 */
	public static int s;
	SharedPreferences sharedpreferences,shrdpref;
	String password_string;
	

	SharedPreferences shrf,shrd;public boolean Package365quotesStatus = false;
	private boolean status365package = false;private boolean status365and35package = false;private boolean status400package = false;
	/**
	 * The current date cut down to midnight in onCreate; it stays null if parsing fails.
	 */
	Date today = null;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activation);

		context=this;
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);
		activationEDit=(EditText) findViewById(R.id.activationEDit);
		ok=(Button) findViewById(R.id.button);
		rl = (LinearLayout) findViewById(R.id.Linear);
		reltxt=(RelativeLayout) findViewById(R.id.relativeLayout11);

		// Codes 0 and 1 both use the same drawable; 5 loads an image from PreferecnesTheme; any
		// other value leaves the layout's own background.
		Image_value=	PreferenceData.getBackgroundImage(getApplicationContext());
		if(Image_value==0){
			rl.setBackgroundResource(R.drawable.bck);}
		else if(Image_value==1){
			rl.setBackgroundResource(R.drawable.bck);}
		else if(Image_value==2){
		rl.setBackgroundResource(R.drawable.wallpaper);}
		else if(Image_value==3){
			rl.setBackgroundResource(R.drawable.wallpaper2);}
		else if(Image_value==4){
			rl.setBackgroundResource(R.drawable.wallpaper3);}
		else if(Image_value==5){
			Drawable bg = PreferecnesTheme.getGalleryImage(this);
			rl.setBackground(bg);}
		
		// Three separate preference files: package flags, the first package's used date, and
		// bookmark counters. AsyncTaskDemo writes all three after a successful login.
		shrdpref = getSharedPreferences("PackageStorage", Context.MODE_PRIVATE);
		shrf=getSharedPreferences("UsedDatePAckages", Context.MODE_PRIVATE);
		UsedDatePackage=shrf.getString("Key_UsedPackageDate", "");
		shrd = getSharedPreferences("CounterQuotesDB", Context.MODE_PRIVATE);
		Calendar calendar = Calendar.getInstance();
		System.out.println("Current time => " + calendar.getTime());
		// Formatting and then parsing with "yyyy-MM-dd" drops the time of day, so today is a
		// midnight that can be compared with the stored date, which uses the same pattern.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(calendar.getTime());
		Log.d("TIME", formattedDate);
		try {
			today = df.parse(formattedDate);System.out.println("TIMEEEEEEEE"+today);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Runs only once a package date has been stored by an earlier login; on a first run the
		// stored string is empty and no day count is saved.
		if(UsedDatePackage.length() > 0 )
		{Date FirstPackageUsedDate = null;
			SimpleDateFormat SDformat=new SimpleDateFormat("yyyy-MM-dd");
			try {
				FirstPackageUsedDate = SDformat.parse(UsedDatePackage);Log.d("UsedDateFormate", " "+FirstPackageUsedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Milliseconds divided by 86,400,000 gives whole days. The stored date three days
			// before today gives 3 here and 4 below, so the day the date was stored counts as day
			// 1.
			diffInDays=(int) ((today.getTime() - FirstPackageUsedDate.getTime())/ (1000 * 60 * 60 * 24));
			diffInDay = diffInDays + 1;
			PreferenceData.setDayDiffrnce(context, diffInDay);
		}
		

		// A stored color of 0 falls back to the orange color and its rectangle. Unmatched values
		// keep the layout's default backgrounds for both the text panel and the button.
		if(colo == 0){
			colo = Color.parseColor("#ff7100");
			reltxt.setBackgroundResource(R.drawable.orange_ractangle);
		    ok.setBackgroundResource(R.drawable.orange_ractangle);}
		 if(colo == -12925390) {
			 reltxt.setBackgroundResource(R.drawable.green_ractangle);
			 ok.setBackgroundResource(R.drawable.green_ractangle);
			 }
		 if(colo == -16477728) {
			 reltxt.setBackgroundResource(R.drawable.blue_ractangle);
			 ok.setBackgroundResource(R.drawable.blue_ractangle);
		 }
				if(colo == Color.RED){
					reltxt.setBackgroundResource(R.drawable.red_ractangle);
				    ok.setBackgroundResource(R.drawable.red_ractangle);}
				if(colo == -36608){
					reltxt.setBackgroundResource(R.drawable.orange_ractangle);
				    ok.setBackgroundResource(R.drawable.orange_ractangle);}

		// The caller passes the account email as the "email" extra; if that key is missing, Email
		// is empty.
		extras=getIntent().getExtras();
		Email=extras.getString("email", "");
		// Only the region part of the device locale is used, turned into a country name shown in
		// the device's default language, and sent with both server calls.
		String localeCode = context.getResources().getConfiguration().locale.getCountry();
		Locale locale = new Locale("", localeCode);
		country =  locale.getDisplayCountry(); 
		
		// The password stored under "PASSWORD" in MyPrefs is used later for the login call; the
		// user does not type it on this screen.
		sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		password_string	= sharedpreferences.getString("PASSWORD","");

		ok.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				// Connectivity is checked before the code, so with no network the empty-code
				// message never shows.
				ConnectionDetector network= new ConnectionDetector(UserActivationActivity.this);
				activationcode=activationEDit.getText().toString();
				
				if(network.isConnectingToInternet())
				{
					
					if(!activationcode.equals(""))
					{
						
						new AsyncTaskcheck().execute();

					}
					else
					{
						Toast.makeText(UserActivationActivity.this, "Enter the valid activation code!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(UserActivationActivity.this, "No network found", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
	}


	// ---------------- validating the entered activation code with the server --------------
	private class AsyncTaskcheck extends AsyncTask<Void, Void, Void> 
	{

		/**
		 * Modal and not cancelable, so the user cannot press the button again while the request
		 * runs.
		 */
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			// The device's ANDROID_ID and the app's versionName go to the server with the code. If
			// the package lookup fails, the version is sent as an empty string.
			String idssss = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			 // A blocking network call, which is why it sits in doInBackground and not on the UI
			 // thread.
			 response= new WebService().validUser(versionName, Email, country,idssss, activationcode);
			try {
				// Any reply that isn't JSON with "errstr" and "errcode", including no reply at
				// all, drops to the catch, which stores a connectivity message and code 0, so
				// alertDialog1 shows that message.
				JSONObject js=new JSONObject(response);
				Errstr=js.getString("errstr");
				Errcode=js.getInt("errcode");
				
			} catch (JSONException e) {
				Errstr = "Internet not available, Please cross check your internet connectivity and try again!";
				Errcode = 0;
				e.printStackTrace();
			}

			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed before alertDialog1 runs, so an error dialog or the next
			// task's progress dialog is not shown on top of it.
			progress.dismiss();
			
	
			alertDialog1();
	

		}

	}
	 
	
	 /**
	  * Runs on the UI thread after the activation check. Code 100 leads on to login; any other
	  * code shows the server's text, or the fallback message, in a dialog the user must close with
	  * OK.
	  */
	 public void alertDialog1()  
		{
		if(Errcode==100)
		{
			
			ConnectionDetector cd=new ConnectionDetector(context);
			// Connectivity is checked again, since it may have dropped while the activation
			// request ran.
			if(cd.isConnectingToInternet())
			{
				new AsyncTaskDemo().execute();
	
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
			}
			
		}

		else
		{
			
			final AlertDialog alertDialog = new AlertDialog.Builder(UserActivationActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("");
			alertDialog.setMessage(Errstr);
			alertDialog.setCancelable(false);
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					
				}
			});
			alertDialog.show();
			
		}
		
		}
	 
	 
	 /**
	  * Logs in with the stored email and password once the code is accepted, then saves the user's
	  * name, user id, package flags and bookmarks on the device.
	  */
	 private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {
			ProgressDialog progress;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				progress = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);
				progress.setMessage("Please Wait...");
				progress.setCancelable(false);
				progress.show();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				String idssss = Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID); 
							
						String versionName = "";
						try {
							versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					response1= new WebService().LoginUSer(versionName, Email, password_string, country, idssss);
					
		Log.d("Login String", "login json:" + response1);

				// Cleared first, so a reply that can't be read is not taken for an earlier result.
				errstr = "";
				errcode = 0;
				try{

					JSONObject js = new JSONObject(response1);
					errstr=js.getString("errstr");
					errcode = js.getInt("errcode");
					
					Log.d("TAG", "user errcode:" + errcode);
					Log.d("TAG", "user errorString:" + errstr);
					// The four reads below must all succeed for the reply to count as a login: a
					// missing offercodedetails, user, name, userid or bookmarks raises a
					// JSONException, handled in the catch below. PreferenceData keeps the name and
					// user id.
					jsonArray = js.getJSONArray("offercodedetails");
					JSONObject userJsonObj = js.getJSONObject("user");
					String name = userJsonObj.getString("name");
					PreferenceData.setName(context,name);
					
					
					Log.e("TAG", "user name:" + name);

					String ids = js.getString("userid");
					PreferenceData.setUid(context,ids);
					JsonBookmarkArray = js.getJSONArray("bookmarks");Log.d("Bookmark JsonArray", ""+ jsonArray);
					
					
			
				}
				catch(JSONException e)
				{
					// A success reply that lacks a part is not taken as a login.
					if (errcode == 100) {
						errcode = 0;
						errstr = "";
					}
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progress.dismiss();

				// If the network has gone by the time the reply arrives, only a toast shows, and
				// nothing from the reply is stored or acted on.
				ConnectionDetector cd=new ConnectionDetector(context);

				if(cd.isConnectingToInternet())
				{
					
					if(errcode==100)							
					{	
					try{
						// Offers and bookmarks share one try, so a bad entry in either array stops
						// both loops. Entries already written stay saved, and control still goes
						// on to the checkVariable branch.
						for(int i=0;i<jsonArray.length();i++){
							

							 code_status = jsonArray.getJSONObject(i).getString("code_status");
							String packageId = jsonArray.getJSONObject(i).getString("pac_id");
							
							Log.e("LoginTime", "packageId :" + packageId);
							Log.e("LoginTime", "code_status :" + code_status);
						
							
							
							// Only active offers, with code_status "1", are stored. For pac_id 1,
							// 2 or 3 the date is saved under one shared key, so if several match,
							// the last one in the array wins, while each sets its own
							// Key365Status, Key27Status or Key400Status flag.
							if(code_status.equals("1")){ checkVariable = 1;
							if( packageId.equals("1")){
								
								 String DateTime = jsonArray.getJSONObject(i).getString("usedbydate");
									// formatDate keeps only the date part of usedbydate, so
									// onCreate can parse it with "yyyy-MM-dd" on a later start.
									PackageUsedDate = formatDate(DateTime);
									
									
									SharedPreferences.Editor Editor1=shrf.edit();
									Editor1.putString("Key_UsedPackageDate", PackageUsedDate);
									Editor1.commit();
									
								 boolean package365Status	= true;
								 SharedPreferences.Editor Editor2 = shrdpref.edit();
								 Editor2.putBoolean("Key365Status", package365Status);
								 Editor2.commit();
							}else if(packageId.equals("2"))
							{
								String DateTime = jsonArray.getJSONObject(i).getString("usedbydate");
								PackageUsedDate = formatDate(DateTime);
								
								 SharedPreferences.Editor Editor1=shrf.edit();
								 Editor1.putString("Key_UsedPackageDate", PackageUsedDate);
								 Editor1.commit();
								  boolean package27Status	= true;
								 SharedPreferences.Editor Editor2 = shrdpref.edit();
								 Editor2.putBoolean("Key27Status", package27Status);
								 Editor2.commit();
							}else if(packageId.equals("3")){
								 String DateTime = jsonArray.getJSONObject(i).getString("usedbydate");
								 PackageUsedDate = formatDate(DateTime);
								
								
								 SharedPreferences.Editor Editor1=shrf.edit();
								 Editor1.putString("Key_UsedPackageDate", PackageUsedDate);
								 Editor1.commit();
								 boolean package400Status = true;
								 SharedPreferences.Editor Editor2 = shrdpref.edit();
								 Editor2.putBoolean("Key400Status", package400Status);
								 Editor2.commit();
								 
							}
							}
							
							
							
						}
					
						
						// Each bookmark is stored as an int counter keyed by package: package_id 4
						// to Key_CounterFreequotes, 1 to Key_Counter365quotes, 2 to
						// Key_Counter27Quotes. Any other id is ignored.
						for(int i=0;i<JsonBookmarkArray.length();i++)
		     			{ 
		     		
		     			   String packageId=JsonBookmarkArray.getJSONObject(i).getString("package_id");
		     			   
		     			     if(packageId.equals("4"))
		     	                {
		     				    String FreePackageBookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");
		     	                SharedPreferences.Editor edit = shrd.edit();
		                        edit.putInt("Key_CounterFreequotes", Integer.parseInt(FreePackageBookmak));
		                        edit.commit();
		     	                }else if(packageId.equals("1"))
		     	                {
		     	                	String Package365Bookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");
		     	                	SharedPreferences.Editor edit = shrd.edit();
			                        edit.putInt("Key_Counter365quotes", Integer.parseInt(Package365Bookmak));
			                        edit.commit();
		     	                }else if(packageId.equals("2"))
		     	                {
		     	                	String Package27Bookmak = JsonBookmarkArray.getJSONObject(i).getString("bookmark");
		     	                	SharedPreferences.Editor edit = shrd.edit();
			                        edit.putInt("Key_Counter27Quotes", Integer.parseInt(Package27Bookmak));
			                        edit.commit();
		     	                }
		     	                
		     	               
		     			}
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					// With no active offer, the user goes straight to GiftActivtiy with the
					// "check" extra; with at least one, showRestoredDialog explains the restore
					// first, and its OK button makes the same jump.
					if(checkVariable == 0)
					{
						// The login code is saved in MyStorage as ERRORCODE, where other screens
						// can read it.
						SharedPreferences   shref =  getSharedPreferences("MyStorage", Context.MODE_PRIVATE);
		        		SharedPreferences.Editor   editor = shref.edit();
		        		editor.putInt("ERRORCODE", errcode);
		        		editor.commit();
		        		s=100;
		        		
		        		String check2="from_login";
		            	Intent i=new Intent(UserActivationActivity.this,GiftActivtiy.class);
	    				// FLAG_ACTIVITY_CLEAR_TOP and finish() together leave this screen off the
	    				// back stack once the user moves on.
	    				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("check", check2);
	    				startActivity(i);
	    				finish();
					}
			    		else{
			    		showRestoredDialog();
			    		}
					}
					else
					{
						// errstr is empty when the reply could not be read or lacked a part, so
						// the user gets the connectivity message instead of a blank dialog.
						if(errstr == null || errstr.equals(""))
						{
							errstr = "Internet not available, Please cross check your internet connectivity and try again!";
						}
						AlertDialog alertDialog = new AlertDialog.Builder(UserActivationActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
						alertDialog.setMessage(errstr);
						alertDialog.setCancelable(false);
						alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								dialog.dismiss();            	   }
						});
						alertDialog.show();

					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
				}
			}
		}
	 
	 /**
	  * Shown only when the login reply has an active offer. It styles a custom dialog with the
	  * saved font and color and leaves for GiftActivtiy when OK is pressed.
	  */
	 public void showRestoredDialog()
	    {
		 System.out.println("indialog");
			final Dialog dialog = new Dialog(this,R.style.CustomDialogTheme);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			Window window = dialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.package_restore_dialog);
			dialog.setTitle("Title...");

			TextView text = (TextView) dialog.findViewById(R.id.textRESTORE);
			Button Okbttn = (Button) dialog.findViewById(R.id.Ok);
			LinearLayout rl =(LinearLayout) dialog.findViewById(R.id.mainLinear);
			
			// An empty font preference falls back to the bundled Gotham file, so createFromAsset
			// always gets a file name.
			if(Fontstyle.equals(""))
			{
				Fontstyle = "gotham-rounded-bold.otf";
			}
			Typeface tf = Typeface.createFromAsset(getAssets(),Fontstyle);
			Okbttn.setTypeface(tf);
			text.setTypeface(tf);
			text.setText("We have restored all your packages,Please activate one in “applied” section to start getting quotes. If you change phones in future, you won’t lose your packages. Just tap on “save bookmark on server” on old phone and and on new phone after login and restore, we will resume sending you quotes from that bookmark onwards.");
			// The same color codes as in onCreate choose the message background. Unmatched values
			// leave the layout's default.
			if(colo == 0){
				colo = Color.parseColor("#ff7100");
				rl.setBackgroundResource(R.drawable.messageorange);
			}
			if(colo == -12925390) {
				rl.setBackgroundResource(R.drawable.messagegreen);
			}
			if(colo == -36608){
				rl.setBackgroundResource(R.drawable.messageorange);
			}	
				if(colo == Color.RED){
					Log.e("color",""+MainActivity.colo);
					rl.setBackgroundResource(R.drawable.messagered);
				}
				if(colo == -16477728) {
					rl.setBackgroundResource(R.drawable.messageblue);
				}
		
        dialog.show();
		
		

		// The listener is set after show(), which works because it is in place before the user can
		// tap.
		Okbttn.setOnClickListener(new View.OnClickListener() 
		{
        	
    		
			public void onClick(View v) 
			{
				
				SharedPreferences   shref =  getSharedPreferences("MyStorage", Context.MODE_PRIVATE);
        		SharedPreferences.Editor   editor = shref.edit();
        		editor.putInt("ERRORCODE", errcode);
        		editor.commit();
        		s=100;
        		
        		String check2="from_login";
            	Intent i=new Intent(UserActivationActivity.this,GiftActivtiy.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Unlike the direct path, this jump uses the extra key "Key_okBttnUseractivation",
				// so GiftActivtiy can tell the two ways in apart.
				i.putExtra("Key_okBttnUseractivation", check2);
				startActivity(i);
				finish();
        		
				
			}	
		});

	}
	 /**
	  * Takes characters 0–3 as the year, 5–6 as the month and 8–9 as the day, and joins them with
	  * dashes. Input shaped as "yyyy-MM-dd" followed by a time becomes "yyyy-MM-dd". A string
	  * shorter than ten characters throws StringIndexOutOfBoundsException, and nothing here
	  * catches it.
	  */
	 @SuppressLint("SimpleDateFormat")
		String formatDate(String dateTime)
		{
		String Date = dateTime.substring(8,10);
		String Month = dateTime.substring(5,7);
		String Year = dateTime.substring(0,4);dateTime.substring(11);
		
		return Year + "-" + Month + "-" + Date;
		}
}
