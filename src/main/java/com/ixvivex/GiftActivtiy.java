/*
 * Runs the gift-code screen. On start it restores the login label from preferences, fetches the
 * codes the user bought or received from the web service, and shows them through two row adapters.
 * Buying a package runs the in-app billing flow, consumes the purchase, reports its token to the
 * server and then reloads the bought list. Entering a code takes two presses: the first verifies
 * the code, the second applies it and reads the received codes back to confirm. Package state is
 * cached in the "PackageStorage" preferences, read once in onCreate and written by several
 * AsyncTasks, which also share the getcode and getvalue result fields.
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
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import inAppBilling.IabHelper;
import inAppBilling.IabHelper.OnConsumeFinishedListener;
import inAppBilling.IabHelper.OnIabPurchaseFinishedListener;
import inAppBilling.IabHelper.QueryInventoryFinishedListener;
import inAppBilling.IabResult;
import inAppBilling.Inventory;
import inAppBilling.Purchase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in fields shared between click listeners and AsyncTask callbacks. Tasks
 * write their parsed results in doInBackground, and the UI thread reads them in onPostExecute or
 * in later clicks. A field such as getcode or PackageId therefore holds whichever response was
 * parsed last, not necessarily the one for the action on screen.
 */
@SuppressLint("NewApi") public class GiftActivtiy extends Activity{
	/**
	 * When this equals "FromGiftclass", the gift dialog's submit button skips verification and
	 * applies the code directly, the same way as when its text reads "Continue".
	 */
	String GiftscreenStr = "";
	/**
	 * Set by the purchase listener to the purchase's original JSON, or to the result text when no
	 * purchase object came back. AsyncTaskDemo reads purchaseToken from it and also sends the
	 * whole string to the server.
	 */
	public static String GiftpurchaseData;
	/**
	 * Parallel lists rebuilt by the fetch tasks, one entry per server row. Index i in every list
	 * describes the same code, and the adapters index all of them by the same position, so their
	 * lengths must stay equal.
	 */
	ArrayList<String> listamount;
	ArrayList<String> listoffer;
	ArrayList<String> listusedby;
	ArrayList<String> listbought;
	ArrayList<String> liststaus;
	ArrayList<String> listUsedByDate;
	ArrayList<String> listexpiry_date;
	ArrayList<String> listPackage_name;
	ArrayList<String> listPackage_id;
	ArrayList<String> listname;
	private ListView listBuys;
	static ArrayList<String> quotesArr = new ArrayList<String>();
	static ArrayList<Integer> quotesIdArr = new ArrayList<Integer>();
	static ArrayList<String> sevenQuotesArr = new ArrayList<String>();
	static ArrayList<Integer> sevenQuotesIdArr = new ArrayList<Integer>();
	static ArrayList<String> archiveQuotesArr = new ArrayList<String>();
	public int CounterFreeQuotes;
	public int Counter365Quotes;

