/*
 * Shows the user's quote packages (a free one plus the 365 and 27 quote packages), lets the user
 * pick which one is active, and sends a delivery bookmark for a package to a web service. onCreate
 * binds the views through init and applies the saved background, font and theme colour. It then
 * fills dates, offer codes, counters and status labels from the SavedDate, CounterQuotesDB,
 * StatusStorageDB and PackageStorage preference files. Activation handlers rewrite all three
 * status flags in StatusStorageDB in one commit and relabel all three packages to match. Save
 * buttons start SaveBookmarktask, which calls the web service off the main thread and leaves its
 * results in the activity's response, errstr and Errcode fields for onPostExecute to read.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppliedActivity extends Activity{

	int colo,Image_value;
	public String getDate;
	private SharedPreferences sp,shrd,shrdpref,shrdprefrence;
	TextView	applieddateFree,applieddatePkg1,applieddatePkg2,offercodetxt365pkg,offercodetxt27pkg,CounterTxt365Quotes,CounterTxt27Quotes,CounterTxtFreeQuotes,statusTxt,statusTxt1,statusTxt2,statusTxt3;
	/**
	 * The package dates and offer codes come from PackageStorage. response and errstr are written
	 * by SaveBookmarktask on its worker thread, and errstr is later read by SaveBookmarkDialog.
	 */
	String APpliedDate365Pkg="",APpliedDate27Pkg="",OffercodeValue365pkg="",OffercodeValue27pkg="",response,errstr;
	Context context;
	Button Pkgbttn,Savebttn,Savebttn1,Savebttn2,pkg1bttn,pkg2bttn;
	boolean Statusbbtn=false,Statusbbtn1=true,Statusbbtn2=true,Statusbbtn3;
	private RelativeLayout relinfo1,relinfo2,relinfo3;
	private LinearLayout rl,pkgLinear,pkgLinear1,pkgLinear2;
	/**
	 * The counters are read once in onCreate from CounterQuotesDB and are the values sent as a
	 * bookmark. Errcode is written by SaveBookmarktask and read in its onPostExecute.
	 */
	int Counter365Quotes,Counter27Quotes,CounterFreeQuotes,Errcode;
	/**
	 * These mirror the StatusStorageDB flags, where true means the package is paused and false
	 * means it is active, as the label code in onCreate shows.
	 */
	boolean ActiveFreepkg=false,Active365pkg=false,Active27pkg=false;
	/**
	 * Whether each paid package has been applied. These are read from PackageStorage only in
	 * onCreate, and the click handlers use this snapshot without rereading it.
	 */
	private boolean status365package = false,status27package = false,status400package = false;
	private boolean LoginStatus365package = false,LoginStatus27package = false,LoginStatus400package = false;
	String Fontstyle,message;
	ImageView infoimg,infoimg1,infoimg2;
	private SharedPreferences shrf;
	Date InstallationDate=null;

	public AppliedActivity(){
		super();
		// message is overwritten before each ActiveInfoDialog call.
		message="";
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before init, because init looks its views up in this layout and
		// every later step uses those views.
		setContentView(R.layout.applied_screen);
		context=this;
		init();

		// A value of 0 falls to the else branch and uses bck, the same as 1. Values 2 to 4 pick
		// bundled wallpapers, and 5 uses a drawable from PreferecnesTheme. Any other non-zero
		// value leaves the layout's own background.
		Image_value=PreferenceData.getBackgroundImage(getApplicationContext());

		if(Image_value!=0)
		{
			if(Image_value==1)
			{
				rl.setBackgroundResource(R.drawable.bck);  //bck
			}
			else if(Image_value==2)
			{
				rl.setBackgroundResource(R.drawable.wallpaper);      // wallpaper
			}
			else if (Image_value==3)
			{
				rl.setBackgroundResource(R.drawable.wallpaper2);  // wallpaper2
			}
			else if (Image_value==4)
			{
				rl.setBackgroundResource(R.drawable.wallpaper3);  // wallpaper3
			}
			else if (Image_value==5)
			{
				Drawable d =  PreferecnesTheme.getGalleryImage(this);
				rl.setBackground(d);
			}

		}
		else
		{
			rl.setBackgroundResource(R.drawable.bck);
		}
		Fontstyle			=	PreferenceData.getFontstyle(context);

		// An empty stored font name falls back to the bundled rounded font. A non-empty name must
		// match an asset file, or createFromAsset throws.
		if(Fontstyle.equals(""))
		{
			Fontstyle	=	"gotham-rounded-bold.otf";
		}
		/*** Set custom font for button organizations ***/

		Typeface	tf		=	Typeface.createFromAsset(context.getAssets(), Fontstyle);

		Pkgbttn.setTypeface(tf);	
		pkg1bttn.setTypeface(tf);
		pkg2bttn.setTypeface(tf);
		Savebttn.setTypeface(tf);	
		Savebttn1.setTypeface(tf);
		Savebttn2.setTypeface(tf);

		/******* Theme Colour Selection *****/
		colo =	PreferenceData.getColor(context);

		// Each stored colour selects one drawable set for the three package panels. A stored 0 is
		// replaced by an orange colour and gets the orange set. These are separate ifs, so the
		// replaced value is still tested against the later checks. A colour matching no check
		// keeps the panel backgrounds from the layout.
		if(colo==0){
			colo				=	Color.parseColor("#ff7100");
			pkgLinear.setBackgroundResource(R.drawable.messageorange);
			pkgLinear1.setBackgroundResource(R.drawable.messageorange);
			pkgLinear2.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo==-12925390)
		{
			pkgLinear.setBackgroundResource(R.drawable.messagegreen);
			pkgLinear1.setBackgroundResource(R.drawable.messagegreen);
			pkgLinear2.setBackgroundResource(R.drawable.messagegreen);
		}
		if(colo==-36608)
		{
			pkgLinear.setBackgroundResource(R.drawable.messageorange);
			pkgLinear1.setBackgroundResource(R.drawable.messageorange);
			pkgLinear2.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo==Color.RED)
		{
			Log.e("color", ""+colo);
			pkgLinear.setBackgroundResource(R.drawable.messagered);
			pkgLinear1.setBackgroundResource(R.drawable.messagered);
			pkgLinear2.setBackgroundResource(R.drawable.messagered);
		}
		if(colo==-16477728)
		{
			pkgLinear.setBackgroundResource(R.drawable.messageblue);
			pkgLinear1.setBackgroundResource(R.drawable.messageblue);
			pkgLinear2.setBackgroundResource(R.drawable.messageblue);
		}


		/*** Fetching Installation Date from Shared preference ****/

		sp=getSharedPreferences("SavedDate", 0);
		// The stored date is in yyyy-MM-dd form. With the empty default, parse throws
		// ParseException, which is caught below, so the free package's date field is set to empty
		// text.
		getDate = sp.getString("getdate11", "");
		String InstalledformattedDate="";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// Convert date format(yyyy-MM-dd) to (dd-MM-yyyy)
		SimpleDateFormat dateformate=new SimpleDateFormat("dd-MM-yyyy");

		try {

			InstallationDate=df.parse(getDate);
			Log.d("InstallationDate"," "+InstallationDate);
			InstalledformattedDate=dateformate.format(InstallationDate);
			Log.d("formattedDate"," "+InstalledformattedDate);

		} catch (ParseException e) {

			e.printStackTrace();

		}

		applieddateFree.setText(InstalledformattedDate);

		/*Counter Value of Delivered Quotes*/

		SharedPreferences shrdprefence = getSharedPreferences("CounterQuotesDB",  0);
		// Defaults when nothing is stored: the free count starts at 1 and the paid counts at 0. A
		// paid count of 0 is what the save buttons treat as not activated.
		CounterFreeQuotes=shrdprefence.getInt("Key_CounterFreequotes", 1);
		Counter365Quotes=shrdprefence.getInt("Key_Counter365quotes", 0);
		Counter27Quotes=shrdprefence.getInt("Key_Counter27Quotes", 0);
		CounterTxtFreeQuotes.setText(""+CounterFreeQuotes);	
		CounterTxt365Quotes.setText(""+Counter365Quotes);
		CounterTxt27Quotes.setText(""+Counter27Quotes);

		/*** Read status for packages from Shared preference ***/

		shrd   =  getSharedPreferences("StatusStorageDB" , 0);
		// On first run these defaults make the free package active (false) and both paid packages
		// paused (true).
		ActiveFreepkg=shrd.getBoolean("KeyFreePkgStatus", false);
		Active365pkg=shrd.getBoolean("Key365PkgStatus",true);
		Active27pkg=shrd.getBoolean("Key27PkgStatus",true);

		/*** Read status and data for packages from Shared preference ***/

		shrdprefrence = getSharedPreferences("PackageStorage",  0);
		status365package = shrdprefrence.getBoolean("Key365Status", false);
		APpliedDate365Pkg=shrdprefrence.getString("Key365UsedDate", "");
		OffercodeValue365pkg=shrdprefrence.getString("Keyoffercode365Pkg", "");

		status27package=shrdprefrence.getBoolean("Key27Status", false);
		APpliedDate27Pkg=shrdprefrence.getString("Key27UsedDate", "");
		OffercodeValue27pkg=shrdprefrence.getString("Keyoffercode27Pkg", "");

		// The applied dates are shown exactly as stored, without the reformatting used for the
		// install date.
		applieddatePkg1.setText(APpliedDate365Pkg);
		applieddatePkg2.setText(APpliedDate27Pkg);
		offercodetxt365pkg.setText(OffercodeValue365pkg);
		offercodetxt27pkg.setText(OffercodeValue27pkg);

		// False shows "Active" with a "Pause" button, and true shows "Pause" with an "Active"
		// button. The button text always names the opposite state.
		if(ActiveFreepkg==false)
		{
			statusTxt.setText("Active");
			Pkgbttn.setText("Pause");
		}
		else if(ActiveFreepkg==true)
		{
			statusTxt.setText("Pause");
			Pkgbttn.setText("Active");
		}

		// A package not yet applied is hidden and labelled paused. Once applied it is shown and
		// labelled from its StatusStorageDB flag, using the same inverted button text as the free
		// package.
		if(status365package==false)
		{
			pkgLinear1.setVisibility(View.GONE);
			statusTxt1.setText("Pause");
			pkg1bttn.setText("Active");
		}else if(status365package==true){
			pkgLinear1.setVisibility(View.VISIBLE);	
			if(Active365pkg==true)
			{
				statusTxt1.setText("Pause");
				pkg1bttn.setText("Active");
			}
			else 
			{
				statusTxt1.setText("Active");
				pkg1bttn.setText("Pause");
			}
		}

		if(status27package==false)
		{
			pkgLinear2.setVisibility(View.GONE);
			statusTxt2.setText("Pause");
			pkg2bttn.setText("Active");
		}
		else if(status27package==true)
		{
			pkgLinear2.setVisibility(View.VISIBLE);
			if(Active27pkg==true){

				statusTxt2.setText("Pause");
				pkg2bttn.setText("Active");
			}
			else 
			{
				statusTxt2.setText("Active");
				pkg2bttn.setText("Pause");
			}
		}

		/*** Active free Package & set Status for both packages on package activation button ***/

		Pkgbttn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// The flag is reread from preferences instead of using the field, because the
				// other handlers may have rewritten it since onCreate.
				shrd   =  getSharedPreferences("StatusStorageDB" , 0);
				ActiveFreepkg=shrd.getBoolean("KeyFreePkgStatus", false);

				// This acts only when the free package is paused; if it is already active the
				// click does nothing. All three flags are written in one commit, so afterwards
				// only the free package is marked active.
				if(ActiveFreepkg==true)
				{
					Editor editor = shrd.edit();
					editor.putBoolean("KeyFreePkgStatus", false);
					editor.putBoolean("Key365PkgStatus", true);
					editor.putBoolean("Key27PkgStatus", true);
					editor.commit();

					statusTxt.setText("Active");
					Pkgbttn.setText("Pause");

					statusTxt1.setText("Pause");
					pkg1bttn.setText("Active");

					statusTxt2.setText("Pause");
					pkg2bttn.setText("Active");

					// Passes true only in the first position; the 365 and 27 handlers pass it in
					// the second and third positions.
					PreferenceData.setUsedPackages(context, true, false, false);

					message="Your current active package will be paused and this one will be made active.";

					ActiveInfoDialog(message);
				}

			}
		});

		/* Active the 365 Package & set Status */

		pkg1bttn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				shrd   =  getSharedPreferences("StatusStorageDB" , 0);
				Active365pkg=shrd.getBoolean("Key365PkgStatus",true);

				// Uses the applied flag from onCreate. If the package is not applied, a message is
				// shown. If it is applied and already active (flag false), the click does nothing.
				if(status365package==true)
				{
					if(Active365pkg==true)
					{
						Editor editor = shrd.edit();
						editor.putBoolean("KeyFreePkgStatus", true);
						editor.putBoolean("Key365PkgStatus", false);
						editor.putBoolean("Key27PkgStatus", true);
						editor.commit();

						statusTxt1.setText("Active");
						pkg1bttn.setText("Pause");

						statusTxt2.setText("Pause");
						pkg2bttn.setText("Active");

						statusTxt.setText("Pause");
						Pkgbttn.setText("Active");

						// Only the two paid-package activations call setisSubscription; the
						// free-package handler does not.
						Preferences.setisSubscription(context, true);
						PreferenceData.setUsedPackages(context, false, true, false);

						message="Your current active package will be paused and this one will be made active.";
						ActiveInfoDialog(message);
					}

				}else
				{
					message="You haven't applied 365 quotes package yet.Please  apply  first!";
					ActiveInfoDialog(message);
				}
				
			}
		});

		//Active Second Package & set Status

		pkg2bttn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				shrd   =  getSharedPreferences("StatusStorageDB" , 0);
				Active27pkg=shrd.getBoolean("Key27PkgStatus",true);

				// Mirrors the 365 handler: the 27 flag becomes false and the other two become true
				// in one commit.
				if(status27package==true)
				{
					if(Active27pkg==true)
					{
						Editor editor = shrd.edit();
						editor.putBoolean("KeyFreePkgStatus", true);
						editor.putBoolean("Key365PkgStatus", true);
						editor.putBoolean("Key27PkgStatus", false);
						editor.commit();

						statusTxt2.setText("Active");
						pkg2bttn.setText("Pause");

						statusTxt1.setText("Pause");
						pkg1bttn.setText("Active");

						statusTxt.setText("Pause");
						Pkgbttn.setText("Active");

						Preferences.setisSubscription(context, true);
						PreferenceData.setUsedPackages(context, false, false, true);

						message="Your current active package will be paused and this one will be made active.";
						ActiveInfoDialog(message);
					}

				}else
				{
					message="You haven't applied 27 quotes packge yet.Please  apply first!";
					ActiveInfoDialog(message);
				}
			
			}
		});

		/*Get Save Bookmark on button 1 click (free package) */

		Savebttn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {

				// Package IDs sent to the server are 4 for free, 1 for 365 and 2 for 27. The count
				// is the field read in onCreate, not reread from preferences.
				String PackageId="4";

				String value = "" +CounterFreeQuotes;

				// The task reads params[0] as the package ID and params[1] as the counter, so this
				// order matters.
				String[] params = { PackageId, value };

				new SaveBookmarktask().execute(params);

			}
		});

		/*Get Save Bookmark on button 2 click (365 package) */

		Savebttn1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Compares the shown count with "0", the stored default for an unactivated
				// package, and shows a message instead of starting the task.
				if(CounterTxt365Quotes.getText().equals("0"))
				{
					message="Please active  this package first!";
					ActiveInfoDialog(message);
				}else{
					String PackageId="1";
					String value = "" +Counter365Quotes;
					String[] params = { PackageId, value };
					new SaveBookmarktask().execute(params);
				}
			}
		});

		/*Get Save Bookmark on button 3 click (27 package) */

		Savebttn2.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(CounterTxt27Quotes.getText().equals("0"))
				{
					message="Please active  this package first!";
					ActiveInfoDialog(message);
				}
				else
				{
	                String PackageId="2";
					String value = "" +Counter27Quotes;
					String[] params = { PackageId, value };
					new SaveBookmarktask().execute(params);
				}
			}
		});

		/*Information dialog box start for Package 1*/

		relinfo1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// All three info areas show the same dialog text.
				showInfoDialog();	
			}
		});

		/*Information dialog box start for Package 2*/

		relinfo2.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				showInfoDialog();	
			}
		});

		/*Information dialog box start for Package 3*/

		relinfo3.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				showInfoDialog();	
			}
		});


	}

	public void init()
	{


		// Each cast must match the view type in applied_screen, or a ClassCastException is thrown
		// at startup. rl is the root LinearLayout whose background onCreate sets.
		rl             			=	  (LinearLayout)findViewById(R.id.appliedLinear);
		pkgLinear			    =	   (LinearLayout)findViewById(R.id.pkgLinear);
		pkgLinear1			    =	   (LinearLayout)findViewById(R.id.pkgLinear1);

		pkgLinear2			    =	   (LinearLayout)findViewById(R.id.pkgLinear2);
		Pkgbttn                 =      (Button)findViewById(R.id.pkgbttn);
		pkg1bttn                =      (Button)findViewById(R.id.pkg1bttn);
		pkg2bttn                =      (Button)findViewById(R.id.pkg2bttn);
		CounterTxtFreeQuotes    =      (TextView)findViewById(R.id.delvrdtextA);
		CounterTxt365Quotes     =      (TextView)findViewById(R.id.delvrdtext2);
		CounterTxt27Quotes      =      (TextView)findViewById(R.id.Pkg2delvrdtext2); 
		Savebttn      			=	   (Button)findViewById(R.id.Savebttn);
		Savebttn1     		    =	   (Button)findViewById(R.id.Savebttn1);
		Savebttn2      			=	    (Button)findViewById(R.id.Savebttn2);
		infoimg         		=      (ImageView)findViewById(R.id.infoimg);
		infoimg1       		    =      (ImageView)findViewById(R.id.infoimg1);
		infoimg2       		    =      (ImageView)findViewById(R.id.infoimg2);
		relinfo1          		=      (RelativeLayout)findViewById(R.id.relinfo1);
		relinfo2          		=      (RelativeLayout)findViewById(R.id.relinfo2);
		relinfo3          		=      (RelativeLayout)findViewById(R.id.relinfo3);
		statusTxt  			    =      (TextView)findViewById(R.id.textD);
		statusTxt1 			    =      (TextView)findViewById(R.id.text4);
		statusTxt2 	     	    =      (TextView)findViewById(R.id.pkg2text4);
		applieddateFree		 	=      (TextView)findViewById(R.id.applieddate);
		applieddatePkg1 		=      (TextView)findViewById(R.id.applieddate1);
		applieddatePkg2 	 	=      (TextView)findViewById(R.id.applieddate2);
		offercodetxt365pkg 		=      (TextView)findViewById(R.id.gifttxt);
		offercodetxt27pkg 		=      (TextView)findViewById(R.id.gifttxt2);

	}                                /*end init*/

	public void onBackPressed()
	{
		super.onBackPressed();
		String Value_applied ="from_applied";
		// Opens GiftActivtiy with a Key_Aplied extra set to from_applied, then finish closes this
		// screen.
		Intent in = new Intent(context,GiftActivtiy.class);
		in.putExtra("Key_Aplied", Value_applied);
		startActivity(in);
		finish();


	}

	public void showInfoDialog()
	{
		// Any exception while building or showing the dialog is swallowed, so a failure shows
		// nothing.
		try
        {
		AlertDialog.Builder builder      =      new AlertDialog.Builder(AppliedActivity.this,AlertDialog.THEME_HOLO_LIGHT);
		
		builder.setMessage("If you change phones in future, you won’t lose your packages. Just tap on “save bookmark on server” on old phone and on new phone after login and automatic restore, we will resume sending you quotes from that bookmark onwards.");
		builder.setPositiveButton("OK",null);
		builder.show();
        }
        catch(Exception e)
        {
        }
	}

	public void ActiveInfoDialog(String mgs)
	{
        // Shows mgs with a single OK button that only closes the dialog. Failures are swallowed
        // the same way as in showInfoDialog.
        try
        {
		AlertDialog.Builder builder      =      new AlertDialog.Builder(AppliedActivity.this,AlertDialog.THEME_HOLO_LIGHT);
		
		builder.setMessage(mgs);
		builder.setPositiveButton("OK", null);
		builder.show();
        }
        catch(Exception e)
        {
        }
		
	}

	public void SaveBookmarkDialog()
	{
        try
        {
		AlertDialog.Builder builder      =      new AlertDialog.Builder(AppliedActivity.this,AlertDialog.THEME_HOLO_LIGHT);
		// errstr holds whatever the last SaveBookmarktask parsed. This is called only from
		// onPostExecute when Errcode is 100.
		builder.setMessage(errstr);
		builder.setPositiveButton("OK", null);
		builder.show();
	}
        catch(Exception e)
        {
        }
	}
	/*end dialog box*/

	private class  SaveBookmarktask extends AsyncTask<String, String, Void>
	{
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created in onPreExecute and dismissed in onPostExecute. Because it is not
			// cancelable, the user waits until the request finishes.
			progress = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");
			progress.setCancelable(false);
			progress.show();

		}
		@Override
		protected Void doInBackground(String... params) {

			String PackageID = params[0];
			String DeliveryCounter = params[1];
			String userId = PreferenceData.getUid(context);
			// Reset first so that a thrown call leaves an empty string. new JSONObject then throws
			// JSONException on it, which the catch below handles.
			response = "";
			try {
				// Arguments go in the order user ID, counter, package ID, which differs from the
				// order of the params array.
				response = new WebService().SaveBookmark(userId,DeliveryCounter,PackageID);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// response, errstr and Errcode are fields. If the call or the parse fails, Errcode is
			// cleared, so no earlier request's message is shown as this one's.
			try {

				Log.d("Bookmark Response",""+response);

				JSONObject js	= 	new JSONObject(response);

				// Both keys are required. A missing errcode throws JSONException and Errcode
				// becomes 0, even if errstr was already updated.
				errstr			=	js.getString("errstr");
				Errcode			=	js.getInt("errcode");

				Log.d("GetPackageIdTask errstr =",""+errstr);
				Log.d("GetPackageIdTask Errcode =",""+Errcode);

			} catch (JSONException  e) {
				Errcode = 0;
			}



			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

			// onPostExecute runs on the main thread after doInBackground. A dialog appears only
			// for errcode 100; any other code or a failed request just closes the progress dialog.
			if(Errcode==100){
				SaveBookmarkDialog();
			}
		}

	}/*end SaveBookmarktask*/

}
