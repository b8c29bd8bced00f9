/*
 * Runs a screen where a user buys quote packages through in-app billing, or redeems a gift or
 * offer code for one, and records the applied package in preferences. onCreate reads the intent
 * extras and the stored package flags, then wires four buttons. A purchase goes through IabHelper,
 * is consumed, and is reported to the server by AsyncTaskDemo; a success code leads to
 * AsyncTaskGift and the gift screen. A typed code is first checked by VerifyoffercodeTask and then
 * applied by AsyncBySubscribeGiftCode and AsyncSubscribeGiftCoupon, while the used-code button
 * chains AsyncBySubscription into AsyncTaskGift2. These tasks pass results through shared fields
 * such as getvalue, getcode and the response strings, and each one treats errcode 100 as success.
 */
package com.ixvivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import inAppBilling.IabHelper;
import inAppBilling.IabResult;
import inAppBilling.Inventory;
import inAppBilling.Purchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuySubscription extends Activity {

	/**
	 * Bound by dialogg to the gift dialog's input and button; VerifyoffercodeTask reads the
	 * input's text, and the submit handler reads the button label to pick a stage.
	 */
	EditText giftcode;
	Button submit;
	/**
	 * Raw JSON returned by the usegiftcode call in AsyncBySubscription, parsed there for errstr
	 * and errcode.
	 */
	public String response_usegiftcode;
	/**
	 * Package id that a Buy*work method sets ("1", "2" or "3") before the purchase flow starts,
	 * and that AsyncTaskDemo sends with the purchase report.
	 */
	String Package_Id;


	RelativeLayout close_rl;
	String value;
	String message;
	Boolean package365Status = false;
	Boolean package27Status = false;
	Boolean package400Status = false;

	/**
	 * Set to this activity in onCreate and used for connectivity checks, preference access, fonts
	 * and progress dialogs, including on the tasks' UI callbacks.
	 */
	Context context;
	/**
	 * errstr from the most recent server reply. Every task writes it, so an alert shows whichever
	 * reply came last.
	 */
	String getvalue;
	public String response_entrcodebttn;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String code;
	private String[] mPlanetTitles;

	private LinearLayout linearLayout;
	RelativeLayout reLayout;
	/**
	 * Display amount paired with Package_Id by the Buy*work methods and sent in the purchase
	 * report.
	 */
	String ammountcharge;
	/**
	 * Progress dialog shared by AsyncBySubscribeGiftCode and AsyncSubscribeGiftCoupon. The first
	 * task dismisses it in onPostExecute before it starts the second, which then replaces it with
	 * a new dialog.
	 */
	private ProgressDialog progress;
	/**
	 * Operation name passed to WebService: getoffercodes, usegiftcode or reciveoffercodes,
	 * depending on the task.
	 */
	private String mode;
	/**
	 * Offer-code entry from the loops in AsyncTaskGift and AsyncTaskGift2. The OK handlers in
	 * AsyncTaskGift2 read usedbydate from it later, which works because the loop breaks on the
	 * matching entry and leaves obj1 there.
	 */
	private JSONObject obj1;
	/**
	 * Matching offer-code entry kept by AsyncSubscribeGiftCoupon so that its OK handlers can read
	 * usedbydate after the loop has broken.
	 */
	JSONObject object;
	/**
	 * Code typed into the gift dialog, captured on each submit press. AsyncBySubscribeGiftCode
	 * sends it and AsyncSubscribeGiftCoupon searches the returned list for it.
	 */
	private String entercode;
	/**
	 * Theme color from PreferenceData. 0 means unset and is replaced by a fixed color. The value
	 * is then compared with a few fixed ints to pick a background drawable, and any other value
	 * leaves the layout's own background.
	 */
	int colo;
	/**
	 * Last custom dialog opened by showInappDialogBuy or showSubscribeDialog. Tasks dismiss it
	 * inside try blocks, so a null dialog never stops their result handling.
	 */
	Dialog dialogmain;
	/**
	 * Value under ERRORCODE in "MyStorage", defaulting to 1. Only 100 opens the gift dialogs; any
	 * other value shows a login prompt that leads to the gift screen.
	 */
	private int errorCode_value;
	/**
	 * Package name from the Key_PackageNAme extra. In the Continue stage it is replaced by the
	 * verified EnterPackage_name once CheckPackage is 1.
	 */
	private String PackageNAme;

	/**
	 * errcode of the verify reply, written on the background thread and read in
	 * VerifyoffercodeTask.onPostExecute.
	 */
	public int Errcode;
	private String errstr;
	private Bundle check;
	/**
	 * Sub_Type extra, 0 when absent. 0 hides the gonelinear section, and any other value shows it
	 * and reads value1.
	 */
	int subgetter = 0;
	String response1;
	public String response2;
	public String offercode1;
	public String offercode2;
	public String amount2;
	public String Amount;
	private String amount;
	String offercode;
	/**
	 * errcode of the most recent server reply. Every branch here treats 100 as success and
	 * anything else as an error to show with getvalue.
	 */
	int getcode;

	public SharedPreferences sharedpreferences;
	public final String MyPREFERENCES = "MyPrefs";
	/**
	 * Reset to 0 in onCreate and set to 1 only after a successful verification, which makes the
	 * submit handler use the verified package name.
	 */
	public int CheckPackage;

	/**
	 * Package id "1" or "2", from the Key_PackageId extra or the pac_id of a verified code. Click
	 * handlers call equals on it, so it must be non-null by the time they run.
	 */
	private String PackageId;
	/**
	 * Flags read from "PackageStorage" once in onCreate. The success handlers write new values to
	 * the preferences but not to these fields, and those handlers then finish the activity.
	 */
	private String shredpackage = "";
	private boolean status365package = false;
	private boolean status27package = false;
	/**
	 * Package id sent by AsyncBySubscription, set just before that task is started.
	 */
	private String UsedPackageId = "";
	JSONObject obj;
	/**
	 * Package id sent by AsyncBySubscribeGiftCode, set just before that task is started.
	 */
	private String EnterCodePackageId = "";
	/**
	 * "PackageStorage" preferences holding Key365Status and Key27Status, plus the used date and
	 * offer code for each package.
	 */
	public SharedPreferences shrdpref;
	/**
	 * Shared reply string: AsyncTaskDemo stores the purchase report reply here, and
	 * VerifyoffercodeTask stores the verify reply here and parses it again in onPostExecute.
	 */
	String response;
	/**
	 * Static holder for the last purchase result: the purchase's original JSON, or the result's
	 * text when there is no purchase. AsyncTaskDemo reads purchaseToken from it.
	 */
	public static String GiftpurchaseData;
	/**
	 * Key_GiftScreen extra, or "" when missing. "FromGiftclass" lets the first submit press go
	 * straight to the apply stage without verification.
	 */
	private String GiftscreenStr = "";
	/**
	 * package_name of the last entry in a successful verify reply.
	 */
	private String EnterPackage_name;

	/**
	 * The three SKU fields hold the same product id. Buy365work uses ITEM1, Buy27work uses ITEM3
	 * and Buy400work uses ITEM2.
	 */
	static String	SKU_ITEM1 = "android.test.purchased";
	static String	SKU_ITEM2 = "android.test.purchased";
	static String	SKU_ITEM3 = "android.test.purchased";
	/**
	 * Key handed to the IabHelper constructor in initializeInapp.
	 */
	String base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY";
	// The helper object
	IabHelper mHelper;
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;


	/**
	 * Log tag built from the class name.
	 */
	private static final String TAG = BuySubscription.class.getSimpleName();
	
	/**
	 * Reads the extras and stored flags, builds the main screen and sets up billing. Each button's
	 * later behavior depends on the fields filled here: PackageId, code, GiftscreenStr, the
	 * package flags and errorCode_value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_subscription);
		context=BuySubscription.this;
		
		// getIntExtra returns 0 when Sub_Type is absent, so plain launches hide the gonelinear
		// section.
		subgetter=getIntent().getIntExtra("Sub_Type", 0);
		if(subgetter==0)
		{
			LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
			layout.setVisibility(View.GONE);
		}
		else
		{
			LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
			layout.setVisibility(View.VISIBLE);
			value=getIntent().getStringExtra("value1");
		}

		// Must be read before the color mapping below picks a background.
		colo=PreferenceData.getColor(context);
		Log.i("test", "roll out"+subgetter);
		

		final TextView text = (TextView) findViewById(R.id.textDialog);

		final TextView text2 = (TextView) findViewById(R.id.text2);
		TextView text3 = (TextView) findViewById(R.id.text3);
		TextView text4 = (TextView) findViewById(R.id.text4);

		Button usedCodeButton = (Button) findViewById(R.id.usedcode);

		final Button button1 = (Button) findViewById(R.id.button1);
		final Button button2 = (Button) findViewById(R.id.button2);
		final Button button3 = (Button) findViewById(R.id.button3);

		reLayout = (RelativeLayout) findViewById(R.id.relative);
		linearLayout = (LinearLayout) findViewById(R.id.rel);

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);



		// When the intent has no extras, getExtras returns null and the next call throws. The
		// empty catch then skips everything after it, so code, PackageId and the others stay null
		// and text3, text4 and the used-code button keep their layout visibility.
		try{
			check = getIntent().getExtras();
			String extralike=check.getString("check2", "");

			CheckPackage=0;

			Bundle b = getIntent().getExtras();
			code = b.getString("codekey");
			PackageNAme= b.getString("Key_PackageNAme");
			PackageId= b.getString("Key_PackageId");
			GiftscreenStr=b.getString("Key_GiftScreen");

			// A non-null string never equals null, so a present extra is kept. A missing extra
			// makes equals throw on null, and the catch sets "".
			try{
				if(GiftscreenStr.equals(null))
				GiftscreenStr="";
			}
			catch(Exception e){
				e.printStackTrace();
				GiftscreenStr="";
			}

			// Shows the code passed in as codekey. AsyncBySubscription later sends this same code.
			text4.setText(code);

			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.VISIBLE);
			usedCodeButton.setVisibility(usedCodeButton.VISIBLE);

		}catch(Exception e){
		}

		// Loaded before the click listeners are set, because they branch on these two flags.
		shrdpref = getSharedPreferences("PackageStorage", Context.MODE_PRIVATE);
		status365package = shrdpref.getBoolean("Key365Status", false);
		status27package = shrdpref.getBoolean("Key27Status", false);


		//--- Used_Offer Code Button----
		usedCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// User has both the 365 and the 27 package
				if(status365package && status27package){

					AlertDialog TestingAlert=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
					TestingAlert.setMessage("Sorry, we can’t offer more quotes at this time, please check an app upgrade later!");
					TestingAlert.setCancelable(false);
					TestingAlert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});	TestingAlert.show();
				}
				// User has the 365 package
				else if(status365package){

					// if your 365 package is available than u can apply only 27 package 
					if(!status27package){

						// With only the 365 package stored, just package "2" can be applied, and
						// PackageId "1" shows the already-applied alert. The two checks are
						// separate ifs, and any other id does nothing.
						if(PackageId.equals("2")){
							// Apply Package App_code of "27 Package"
							ConnectionDetector con = new ConnectionDetector(context);
							if (con.isConnectingToInternet())
							{
								// Set before execute because AsyncBySubscription reads
								// UsedPackageId in doInBackground.
								UsedPackageId="2";
								new AsyncBySubscription().execute();	
							}else{
								Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
							}
						}

						if(PackageId.equals("1"))
						{
							message ="Sorry, you have already applied [text] package with quote 8-372 on your account."; 
							UsedpackageAlert(message);
						}
					}
				}

				// User has the 27 package
				else if(status27package){

					//if your 27 package is available than u can apply only 365 package
					if(!status365package){

						// With only the 27 package stored, just package "1" can be applied, and
						// "2" gets the already-applied alert.
						if(PackageId.equals("1"))
						{
							ConnectionDetector con = new ConnectionDetector(context);
							if (con.isConnectingToInternet())
							{
								UsedPackageId="1";
								new AsyncBySubscription().execute();	
							}else{
								Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
							}
						}
						else if(PackageId.equals("2"))
						{
							message ="Sorry, you have already applied [text] package with quote 373-400 on your account."; 
							UsedpackageAlert(message);
						}
					}
				}

				// User has no package yet
				else{
					// With neither package stored, either id is sent. A null PackageId throws
					// here, because equals is called on it.
					if(PackageId.equals("1"))
					{
						ConnectionDetector con = new ConnectionDetector(context);
						if (con.isConnectingToInternet())
						{
							UsedPackageId="1";
							new AsyncBySubscription().execute();	
						}else{
							Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
						}			
					}
					else if(PackageId.equals("2"))
					{
						ConnectionDetector con = new ConnectionDetector(context);
						if (con.isConnectingToInternet())
						{
							UsedPackageId="2";
							new AsyncBySubscription().execute();	
						}else{
							Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
						}								
					}
				}
			}
		});

		

		// Billing setup has to start before any Buy*work call, since those methods use mHelper.
		initializeInapp();

		// Fills in the default font file name when MainActivity has none, because createFromAsset
		// below needs a real asset path.
		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}
		Typeface tf=Typeface.createFromAsset(context.getAssets(), MainActivity.Fontstyle);
		text.setTypeface(tf);
		text2.setTypeface(tf);
		button1.setTypeface(tf);
		button2.setTypeface(tf);
		button3.setTypeface(tf);

		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}


		// colo 0 is replaced by a fixed color and gets the orange drawable. Each later if compares
		// against the possibly updated value, so at most one matching drawable applies.
		if(colo==0)
		{
			colo=Color.parseColor("#ff7100");
			linearLayout.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo==-12925390){
			linearLayout.setBackgroundResource(R.drawable.messagegreen);
		}
		if(colo==-16477728){
			linearLayout.setBackgroundResource(R.drawable.messageblue);
		}
		if(colo==Color.RED){
			Log.e("color",""+colo);

			linearLayout.setBackgroundResource(R.drawable.messagered);
		}
		if(colo==-36608){
			linearLayout.setBackgroundResource(R.drawable.messageorange);
		}
		
		
		
		text.setText("Get Text Quotes No. 8-372 for just $2");
		text2.setText("Get Text Quotes No. 373-400 for just $1");
		
		
		



		//---- Button Select Gift Code---
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String value_selectCode="from_Selectcode";
				// Opens the gift screen with a marker extra so it knows it was reached from Select
				// Code. This activity finishes first.
				Intent intent=new Intent(BuySubscription.this,GiftActivtiy.class);
				intent.putExtra("Key_selectcode", value_selectCode);
				finish();
				startActivity(intent);
			}
		});

		// Local preferences object under the same name as the field. It reads the login state into
		// errorCode_value once, at creation.
		SharedPreferences sharedpreferences = getSharedPreferences("MyStorage", Context.MODE_PRIVATE); 
		errorCode_value = sharedpreferences.getInt("ERRORCODE", 1); 
		System.out.print("errcode value ="+errorCode_value);


		//--- Enter Gift Code Button---
		button2.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try{
					// 100 means a logged-in user, so the gift code entry dialog opens. Otherwise
					// the alert below sends the user to the gift screen.
					if(errorCode_value == 100)
					{

						showSubscribeDialog();
					}

					else
					{   
						AlertDialog.Builder builder = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setMessage("Please register/login so we can link the gift codes you buy or receive with your account !!!");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try{
									String value_entcodealert="from_entercodeAlert";
									Intent in1=new Intent(BuySubscription.this, GiftActivtiy.class);
									in1.putExtra("Key_entcode", value_entcodealert);
									startActivity(in1);
									finish();
								}catch(Exception e){
								}
								dialog.dismiss();

							}
						});    
						AlertDialog dialog = builder.show();
						// The message view is found only after show, because an AlertDialog builds
						// its content views when it is first shown.
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);
						dialog.show();
					}
				}catch(Exception e){
				}	
			}
		});

		//---Buy Gift Code Button---
		button3.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				try{
					// Same login check as Enter Code. A logged-in user gets the two-package
					// purchase dialog.
					if(errorCode_value==100)
					{
						showInappDialogBuy();
					}

					else
					{   
						AlertDialog.Builder builder=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setMessage("Please register/login so we can link the gift codes you buy or receive with your account !!!");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try{
									String value_BuyCodealert="from_BuyCodeAlert";
									Intent in1=new Intent(BuySubscription.this, GiftActivtiy.class);
									in1.putExtra("Key_buycode", value_BuyCodealert);
									startActivity(in1);
									finish();}catch(Exception e){}dialog.dismiss();
								}
						});    
						AlertDialog dialog = builder.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);
						dialog.show();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Error alert used by AsyncTaskGift2 when the offer-code fetch fails. OK also tries to dismiss
	 * dialogmain and ignores any failure.
	 */
	public void alertDialog2(){
		AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
		alert.setTitle("");
		alert.setMessage(getvalue);
		Log.i("test", "value getting"+response2);
		alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try{
					dialogmain.dismiss();
				}catch(Exception e){}
				dialog.dismiss();
			}
		});
		alert.show();
	}
	
	/**
	 * Opens the purchase dialog and stores it in dialogmain so the tasks can close it once a reply
	 * comes back.
	 */
	public void showInappDialogBuy(){
		System.out.println("indialog");
		dialogmain = new Dialog(this,R.style.CustomDialogTheme);
		
		dialogmain.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = dialogmain.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		// Window features have to be requested before setContentView; the framework rejects the
		// request after content is set.
		dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogmain.setContentView(R.layout.inappdialog2);
		dialogmain.setCanceledOnTouchOutside(false);
		dialogmain.setTitle("Title...");
		dialogmain.setCancelable(false);
		// Fonts, colors and button handlers are applied before show, so the dialog first appears
		// fully set up.
		dialog(dialogmain);
		dialogmain.show();
	}    	 
	
	/**
	 * Sets up the purchase dialog's views. Buy buttons start the billing flow for package 1 or 2,
	 * and Cancel only dismisses the dialog.
	 */
	public void dialog(final Dialog dialog){

		LinearLayout rl=(LinearLayout) dialog.findViewById(R.id.rel);
		Button buy365=(Button) dialog.findViewById(R.id.button1);
		Button cancel=(Button) dialog.findViewById(R.id.button3);
		Button buy27=(Button) dialog.findViewById(R.id.button4);

		TextView textNote=(TextView) dialog.findViewById(R.id.textNote);
		TextView textNote2=(TextView) dialog.findViewById(R.id.textNote2);
		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}
		Typeface tf=Typeface.createFromAsset(context.getAssets(), MainActivity.Fontstyle);

		buy365.setTypeface(tf);
		cancel.setTypeface(tf);
		buy27.setTypeface(tf);

		// Each note view is styled in its own try, so a layout without textNote or textNote2
		// throws and is logged, while the other styling still runs.
		try
		{
			textNote.setTypeface(tf);
		}catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			textNote2.setTypeface(tf);
		}catch (Exception e) {
			e.printStackTrace();
		}

		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}
		// Same color-to-drawable mapping as onCreate, applied to the dialog's root layout.
		if(colo==0)
		{
			colo=Color.parseColor("#ff7100");
			rl.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo==-12925390){
			rl.setBackgroundResource(R.drawable.messagegreen);
		}
		if(colo==-36608){
			rl.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo==Color.RED){
			Log.e("color",""+colo);

			rl.setBackgroundResource(R.drawable.messagered);
		}
		if(colo==-16477728){
			rl.setBackgroundResource(R.drawable.messageblue);
		}


		buy365.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Buy365work();
			}
		});
		buy27.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				Buy27work();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Sets the package and amount that AsyncTaskDemo reports, then starts the purchase.
	 * flagEndAsync first clears IabHelper's in-progress mark, so that mark cannot block
	 * launchPurchaseFlow.
	 */
	public void Buy365work()
	{
		Package_Id="1";
		ammountcharge="$2";
		// launch the purchase UI flow.
		// We will be notified of completion via mPurchaseFinishedListener
		
		mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(this, SKU_ITEM1, "inapp", RC_REQUEST, mPurchaseFinishedListener, "");

	}
	/**
	 * Package "2" at "$1", bought under SKU_ITEM3. The result reaches the same purchase listener.
	 */
	public void Buy27work()
	{
		Package_Id="2";
		ammountcharge="$1";
		// launch the purchase UI flow.
		// We will be notified of completion via mPurchaseFinishedListener
		
		mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(this, SKU_ITEM3, "inapp", RC_REQUEST, mPurchaseFinishedListener, "");
	}
	
	/**
	 * Package "3" at "$3", bought under SKU_ITEM2 through the same listener path.
	 */
	public void Buy400work()
	{
		Package_Id="3";
		ammountcharge="$3";
		// launch the purchase UI flow.
		// We will be notified of completion via mPurchaseFinishedListener
		
		mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(this, SKU_ITEM2, "inapp", RC_REQUEST, mPurchaseFinishedListener, "");
	}


	/**
	 * Builds a dialog from the inappdialog layout with the same window settings as the other
	 * dialogs. It leaves it unshown and unstored.
	 */
	public void showInappDialog(){
		System.out.println("indialog");
		Dialog dialog = new Dialog(this,R.style.CustomDialogTheme);

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.inappdialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("Title...");
		dialog.setCancelable(false);

	}
	
	/**
	 * Opens the gift code entry dialog and stores it in dialogmain. Unlike the purchase dialog it
	 * can be cancelled, and cancelling shows the main layouts again.
	 */
	public void showSubscribeDialog(){
		System.out.println("indialog_Subscribe");

		dialogmain = new Dialog(this,R.style.CustomDialogTheme);
		dialogmain.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = dialogmain.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogmain.setContentView(R.layout.gift_dialog);
		dialogmain.setCanceledOnTouchOutside(false);
		dialogmain.setTitle("Title...");
		// Back can cancel this dialog, and the listener below then restores reLayout and
		// linearLayout.
		dialogmain.setCancelable(true);

		TextView head=(TextView) dialogmain.findViewById(R.id.textDialog);
		head.setText("Please Enter your Gift Code");

		dialogmain.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				reLayout.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
			}
		});

		dialogg(dialogmain);
		dialogmain.show();
	}   
	/**
	 * Sets up the gift code dialog. Its submit button works in two stages, keyed on the label:
	 * Submit verifies the code, and Continue applies it.
	 */
	public void dialogg(final Dialog dialog){
		RelativeLayout rl=(RelativeLayout) dialog.findViewById(R.id.rell);
		giftcode=(EditText) dialog.findViewById(R.id.editDialog1);
		submit=(Button) dialog.findViewById(R.id.button1);

		final ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_bttn);

		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}
		Typeface tf=Typeface.createFromAsset(context.getAssets(), MainActivity.Fontstyle);

		giftcode.setTypeface(tf);
		submit.setTypeface(tf);

		if (MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle="gotham-rounded-bold.otf";

		}
		if(colo==0)
		{
			colo=Color.parseColor("#ff7100");
			rl.setBackgroundResource(R.drawable.messageorange);
			close_iv.setImageResource(R.drawable.close_button_orange);

		}
		if(colo==-12925390){
			rl.setBackgroundResource(R.drawable.messagegreen);
			close_iv.setImageResource(R.drawable.close_button_green);
		}
		if(colo==-16477728){
			rl.setBackgroundResource(R.drawable.messageblue);
			close_iv.setImageResource(R.drawable.close_button_blue);
		}
		if(colo==Color.RED){
			Log.e("color",""+colo);
			rl.setBackgroundResource(R.drawable.messagered);
			close_iv.setImageResource(R.drawable.close_button_red);
		}
		if(colo==-36608){
			rl.setBackgroundResource(R.drawable.messageorange);
			close_iv.setImageResource(R.drawable.close_button_orange);
		}

		close_iv.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				linearLayout.setVisibility(View.VISIBLE);
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) 
			{
				// Captured on every press, so the apply stage uses whatever text is in the field
				// at that moment, not necessarily the text that was verified.
				entercode=giftcode.getText().toString();

				// An empty code shows a centered alert and sends nothing to the server. The gift
				// dialog is shown again.
				if (entercode.equals(""))
				{   
					AlertDialog.Builder builder = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
					builder.setMessage("Please enter giftcode..!");
					builder.setPositiveButton("OK", null);    
					AlertDialog dialog2 = builder.show();
					TextView messageText = (TextView)dialog2.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog2.show();
					dialog.show();
				}
				else
				{
					// If User Click Continue button 
					if(submit.getText().toString().trim().equalsIgnoreCase("Continue") || GiftscreenStr.equals("FromGiftclass")){

						//--Checking Package Availabity ---
						if(CheckPackage==1){
							PackageNAme=EnterPackage_name;
						}
						// The label goes back to Submit, so the next press verifies again unless
						// GiftscreenStr is "FromGiftclass".
						submit.setText("Submit");

						// User has both the 365 and the 27 package
						if(status365package && status27package)
						{
							// Both packages already applied, so nothing is sent and a fixed
							// message is shown.
							AlertDialog TestingAlert=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
							TestingAlert.setMessage("Sorry, we can’t offer more quotes at this time, please check an app upgrade later!");
							TestingAlert.setCancelable(false);
							TestingAlert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});	TestingAlert.show();
						}

						// User has the 365 package
						else if(status365package)
						{
							//if your 365 package is available than u can apply only 27 package 
							if(!status27package)
							{
								// Mirrors the used-code rules: with the 365 package stored, only
								// package "2" is applied here.
								if(PackageId.equals("2"))
								{
									// Apply Package App_code of "27 Package"
									ConnectionDetector con = new ConnectionDetector(context);
									if (con.isConnectingToInternet())
									{
										EnterCodePackageId="2";
										new AsyncBySubscribeGiftCode().execute();	
									}else{

										Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
									}
								}

								if(PackageId.equals("1"))
								{
									message ="Sorry, you have already applied [text] package with quote 8-372 on your account."; 
									UsedpackageAlert(message);
								}
							}
						}

						// User has the 27 package
						else if(status27package){
							//if your 27 package is available than u can apply only 365 package
							if(!status365package)
							{
								// With the 27 package stored, only package "1" is applied here.
								if(PackageId.equals("1"))
								{
									ConnectionDetector con = new ConnectionDetector(context);
									if (con.isConnectingToInternet())
									{
										EnterCodePackageId="1";
										new AsyncBySubscribeGiftCode().execute();	
									}else{
										Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
									}			
								} 
								else if(PackageId.equals("2"))
								{
									message ="Sorry, you have already applied [text] package with quote 373-400 on your account."; 
									UsedpackageAlert(message);
								}
							}
						}
						// User has no package yet
						else{

							// With no stored package, the choice goes by package name, not by
							// PackageId, so PackageNAme must be non-null. Any other name does
							// nothing.
							if (PackageNAme.equals("365 quotes"))
							{
								ConnectionDetector con = new ConnectionDetector(context);
								if (con.isConnectingToInternet())
								{
									EnterCodePackageId="1";
									new AsyncBySubscribeGiftCode().execute();	
								}else{
									Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
								}
								// In this branch the dialog closes even when there is no network.
								// The 27 branch below closes it only after starting the task.
								dialog.dismiss();
								linearLayout.setVisibility(View.VISIBLE);
							}
							else if (PackageNAme.equals("27 extra quotes"))
							{
								ConnectionDetector con = new ConnectionDetector(context);
								if (con.isConnectingToInternet())
								{
									EnterCodePackageId="2";
									new AsyncBySubscribeGiftCode().execute();

									dialog.dismiss();
									linearLayout.setVisibility(View.VISIBLE);

								}else{
									Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
								}

							}
						}
					}

					// If user click on Submit button
					else{
						// Submit stage: the code is checked with the server before anything is
						// applied. Success flips the label to Continue in VerifyoffercodeTask.
						ConnectionDetector con = new ConnectionDetector(context);
						if (con.isConnectingToInternet())
						{
							//---Verifying offer code.---
							try{
								new VerifyoffercodeTask().execute();
							}catch(Exception e)
							{
								e.printStackTrace();

							}

						}else{
							Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
						}
					}	
				}
			}
		});

		// Runs when the dialog is first set up, so the main relative layout is visible behind it.
		reLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Called after the purchase report. errcode 100 goes on to fetch the user's offer codes, and
	 * any other code shows errstr.
	 */
	public void alertDialog()
	{
		if(getcode == 100){
			System.out.println("Value of Buy GetCode :::"+getcode);
			new AsyncTaskGift().execute();
		}
		else{
			AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
			alert.setTitle("");
			alert.setMessage(getvalue);
			alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
		}
	}

	/**
	 * Error alert used by AsyncTaskGift when the offer-code fetch fails. OK also tries to dismiss
	 * dialogmain.
	 */
	public void alertDialog1(){
		AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
		alert.setTitle("");
		alert.setMessage(getvalue);
		Log.i("test", "value getting"+response1);
		alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try{
					dialogmain.dismiss();
				}catch(Exception e){}
				dialog.dismiss();
			}
		});
		alert.show();
	}


	/**
	 * Passes billing results to IabHelper, which calls mPurchaseFinishedListener for RC_REQUEST.
	 * Other results go to super only when the helper does not handle them. When mHelper is null,
	 * nothing is forwarded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			if(mHelper!= null){
				Log.e("inside", "onactivity");
				if (!mHelper.handleActivityResult(requestCode, resultCode, data))
				{
					super.onActivityResult(requestCode, resultCode, data);
				}	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Creates the helper and starts its asynchronous setup. On success it asks the billing
	 * service, through the helper's static mService, for this app's owned in-app items using API
	 * version 3.
	 */
	public void initializeInapp(){

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d("TAG", "Setup finished.");

				// On failed setup the callback just returns. Later Buy*work calls still use the
				// same helper.
				if (!result.isSuccess()) {
					return;
				}

				Log.d("TAG", "Setup successful. Querying inventory.");
				try {
					// The trailing "" is the continuation token argument, so this asks for the
					// first page of owned items.
					Bundle ownedItems = IabHelper.mService.getPurchases(3, getPackageName(), "inapp", "");

					ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String>	ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					String	continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				} catch (RemoteException e) {
					e.printStackTrace();
				}



			}

		});
	}                 


	/**
	 * Finds the first owned item among the three SKUs and consumes it. The three SKU fields hold
	 * the same string, so the first lookup decides the outcome.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override 
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d("test", "Query inventory finished.");
			if (result.isFailure()) {
				return;
			}
			Log.d("test", "Query inventory was successful.");
			Purchase gasPurchase = inventory.getPurchase(SKU_ITEM1);

			// Consume the first owned item found
			if (gasPurchase != null && result.isSuccess()) {
				Log.d("test", "We have gas. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM1), mConsumeFinishedListener);
				return;
			}else{
				gasPurchase = inventory.getPurchase(SKU_ITEM2);
				if (gasPurchase != null && result.isSuccess()) {
					Log.d("test", "We have gas. Consuming it.");
					mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM2), mConsumeFinishedListener);
					return;
				}
				else{ 
					gasPurchase = inventory.getPurchase(SKU_ITEM3);
					if (gasPurchase != null && result.isSuccess()) {
						Log.d("test", "We have gas. Consuming it.");
						mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM3), mConsumeFinishedListener);
						return;
					}
				}
			}
		}



	};

	/**
	 * Runs after a purchase is consumed. A successful consume reports the purchase through
	 * AsyncTaskDemo, but only when a connection is present. A null mHelper stops it early.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (mHelper == null){ return;       }

			if (result.isSuccess()) {
				ConnectionDetector con1 = new ConnectionDetector(context);
				if (con1.isConnectingToInternet())
				{
					new AsyncTaskDemo().execute();
				}else{
					Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	// Callback for when a purchase is finished
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Records the purchase JSON, or the result text when purchase is null, before any failure
		// check. AsyncTaskDemo later reads GiftpurchaseData either way.
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("test", "Purchase finished: " + result + ", purchase: " + purchase);
			GiftpurchaseData = purchase != null ? purchase.getOriginalJson() : ""+result;
			if (result.isFailure()) {

				return;
			}      

			if (!result.isSuccess()) {
				Toast.makeText(context, "Error purchasing. Authenticity verification failed.", 500)
				.show();
				return;
			}

			Log.d("test", "Purchase successful.");
			// Only items under the configured SKUs are consumed. Consumption then triggers the
			// server report in mConsumeFinishedListener.
			if (purchase.getSku().equals(SKU_ITEM1) || purchase.getSku().equals(SKU_ITEM2) || purchase.getSku().equals(SKU_ITEM3)) {
				// Consume the purchased item
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);}
		}
	};

	/**
	 * Sends the finished purchase to the server behind a non-cancelable progress dialog, then
	 * hands the result to alertDialog.
	 */
	class AsyncTaskDemo extends AsyncTask<Void, Void, Void>{

		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress=new ProgressDialog(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			String getcodeobj = "";

			try {
				// When GiftpurchaseData holds result text rather than purchase JSON, parsing
				// throws and the token stays "".
				getcodeobj= new JSONObject(GiftpurchaseData).getString("purchaseToken");

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("test", ":: "+getcodeobj+"  "+PreferenceData.getUid(context));
			String version = "";
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}

			// -------- Send Purchased details to Server
			response = new WebService().BuyUSer(version,ammountcharge,PreferenceData.getUid(context),getcodeobj,GiftpurchaseData,Package_Id);
			try {			
				// If parsing fails, getvalue and getcode keep the values from an earlier reply.
				JSONObject js = new JSONObject(response);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				// alertDialog runs in a try. A failure there is logged and shows a connectivity
				// toast.
				alertDialog();

			}catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Internet not available, Please cross check your internet connectivity and try again!",Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Fetches the user's offer codes after a successful purchase report. On success it opens the
	 * gift screen in in-app mode and finishes; otherwise alertDialog1 shows errstr.
	 */
	class AsyncTaskGift extends AsyncTask<Void, Void, Void>{

		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress=new ProgressDialog(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			// -----------------get offer code 

			String version = "";
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="getoffercodes";
			// getoffercodes request with app version and user id. Its reply is kept in response1
			// for onPostExecute to parse again.
			response1 = new WebService().BuyGift(version,PreferenceData.getUid(context),mode);				
			Log.d(TAG, "json response: " + response1);
			try {			
				JSONObject js = new JSONObject(response1);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				// Closes the purchase dialog before any follow-up screen or alert. The empty catch
				// covers a dialogmain that is null.
				dialogmain.dismiss();
			}catch(Exception e){}

			if(getcode == 100){
				try {

					JSONArray jrray = new JSONObject(response1).getJSONArray("getoffercodes");
					// Each entry's fields are read, so an entry missing one of them ends the loop
					// with a logged JSONException. obj1 ends on the last entry.
					for(int i=0;i<jrray.length();i++){
						String amount, offercode, usedbyuserid, boughtbyuserid, code_status;

						obj1= jrray.getJSONObject(i);

						amount=obj1.getString("amount");
						offercode=obj1.getString("offercode");
						usedbyuserid=obj1.getString("usedbyuserid");
						boughtbyuserid=obj1.getString("boughtbyuserid");
						code_status=obj1.getString("code_status");
					}
					Log.d(TAG, "values in listoffer: "+obj1.toString());
					// The KEY-InApp extra tells the gift screen it was opened after an in-app
					// purchase.
					String value_inapp="from_buyInapp";
					Intent in=new Intent(BuySubscription.this, GiftActivtiy.class);
					in.putExtra("KEY-InApp", value_inapp);
					startActivity(in);
					finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			else{

				alertDialog1();



			}

		}    	
	}
	/**
	 * After a used code is applied, fetches the offer code list and looks for the entry equal to
	 * code. It congratulates by package name and, on OK, stores the package flag, date and code
	 * before opening AppliedActivity.
	 */
	class AsyncTaskGift2 extends AsyncTask<Void, Void, Void>{
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress=new ProgressDialog(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// -----------------get offer code 

			String version = "";
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="getoffercodes";
			// Same getoffercodes request as AsyncTaskGift, but the reply goes to response2, which
			// alertDialog2 logs.
			response2 = new WebService().BuyGift(version,PreferenceData.getUid(context),mode);				
			Log.d(TAG, "json response: " +response2);
			System.out.println("Used code button getoffercode response"+response2);
			try {			
				JSONObject js = new JSONObject(response2);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				dialogmain.dismiss();
			}catch(Exception e){}

			if(getcode == 100){
				try {
					JSONArray jrray = new JSONObject(response2).getJSONArray("getoffercodes");
					Log.d(TAG, "values in Getoffercoderray : "+jrray);
					Log.d(TAG, "code value ="+code);

					for(int i=0;i<jrray.length();i++){																			

						String usedbyuserid, boughtbyuserid, code_status;

						obj1 = jrray.getJSONObject(i);
						Amount =obj1.getString("amount");
						offercode1=obj1.getString("offercode");

						usedbyuserid=obj1.getString("usedbyuserid");
						boughtbyuserid=obj1.getString("boughtbyuserid");
						code_status=obj1.getString("code_status");
						String package_name=obj1.getString("package_name");													

						// Only the entry whose offercode equals the code passed in the intent is
						// acted on. If none match, nothing is shown.
						if(offercode1.equals(code))													
						{
							Log.d(TAG, "offercode log value ="+offercode1);															
							// "365 quotes" maps to the Key365 preference keys, and "27 extra
							// quotes" below maps to the Key27 keys. Other names just end the loop.
							if (package_name.equals("365 quotes"))
							{													
								Log.d(TAG, "package_name value ="+package_name);														

								AlertDialog alert_Congrats=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();

								alert_Congrats.setMessage("Congratulation! Your subscription of [text] package with quote(8-372) has been applied.");
								alert_Congrats.setCancelable(false);
								alert_Congrats.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										try{
											Log.e("365purchased_fromsedCode","yes it is");
											
											// The work runs in a try, so a failure skips the
											// stored flags and the new screen, but the dialog
											// still closes.
											Preferences.setisSubscription(context, true);
											
											//---- Saving Usedbydate in SharedPreferences ----
											String usedbydate=formatDate(obj1.getString("usedbydate"));
											// Local with the same name as the field, so this sets
											// only the value written to the preferences.
											Boolean package365Status = true;
											SharedPreferences.Editor editor = shrdpref.edit();
											//Storing in preference which you buy the package
											editor.putBoolean("Key365Status", package365Status);
											editor.putString("Key365UsedDate", usedbydate);
											editor.putString("Keyoffercode365Pkg", code);
											// commit writes synchronously, so the flag is stored
											// before AppliedActivity starts.
											editor.commit();

											Log.e("365 packageCongratsAlert TrueValue ",package365Status+"");
											Intent in=new Intent(BuySubscription.this,AppliedActivity.class);
											startActivity(in);
											finish();

										}catch (Exception e) {
										}dialog.dismiss();
									}
								});	alert_Congrats.show();
								// Hides the section as soon as the congratulation is shown, before
								// the user presses OK.
								LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
								layout.setVisibility(View.GONE);
							}	

							else if (package_name.equals("27 extra quotes"))
							{																		
								Log.d(TAG, "package_name value ="+package_name);													
								AlertDialog alert_Congrats=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alert_Congrats.setMessage("Congratulation! Your subscription of [text] package with quote(373-400) has been applied.");

								alert_Congrats.setCancelable(false);
								alert_Congrats.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										try{

											Log.e("27 purchased_fromsedCode","yes it is");
											Preferences.setisSubscription(context, true);

											//---- Saving Usedbydate in SharedPreferences ----
											String usedbydate=formatDate(obj1.getString("usedbydate"));
											Boolean package27Status = true;
											SharedPreferences.Editor editor = shrdpref.edit();
											//Storing in preference which you buy the package
											editor.putBoolean("Key27Status", package27Status);
											editor.putString("Key27UsedDate", usedbydate);
											editor.putString("Keyoffercode27Pkg", code);
											editor.commit();
											Log.e("27 packageCongratsAlert TrueValue ",package27Status+"");
											Intent in=new Intent(BuySubscription.this,AppliedActivity.class);
											startActivity(in);
											finish();

										}catch(Exception e){}	
										dialog.dismiss();										
									}
								});	
								alert_Congrats.show();
								LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
								layout.setVisibility(View.GONE);
							}
							// Stops at the first match, which keeps obj1 on that entry for the OK
							// handler.
							break;
						}

					}
					// Logs the entry obj1 points to once the loop ends.
					Log.d(TAG, "values in listoffer: "+obj1.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	    		
			else{						      	
				alertDialog2();																

			}
		}   	
	}
	
	/**
	 * Checks the typed code with the server. On errcode 100 it records the package name and id
	 * from the reply and switches the submit button to Continue. On any other code it shows
	 * errstr.
	 */
	private class VerifyoffercodeTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=new ProgressDialog(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Verifying offercode...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{

			// The device's ANDROID_ID is sent along with the code.
			String idssss = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			String version = "";
			try {

				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			try 
			{
				String offercodeValue= giftcode.getText().toString();
			
				try {
					// A thrown exception leaves response as it was, and the parse below then works
					// on that earlier value.
					response = new WebService().Verifyoffercode(version, idssss, offercodeValue);

				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("Verifyoffercode Response", ""+response);
				JSONObject js = new JSONObject(response);
				errstr=js.getString("errstr");
				Errcode=js.getInt("errcode");
				Log.d("Verifyoffercode errstr =", ""+errstr);
				Log.d("Verifyoffercode Errcode =", ""+Errcode);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

			// Errcode is copied once, so all checks below use the same value.
			int errcod = Errcode;
			try {
				if(errcod == 100){ 
					// Tells the Continue stage to use EnterPackage_name in place of the intent's
					// package name.
					CheckPackage=1;
					String code_status,pac_id;
					JSONArray jrray = new JSONObject(response).getJSONArray("getoffercodes");
					// With several entries, the last one's package_name and pac_id win. An empty
					// list leaves the earlier values.
					for(int i=0;i<jrray.length();i++){
						JSONObject obj = jrray.getJSONObject(i);
						EnterPackage_name=obj.getString("package_name");
						code_status=obj.getString("code_status");
						PackageId=obj.getString("pac_id"); 

					}
					// The next submit press takes the apply stage in dialogg.
					submit.setText("Continue");  
				}
				else UsedpackageAlert(errstr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Applies the code passed in the intent (codekey) to UsedPackageId. Success chains into
	 * AsyncTaskGift2, and failure shows errstr.
	 */
	public class AsyncBySubscription extends AsyncTask<Void, Void, Void>{

		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			// Uses the code from the launching intent, not anything typed in a dialog.
			String offercode = code;
			String version ="";
			String idssss = "";

			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				// If getPackageInfo throws, this line is skipped and idssss stays "".
				idssss = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="usegiftcode";
			// usegiftcode request carrying version, user id, mode, code, device id and package id.
			response_usegiftcode = new WebService().BuySubscribe(version,PreferenceData.getUid(context),mode,offercode,idssss,UsedPackageId);

			Log.d(TAG, "useCode button UseGiftcode Response: " +response_usegiftcode);
			try {			
				JSONObject js = new JSONObject(response_usegiftcode);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
				Log.d("TAG", "ERROR CoDe value ="+getcode);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				// dialogmain may be null on this path, because the used-code button opens no
				// dialog. The empty catch absorbs that.
				dialogmain.dismiss();
			}catch(Exception e){}	
			// Only a success reply fetches the offer code list, which confirms which package was
			// applied.
			if(getcode == 100){
				try{ 
					new AsyncTaskGift2().execute();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alert.setMessage(" "+getvalue);
				alert.setCancelable(true);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}
		}  	
	}	

	/**
	 * Applies the typed code (entercode) to EnterCodePackageId. Success chains into
	 * AsyncSubscribeGiftCoupon, and failure shows errstr.
	 */
	class AsyncBySubscribeGiftCode extends AsyncTask<Void, Void, Void>{

		@Override 
		protected void onPreExecute() {
			super.onPreExecute();
			// Writes the shared progress field, which onPostExecute dismisses before the next task
			// writes it again.
			progress=new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			String version ="";
			String idssss = "";
			String offercode =entercode ;
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				idssss = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="usegiftcode";
			// Same usegiftcode request as AsyncBySubscription, but with the typed code and
			// EnterCodePackageId. The reply goes to response1.
			response1 = new WebService().BuySubscribe(version,PreferenceData.getUid(context),mode,offercode,idssss,EnterCodePackageId);

			Log.d(TAG, "json response: " +response1);
			try {			
				JSONObject js = new JSONObject(response1);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override		
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				dialogmain.dismiss();
			}catch(Exception e){}	
			if(getcode == 100){
				try{ 
					new AsyncSubscribeGiftCoupon().execute();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alert.setMessage("  "+getvalue);
				alert.setCancelable(true);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}
		}    	
	}	

	/**
	 * After a typed code is applied, fetches the codes received by this user (reciveoffercodes),
	 * finds the entry equal to entercode, and stores the package state on OK. Non-success codes
	 * show errstr.
	 */
	public class AsyncSubscribeGiftCoupon extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress=new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// -----------------get offer code 

			String version = "";
			String idssss = "";
			try {
				version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				idssss = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="reciveoffercodes";

			// Request with app version, user id, mode and device id. The reply stays in
			// response_entrcodebttn for onPostExecute to parse again.
			response_entrcodebttn = new WebService().BuySubscribeGiftCoupon(version,PreferenceData.getUid(context),mode,idssss);

			Log.d(TAG, "response_entrcodebttn Receive mode: " +response_entrcodebttn);
			try {			
				JSONObject js = new JSONObject(response_entrcodebttn);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();

			try{
				dialogmain.dismiss();
			}catch(Exception e){}	

			if(getcode == 100){
				try {
					JSONObject js = new JSONObject(response_entrcodebttn);
					JSONArray jrray2 = js.getJSONArray("getoffercodes");
					String package_name;
					Log.d(TAG, "MyEntercode value  ="+entercode);

					for(int i=0;i<jrray2.length();i++){

						// Kept in the field so the OK handlers below can read usedbydate after the
						// loop breaks.
						object= jrray2.getJSONObject(i);

						// The value is discarded, but an entry without "name" throws here, and the
						// caught JSONException ends the whole loop.
						object.getString("name");

						amount2=object.getString("amount");

						offercode2=object.getString("offercode");

						String usedbyuserid=object.getString("usedbyuserid");

						String boughtbyuserid=object.getString("boughtbyuserid");

						String code_status=object.getString("code_status");

						package_name=object.getString("package_name");

						//----- Checking Gift code ENtered-----
						if(offercode2.equals(entercode))
						{
							Log.d(TAG, "offercode log value ="+offercode1);

							//----- Checking which code you entered----
							if (package_name.equals("365 quotes"))
							{
								Log.d(TAG, "package_name value ="+package_name);

								AlertDialog alert_Congrats=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alert_Congrats.setMessage("Congratulation! Your subscription of [text] package with quote(8-372) has been applied.");
								alert_Congrats.setCancelable(false);
								alert_Congrats.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										try{
										Log.e("365purchased_fromsedCode","yes it is");
										Preferences.setisSubscription(context, true);
										String offercode = object.getString("offercode");
										String usedbydate=formatDate(object.getString("usedbydate"));

										Boolean package365Status = true;
										SharedPreferences.Editor editor = shrdpref.edit();
										editor.putBoolean("Key365Status", package365Status);
										editor.putString("Key365UsedDate", usedbydate);
										// Stores the typed code rather than the entry's offercode.
										// The two are equal here because the entry matched
										// entercode.
										editor.putString("Keyoffercode365Pkg", entercode);

										editor.commit();
										Log.e("365 packageCongratsAlert TrueValue ",package365Status+"");
										Intent in=new Intent(BuySubscription.this,AppliedActivity.class);
										startActivity(in);
										finish();

									}catch(Exception e){}
										dialog.dismiss();
									}
								});	alert_Congrats.show();
								// Hidden as soon as the alert shows, before the user presses OK.
								LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
								layout.setVisibility(View.GONE);
							}	

							else if (package_name.equals("27 extra quotes"))
							{
								Log.d(TAG, "package_name value ="+package_name);

								AlertDialog alert_Congrats=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alert_Congrats.setMessage("Congratulation! Your subscription of [text] package with quote(373-400) has been applied.");

								alert_Congrats.setCancelable(false);
								alert_Congrats.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
										new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										try{
										Log.e("27 purchased_fromsedCode","yes it is");
										Preferences.setisSubscription(context, true);
										String offercode = object.getString("offercode");
										String usedbydate=formatDate(object.getString("usedbydate"));

										Boolean package27Status = true;
										SharedPreferences.Editor editor = shrdpref.edit();
										//Storing in preference which you buy the package
										editor.putBoolean("Key27Status", package27Status);
										editor.putString("Key27UsedDate", usedbydate);
										editor.putString("Keyoffercode27Pkg", entercode);

										editor.commit();
										Log.e("27 packageCongratsAlert TrueValue ",package27Status+"");
										Intent in=new Intent(BuySubscription.this,AppliedActivity.class);
										startActivity(in);
										finish();

										}catch(Exception e){}dialog.dismiss();
									}
								});	alert_Congrats.show();
								LinearLayout layout=(LinearLayout)findViewById(R.id.gonelinear);
								layout.setVisibility(View.GONE);
							}
							// The first matching entry ends the search and leaves object on it.
							break;
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else{
				AlertDialog alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alert.setMessage("  "+getvalue);
				alert.setCancelable(true);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			} 
			// Runs after the if/else above, so for errcode -1 this alert and the one from the else
			// branch are both shown.
			if(getcode == -1){

				AlertDialog  alert = new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alert.setMessage(getvalue);
				alert.setCancelable(true);
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show(); 
			}
		}    	
	}


	/**
	 * super finishes this activity, and the gift screen is started with a marker extra telling it
	 * the user came back from here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		String value_buySubscription="from_buySubscription";
		Intent i=new Intent(BuySubscription.this,GiftActivtiy.class);
		i.putExtra("Key_buySubscription", value_buySubscription);
		startActivity(i);
		finish();

	}

	/**
	 * Shows a non-cancelable alert with the given text and a single OK that only dismisses it. It
	 * is used for already-applied packages and verify errors.
	 */
	public void UsedpackageAlert(String message){

		AlertDialog alert=new AlertDialog.Builder(BuySubscription.this, AlertDialog.THEME_HOLO_LIGHT).create();

		alert.setMessage(message);
		alert.setCancelable(false);
		alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}); alert.show();
	}

	/**
	 * Reorders a date string from "yyyy-MM-dd hh:mm..." layout to "dd-MM-yyyy" using fixed
	 * positions. For example, "yyyy-MM-dd hh:mm" gives "dd-MM-yyyy". substring(11) throws for
	 * strings shorter than 11 characters, so the input needs the time part.
	 */
	String formatDate(String date)
	{
		String date1= date.substring(8,10);
		String month=date.substring(5,7);
		String year=date.substring(0,4);
		String time=date.substring(11);
		date= date1+"-"+month+"-"+year;
		return date;
	}
}