	public int Counter27Quotes;
	static ArrayList<Integer> archiveQuotesIdArr = new ArrayList<Integer>();
	static ArrayList<Integer> archiveQuotesMsgIdArr = new ArrayList<Integer>();
	public static final String MyPREFERENCES = "MyPrefs" ;
	protected SharedPreferences sharedpreferences;
	Button login,buy,register,send,Applied,usedby; 
	Button buySubscribBttn;
	public int CheckPackage;
	String Package_Id,ammountcharge;
	/**
	 * Buy365work buys SKU_ITEM1 and Buy27work buys SKU_ITEM3. All three are checked, in order, by
	 * the inventory and purchase listeners. They currently hold the same string, so a lookup by
	 * one matches the others.
	 */
	static String SKU_ITEM1 = "android.test.purchased";
	static String SKU_ITEM2 = "android.test.purchased";
	static String SKU_ITEM3 = "android.test.purchased";
	RelativeLayout rl;
	Context context;
	int count;
	TextView heading;
	// giftcode
	Button giftcodeBtn;
	private String[] mPlanetTitles;
	/**
	 * Written by GetPackageIdTask and VerifyoffercodeTask from the response's errcode. 100 is the
	 * only value their onPostExecute methods treat as success.
	 */
	public int Errcode;
	/**
	 * pac_id taken from the last element of a package or offer-code array. The gift dialog
	 * compares it with "1" and "2" to decide which package a verified code may apply to.
	 */
	public String PackageId;
	String PackageNAme;
	/**
	 * package_name of the last verified offer code. It is copied into PackageNAme on the second
	 * submit press when CheckPackage is 1.
	 */
	String EnterPackage_name; 
	protected SharedPreferences sharef;
	SharedPreferences Shrd;
	View one;
	Button submit;
	public String response_entrcodebttn;
	EditText giftcode;
	Dialog dialogmain;
	static int id;
	/**
	 * Holds the offer-code entry matched in AsyncSubscribeGiftCoupon. Its OK handler reads this
	 * field only when the user taps, so the loop must stop on the match to keep it pointing there.
	 */
	JSONObject object; 
	public ProgressDialog progress1;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private String getvalue = "";
	private String getDate;
	/**
	 * Loaded from "MyStorage"/"ERRORCODE" (default 1) near the end of onCreate and reset to 1 on
	 * logout. The buy, gift-code, bought and received actions proceed only when it is 100.
	 */
	private int errorCode_value;
	private Bundle extras;
	/**
	 * errcode of the last response parsed by AsyncTaskDemo, AsyncTaskGift, AsyncTaskUsedBU,
	 * AsyncBySubscribeGiftCode or AsyncSubscribeGiftCoupon. When parsing throws, it keeps its
	 * earlier value.
	 */
	int getcode;
	private String errstr;
	protected SharedPreferences shrf;
	String Fontstyle;
	int colo; 
	static int s;
	String response;
	int msgId;
	// billing
	IabHelper mHelper;
	String mode;
	String userId;
	String response1;
	/**
	 * Request code passed to launchPurchaseFlow. The helper recognizes the purchase result by it
	 * when onActivityResult forwards the result.
	 */
	static final int RC_REQUEST = 10001; 
	String response2;
	private String amount2;
	SQLiteDatabase myDataBase ;
	int Image_value;
	int chkval;
	DataBaseHelper mydatabaseHelper; 
	private static final String TAG =GiftActivtiy.class.getSimpleName();  
	protected SharedPreferences shrdpref;
	private static int currentPage;
	SharedPreferences shrdPref;
	private String message;
	final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Each tab listener sets exactly one of these before calling CheckColour. CheckColour tests
	 * Boughtcodestatus first, then Recievecodestatus, then appliedbbtnStatus, so if two were true
	 * the bought tab would win.
	 */
	boolean appliedbbtnStatus=false,Boughtcodestatus=false,Recievecodestatus =false;
	private String entercode;
	public String offercode1;
	public String offercode2;
	/**
	 * Package id ("1" or "2") sent with the code by AsyncBySubscribeGiftCode. The submit handler
	 * sets it from the cached package status together with the verified PackageId or package name.
	 */
	String EnterCodePackageId ="";
	SharedPreferences shrdprefrence;
	SimpleDateFormat df,df2;
	Date CurrentDate;
	String CurrentDateStr;
	Calendar c;
	Date ExpiryDate = null,d = null,d1=null;
	int msgCounterid;
	String UsedShrdPackages ="";
	String package_Name,Package_id,LoginResumeBttn = "";
	String msg1,UsedDatePackage = "";
	int chkk; 
	String code_status;
	int diffInDays;
	List<Contact> sevenquotes1;
	private SharedPreferences shared;
	protected SharedPreferences sp;
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/**
	 * Set true when a fetched row for that package has code_status "1", then written to
	 * PackageStorage. These fields do not update the status365package and status27package snapshot
	 * below.
	 */
	Boolean package365Status = false;
	Boolean package27Status = false;
	Boolean package400Status = false;
	private int numberOfScreen = 1;
	/**
	 * Snapshot of PackageStorage's Key365Status and Key27Status, taken once in onCreate. The
	 * submit handler and InsertingBookMarkInDB read these fields, not the preferences, so statuses
	 * written by later tasks count only after the activity is recreated.
	 */
	private boolean status365package = false;
	private boolean status27package = false;
	private boolean status400package = false;
	protected SharedPreferences sc;
	private boolean LoginStatus365package = false;
	private boolean LoginStatus27package = false;
	private boolean LoginStatus400package = false;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_layout);
		context =  this;  
		
		// Font and theme color come from PreferenceData. A colo of 0 is treated as the orange
		// default by CheckColour and the dialog builders, which overwrite it with the parsed
		// orange value.
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);
		rl = (RelativeLayout)findViewById(R.id.rl);
		one = findViewById(R.id.v1);

		// Values 1 to 4 pick bundled drawables and 5 loads the image returned by
		// PreferecnesTheme.getGalleryImage. A value of 0 falls back to bck; any other value leaves
		// the layout's own background.
		Image_value=PreferenceData.getBackgroundImage(getApplicationContext());
		if(Image_value!=0)
		{
			if(Image_value == 1)
			{
				rl.setBackgroundResource(R.drawable.bck);
			}
			else if(Image_value == 2)
			{
				rl.setBackgroundResource(R.drawable.wallpaper);
			}
			else if(Image_value == 3)
			{
				rl.setBackgroundResource(R.drawable.wallpaper2);
			}
			else if(Image_value == 4)
			{
				rl.setBackgroundResource(R.drawable.wallpaper3);
			}
			else if(Image_value == 5){
				Drawable d = PreferecnesTheme.getGalleryImage(this);
				rl.setBackground(d);
			}
		}
		else
		{ 
			rl.setBackgroundResource(R.drawable.bck);
		}
		ImageView Menu = (ImageView) findViewById(R.id.menu);
		heading= (TextView)findViewById(R.id.textView1);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		login = (Button) findViewById(R.id.Login);
		buy = (Button) findViewById(R.id.buy);
		register = (Button) findViewById(R.id.register);
		send = (Button) findViewById(R.id.send);

		Applied = (Button)findViewById(R.id.AppliedBttn);
		usedby = (Button)findViewById(R.id.usedbu);
		buySubscribBttn = (Button) findViewById(R.id.buySubscribBttn);
		listBuys = (ListView)findViewById(R.id.listbuys);
		// giftcode
		giftcodeBtn = (Button)findViewById(R.id.giftcodeBtn);
		
		// SharedPreferences and package status
		shrdprefrence = getSharedPreferences("PackageStorage", 0);
		status365package = shrdprefrence.getBoolean("Key365Status", false);
		status27package = shrdprefrence.getBoolean("Key27Status", false);
		
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// The label saved under "logkey" is the only login state this screen keeps. Every tab
		// listener, onPause and onBackPressed write the current button text back, so the next
		// onCreate restores it here.
		String login1 = sharedpreferences.getString("logkey", "Login");
		System.out.println("Login Value   "+login1);
		login.setText(login1);
		shrdpref = getSharedPreferences("PackageStorage", 0);
		c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime()); 
		// Formatting today as dd-MM-yyyy and parsing it back drops the time of day, so CurrentDate
		// is midnight of the current day.
		df = new SimpleDateFormat("dd-MM-yyyy");
		CurrentDateStr = df.format(c.getTime());
		try {
			CurrentDate = df.parse(CurrentDateStr);
		}  catch (ParseException e2) {
			e2.printStackTrace();
		} 
		Log.e("CurrentDate =",""+CurrentDate);
		
		try {
			// getExtras returns null when the intent carries no extras. The exception then lands
			// in the empty catch at the end of this block, which skips both the login checks and
			// the Register/Share App labelling.
			extras = getIntent().getExtras();
			String check_registeration =extras.getString("fromRegisteration", "");
			String checks = extras.getString("check", "");
			String check_gallery = extras.getString("Key_GALLERY", "");
			String	check_archive = extras.getString("Key_ARCHIVE", "");
			String	check_fav = extras.getString("Key_FAV", "");	
			String	check_pref = extras.getString("Key_pref", "");
			String check_BuySub = extras.getString("Key_buySub", "");
			
			String check_feedbk = extras.getString("Key_FEEDBACK", "");
			String check_datetime = extras.getString("Key_DateTime", "");
			String check_Register = extras.getString("from_regiter", "");
			String check_lOGIN = extras.getString("Key_LOGIN", "");
			String check_buySubscription = extras.getString("Key_buySubscription", "");
			
			String check_Useractivation = extras.getString("Key_Useractivation", "");
			String check_KEYinapp = extras.getString("KEY-InApp", "");
			String check_Aplied = extras.getString("Key_Aplied", "");
			String check_Entercode = extras.getString("Key_entcode", "");
			String check_Buycode = extras.getString("Key_buycode", "");
			String check_Selectcode = extras.getString("Key_selectcode", "");
			String check_YesPleseBttn = extras.getString("Key_Yesplese", "");
			String check_Okbbtn = extras.getString("Key_okBttn", "");
			String Check_okBttnUserActivation = extras.getString("Key_okBttnUseractivation", "");
			
			// A caller that passes "from_login" under any of these keys marks a fresh login. The
			// screen shows Logout, loads bought codes and package ids when online, copies unlocked
			// quotes into the archive and shows a success toast. The drawer's own restart sends
			// "from_Gallery", which does not match, so it takes the saved-label path below.
			if(checks.equals("from_login") || (check_gallery.equals("from_login") 
					|| (check_archive.equals("from_login")) 
					|| check_fav.equals("from_login") 
					|| check_pref.equals("from_login")) 
					|| check_BuySub.equals("from_login") 
					|| check_feedbk.equals("from_login") 
					|| check_datetime.equals("from_login")
					|| check_Register.equals("from_login")
					|| check_Entercode.equals("from_login")
					|| check_Buycode.equals("from_login")
					|| check_Selectcode.equals("from_login")
					|| check_lOGIN.equals("from_login")
					|| check_YesPleseBttn.equals("from_login")
					|| check_KEYinapp.equals("from_login")
					|| check_buySubscription.equals("from_login")
					|| check_Useractivation.equals("from_login")
					|| check_Okbbtn.equals("from_login")
					|| check_Aplied.equals("from_login")
					|| check_registeration.equals("from_login")
					|| Check_okBttnUserActivation.equals("from_login"))
			{
				login.setText("Logout");
				ConnectionDetector cd=new ConnectionDetector(context);
				if(cd.isConnectingToInternet())
				{
					// Both tasks start together. AsyncTaskGift fills the bought-codes list and
					// GetPackageIdTask sets PackageId. They write separate result fields (getcode
					// and response1 versus Errcode and response), so their parses do not overwrite
					// each other.
					new AsyncTaskGift().execute();
					new GetPackageIdTask().execute();
				}
				else
				{
					try{
						AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
						alertDialog.setTitle("Info");
						alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again!");
						alertDialog.setCancelable(false);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();    
							}
						});
						alertDialog.show();
					}
					catch (Exception e) {
						Log.d(TAG, "Show Dialog: "+e.getMessage());
					}}

				// Runs whether or not the network is available, because it reads only the local
				// counters and the PackageStorage snapshot.
				InsertingBookMarkInDB();
				Toast toast=Toast.makeText(getApplicationContext(), "Login Successful !!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				}
			else
			{
				try {
				sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
				String savedLogin = sharedpreferences.getString("logkey", "Login");
				// Without a login extra, the label saved under "logkey" or the one read at startup
				// decides. If either is "Logout", the logged-in view is restored and the codes and
				// package ids are fetched again.
				if(savedLogin.equals("Logout") || login1.equals("Logout"))
				{

					login.setText("Logout");
					System.out.println("Login value  logkey  "+savedLogin);
					ConnectionDetector cd=new ConnectionDetector(context);
					if(cd.isConnectingToInternet())
					{
						new AsyncTaskGift().execute();
						new GetPackageIdTask().execute();
					}
					else
					{
						try{
							AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
							alertDialog.setTitle("Info");
							alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again!");
							alertDialog.setCancelable(false);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();    
								}
							});
							alertDialog.show();
						}
						catch (Exception e) {
							Log.d(TAG, "Show Dialog: "+e.getMessage());
						}
					}
					listBuys.setVisibility(View.VISIBLE);
				}
				else if(savedLogin.equals("Login") || login1.equals("Login"))
				{
					// Otherwise the user is treated as logged out: the button keeps "Login", only
					// the prompt appears, and nothing is fetched.
					login.setText("Login");
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);
					builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");
					builder.setPositiveButton("OK", null);
					builder.show();
				}

			}
			catch (Exception e) {
			}}
			// The register button doubles as Share App whenever the login button shows anything
			// other than "Login", ignoring case and surrounding spaces.
			if(!login.getText().toString().trim().equalsIgnoreCase("Login"))
			{
				register.setText("Share App");
			}
			else
			{
				register.setText("Register");
			}
		}
		catch (Exception e) { 
		}
		// Saves the label first. It then shows the prompt when RegisterActivity.s is 100 or the
		// label still reads "Login"; otherwise it opens BuySubscription with Sub_Type 0 and
		// finishes this screen.
		buySubscribBttn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String login1 = login.getText().toString();
				Editor editor = sharedpreferences.edit();
				editor.putString("logkey", login1);
				editor.commit();
				if(RegisterActivity.s == 100 || login1.equals("Login")){
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);

					builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");

					builder.setPositiveButton("OK",null);

					AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();

				}
				else 
				{
					Intent intent = new Intent(context, BuySubscription.class);
					intent.putExtra("Sub_Type", 0);
					startActivity(intent);
					finish();
				}

			}
		});


		// Only a stored ERRORCODE of 100 opens the code dialog; the login label is not checked.
		// Exceptions from building either dialog are swallowed.
		giftcodeBtn.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				try {
					if(errorCode_value ==100)
					{
						showSubscribeDialog();
					}
					else
					{
						AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
						alertDialog.setMessage("Please register/login so we can link the gift codes you buy or receive with your account !!!");
						alertDialog.setCancelable(false);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();    
							}
						});
						alertDialog.show();
					}

				} catch (Exception e) {
				}

			}
			// Builds the code-entry dialog into dialogmain, which the AsyncTasks later dismiss.
			// Back or a cancel finishes the whole activity through the cancel listener. The close
			// icon only calls dismiss, which does not invoke that listener, so the screen stays.
			public void showSubscribeDialog()
			{
				System.out.println("indialog_Subscribe");
				dialogmain = new Dialog(GiftActivtiy.this, R.style.CustomDialogTheme);
				dialogmain.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				Window window = dialogmain.getWindow();
				window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
				dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogmain.setContentView(R.layout.gift_dialog);
				dialogmain.setCanceledOnTouchOutside(false);
				dialogmain.setTitle("Title...");
				dialogmain.setCancelable(true);
				TextView tv = (TextView)dialogmain.findViewById(R.id.textDialog);
				tv.setText("Please Enter your Gift Code");
				dialogmain.setOnCancelListener(new DialogInterface.OnCancelListener() {	
					public void onCancel(DialogInterface dialogmain) 
					{
						finish();
					}
				});
				dialogg(dialogmain);
				dialogmain.show();
			}
			// Wires the dialog's views. The submit button has two states: with text "Submit" it
			// sends the code to VerifyoffercodeTask, which on success switches the text to
			// "Continue"; a press in that state applies the code.
			public void dialogg(final Dialog dialog) {
				RelativeLayout rl = (RelativeLayout)dialog.findViewById(R.id.rell);
				giftcode = (EditText)dialog.findViewById(R.id.editDialog1);
				submit = (Button)dialog.findViewById(R.id.button1);
				ImageView close_iv =(ImageView)dialog.findViewById(R.id.close_bttn);
				// Falls back to a bundled font when MainActivity.Fontstyle is empty. The fallback
				// is written back into that static, so later dialogs and screens reuse it.
				if(MainActivity.Fontstyle.equals(""))
				{
					MainActivity.Fontstyle = "gotham-rounded-bold.otf";
				}
				Typeface tf = Typeface.createFromAsset(context.getAssets(), MainActivity.Fontstyle);
				giftcode.setTypeface(tf);
				submit.setTypeface(tf);
				
				if(MainActivity.Fontstyle.equals(""))
				{
					MainActivity.Fontstyle = "gotham-rounded-bold.otf";
				}
				// A colo of 0 is rewritten here to the parsed #ff7100 value, so it stays changed
				// for the rest of the activity. Each other known color picks matching drawables;
				// an unknown color leaves the layout's defaults.
				if(colo ==0)
				{
					colo= Color.parseColor("#ff7100"); 
					rl.setBackgroundResource(R.drawable.messageorange);
					close_iv.setImageResource(R.drawable.close_button_orange);
				}
				if(colo ==-12925390)
				{
					rl.setBackgroundResource(R.drawable.messagegreen);
					close_iv.setImageResource(R.drawable.close_button_green);
				}
				if(colo ==-16477728)
				{
					rl.setBackgroundResource(R.drawable.messageblue);
					close_iv.setImageResource(R.drawable.close_button_blue);
				}
				if(colo ==Color.RED)
				{
					Log.e("color",""+colo);
					rl.setBackgroundResource(R.drawable.messagered);
					close_iv.setImageResource(R.drawable.close_button_red);
				}
				if(colo ==-36608)
				{
					rl.setBackgroundResource(R.drawable.messageorange);
					close_iv.setImageResource(R.drawable.close_button_orange);
				}
				close_iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					} 
				});
				submit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						entercode = giftcode.getText().toString();
						// An empty code is rejected with a centered alert. The extra dialog.show()
						// keeps the entry dialog on screen under the alert.
						if (entercode.equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);
							builder.setMessage("Please enter giftcode..!");
							builder.setPositiveButton("OK", null);
							AlertDialog dialogAlert = builder.show();
							TextView messageText = (TextView)dialogAlert.findViewById(android.R.id.message);
							messageText.setGravity(Gravity.CENTER);
							dialogAlert.show();
							dialog.show();
						}
						else if(submit.getText().toString().trim().equalsIgnoreCase("Continue") || GiftscreenStr.equals("FromGiftclass"))
						{
							// Second press after a successful verify. CheckPackage 1 means
							// VerifyoffercodeTask filled EnterPackage_name, so PackageNAme takes
							// it. The label then returns to "Submit", so a further press verifies
							// again.
							if(CheckPackage == 1)
							{
								PackageNAme = EnterPackage_name;
							}
							submit.setText("Submit");
							// Decision table, using the onCreate snapshot. Both packages applied:
							// refuse. Only base (365) applied: accept a code with PackageId "2",
							// refuse "1". Only top-up applied: accept "1", refuse "2". Neither
							// applied: map the verified package name to id "1" or "2". Example:
							// nothing applied and the code's package is "27 extra quotes" sends
							// EnterCodePackageId "2".
							if(status365package && status27package)
							{
								AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alertDialog
								.setMessage("Sorry, we can’t offer more quotes at this time, please check an app upgrade later!");
								alertDialog.setCancelable(false);
								alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								alertDialog.show();
							}
							else if(status365package)
							{
								if(status27package)
								{

								}
								else
								{
									if(PackageId.equals("2"))
									{
										ConnectionDetector cd=new ConnectionDetector(context);
										if(cd.isConnectingToInternet())
										{	
											EnterCodePackageId = "2";
											new AsyncBySubscribeGiftCode().execute();
										}
										else
										{
											Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
										}
									}
									if(PackageId.equals("1"))
									{
										message = "Sorry, you have already applied [text] package with quote 8-372 on your account.";
										UsedpackageAlert(message);
									}
								}
							}
							else if(status27package)
							{
								if(status365package)
								{

								}
								else
								{
									if(PackageId.equals("1"))
									{ 
										ConnectionDetector cd=new ConnectionDetector(context);
										if(cd.isConnectingToInternet())
										{
											EnterCodePackageId = "1";
											new AsyncBySubscribeGiftCode().execute(); 
										}
										else
										{
											Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
										}
									} 
									else if(PackageId.equals("2"))
									{
										message = "Sorry, you have already applied [text] package with quote 373-400 on your account.";
										UsedpackageAlert(message);
									}
								}
							}
							else if(PackageNAme.equals("365 quotes"))
							{
								// In this branch the package name, not PackageId, chooses the id
								// sent. A name matching neither string sends nothing and leaves
								// the dialog open.
								ConnectionDetector cd=new ConnectionDetector(context);
								if(cd.isConnectingToInternet())
								{
									EnterCodePackageId = "1";
									new AsyncBySubscribeGiftCode().execute();
								}
								else
								{
									Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
								}
								// The dialog closes here even when offline. The top-up branch
								// below closes it only after the request starts, so the user can
								// retry there.
								dialog.dismiss();
							}
							else if(PackageNAme.equals("27 extra quotes"))
							{
								ConnectionDetector cd=new ConnectionDetector(context);
								if(cd.isConnectingToInternet())
								{	
									EnterCodePackageId = "2";
									new AsyncBySubscribeGiftCode().execute();
									dialog.dismiss();
								}
								else
								{
									Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
								}
							}
						}
						else
						{
							// First press: verification needs a network, and the task reads the
							// code straight from the EditText when it runs.
							ConnectionDetector cd=new ConnectionDetector(context);
							if(cd.isConnectingToInternet())
							{
								try {
									new VerifyoffercodeTask().execute();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}
		});
		// Logged out: opens RegisterActivity with the current label as "loginText". Logged in:
		// offers a plain-text share through a chooser, with request code 101, so its result
		// arrives in onActivityResult.
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (login.getText().toString().trim().equalsIgnoreCase("Login")) {
					String strlog= login.getText().toString();
					Intent i = new Intent(GiftActivtiy.this,
							RegisterActivity.class);
					i.putExtra("loginText", strlog);

					startActivity(i);
				} else {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareBody = "https://play.google.com/store/apps/details?id=com.ixvivex&hl=en"; 
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Moitvate2WinApp");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), 101);
				}
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the label reads "Login", opens LoginActivity with CLEAR_TOP and finishes.
				// The completed login comes back as an intent extra handled in onCreate.
				if (login.getText().toString().trim().equalsIgnoreCase("Login")) {
					Intent i = new Intent(GiftActivtiy.this,
							LoginActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();

				}
				else
				{
					// logout: reset the stored error code and clear all cached package and quote data
					login.setText("Login");
					register.setText("Register");
					SharedPreferences shref = getSharedPreferences("MyStorage",0);
					SharedPreferences.Editor editor1 = shref.edit();
					// ERRORCODE 1, both stored and in errorCode_value, blocks the buy, gift-code
					// and list actions until ERRORCODE is 100 again.
					editor1.putInt("ERRORCODE", 1);
					editor1.commit();
					errorCode_value = 1;
					// Clearing these preference files drops cached package status, counters and
					// dates, so the next onCreate snapshot reports no package applied. The
					// DataBaseHelper logout calls run after that.
					Preferences.getDefaultPref(context).edit().clear().commit();
					SharedPreferences	shrdprefrence = getSharedPreferences("PackageStorage", 0);
					shrdprefrence.edit().clear().commit();
					SharedPreferences	shrdprefrence0 = getSharedPreferences("CounterQuotesDB", 0);
					shrdprefrence0.edit().clear().commit();
					SharedPreferences	shrdprefrence45 = getSharedPreferences("UsedDatePAckages", 0);
					shrdprefrence45.edit().clear().commit();
					SharedPreferences	shrdprefrence1 = getSharedPreferences("AllowQuotes", 0);
					shrdprefrence1.edit().clear().commit();
					SharedPreferences	shrdprefrence2 = getSharedPreferences("StatusStorageDB", 0);
					shrdprefrence2.edit().clear().commit();
					SharedPreferences	shrdprefrence3 = getSharedPreferences("DayDiffrenceDB", 0);
					shrdprefrence3.edit().clear().commit();
					SharedPreferences	shrdprefrence4 = getSharedPreferences("setTimeDB", 0);
					shrdprefrence4.edit().clear().commit();
					DataBaseHelper  newData = new DataBaseHelper(context);
					newData.deleteContact();
					newData.LogoutUpdateContact();
					listBuys.setVisibility(View.GONE);
				}
			}
		});
		// Read after every listener above is attached but before any of them can fire, so all of
		// them see this value. Only logout changes it afterwards.
		shared = getSharedPreferences("MyStorage",0);
		errorCode_value =shared.getInt("ERRORCODE", 1);
		System.out.print("errcode value ="+errorCode_value);
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String login1 = login.getText().toString();
				Editor editor = sharedpreferences.edit();
				editor.putString("logkey", login1);
				editor.commit();
				System.out.print("login value ="+login1);
				// Shows the package picker only for a stored ERRORCODE of 100 with a label other
				// than "Login". Otherwise the prompt appears when the label reads "Login", or when
				// the "key" entry (separate from "logkey") equals "Login" and RegisterActivity.s
				// is 100. && binds tighter than || in that test.
				if(errorCode_value ==100 && !login1.equals("Login"))
				{
					showInappDialog(); 
				}
				else 
				{
					sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
					String savedLogin = sharedpreferences.getString("key", "");
					if(savedLogin.equals("Login") && RegisterActivity.s==100 || login1.equals("Login")  ) {
						listBuys.setVisibility(View.GONE);
						AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");
						builder.setPositiveButton("OK", null);
						AlertDialog dialog = builder.show();
						TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
						messageText.setGravity(Gravity.CENTER);
						dialog.show();
					}
				}
			}
		});
		Menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
		// Drawer items come from R.array.element_array, and selectItem maps their positions to
		// screens.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(), mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		if(Fontstyle.equals(""))
		{
			Fontstyle = "gotham-rounded-bold.otf";
		}
		// Falls back to the bundled font when the preference is empty. The typeface is built from
		// assets once and shared by the heading and all six buttons.
		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		heading.setTypeface(tf);
		login.setTypeface(tf);
		buy.setTypeface(tf);
		register.setTypeface(tf);
		Applied.setTypeface(tf); 
		send.setTypeface(tf);
		usedby.setTypeface(tf);
		// Sets the applied-tab flags and recolors before the login check, so the highlight moves
		// even when only the prompt is shown. When logged in, it leaves for AppliedActivity and
		// finishes.
		Applied.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				String login1 = login.getText().toString();
				Editor editor = sharedpreferences.edit();
				editor.putString("logkey", login1);
				editor.commit();
				appliedbbtnStatus =true;
				Boughtcodestatus = false;
				Recievecodestatus = false;
				CheckColour();
				if(RegisterActivity.s==100 || login1.equals("Login") )
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);

					builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");

					builder.setPositiveButton("OK",null);

					AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				}
				else
				{
					Intent in = new Intent(context,
							AppliedActivity.class);
					startActivity(in);
					finish();
				}
			}
		});
		// Bought-codes tab: reloads through AsyncTaskGift when ERRORCODE is 100 and the label is
		// not "Login". The list is made visible even when the network check fails, so it keeps
		// showing the last loaded rows.
		send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String login1 = login.getText().toString();
				Editor editor = sharedpreferences.edit();
				editor.putString("logkey", login1);
				editor.commit();
				System.out.print("login value ="+login1);
				appliedbbtnStatus =false;
				Boughtcodestatus = true;
				Recievecodestatus = false;
				CheckColour();
				if(errorCode_value ==100 && !login1.equals("Login"))
				{
					ConnectionDetector cd=new ConnectionDetector(context);
					if (cd.isConnectingToInternet()) {
						new AsyncTaskGift().execute();}
					else
					{
						try{
							AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
							alertDialog.setTitle("Info");
							alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again!");
							alertDialog.setCancelable(false);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();    
								}
							});
							alertDialog.show();
						}
						catch (Exception e) {
							Log.d(TAG, "Show Dialog: "+e.getMessage());
						}}
					listBuys.setVisibility(View.VISIBLE);
				}
				else if(RegisterActivity.s==100 || login1.equals("Login"))
				{
					listBuys.setVisibility(View.GONE);
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);

					builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");

					builder.setPositiveButton("OK",null);

					AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				}
			}
		});	
		// Received-codes tab: same gating as the bought tab, but loads through AsyncTaskUsedBU,
		// which swaps the list's adapter to CustomList2.
		usedby.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String login1 = login.getText().toString();
				Editor editor = sharedpreferences.edit();
				editor.putString("logkey", login1);
				editor.commit();
				System.out.print("login value ="+login1);

				appliedbbtnStatus =false;
				Boughtcodestatus = false;
				Recievecodestatus = true;
				CheckColour();
				if(errorCode_value ==100 && !login1.equals("Login"))
				{	
					ConnectionDetector cd=new ConnectionDetector(context);
					if (cd.isConnectingToInternet()) {
						new AsyncTaskUsedBU().execute();}
					else
					{
						try{
							AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
							alertDialog.setTitle("Info");
							alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again!");
							alertDialog.setCancelable(false);
							alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();    
								}
							});
							alertDialog.show();
						}
						catch (Exception e) {
							Log.d(TAG, "Show Dialog: "+e.getMessage());
						}}
					listBuys.setVisibility(View.VISIBLE);
				}
				else if(RegisterActivity.s==100 || login.equals("Login") || login1.equals("Login"))
				{
					listBuys.setVisibility(View.GONE);
					AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);

					builder.setMessage("Please register/login so we can link the gift codes you bought or received as gift,within your account.");

					builder.setPositiveButton("OK",null);

					AlertDialog dialog = builder.show();
					TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					dialog.show();
				}
			}
		});	

		// The default tab is bought codes. CheckColour also creates the billing helper and starts
		// its setup, so it must run after all button fields above are bound.
		Boughtcodestatus = true;
		CheckColour();
	}
	
	/**
	 * Forwards the tapped drawer position to selectItem, which navigates and closes the drawer.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			selectItem(position);
		}
	}
	/**
	 * Applies the theme color to the header line, the action buttons and the three segment
	 * buttons, filling the active tab. It ends by calling initializeInapp, so every tab press also
	 * builds a fresh IabHelper and replaces mHelper.
	 */
	public void CheckColour() {
		// A colo of 0 is replaced here by the parsed orange value, and the equality checks below
		// then run against that new value.
		if(colo ==0)
		{
			colo= Color.parseColor("#ff7100"); 
			one.setBackgroundColor(Color.parseColor("#ff7100"));
			login.setBackgroundResource(R.drawable.buttonorange);
			buy.setBackgroundResource(R.drawable.buttonorange);
			buySubscribBttn.setBackgroundResource(R.drawable.buttonorange);
			register.setBackgroundResource(R.drawable.buttonorange);
			giftcodeBtn.setBackgroundResource(R.drawable.buttonorange);
			if(Boughtcodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangenofill);
				send.setBackgroundResource(R.drawable.center_orange_sfill);
				usedby.setBackgroundResource(R.drawable.rightorangenofill);
			} 
			else if(Recievecodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangenofill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightorangefill);
			}
			else if(appliedbbtnStatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangefill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightorangenofill);
			}
		}
		if(colo ==-12925390)
		{
			one.setBackgroundColor(colo);
			login.setBackgroundResource(R.drawable.buttongreen);
			buy.setBackgroundResource(R.drawable.buttongreen);
			buySubscribBttn.setBackgroundResource(R.drawable.buttongreen);
			register.setBackgroundResource(R.drawable.buttongreen);
			giftcodeBtn.setBackgroundResource(R.drawable.buttongreen);
			if(Boughtcodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftgreenofill);
				send.setBackgroundResource(R.drawable.center_green_fill);
				usedby.setBackgroundResource(R.drawable.rightgreennofill);
			}
			else if(Recievecodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftgreenofill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightgreenfill);
			}
			else if(appliedbbtnStatus)
			{
				Applied.setBackgroundResource(R.drawable.leftgreenfill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightgreennofill);
			}
		}
		if(colo ==-36608)
		{
			one.setBackgroundColor(colo);
			login.setBackgroundResource(R.drawable.buttonorange);
			buy.setBackgroundResource(R.drawable.buttonorange);
			buySubscribBttn.setBackgroundResource(R.drawable.buttonorange);
			register.setBackgroundResource(R.drawable.buttonorange);
			giftcodeBtn.setBackgroundResource(R.drawable.buttonorange);
			if(Boughtcodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangenofill);
				send.setBackgroundResource(R.drawable.center_orange_sfill);
				usedby.setBackgroundResource(R.drawable.rightorangenofill);
			} 
			else if(Recievecodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangenofill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightorangefill);
			}
			else if(appliedbbtnStatus)
			{
				Applied.setBackgroundResource(R.drawable.leftorangefill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightorangenofill);
			}
		}
		if(colo ==Color.RED)
		{ 
			one.setBackgroundColor(colo);
			login.setBackgroundResource(R.drawable.buttonred);
			buy.setBackgroundResource(R.drawable.buttonred);
			buySubscribBttn.setBackgroundResource(R.drawable.buttonred);
			register.setBackgroundResource(R.drawable.buttonred);
			giftcodeBtn.setBackgroundResource(R.drawable.buttonred);
			if(Boughtcodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftrednofill);
				send.setBackgroundResource(R.drawable.center_red_fill);
				usedby.setBackgroundResource(R.drawable.rightrednofill);
			}
			else if(Recievecodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftrednofill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightredfill);
			}
			else if(appliedbbtnStatus)
			{
				Applied.setBackgroundResource(R.drawable.leftredfill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightrednofill);
			}

		}
		if(colo ==-16477728)
		{
			one.setBackgroundColor(colo);
			login.setBackgroundResource(R.drawable.buttonblue);
			buy.setBackgroundResource(R.drawable.buttonblue);
			buySubscribBttn.setBackgroundResource(R.drawable.buttonblue);
			register.setBackgroundResource(R.drawable.buttonblue);
			giftcodeBtn.setBackgroundResource(R.drawable.buttonblue);
			if(Boughtcodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftbluenofill);
				send.setBackgroundResource(R.drawable.center_blue_fill);
				usedby.setBackgroundResource(R.drawable.rightbluenofill);
			}
			else if(Recievecodestatus)
			{
				Applied.setBackgroundResource(R.drawable.leftbluenofill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightbluefill);
			}
			else if(appliedbbtnStatus)
			{
				Applied.setBackgroundResource(R.drawable.leftbluefill);
				send.setBackgroundResource(R.drawable.center_nocolour_fill);
				usedby.setBackgroundResource(R.drawable.rightbluenofill);
			}
		}
		initializeInapp();
	}
	/**
	 * Each position from 0 to 9 starts one screen and finishes this one. Position 5 restarts this
	 * activity with Key_GALLERY "from_Gallery", which onCreate does not treat as a login, so the
	 * saved label decides. Other positions only mark the item and close the drawer.
	 */
	private void selectItem(int position) {
		String itemAtPosition = (String) mDrawerList.getItemAtPosition(position);
		if (position == 0) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
		}
		if(position ==1)
		{
			Intent i = new Intent(this, ArchiveActivity.class);
			startActivity(i);
			finish();
		}

		if(position ==2)
		{
			Intent i = new Intent(this, FavoriteActivity.class);
			startActivity(i);
			finish();

		}
		if(position==3)
		{
			Intent intent = new Intent(context,TimerScreen.class);
			startActivity(intent);
			finish();
		}
		if(position==4)
		{
			Intent intent = new Intent(context,PreferecnesTheme.class);
			startActivity(intent);
			finish();
		}
		if(position==5)
		{
			String value_gallery="from_Gallery";
			Intent intent = new Intent(context,GiftActivtiy.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Key_GALLERY", value_gallery);
			startActivity(intent);
			finish();
		}
		if(position==6)
		{
			Intent intent = new Intent(context,ShareActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		if(position==7 )
		{
			Intent intent = new Intent(context,WebViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		if(position==8 )
		{
			Intent intent = new Intent(context,PartnerApps.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		if(position==9)
		{
			Intent intent = new Intent(context,Feedback.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}
	/**
	 * Non-cancelable package picker that reuses dialogmain. Only its cancel button, or a finished
	 * task dismissing dialogmain, closes it.
	 */
	public void showInappDialog() {
		System.out.println("indialog");
		dialogmain = new Dialog(this, R.style.CustomDialogTheme);
		dialogmain.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = dialogmain.getWindow();
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialogmain.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogmain.setContentView(R.layout.inappdialog2);
		dialogmain.setCanceledOnTouchOutside(false);
		dialogmain.setTitle("Title...");
		dialogmain.setCancelable(false); 
		dialog(dialogmain);
		dialogmain.show();
	}
	// Used package alert
	public void UsedpackageAlert(String message)
	{
		// Non-cancelable single-button alert for a package that is already applied. The entry
		// dialog is not dismissed in those branches, so it is still there after OK.
		AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
		alertDialog
		.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	// amount selection dialog
	public void dialog(final Dialog dialog) {
		// Binds the picker: buy365 starts the base purchase, buy27 the top-up, and cancel
		// dismisses. The background follows the same color mapping as the gift dialog, including
		// rewriting a colo of 0.
		LinearLayout rl = (LinearLayout)dialog.findViewById(R.id.rel);
		Button buy365 = (Button)dialog.findViewById(R.id.button1);
		Button cancle = (Button)dialog.findViewById(R.id.button3);
		Button buy27 = (Button)dialog.findViewById(R.id.button4);
		if(MainActivity.Fontstyle.equals(""))
		{
			MainActivity.Fontstyle = "gotham-rounded-bold.otf";
		}
		Typeface tf = Typeface.createFromAsset(context.getAssets(), MainActivity.Fontstyle);
		buy365.setTypeface(tf);
		buy27.setTypeface(tf);
		cancle.setTypeface(tf);
		if(colo ==0)
		{
			colo= Color.parseColor("#ff7100"); 
			rl.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo ==-12925390)
		{
			rl.setBackgroundResource(R.drawable.messagegreen);
		}
		if(colo ==-36608)
		{
			rl.setBackgroundResource(R.drawable.messageorange);
		}
		if(colo ==Color.RED)
		{
			Log.e("color",""+colo);
			rl.setBackgroundResource(R.drawable.messagered);
		}
		if(colo ==-16477728)
		{
			rl.setBackgroundResource(R.drawable.messageblue);
		}
		buy365.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Buy365work();
			}
		});	
		buy27.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Buy27work();
			}
		});	

		cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	} 
	/**
	 * Records package id "1" and charge "$2" in fields that AsyncTaskDemo sends after consumption,
	 * then starts the purchase for SKU_ITEM1. flagEndAsync runs first, so the helper does not
	 * refuse a new flow while it still marks an earlier async call as running.
	 */
	public void Buy365work() {
		Package_Id="1";
		ammountcharge ="$2";
		try {
			mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(this, SKU_ITEM1, "inapp", RC_REQUEST, mPurchaseFinishedListener,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same steps as Buy365work with package "2", charge "$1" and SKU_ITEM3. Here no try block
	 * surrounds the helper calls.
	 */
	public void Buy27work() {
		Package_Id="2";
		ammountcharge ="$1";
		mHelper.flagEndAsync();
		mHelper.launchPurchaseFlow(this, SKU_ITEM3, "inapp", RC_REQUEST, mPurchaseFinishedListener,"");
	}
	/**
	 * Offers every result to the billing helper first; it handles the purchase flow's RC_REQUEST.
	 * Anything the helper does not handle, or any exception it raises, goes to the default
	 * handling. With no helper, nothing is forwarded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (mHelper != null) {
				Log.e("inside","onactivity");
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}
		} catch (Exception e) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	/**
	 * Creates a new helper with debug logging enabled and starts its setup. On success it asks the
	 * helper's static billing service for owned in-app items with API version 3. A RemoteException
	 * is only logged.
	 */
	public void initializeInapp() {
		mHelper = new IabHelper(this,base64EncodedPublicKey );
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d("TAG", "Setup finished.");

				if (result.isSuccess()) {
					// IAB is set up; read the items the user owns.
					Log.d("TAG", "Setup successful. Querying inventory.");
					try {
						// The returned bundle is read by its INAPP_* keys into local lists plus
						// the continuation token.
						Bundle ownedItems = IabHelper.mService.getPurchases(3, getPackageName(), "inapp", "");
						ArrayList<String> ownedSkus = ownedItems
								.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
						ArrayList<String> purchaseDataList = ownedItems
								.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
						ArrayList<String> signatureList = ownedItems
								.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						String continuationToken = ownedItems
								.getString("INAPP_CONTINUATION_TOKEN");
					} catch (RemoteException e) {
						e.printStackTrace();
					}


				}
			}
		});

	}
	/**
	 * On a successful query, consumes at most one owned item, checking SKU_ITEM1, then SKU_ITEM2,
	 * then SKU_ITEM3. Consumption results go to mConsumeFinishedListener.
	 */
	QueryInventoryFinishedListener mGotInventoryListener = new QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d("test", "Query inventory finished.");

			if (!result.isFailure()) {
				Log.d("test", "Query inventory was successful.");
				Purchase gasPurchase = inventory.getPurchase(SKU_ITEM1);
				if (gasPurchase != null && result.isSuccess()) {
					Log.d("test", "We have gas. Consuming it.");
					mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM1),
							mConsumeFinishedListener);
				}
				else
				{
					Purchase gasPurchase1 = inventory.getPurchase(SKU_ITEM2);
					if (gasPurchase1 != null && result.isSuccess()) {
						Log.d("test", "We have gas. Consuming it.");
						mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM2),
								mConsumeFinishedListener);
					}
					else
					{
						Purchase gasPurchase2 = inventory.getPurchase(SKU_ITEM3);
						if (gasPurchase2 != null && result.isSuccess()) {
							Log.d("test", "We have gas. Consuming it.");
							mHelper.consumeAsync(inventory.getPurchase(SKU_ITEM3),
									mConsumeFinishedListener);
						}
					}
				}
			}
		}
	};
	/**
	 * After a successful consume, reports the purchase to the server through AsyncTaskDemo when
	 * online. A failed consume, or a missing helper, ends the flow with no message.
	 */
	OnConsumeFinishedListener mConsumeFinishedListener = new OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				ConnectionDetector cd=new ConnectionDetector(context);
				if (cd.isConnectingToInternet()) {
					new AsyncTaskDemo().execute();}
				else
				{
					Toast.makeText(getApplicationContext(), "No Network Found",Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Stores the purchase JSON before checking the result, so GiftpurchaseData always reflects the
	 * latest attempt. A failure returns early. A success for one of the three SKUs is consumed,
	 * which leads to mConsumeFinishedListener and then AsyncTaskDemo.
	 */
	OnIabPurchaseFinishedListener mPurchaseFinishedListener = new OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result,	Purchase purchase) {
			Log.d("test", "Purchase finished: " + result + ", purchase: "+ purchase);
			GiftpurchaseData = purchase != null ? purchase.getOriginalJson() : ""+result;
			if (result.isFailure()) {
				return;
			}
			if (!result.isSuccess()) {
				Toast.makeText(context, "Error purchasing. Authenticity verification failed.",500).show();
			} else {
				Log.d("test", "Purchase successful.");
				if (purchase.getSku().equals(SKU_ITEM1) || purchase.getSku().equals(SKU_ITEM2) || purchase.getSku().equals(SKU_ITEM3)) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			}
		}
	};
	/**
	 * Reports a consumed purchase. It reads purchaseToken from GiftpurchaseData and sends it to
	 * BuyUSer together with the version, amount, uid, raw JSON and Package_Id, then hands the
	 * errcode to alertDialog. Its progress dialog is non-cancelable until onPostExecute.
	 */
	class AsyncTaskDemo extends AsyncTask<Void, Void, Void> { 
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
			String getcodeobj = "";
			String versionName = "";
			try {
				// When GiftpurchaseData holds result text rather than JSON, parsing fails and the
				// token stays empty, but the request is still sent.
				JSONObject object = new JSONObject(GiftpurchaseData);
				getcodeobj =object.getString("purchaseToken");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Log.i("test", ":: "+getcodeobj + "  " +PreferenceData.getUid(context));
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			response =new WebService().BuyUSer(versionName,ammountcharge,PreferenceData.getUid(context),getcodeobj,GiftpurchaseData,Package_Id );					            
			Log.d("response After buy",""+response);
			try {
				JSONObject js = new JSONObject(response);
				// errstr and errcode go to the shared getvalue and getcode fields, which
				// alertDialog reads on the UI thread.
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
				// alertDialog reloads the bought list for any positive errcode and shows errstr
				// otherwise. Exceptions from it fall back to a connectivity toast.
				alertDialog();
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Internet not available, Please cross check your internet connectivity and try again!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Loads the codes the user bought (mode "getoffercodes") and shows them through CustomList. On
	 * errcode 100 it also records, per package, whether one of its codes is already used. Its
	 * progress dialog is kept in the activity field progress1.
	 */
	class AsyncTaskGift extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress1 = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress1.setMessage("Please Wait ...");
			progress1.setCancelable(false);
			progress1.show();
			Log.i("test", "onPre executed");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName; 
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="getoffercodes";
			userId = PreferenceData.getUid(context);

			response1= new WebService().BuyGift(versionName,userId,mode);
			Log.d(TAG, "In AppPurcahse By response getOffer Mode="+response1);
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
			try {
				progress1.dismiss();
			} catch (Exception e) {
				e.printStackTrace();	
			}
			try{
				// dialogmain is null until a dialog has been opened, and the exception is
				// swallowed in that case.
				dialogmain.dismiss();
			}
			catch (Exception e) {
			}

			// Only errcode 100 builds the list. Any other code shows errstr through the nested
			// alertDialog1.
			if(getcode == 100)
			{
				try {
					JSONObject js = new JSONObject(response1);
					JSONArray array = js.getJSONArray("getoffercodes");
					// New lists are created on each success, so the adapter never mixes in rows
					// from an earlier load.
					listamount = new ArrayList<String>();
					listoffer = new ArrayList<String>();
					listusedby = new ArrayList<String>();
					listbought = new ArrayList<String>();
					liststaus = new ArrayList<String>();
					listUsedByDate = new ArrayList<String>();
					listexpiry_date = new ArrayList<String>();
					listPackage_name = new ArrayList<String>();
					listPackage_id = new ArrayList<String>();



					for (int i = 0; i < array.length(); i++) 
					{   
						JSONObject obj = array.getJSONObject(i);
						String amount = obj.getString("amount");
						String offercode = obj.getString("offercode");
						String usedbyuserid = obj.getString("usedbyuserid");
						String boughtbyuserid = obj.getString("boughtbyuserid");
						String code_status = obj.getString("code_status");
						// The date helpers slice by fixed positions, so usedbydate needs at least
						// 11 characters and the expiry date at least 10.
						String usedbydate = formatDate(obj.getString("usedbydate"));
						String expiry_date = DateformatDate(obj.getString("offercode_expireydate"));
						package_Name = obj.getString("package_name");
						Package_id = obj.getString("pac_id");
						Log.e("PackageId value =", ""+Package_id);
						Log.e("expiry_date in getoffercodes =", ""+expiry_date);
						listamount.add(amount);
						listoffer.add(offercode);
						listusedby.add(usedbyuserid);
						listbought.add(boughtbyuserid);
						liststaus.add(code_status);
						listUsedByDate.add(usedbydate);
						listexpiry_date.add(expiry_date);
						listPackage_name.add(package_Name);
						listPackage_id.add(Package_id);
						// A row with code_status "1" marks its package as applied: the flag, the
						// formatted used date and the code go to PackageStorage. Rows with any
						// other status leave earlier entries untouched, so a package stays marked
						// once any of its codes was used, until logout clears the file.
						if(package_Name.equals("365 quotes"))
						{

							if(code_status.equals("1"))
							{

								String offercode365Pkg = obj.getString("offercode");
								String usedDate365package = formatDate(obj.getString("usedbydate"));
								package365Status = true;
								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key365Status", package365Status);
								editor.putString("Key365UsedDate",usedDate365package);
								editor.putString("Keyoffercode365Pkg", offercode365Pkg);
								editor.commit();
							}
						}
						else if(package_Name.equals("27 extra quotes"))
						{
							if(code_status.equals("1"))
							{

								String offercode27Pkg = obj.getString("offercode");
								String usedDate27package = formatDate(obj.getString("usedbydate"));
								package27Status = true;
								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key27Status", package27Status);
								editor.putString("Key27UsedDate", usedDate27package);
								editor.putString("Keyoffercode27Pkg", offercode27Pkg);
								editor.commit();
							}
						}
						else if(package_Name.equals("400 quotes"))
						{
							if(code_status.equals("1"))
							{

								package400Status = true;
								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key400Status", package400Status);
								editor.commit();
							}
						}
					}

					Log.d(TAG, "values in listoffer: "+liststaus.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// Also runs after a JSONException, showing whatever rows were parsed before it.
				CustomList listAdapter = new CustomList(GiftActivtiy.this, listamount, listoffer, listusedby, listbought, liststaus, listUsedByDate, listexpiry_date, listPackage_name,listPackage_id);
				listBuys.setAdapter(listAdapter);
			} 
			else
			{
				try{
					alertDialog1();
				}
				catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Internet not available, Please cross check your internet connectivity and try again!", Toast.LENGTH_SHORT).show();
				}

			}
		}
		/**
		 * This nested copy is the one AsyncTaskGift calls. An empty errstr is replaced by the
		 * connectivity message, and OK also closes dialogmain when present.
		 */
		public void alertDialog1() {
			if(getvalue.equals(""))
			{
				getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
			}
			AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this,	AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("");
			alertDialog.setMessage(getvalue);
			Log.i("test", "value getting" + response1);
			System.out.println("json Responce  :" + response1);
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try{
						dialogmain.dismiss();
					}
					catch (Exception e) {
					}
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
		/**
		 * Adapter over the parallel bought-code lists: list holds amounts, list1 codes, list4
		 * statuses and listPackageId package ids. getCount follows list, so the other lists must
		 * be at least as long.
		 */
		public class CustomList extends BaseAdapter { 
			private Activity context;
			ArrayList<String> list = new ArrayList<String>();
			ArrayList<String> list1= new ArrayList<String>();
			ArrayList<String> list2= new ArrayList<String>();
			ArrayList<String> list3= new ArrayList<String>();
			ArrayList<String> list4= new ArrayList<String>();
			ArrayList<String> list5= new ArrayList<String>();
			ArrayList<String> list6= new ArrayList<String>();
			ArrayList<String> listPackageNAme= new ArrayList<String>();
			ArrayList<String> listPackageId= new ArrayList<String>();
			public CustomList(Activity context,ArrayList<String> listamount,ArrayList<String> listoffer, ArrayList<String> listusedby,ArrayList<String> listbought,ArrayList<String> liststaus,  ArrayList<String> listUsedByDate,  ArrayList<String> listexpiry_date, ArrayList<String> listPackage_name,ArrayList<String> listPackage_id) {
				this.context = context;
				this.list = listamount;
				this.list1 = listoffer;
				this.list2 = listusedby;
				this.list3 = listbought;
				this.list4 = liststaus;
				this.list5 = listUsedByDate;
				this.list6 = listexpiry_date;
				this.listPackageNAme = listPackage_name;
				this.listPackageId = listPackage_id;
			} 
			/**
			 * Returns the amount string for the row, as kept in list.
			 */
			@Override
			public Object getItem(int position) {
				return list.get(position); 
			}
			public long getItemId(int arg0) {
				return arg0;
			} 
			public int getCount() {
				return list.size();
			}
			public class Holder  
			{
				TextView usedBydateTxt;
				TextView textView;  
				TextView textView2;
				Button button2;
				TextView button3;
				TextView textView3;
				private TextView textView4;
				Button button;

				public Holder() {
				}
				/**
				 * Looks up the row's views once per inflated row and colors its two buttons.
				 * getView keeps the holder in the view's tag and reuses it for recycled rows.
				 */
				public Holder(View v)
				{
					textView = (TextView) v.findViewById(R.id.id1);
					textView2 = (TextView) v.findViewById(R.id.id2);
					textView3 = (TextView) v.findViewById(R.id.id3);
					textView4 =	(TextView)v.findViewById(R.id.id4);
					button = (Button)v.findViewById(R.id.send);
					button2 = (Button)v.findViewById(R.id.useThis);
					button3 = (TextView)v.findViewById(R.id.used);
					usedBydateTxt = (TextView)v.findViewById(R.id.usedBydate);
					Colouchnage();
				}
				/**
				 * Fills the send and use buttons with the theme color. An unknown colo leaves the
				 * layout's default drawables.
				 */
				public void Colouchnage()
				{
					if(colo ==0)
					{
						button.setBackgroundResource(R.drawable.orangefill_ractangle);
						button2.setBackgroundResource(R.drawable.orangefill_ractangle);
					}
					if(colo ==-12925390)
					{
						button.setBackgroundResource(R.drawable.greenfill_ractangle);
						button2.setBackgroundResource(R.drawable.greenfill_ractangle);
					}
					if(colo ==-36608)
					{
						button.setBackgroundResource(R.drawable.orangefill_ractangle);
						button2.setBackgroundResource(R.drawable.orangefill_ractangle);
					}
					if(colo ==Color.RED)
					{
						button.setBackgroundResource(R.drawable.redfill_ractangle);
						button2.setBackgroundResource(R.drawable.redfill_ractangle);
					}
					if(colo ==-16477728)
					{
						button.setBackgroundResource(R.drawable.bluefill_ractangle);
						button2.setBackgroundResource(R.drawable.bluefill_ractangle);
					}
				}
			}
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				View view =convertView;
				Holder holder;
				if(view==null)
				{
					LayoutInflater inflater = context.getLayoutInflater();
					// A new row is inflated only when there is no view to recycle; otherwise the
					// cached Holder comes back from the tag.
					view = inflater.inflate(R.layout.buydetails, null, true);
					holder = new Holder(view);
					view.setTag(holder);
				}
				else
				{
					holder =(Holder)view.getTag();
				}
				// The name shown comes from PreferenceData for the current user, not from the
				// list.
				holder.textView.setText("Purchased by: " +PreferenceData.getName(GiftActivtiy.this));
				holder.textView2.setText("Code: "+list1.get(position));
				// Package id "2" is labelled as the top-up with quotes 373 to 400. Any other id,
				// including "1", is shown as the base package with quotes 8 to 372.
				if(listPackageId.get(position).equals("2"))
				{
				   	holder.textView3.setText("Package: $"+list.get(position)+" ( Topup package)");
				   	holder.textView4.setText("Text Quote Nos 373 to 400");
				}
				else 
				{
					holder.textView3.setText("Package: $"+list.get(position)+" ( Base package)");
					holder.textView4.setText("Text Quote Nos 8 to 372");
				}
				holder.button3.setVisibility(View.GONE);
				// Shares a plain-text invitation containing this row's code. setType is called
				// twice, and the later "text/plain" is the one the intent keeps.
				holder.button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent sendIntent = new Intent();
						sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
						String extraText = Uri.parse("http://goo.gl/M7xpM4").toString();
						extraText = "http://goo.gl/M7xpM4";
						sendIntent.setType("image/*");
						String name = "Hi, do checkout this amazing app from" + " "+extraText+" " + "Use my giftcode:" +" "+list1.get(position) +" " + "to enjoy it totally FREE!";
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, name);
						startActivity(Intent.createChooser(sendIntent, "compatible apps:"));
					}
				});
				// Hands this row's code, package name and id to BuySubscription with Sub_Type 1
				// and Key_GiftScreen "FromGiftclass", then finishes. The locals shadow the
				// activity's PackageNAme and PackageId, which stay unchanged.
				holder.button2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "on user click");
						String srtcode = list1.get(position);
						String PackageNAme  = listPackageNAme.get(position);
						String PackageId = listPackageId.get(position);
						Intent intent = new Intent(GiftActivtiy.this,BuySubscription.class).setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("value1", list1.get(position));
						intent.putExtra("Sub_Type", 1);  
						intent.putExtra("codekey", srtcode);
						intent.putExtra("Key_GiftScreen", "FromGiftclass");
						intent.putExtra("Key_PackageNAme", PackageNAme);
						intent.putExtra("Key_PackageId", PackageId);
						startActivity(intent);
						finish();
					}
				});
				System.out.println("order status  adapter" + list4.get(position));
				
				// code_status must parse as an integer. 0 shows the send and use buttons; any
				// other value hides them and shows the used label. Visibility is set on every call
				// because recycled rows keep their previous state.
				if(Integer.parseInt(list4.get(position))==0)
				{
					holder.button.setVisibility(View.VISIBLE);
					holder.button2.setVisibility(View.VISIBLE);
				holder.button3.setVisibility(View.GONE);
				}
				else
				{
					holder.button.setVisibility(View.GONE);
					holder.button2.setVisibility(View.GONE);
					holder.button3.setVisibility(View.VISIBLE);
				}
				return view; 
			} 
	};
	}
	
	/**
	 * Saves the current label under "logkey" whenever the screen leaves the foreground, so any
	 * later onCreate sees it.
	 */
	protected void onPause() {
		super.onPause();
		String login1 = login.getText().toString();
		Editor editor = sharedpreferences.edit();
		editor.putString("logkey", login1);
		editor.commit();
		
	}
	/**
	 * Back saves the label and always opens MainActivity, finishing this screen instead of
	 * returning to the previous one.
	 */
	public void onBackPressed() {
				
		String login1 = login.getText().toString();
		Editor editor = sharedpreferences.edit();
		editor.putString("logkey", login1);
		editor.commit();
			Intent in = new Intent(this,	MainActivity.class);
			startActivity(in);
			finish();
	         }
	
	/**
	 * Loads the codes received as gifts through BuyGift1 with mode "reciveoffercodes". The
	 * response array is still read under the "getoffercodes" key, and only rows with code_status
	 * "1" are listed.
	 */
	class AsyncTaskUsedBU extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode="reciveoffercodes";
			response2= new WebService().BuyGift1(versionName,PreferenceData.getUid(context),mode);
			Log.d(TAG, "Receive code button response: "+response2);
			System.out.println("Receive code button response ="+response2);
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
			}
			catch (Exception e) {
			}
			if(getcode == 100)
			{
				try {
					JSONObject js = new JSONObject(response2);
					JSONArray array = js.getJSONArray("getoffercodes");
					listname = new ArrayList<String>();
					listamount = new ArrayList<String>();
					listoffer = new ArrayList<String>();
					listusedby = new ArrayList<String>();
					listbought = new ArrayList<String>();
					liststaus = new ArrayList<String>();
					listUsedByDate = new ArrayList<String>();
					listPackage_name = new ArrayList<String>();
					listPackage_id = new ArrayList<String>();

					for (int i = 0; i < array.length(); i++) 
					{   
						JSONObject obj = array.getJSONObject(i);
						String name = obj.getString("name");
						String amount = obj.getString("amount");
						String offercode = obj.getString("offercode");
						String usedbyuserid = obj.getString("usedbyuserid");

						String boughtbyuserid = obj.getString("boughtbyuserid");
						String code_status = obj.getString("code_status");
						String usedbydate = formatDate(obj.getString("usedbydate"));
						String packageName = obj.getString("package_name");
						String PackageID = obj.getString("pac_id");
						Log.e("PackageId value =", ""+PackageID);
						Log.d(TAG, "Code_status value on receive code butn : "+code_status);
						// Only used codes enter the lists, so every CustomList2 row built from
						// this load has status "1".
						if(code_status.equals("1"))
						{
							listname.add(name);
							listamount.add(amount);
							listoffer.add(offercode);
							listusedby.add(usedbyuserid);
							listbought.add(boughtbyuserid);
							liststaus.add(code_status);
							listUsedByDate.add(usedbydate);
							listPackage_name.add(packageName);
							listPackage_id.add(PackageID);
						}
						Log.d(TAG, "amount: "+listamount);
						Log.d(TAG, "offer: "+listoffer);
						Log.d(TAG, "usedby: "+listusedby);
						Log.d(TAG, "bought: "+listbought);
						Log.d(TAG, "status: "+liststaus);


						// Unlike AsyncTaskGift, only the status flag is stored here, not the used
						// date or the code.
						if(packageName.equals("365 quotes"))
						{
							if(code_status.equals("1"))
							{
								package365Status = true;

								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key365Status", package365Status);
								editor.commit();

							}
						}
						else if(packageName.equals("27 extra quotes"))
						{
							if(code_status.equals("1"))
							{

								package27Status = true;

								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key27Status", package27Status);
								editor.commit();
							}
						}
						else if(packageName.equals("400 quotes"))
						{
							if(code_status.equals("1"))
							{
								package400Status = true;

								SharedPreferences.Editor editor = shrdpref.edit();
								editor.putBoolean("Key400Status", package400Status);
								editor.commit();
							}
						}

					}
					Log.d(TAG, "values in listoffer: "+liststaus.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// listname becomes the adapter's list6, which is shown as the giver of each code.
				CustomList2 listAdapter = new CustomList2(GiftActivtiy.this, listamount, listoffer, listusedby, listbought, liststaus,"rec",listUsedByDate,listname,listPackage_name,listPackage_id);
				listBuys.setAdapter(listAdapter);
			} else
			{
				try{
					alertDialog2();
					}
					catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(GiftActivtiy.this, "Internet not available, Please cross check your internet connectivity and try again!", Toast.LENGTH_SHORT).show();
					}

			}
		}
	}

	/**
	 * Adapter for received codes. list6 holds the giver names, shown as "Gifted by"; the other
	 * columns mirror CustomList, and getCount follows list.
	 */
	public class CustomList2 extends BaseAdapter { 
		private Activity context;
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> list1= new ArrayList<String>();
		ArrayList<String> list2= new ArrayList<String>();
		ArrayList<String> list3= new ArrayList<String>();
		ArrayList<String> list4= new ArrayList<String>();
		ArrayList<String> list5= new ArrayList<String>();
		ArrayList<String> list6= new ArrayList<String>();
		ArrayList<String> listPackageName= new ArrayList<String>();
		ArrayList<String> listPackageId= new ArrayList<String>();
		public CustomList2(Activity context,ArrayList<String> listamount,ArrayList<String> listoffer, ArrayList<String> listusedby,ArrayList<String> listbought,ArrayList<String> liststaus,String rec,  ArrayList<String> listUsedByDate, ArrayList<String> listname, ArrayList<String> listPackagename,ArrayList<String> list_PackageId) {
			this.context = context;
			this.list = listamount;
			this.list1 = listoffer;
			this.list2 = listusedby;
			this.list3 = listbought;
			this.list4 = liststaus;
			this.list5 = listUsedByDate;
			this.list6 = listname;
			this.listPackageName = listPackagename;
			this.listPackageId = list_PackageId;
		} 
		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		public long getItemId(int arg0) { 
			return arg0;
		} 
		public int getCount() {
			return list.size();
		}
		public class Holder1  
		{

			public TextView textView4;
			TextView usedBydateTxt;
			TextView textView;  
			TextView textView2;
			Button button2;
			TextView button3;
			TextView textView3;
			Button button;
			/**
			 * Colors the used label for the theme, with the same color cases as the bought-list
			 * holder.
			 */
			public void Colouchnage()
			{
				 if(colo ==0)
					{
						button3.setBackgroundResource(R.drawable.orangefill_ractangle);
					}
					if(colo ==-12925390)
					{
						button3.setBackgroundResource(R.drawable.greenfill_ractangle);
					}
					if(colo ==-36608)
					{
						button3.setBackgroundResource(R.drawable.orangefill_ractangle);
					}
					if(colo ==Color.RED)
					{
						button3.setBackgroundResource(R.drawable.redfill_ractangle);
					}
					if(colo ==-16477728)
					{
						button3.setBackgroundResource(R.drawable.bluefill_ractangle);
					}
			}

		}
		/**
		 * Inflates the same row layout as CustomList and fills Holder1's fields directly, caching
		 * it in the tag for recycled rows.
		 */
		public View getView(final int position, View convertView,ViewGroup parent) {
			Holder1 holder1;
			if(convertView==null)
			{
				holder1 = new Holder1();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.buydetails, null, true);
				holder1.textView = (TextView) convertView.findViewById(R.id.id1);
				holder1.textView2 = (TextView) convertView.findViewById(R.id.id2); 
				holder1.textView3 = (TextView) convertView.findViewById(R.id.id3);
				holder1.textView4 =	(TextView) convertView.findViewById(R.id.id4);
				
				holder1.button = (Button) convertView.findViewById(R.id.send);
				holder1.button2 = (Button) convertView.findViewById(R.id.useThis); 
				holder1.button3 = (TextView) convertView.findViewById(R.id.used);
				holder1.usedBydateTxt = (TextView) convertView.findViewById(R.id.usedBydate);

				convertView.setTag(holder1);
			}
			else
			{
				holder1 =(Holder1)convertView.getTag();
			}
			holder1.textView.setText("Gifted by: "+list6.get(position));
			holder1.textView2.setText("Code: "+list1.get(position));
			if(listPackageId.get(position).equals("2"))
			{
			   	holder1.textView3.setText("Package: $"+list.get(position)+" ( Topup package)");
			   	holder1.textView4.setText("Text Quote Nos 373 to 400");
			}
			else 
			{
				holder1.textView3.setText("Package: $"+list.get(position)+" ( Base package)");
				holder1.textView4.setText("Text Quote Nos 8 to 372");
			}
			Log.w("list value",""+ list4.get(position));
			// Status 1 shows only the used label. Anything else hides all three controls, so
			// received codes never offer send or use buttons here.
			if(Integer.parseInt(list4.get(position))==1)
			{
				holder1.button.setVisibility(View.GONE);
				holder1.button2.setVisibility(View.GONE);
				holder1.button3.setVisibility(View.VISIBLE);
			}
			else
			{
				holder1.button3.setVisibility(View.GONE);
				holder1.button.setVisibility(View.GONE);
				holder1.button2.setVisibility(View.GONE);
			}
			return convertView; 
		} 
	};


	/**
	 * Called after a purchase report. Any positive errcode refreshes the bought list through a new
	 * AsyncTaskGift; zero or a negative code shows errstr. Example: errcode 100 reloads the list,
	 * while -1 shows the server's message.
	 */
	public void alertDialog() {
		if (getcode > 0) {
			new AsyncTaskGift().execute();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this,	AlertDialog.THEME_HOLO_LIGHT).create();
			alertDialog.setTitle("");
			alertDialog.setMessage(getvalue);
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}
	/**
	 * Shows errstr from the last GetPackageIdTask or VerifyoffercodeTask parse.
	 * VerifyoffercodeTask calls it when errcode is not 100.
	 */
	public void alertDialog3() {
		AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
		alertDialog.setTitle("");
		alertDialog.setMessage(errstr);
		alertDialog.setCancelable(false);
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	/**
	 * Reorders a timestamp shaped like yyyy-MM-dd followed by a time into dd-MM-yyyy by fixed
	 * positions: characters 0-3 are the year, 5-6 the month and 8-9 the day. substring(11) needs
	 * at least 11 characters, or StringIndexOutOfBoundsException is thrown.
	 */
	String formatDate(String dateTime) {
		String date = dateTime.substring(8, 10);
		String month = dateTime.substring(5, 7);
		String year = dateTime.substring(0, 4);
		String time = dateTime.substring(11);
		return date + "-" + month + "-" + year;
	}
	/**
	 * Same reordering for values without a time part; it needs at least 10 characters.
	 */
	String DateformatDate(String dateTime) {
		String date = dateTime.substring(8, 10);
		String month = dateTime.substring(5, 7);
		String year = dateTime.substring(0, 4);
		return date + "-" + month + "-" + year;
	}
	/**
	 * Activity-level twin of AsyncTaskGift's nested alertDialog1. An empty errstr becomes the
	 * connectivity message, and OK closes dialogmain when present.
	 */
	public void alertDialog1() {
		if(getvalue.equals(""))
		{
			getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
		}
		AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this,	AlertDialog.THEME_HOLO_LIGHT).create();
		alertDialog.setTitle("");
		alertDialog.setMessage(getvalue);
		Log.i("test", "value getting" + response1);
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try{
					dialogmain.dismiss();
				}
				catch (Exception e) {
				}
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	/**
	 * Error alert for AsyncTaskUsedBU, with the same rules as alertDialog1, logging response2
	 * instead.
	 */
	public void alertDialog2() {
		if(getvalue.equals(""))
		{
			getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
		}
		AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this,	AlertDialog.THEME_HOLO_LIGHT).create();
		alertDialog.setTitle("");
		alertDialog.setMessage(getvalue);
		Log.i("test", "value getting" + response2);

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try{
					dialogmain.dismiss();
				}
				catch (Exception e) {
				}
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
	/**
	 * Copies the quotes the user already unlocked into the archive on login. Counters come from
	 * "CounterQuotesDB". Each range starts at a fixed offset (0 for free quotes, 7 for the base
	 * package, 372 for the top-up) and ends at the offset plus the counter. Example:
	 * Counter365Quotes 5 gives limits "7" and "12".
	 */
	public void InsertingBookMarkInDB()
	{
		mydatabaseHelper = new DataBaseHelper(this);
		myDataBase = mydatabaseHelper.openDataBase();
		Shrd = getSharedPreferences("CounterQuotesDB", 0);
		CounterFreeQuotes = Shrd.getInt("Key_CounterFreequotes", 0);
		Counter365Quotes = Shrd.getInt("Key_Counter365quotes", 0);
		Counter27Quotes = Shrd.getInt("Key_Counter27Quotes", 0);
		c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());
		// Formatting and parsing drops the time of day, and the result is re-formatted as
		// dd-MM-yyyy for the archive rows. df is reassigned here, so it no longer holds onCreate's
		// dd-MM-yyyy pattern.
		df = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = df.format(c.getTime());
		Log.d("TIME", formattedDate);
		try {
			d1 = df.parse(formattedDate);   
			System.out.println("TIMEEEEEEEE"+d1);



		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Free quotes are copied whether or not any package is applied.
		if(CounterFreeQuotes>0)
		{

			try{
				SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
				String CurrentDate =dateformate.format(d1);
				int AddBothValue;
				String Limit1 = "0";
				// Limit1 is parsed back to an int only to add the counter. Example:
				// CounterFreeQuotes 7 gives limits "0" and "7".
				AddBothValue = (Integer.parseInt(Limit1) + CounterFreeQuotes);
				String Limit2 = String.valueOf(AddBothValue); 
				List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1,Limit2);
				Log.d("Freequotes array size =",""+sevenquotes.size());
				for (int i = 0; i < sevenquotes.size(); i++) 
				{
					// Each archived quote gets the counter "M<id>-", so id 12 becomes "M12-", and
					// its contact row is updated with the same date and counter.
					String msgcounter = "M"+ sevenquotes.get(i).getID() + "-";
					mydatabaseHelper.insertArchives(CurrentDate,msgcounter, "1","1",sevenquotes.get(i).getName(),sevenquotes.get(i).getID());
					mydatabaseHelper.updateContact(CurrentDate,msgcounter, String.valueOf(sevenquotes.get(i).getID()),"1","1");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Package ranges run only when the onCreate snapshot marks that package as applied. Each
		// applied package sets the subscription flag even when its counter is 0.
		if(status365package)
		{
			Preferences.setisSubscription(context, true);
			if(Counter365Quotes>0)
			{

				try{
					SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
					String CurrentDate =dateformate.format(d1);

					int AddBothValue;
					String Limit1 = "7";
					AddBothValue = (Integer.parseInt(Limit1) + Counter365Quotes);
					String Limit2 = String.valueOf(AddBothValue); 
					List<Contact> quotes365 = mydatabaseHelper.getAllQUotes(Limit1,Limit2);

					for (int i = 0; i < quotes365.size(); i++) 
					{
						String msgcounter = "M"+ quotes365.get(i).getID() + "-";
						mydatabaseHelper.insertArchives(CurrentDate,msgcounter, "1","1",quotes365.get(i).getName(),quotes365.get(i).getID());
						mydatabaseHelper.updateContact(CurrentDate,msgcounter, String.valueOf(quotes365.get(i).getID()),"1","1");
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(status27package)
		{
			Preferences.setisSubscription(context, true);
			if(Counter27Quotes>0)
			{

				try{
					SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
					String CurrentDate =dateformate.format(d1);

					int AddBothValue;
					String Limit1 = "372";
					AddBothValue = (Integer.parseInt(Limit1) + Counter27Quotes);
					String Limit2 = String.valueOf(AddBothValue); 
					List<Contact> quotes27 = mydatabaseHelper.getAllQUotes(Limit1,Limit2);

					for (int i = 0; i < quotes27.size(); i++) 
					{
						String msgcounter = "M"+ quotes27.get(i).getID() + "-";
						mydatabaseHelper.insertArchives(CurrentDate,msgcounter, "1","1",quotes27.get(i).getName(),quotes27.get(i).getID());
						mydatabaseHelper.updateContact(CurrentDate,msgcounter, String.valueOf(quotes27.get(i).getID()),"1","1");
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Closes the helper after all three passes. An exception inside a pass is logged and skips
		// only the rest of that pass.
		mydatabaseHelper.close();
	}
	/**
	 * Applies the entered code by sending the uid, mode "usegiftcode", the code, ANDROID_ID and
	 * EnterCodePackageId to BuySubscribe. On errcode 100 it chains AsyncSubscribeGiftCoupon to
	 * read the code back; otherwise it shows errstr in a cancelable alert.
	 */
	class AsyncBySubscribeGiftCode extends AsyncTask<Void, Void, Void> { 
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show();
			Log.i("test", "onPre executed");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String deviceid = "";
			String versionName = "";
			// Read from entercode when the task runs, which is the text captured on the submit
			// press.
			String offercode = entercode;
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				// Both lookups share one try, so if getPackageInfo throws, the device id stays
				// empty too.
				deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode = "usegiftcode";

			response1 = new WebService().BuySubscribe(versionName,
					PreferenceData.getUid(context), mode,offercode,
					deviceid,EnterCodePackageId);
			Log.d(TAG, "json response: "+response1);
			try {
				JSONObject js = new JSONObject(response1);
				getvalue = js.getString("errstr");
				getcode = js.getInt("errcode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			try{
				dialogmain.dismiss();
			}
			catch (Exception e) {
			}
			if(getcode == 100)
			{
				try{	
					new AsyncSubscribeGiftCoupon().execute();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alertDialog.setMessage("  "+getvalue);
				alertDialog.setCancelable(true);
				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}
	}

	public void ActiveInfoDialog(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage(message);
			builder.setPositiveButton("OK", null);
			builder.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Confirms an applied code. It fetches the received codes, finds the entry whose offercode
	 * equals entercode and, for the base or top-up package, shows a congratulation. Its OK handler
	 * stores the status, used date and code in PackageStorage, sets the subscription flag and
	 * moves to AppliedActivity.
	 */
	public class AsyncSubscribeGiftCoupon extends AsyncTask<Void, Void, Void>
	{ 
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Please Wait ...");
			progress.setCancelable(false);
			progress.show(); 
			Log.i("test", "onPre executed");
		}

		@Override
		protected Void doInBackground(Void... arg0) { 
			String deviceid = "" ,versionName = "" ; 

			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("test", "doInBackground");
			mode = "reciveoffercodes";           

			response_entrcodebttn = new WebService().BuySubscribeGiftCoupon(versionName,
					PreferenceData.getUid(context), mode,deviceid );
			Log.d(TAG, "response_entrcodebttn Receive mode: "+response_entrcodebttn); 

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
			}
			catch (Exception e) {
			}
			// On success, a dialog appears only when the entered code is found among the received
			// codes with a known package name; otherwise the screen stays without a message.
			if(getcode == 100)
			{
				try
				{ 
					JSONObject js = new JSONObject(response_entrcodebttn);
					JSONArray array = js.getJSONArray("getoffercodes");
					Log.d(TAG, "MyEntercode value  ="+entercode);
					for(int i=0; i < array.length(); i++)
					{
						object = array.getJSONObject(i);
						String name = object.getString("name");
						amount2 = object.getString("amount");
						offercode2 =object.getString("offercode");
						String usedbyuserid =object.getString("usedbyuserid");
						String boughtbyuserid =object.getString("boughtbyuserid");
						String code_status = object.getString("code_status");
						String package_name = object.getString("package_name");
						// Only the first match is handled. The break keeps object pointing at it
						// for the OK handler, and a match with another package name still ends the
						// loop.
						if(offercode2.equals(entercode))
						{
							Log.d(TAG, "offercode log value ="+offercode1);
							if(package_name.equals("365 quotes"))
							{
								Log.d(TAG, "package_name value ="+package_name);
								AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alertDialog.setMessage("Congratulation! Your subscription of [text] package with quote(8-372) has been applied.");
								alertDialog.setCancelable(false);
								alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										try
										{
											Log.e("365purchased_fromsedCode","yes it is");
											Preferences.setisSubscription(context, true);
											// object is read when OK is tapped, not when the
											// dialog was built. The code stored in preferences is
											// entercode, not the offercode read on this line.
											String offercode365Pkg = object.getString("offercode");
											String usedDate365package = formatDate(object.getString("usedbydate"));
											Boolean package365Status =true;
											SharedPreferences.Editor editor = shrdpref.edit();
											editor.putBoolean("Key365Status", package365Status);
											editor.putString("Key365UsedDate",usedDate365package);
											editor.putString("Keyoffercode365Pkg", entercode);
											editor.commit();

											Log.e("365 packageCongratsAlert TrueValue ",""+package365Status);
											Intent in = new Intent(GiftActivtiy.this,
													AppliedActivity.class);
											startActivity(in);
											finish();
										}
										catch (Exception e) {
										}
										dialog.dismiss();
									}
								});
								alertDialog.show();
								// Hides the screen's gonelinear block while the congratulation is
								// shown.
								LinearLayout relative = (LinearLayout)findViewById(R.id.gonelinear);
								relative.setVisibility(View.GONE);
								
							} 
							else if (package_name.equals("27 extra quotes")) 
							{
								Log.d(TAG, "package_name value ="+package_name);
								AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
								alertDialog.setMessage("Congratulation! Your subscription of [text] package with quote(373-400) has been applied.");
								alertDialog.setCancelable(false);
								alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										try 
										{
											Log.e("27 purchased_fromsedCode","yes it is");
											Preferences.setisSubscription(context, true);
											String offercode27Pkg = object.getString("offercode");
											String usedDate27package = formatDate(object.getString("usedbydate"));

											Boolean package27Status =true;
											SharedPreferences.Editor editor = shrdpref.edit();
											editor.putBoolean("Key27Status", package27Status);
											editor.putString("Key27UsedDate", usedDate27package);
											editor.putString("Keyoffercode27Pkg", entercode);
											editor.commit();

											Log.e("27 packageCongratsAlert TrueValue ",""+package27Status);

											Intent in = new Intent(GiftActivtiy.this,
													AppliedActivity.class);
											startActivity(in);
											finish();
										}
										catch (Exception e) {
										}
										dialog.dismiss();
									}
								});
								alertDialog.show();
								LinearLayout relative = (LinearLayout)findViewById(R.id.gonelinear);
								relative.setVisibility(View.GONE);
								
							}
							break;
						}

					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else
			{
				AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alertDialog.setMessage("  "+getvalue);
				alertDialog.setCancelable(true);
				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
			// Checked independently of the branch above, so errcode -1 shows errstr twice: once
			// from the else alert and once here.
			if(getcode == -1)
			{
				AlertDialog alertDialog = new AlertDialog.Builder(GiftActivtiy.this, AlertDialog.THEME_HOLO_LIGHT).create();
				alertDialog.setMessage(getvalue);
				alertDialog.setCancelable(true);
				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				alertDialog.show();
			}

		}
	}

	/**
	 * Asks GetPackageIdService for packages tied to this device's ANDROID_ID. On errcode 100,
	 * PackageId ends as the last element's pac_id, and an empty array leaves it unchanged. Results
	 * go to Errcode and errstr, separate from getcode.
	 */
	private class GetPackageIdTask extends AsyncTask<Void, Void, Void>
	{ 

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
			String idssss = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}

			response = new WebService().GetPackageIdService(versionName,idssss);
			try {
				Log.d("GetPackageIdTask Response",""+response);
				JSONObject js = new JSONObject(response);
				errstr = js.getString("errstr");
				Errcode = js.getInt("errcode");
				Log.d("GetPackageIdTask errstr =", ""+errstr);
				Log.d("GetPackageIdTask Errcode =", ""+Errcode);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null; 
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			// Errcode is copied once so this check uses the value that was current when
			// onPostExecute started.
			int i = Errcode;
			try
			{
				if(i == 100)
				{
					JSONObject jsObj = new JSONObject(response);
					JSONArray array = jsObj.getJSONArray("package");
					for(int i1 = 0; i1 < array.length(); i1++) 
					{
						JSONObject obj = array.getJSONObject(i1);
						PackageId = obj.getString("pac_id");
						Log.e("PackageId value =", ""+PackageId);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * First step of entering a code: sends the typed code with ANDROID_ID to Verifyoffercode. On
	 * errcode 100 it sets CheckPackage, takes package_name and pac_id from the last array element
	 * and changes the submit button to "Continue". Any other errcode shows errstr through
	 * alertDialog3.
	 */
	private class VerifyoffercodeTask extends AsyncTask<Void, Void, Void>
	{ 
		ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			progress.setMessage("Verifying offercode...");
			progress.setCancelable(false); 
			progress.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String idssss = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			try{ 
				// The text is read again here rather than taken from entercode, so the verified
				// string is whatever the field holds when the task runs.
				String offercodeValue = giftcode.getText().toString();  
				response = new WebService().Verifyoffercode(versionName,idssss,offercodeValue); 
			Log.d("Verifyoffercode Response",""+response);
			JSONObject js = new JSONObject(response);
			errstr = js.getString("errstr");
			Errcode = js.getInt("errcode");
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
			int i = Errcode;
			try
			{
				if(i == 100)
				{      
					CheckPackage = 1;
					JSONObject jsObj = new JSONObject(response);
					JSONArray array = jsObj.getJSONArray("getoffercodes");
					for(int i1 = 0; i1 < array.length(); i1++) 
					{
						JSONObject obj = array.getJSONObject(i1);
						EnterPackage_name= obj.getString("package_name");
						// This local String shadows the int field getcode, which stays unchanged.
						String getcode = obj.getString("code_status");
						PackageId = obj.getString("pac_id");
					}
					submit.setText("Continue");
				}
				else alertDialog3();
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
