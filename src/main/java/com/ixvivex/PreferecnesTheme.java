/*
 * Lets the user pick an accent colour, a font and a background, saving each choice through
 * PreferenceData and showing it on screen at once. onCreate binds the views and calls
 * SetCurrentLayoutTheme, which applies the saved font and colour and registers the colour and font
 * handlers; those handlers save a choice and call SetCurrentLayoutTheme again. onResume calls
 * SetBackgroundImage, which ticks the saved background and registers the tile and gallery
 * handlers. Picking a gallery photo goes through a runtime permission check on Android 6 and
 * above, then openGallery, then onActivityResult. onActivityResult copies the file into a hidden
 * folder, and getGalleryImage reads that copy back as a 200-pixel thumbnail.
 */
package com.ixvivex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses API-level lint warnings for the whole class; checkSelfPermission and
 * requestPermissions are only reached through PerrmissionWork, which the click handlers call
 * behind an SDK_INT check.
 */
@SuppressLint("NewApi")
public class PreferecnesTheme  extends  Activity {
	ImageView Orange,Red,Blue,Green,galleryImage;
	/**
	 * count holds the chosen font index (0 to 2) and count1 the chosen colour index (0 orange, 1
	 * green, 2 blue, 3 red). SetCurrentLayoutTheme overwrites both from PreferenceData, so these
	 * initial values only matter before it runs.
	 */
	int count=0,count1=2;
	ImageView image,image1,image2;
	Context context;
	/**
	 * Last background index written by a tile or gallery click: 1 to 4 for the built-in tiles, 5
	 * for the gallery image.
	 */
	int Image_value;
	TextView font1,font2,font3;
	RelativeLayout Image1,Image2,Image3,Image4;
	Button previewBtn;
	TextView TopText,BackgroundTxt,FromGalleryTxt,appVersion;
	TextView Label,Selectapptext;
	private String[] mPlanetTitles;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	Button Menu;
	private String versionName;
	private String TAG;
	private RelativeLayout rl;
	
	/**
	 * Edge length in pixels of the square thumbnails made from the picked photo and from the saved
	 * copy.
	 */
	static final int THUMBSIZE = 200;
    private ImageView imgGallery;
    /**
     * Filesystem path of the last picked photo, resolved in onActivityResult and read by
     * storeImage as the copy source.
     */
    private String imagePath="";
    /**
     * Request code that ties requestPermissions in PerrmissionWork to the matching case in
     * onRequestPermissionsResult.
     */
    final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS =1233;
    private Button btnChangeNew;
    /**
     * Set to 1 after a picked photo is copied and shown, and set back to 0 at the start of each
     * onActivityResult.
     */
    private int userPickImage=0;

	/**
	 * Tick marks for the four built-in tiles; check5 marks the gallery image. Most handlers show
	 * one of the five and hide the other four.
	 */
	ImageView check1,check2,check3,check4;
    
    public static Drawable drawableGalleryImage;
    /**
     * Thumbnail of the saved copy from the last getGalleryImage call; it is static, so it outlives
     * this activity instance.
     */
    private static Drawable drawableImage;
    /**
     * Shared result slot for getGalleryImage; when decoding throws, the value from the previous
     * call is returned unchanged.
     */
    private static Drawable d=null;
    /**
     * Background index read from PreferenceData in SetBackgroundImage.
     */
    int count2;


	private ImageView check5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences_new);

		context = this;

		Blue = (ImageView)findViewById(R.id.blue);
		Green = (ImageView)findViewById(R.id.green);
		Orange = (ImageView)findViewById(R.id.orange);
		Red = (ImageView)findViewById(R.id.red);
		TopText = (TextView)findViewById(R.id.toptext);
		BackgroundTxt = (TextView)findViewById(R.id.BackgroundTxt);
		FromGalleryTxt = (TextView)findViewById(R.id.FromGalleryTxt);
		font1 = (TextView)findViewById(R.id.fontfirst);
		font2 = (TextView)findViewById(R.id.fontsecond);
		font3 = (TextView)findViewById(R.id.fontthird);
		image = (ImageView)findViewById(R.id.image);
		image1 = (ImageView)findViewById(R.id.image1);
		image2 = (ImageView)findViewById(R.id.image2);
		Label = (TextView)findViewById(R.id.textView1);
		Selectapptext = (TextView)findViewById(R.id.textView3);
		appVersion = (TextView)findViewById(R.id.appVersion);
		Menu = (Button)findViewById(R.id.menu);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

    	Image1 = (RelativeLayout)findViewById(R.id.bg1);
    	Image2 = (RelativeLayout)findViewById(R.id.bg2);
    	Image3 = (RelativeLayout)findViewById(R.id.bg3);
    	Image4 = (RelativeLayout)findViewById(R.id.bg4);

    	galleryImage = (ImageView)findViewById(R.id.galleryImage);
    	   
    	imgGallery = (ImageView) findViewById(R.id.imgGallery);
    	btnChangeNew = (Button) findViewById(R.id.btnChangeNew);
    	// Stays hidden until SetBackgroundImage or onActivityResult finds a saved gallery image.
    	// It then replaces imgGallery as the way to pick again.
    	btnChangeNew.setVisibility(View.INVISIBLE);

    	check1 = (ImageView)findViewById(R.id.check1);
    	check2 = (ImageView)findViewById(R.id.check2);
    	check3 = (ImageView)findViewById(R.id.check3);
    	check4 = (ImageView)findViewById(R.id.check4);
    	check5 = (ImageView)findViewById(R.id.check5);
    	
		previewBtn = (Button)findViewById(R.id.previewBtn);

    	rl = (RelativeLayout)findViewById(R.id.rl);

		// Must run after the findViewById calls, since it sets typefaces and listeners on those
		// views. The background tiles get their listeners in onResume instead, which always
		// follows onCreate.
		SetCurrentLayoutTheme();
		
		// Shows the installed versionName in brackets. If the package lookup fails, versionName
		// becomes null and the label keeps its layout text.
		PackageManager manager = context.getPackageManager();
		if (manager != null) {
			try {
				final PackageInfo pInfo = manager.getPackageInfo(context.getPackageName(), 0);
				versionName = pInfo.versionName;
				Log.e("versionname", versionName);
				appVersion.setText("("+versionName+")");
			} catch (final PackageManager.NameNotFoundException e) {
				// Ignore
				versionName = null;
			}
		}

	}

    @SuppressLint("NewApi")
	private void SetBackgroundImage() {
		// Stored values 0 and 1 both tick the first tile; only values 1 to 5 also try to load the
		// saved gallery copy. When that copy exists, its thumbnail replaces the placeholder and
		// btnChangeNew is shown, whichever tile is ticked.
		count2 = PreferenceData.getBackgroundImage(getApplicationContext());
		if (count2 == 0) {
			check1.setVisibility(View.VISIBLE);
			check2.setVisibility(View.GONE);
			check3.setVisibility(View.GONE);
			check4.setVisibility(View.GONE);
			check5.setVisibility(View.GONE);
		}else if(count2==1){
			check1.setVisibility(View.VISIBLE);
			check2.setVisibility(View.GONE);
			check3.setVisibility(View.GONE);
			check4.setVisibility(View.GONE);
			check5.setVisibility(View.GONE);

			drawableImage = getGalleryImage(context);
			if(drawableImage!=null){
				galleryImage.setImageDrawable(drawableImage);
				imgGallery.setVisibility(View.INVISIBLE);
				btnChangeNew.setVisibility(View.VISIBLE);
			}
			

		}else if(count2==2){
			check1.setVisibility(View.GONE);
			check2.setVisibility(View.VISIBLE);
			check3.setVisibility(View.GONE);
			check4.setVisibility(View.GONE);
			check5.setVisibility(View.GONE);

			drawableImage = getGalleryImage(context);
			if(drawableImage!=null){
				galleryImage.setImageDrawable(drawableImage);
				imgGallery.setVisibility(View.INVISIBLE);
				btnChangeNew.setVisibility(View.VISIBLE);
			}

		}else if(count2==3){
			check1.setVisibility(View.GONE);
			check2.setVisibility(View.GONE);
			check3.setVisibility(View.VISIBLE);
			check4.setVisibility(View.GONE);
			check5.setVisibility(View.GONE);

			drawableImage = getGalleryImage(context);
			if(drawableImage!=null){
				galleryImage.setImageDrawable(drawableImage);
				imgGallery.setVisibility(View.INVISIBLE);
				btnChangeNew.setVisibility(View.VISIBLE);
			}

		}else if(count2==4){
			check1.setVisibility(View.GONE);
			check2.setVisibility(View.GONE);
			check3.setVisibility(View.GONE);
			check4.setVisibility(View.VISIBLE);
			check5.setVisibility(View.GONE);

			drawableImage = getGalleryImage(context);
			if(drawableImage!=null){
				galleryImage.setImageDrawable(drawableImage);
				imgGallery.setVisibility(View.INVISIBLE);
				btnChangeNew.setVisibility(View.VISIBLE);
			}

		}else if(count2==5){
			check1.setVisibility(View.GONE);
			check2.setVisibility(View.GONE);
			check3.setVisibility(View.GONE);
			check4.setVisibility(View.GONE);
			check5.setVisibility(View.VISIBLE);

			drawableImage = getGalleryImage(context);
			if(drawableImage!=null){
				galleryImage.setImageDrawable(drawableImage);
				imgGallery.setVisibility(View.INVISIBLE);
				btnChangeNew.setVisibility(View.VISIBLE);
			}
			

		}
		// These listeners are registered here rather than in onCreate, so each onResume attaches
		// fresh instances. Each one replaces the last, because a view keeps a single click
		// listener.
		previewBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myintent= new Intent(PreferecnesTheme.this,PreviewPopupActivity.class);
				startActivity(myintent);
			}
		});
    	// Each built-in tile stores its index (1 to 4), ticks itself and clears
    	// SplashActivity.GalleryimagePath, so storeImage records the path of the next picked copy.
    	// Image_value is then read back from PreferenceData.
    	Image1.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			Image_value = 1;
    			check1.setVisibility(View.VISIBLE);
    			check2.setVisibility(View.GONE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.GONE);
    			check5.setVisibility(View.GONE);
    			SplashActivity.GalleryimagePath = "";
    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);
    			Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
    		}
    	});
    	Image2.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			Image_value = 2;
    			check1.setVisibility(View.GONE);
    			check2.setVisibility(View.VISIBLE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.GONE);
    			check5.setVisibility(View.GONE);
    			SplashActivity.GalleryimagePath = "";
    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);
    			Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
    		}
    	});
    	Image3.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			Image_value = 3;
    			check1.setVisibility(View.GONE);
    			check2.setVisibility(View.GONE);
    			check3.setVisibility(View.VISIBLE);
    			check4.setVisibility(View.GONE);
    			check5.setVisibility(View.GONE);
    			SplashActivity.GalleryimagePath = "";
    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);
    			Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
    		}
    	});
    	Image4.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			Image_value = 4;
    			check1.setVisibility(View.GONE);
    			check2.setVisibility(View.GONE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.VISIBLE);
    			check5.setVisibility(View.GONE);
    			SplashActivity.GalleryimagePath = "";
    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);
    			Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
    		}
    	});
    	// Both btnChangeNew and imgGallery open the picker, through the permission check on
    	// Android 6 and above. The gallery tick appears before any result arrives; if the picker
    	// is cancelled, SetBackgroundImage in onResume re-ticks from the stored value.
    	btnChangeNew.setOnClickListener(new OnClickListener() {
    		public void onClick(View arg0) {
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    	    	  	PerrmissionWork();	
    			}else {
    				openGallery(context);
    			}
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.GONE);
				check5.setVisibility(View.VISIBLE);

    		}
    	});
    
    	// Reselects the already saved gallery image by storing 5, without opening the picker or
    	// copying any file.
    	galleryImage.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			check1.setVisibility(View.GONE);
    			check2.setVisibility(View.GONE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.GONE);
    			check5.setVisibility(View.VISIBLE);
    			Image_value = 5;
    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);

    		}
    	});

    	imgGallery.setOnClickListener(new OnClickListener() {
    		public void onClick(View arg0) {
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    	    	  	PerrmissionWork();	
    			}else {
    				openGallery(context);
    			}
				check1.setVisibility(View.GONE);
				check2.setVisibility(View.GONE);
    			check3.setVisibility(View.GONE);
    			check4.setVisibility(View.GONE);
				check5.setVisibility(View.VISIBLE);

    		}
    	});
	}


	private void openGallery(Context context2) {
		// Opens the system picker for external images; request code 1 is the only case
		// onActivityResult handles.
		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Log.e("RegisterACtivity", "OpenGallery");
		startActivityForResult(i, 1);
	}

    @SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		Log.e("RegisterActivity", requestCode+"...."+resultCode);
		userPickImage=0;
		switch (requestCode) {

			case 1:
				if (resultCode == Activity.RESULT_OK) {
					try {
						File ExStotageDirectory;
						String pathValue;
						// Resolves the picked content Uri to a file path through the MediaStore
						// DATA column, using the first row. A null cursor throws here and lands in
						// the catch below, so nothing is saved.
						Uri _image = imageReturnedIntent.getData();
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(_image, filePathColumn, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						imagePath = cursor.getString(columnIndex);
						cursor.close();

						Log.e("ImagePath",imagePath);

						// The copy lives in a hidden .IxvivexPix folder at the external storage
						// root, the same path getGalleryImage reads. mkdir creates only that last
						// folder.
						ExStotageDirectory = Environment.getExternalStorageDirectory();
						Environment.getDataDirectory();
						pathValue = ExStotageDirectory+ File.separator + ".IxvivexPix";
						File folder = new File(pathValue);
						Log.e("pathVALUE",""+pathValue);
						Log.e("folderVALUE",""+folder);
						if (!folder.exists()) {
							folder.mkdir();
						}

						// storeImage copies the picked file to backupname.png in that folder. The
						// thumbnail below is decoded from the original path, not from the copy.
						storeImage(ExStotageDirectory, pathValue);
						// extractThumbnail scales and centre-crops to exactly 200 by 200. For
						// example, a 4000 by 3000 photo is scaled by 200/3000 to about 267 by 200,
						// then about 33 pixels are trimmed from each side.
						Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath),THUMBSIZE, THUMBSIZE);
						// Stores 5 so that SetBackgroundImage ticks the gallery image in the
						// onResume that follows this result.
						Image_value=5;
		    			PreferenceData.setBackgroundImage(PreferecnesTheme.this,Image_value);
						galleryImage.setImageBitmap(ThumbImage);
						imgGallery.setVisibility(View.INVISIBLE);
						btnChangeNew.setVisibility(View.VISIBLE);
						check5.setVisibility(View.VISIBLE);
						userPickImage=1;
						// Refreshes the static drawable from the copy just written. If storeImage
						// wrote nothing, this reads whatever copy was there before, or null.
						drawableImage = getGalleryImage(context);
		
					} catch (Exception | OutOfMemoryError e) {
						e.printStackTrace();
						Log.e("Memory Error", ""+e);
					}
				}else if(resultCode == Activity.RESULT_CANCELED && SplashActivity.GalleryimagePath.equals("")){
					check1.setVisibility(View.VISIBLE);
					check2.setVisibility(View.GONE);
					check3.setVisibility(View.GONE);
					check4.setVisibility(View.GONE);
					check5.setVisibility(View.GONE);
					
					SetBackgroundImage();
				}
				else if(resultCode == Activity.RESULT_CANCELED){
					Log.e("RegisterActivity", requestCode+"...."+resultCode+"...."+userPickImage);
					if(userPickImage==1){
						check1.setVisibility(View.VISIBLE);
						check2.setVisibility(View.GONE);
						check3.setVisibility(View.GONE);
						check4.setVisibility(View.GONE);
						check5.setVisibility(View.GONE);
						
						SetBackgroundImage();
					}
				}
				break;
		}
	}

	/**
	 * Copies imagePath to backupname.png in pathValue with FileChannel.transferFrom, overwriting
	 * any earlier copy. It does nothing unless the storage root is writable and the source exists.
	 * GalleryimagePath is set to the copy's path only when it is empty, and the tile clicks set it
	 * empty.
	 */
	private void storeImage(File ExStotageDirectory,String pathValue) {
		if (ExStotageDirectory.canWrite()) {
			String backupDBPath = "backupname.png";
			File currentDB = new File(imagePath);
			File backupDB = new File(pathValue, backupDBPath);
			Log.e("currentDB",""+currentDB);
			Log.e("backupDB",""+backupDB);
			if (currentDB.exists()) {
				FileChannel src = null;
				try {
					src = new FileInputStream(currentDB).getChannel();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				FileChannel dst = null;
				try {
					dst = new FileOutputStream(backupDB).getChannel();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				try {
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					if(SplashActivity.GalleryimagePath.equals("")){
						SplashActivity.GalleryimagePath = backupDB+"";
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Static, so other screens can load the saved background without an instance; the context is
	 * used only for its Resources when wrapping the bitmap. Returns a 200 by 200 centre-cropped
	 * drawable of the saved copy.
	 */
	public static Drawable getGalleryImage(Context context) {

		try {
			// Reads backupname.png under the same external storage root that storeImage writes to.
			File file = new File(Environment.getExternalStorageDirectory()+"/.IxvivexPix/backupname.png");
			Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()), THUMBSIZE, THUMBSIZE);
			// With no saved copy there is no bitmap, and null is returned.
			d = ThumbImage == null ? null : new BitmapDrawable(context.getResources(), ThumbImage);

		}
		catch (Exception | OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		return d;

	}

	private void SetCurrentLayoutTheme() {
		
		
		// Reads the saved font index, colour index, font asset name and text colour. Each click
		// handler below writes one of these and calls this method again, which re-applies them and
		// registers every handler anew.
		count = PreferenceData.getCount(getApplicationContext());
		count1 = PreferenceData.getCount1(getApplicationContext());
		String fontStyle = PreferenceData.getFontstyle(getApplicationContext());
		int colour = PreferenceData.getColor(getApplicationContext());
		
		// A stored colour of 0 is replaced by a fixed hex colour for the font labels.
		if(colour==0)
			colour = Color.parseColor("#ff7100");

		// Opens the navigation drawer from the menu button.
		Menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
		DrwawerLayout();
		
		// Ticks the saved font: 0, 1 and 2 map to image, image1 and image2, and any other value
		// leaves all three as laid out.
		if(count==0)
		{
			image.setVisibility(View.VISIBLE);
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
		}
		else if(count==1)
		{
			image.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
			image2.setVisibility(View.GONE);
		}
		else if(count==2)
		{
			image.setVisibility(View.GONE);
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
		}
		Log.e("vale",""+count1);
		// Marks the saved colour swatch and tints previewBtn to match. Only the selected swatch is
		// set here; the others keep their layout image until a colour click resets them.
		if(count1==0)
		{
			Orange.setImageResource(R.drawable.markorange);
			previewBtn.setBackgroundResource(R.drawable.yourarchievelightorange);
		}
		else if(count1==1)
		{
			Green.setImageResource(R.drawable.markgreen);
			previewBtn.setBackgroundResource(R.drawable.yourarchievegreen);
		}
		else if(count1==3)
		{
			Red.setImageResource(R.drawable.markred);
			previewBtn.setBackgroundResource(R.drawable.yourarchievered);
		}

		else if(count1==2)
		{
			Blue.setImageResource(R.drawable.markblue);
			previewBtn.setBackgroundResource(R.drawable.yourarchieveblue);
		}
		
		// An empty stored font name falls back to the same asset that font1 selects.
		if(fontStyle.equals(""))
		{
			fontStyle ="gotham-rounded-bold.otf";
		}
		
		// If the asset cannot be loaded, createFromAsset throws and the catch skips the colour
		// calls too, so the labels keep both their layout font and their layout colour.
		try {
		Typeface tf=Typeface.createFromAsset(getAssets(), fontStyle);
			TopText.setTypeface(tf);
			BackgroundTxt.setTypeface(tf);
			font1.setTypeface(tf);
			font2.setTypeface(tf);
			font3.setTypeface(tf);
			Label.setTypeface(tf);
			appVersion.setTypeface(tf);
			Selectapptext.setTypeface(tf);
		
			font1.setTextColor(colour);		
				
			font2.setTextColor(colour);
			font3.setTextColor(colour);

			} catch (Exception e) {
			e.printStackTrace();
		}
		


		
		// Each colour handler stores the colour resource value and its index, marks its own
		// swatch, resets the other three, tints both buttons and rebuilds the drawer. The closing
		// SetCurrentLayoutTheme call re-reads the values just saved and rebuilds the drawer again.
		Blue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count1 = 2;
				PreferenceData.setColour(PreferecnesTheme.this, getResources().getColor(R.color.blue));
				Blue.setImageResource(R.drawable.markblue);
				Green.setImageResource(R.drawable.green);
				Red.setImageResource(R.drawable.red);
				previewBtn.setBackgroundResource(R.drawable.yourarchieveblue);
				btnChangeNew.setBackgroundResource(R.drawable.yourarchieveblue);
				DrwawerLayout();
				Orange.setImageResource(R.drawable.orange);
				PreferenceData.setCount1(getApplicationContext(), count1);
				SetCurrentLayoutTheme();
	
				
			}
		});
		
		Green.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				count1 = 1;
				DrwawerLayout();
				PreferenceData.setColour(PreferecnesTheme.this, getResources().getColor(R.color.green));
				Green.setImageResource(R.drawable.markgreen);
				Blue.setImageResource(R.drawable.blue);
				Red.setImageResource(R.drawable.red);
				Orange.setImageResource(R.drawable.orange);
				previewBtn.setBackgroundResource(R.drawable.yourarchievegreen);
				btnChangeNew.setBackgroundResource(R.drawable.yourarchievegreen);
				PreferenceData.setCount1(getApplicationContext(), count1);
				SetCurrentLayoutTheme();
	
			}
		});
		Orange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count1 = 0;
				PreferenceData.setColour(PreferecnesTheme.this, getResources().getColor(R.color.orange));
				Orange.setImageResource(R.drawable.markorange);
				Blue.setImageResource(R.drawable.blue);
				Red.setImageResource(R.drawable.red);
				previewBtn.setBackgroundResource(R.drawable.yourarchievelightorange);
				btnChangeNew.setBackgroundResource(R.drawable.yourarchievelightorange);
				DrwawerLayout();
				Green.setImageResource(R.drawable.green);
				PreferenceData.setCount1(getApplicationContext(), count1);
				SetCurrentLayoutTheme();
			
			}
		});
		Red.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count1 = 3;
				PreferenceData.setColour(PreferecnesTheme.this, getResources().getColor(R.color.red));
				Red.setImageResource(R.drawable.markred);
				Blue.setImageResource(R.drawable.blue);
				Orange.setImageResource(R.drawable.orange);
				previewBtn.setBackgroundResource(R.drawable.yourarchievered);
				btnChangeNew.setBackgroundResource(R.drawable.yourarchievered);
				DrwawerLayout();
				Green.setImageResource(R.drawable.green);
				PreferenceData.setCount1(getApplicationContext(), count1);
				SetCurrentLayoutTheme();
		
			}
		});

		
		// Each font handler stores its index and asset file name, moves the tick, and re-applies
		// the theme so that every label takes the new typeface.
		font1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count = 0;
				image.setVisibility(View.VISIBLE);
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.GONE);
				PreferenceData.setFontstyle(PreferecnesTheme.this, "gotham-rounded-bold.otf");	
				PreferenceData.setCount(getApplicationContext(), count);
				SetCurrentLayoutTheme();
				DrwawerLayout();
				
			}
		});
		font2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count = 1;
				image.setVisibility(View.GONE);
				image1.setVisibility(View.VISIBLE);
				image2.setVisibility(View.GONE);
				PreferenceData.setFontstyle(PreferecnesTheme.this, "Tahoma.ttf");	
				PreferenceData.setCount(getApplicationContext(), count);
				SetCurrentLayoutTheme();
				DrwawerLayout();
				
			}
		});
		font3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count = 2;
				image.setVisibility(View.GONE);
				image1.setVisibility(View.GONE);
				image2.setVisibility(View.VISIBLE);
				PreferenceData.setFontstyle(PreferecnesTheme.this, "Valken Regular.ttf");	
				PreferenceData.setCount(getApplicationContext(), count);
				SetCurrentLayoutTheme();
				DrwawerLayout();
				
			}
		});
}
	

	private void DrwawerLayout() {
		// Builds a new DrawerAdapter from the element_array titles and sets it, with a fresh item
		// listener, on every call; theme changes call this so the drawer is rebuilt after each
		// one.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(), mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList
		.setOnItemClickListener(new PreferecnesTheme.DrawerItemClickListener());
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and MainActivity is then started explicitly.
		super.onBackPressed();
		Intent i=new Intent(PreferecnesTheme.this,MainActivity.class);
		startActivity(i);
		PreferecnesTheme.this.finish();
	}
	/**
	 * Forwards each drawer row tap to selectItem with the row position.
	 */
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			selectItem(position);
		}

	}

	private void selectItem(int position) {
		// Maps drawer rows 0 to 9 to screens; each match starts its target and finishes this one,
		// and row 4 restarts this same screen. Other positions start nothing. Either way, the row
		// is checked and the drawer closed.
		String itemAtPosition = (String) mDrawerList.getItemAtPosition(position);

		if (position == 0) {
			Intent i=new Intent(PreferecnesTheme.this,MainActivity.class);
			startActivity(i);
			PreferecnesTheme.this.finish();

		}
		if (position == 1) {
			Intent i=new Intent(PreferecnesTheme.this,ArchiveActivity.class);
			startActivity(i);
			PreferecnesTheme.this.finish();

		}
		if (position == 2) {
			Intent i=new Intent(PreferecnesTheme.this,FavoriteActivity.class);
			startActivity(i);
			PreferecnesTheme.this.finish();

		}
		if (position == 3) {
			Intent intent = new Intent(context, TimerScreen.class);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		if (position == 4) {
			Intent intent = new Intent(context, PreferecnesTheme.class);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		if (position == 5) {
			// Row 5 passes Key_pref set to from_preferences to GiftActivtiy.
			String value_archive = "from_preferences";
			Intent intent = new Intent(context, GiftActivtiy.class);
			intent.putExtra("Key_pref", value_archive);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		if (position == 6) {
			Intent intent = new Intent(context, ShareActivity.class);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		if (position == 7) {
			Intent intent = new Intent(context, WebViewActivity.class);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		// Rows 8 and 9 add FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target in the
		// task is brought forward and the activities above it are cleared.
		if (position == 8) {
			Intent intent = new Intent(context, PartnerApps.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			PreferecnesTheme.this.finish();
		}
		if (position == 9) {
			Intent intent = new Intent(context, Feedback.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			PreferecnesTheme.this.finish();

		}
		mDrawerList.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void PerrmissionWork() {

		// Asks for WRITE_EXTERNAL_STORAGE before opening the picker; if it is already granted, the
		// picker opens at once. Otherwise, when no rationale is needed, addPermission returns
		// false, a dialog asks the user, and OK makes the request. When a rationale is needed, it
		// returns true and the request is made directly. onRequestPermissionsResult then opens the
		// picker if the permission is granted.
		List<String> permissionsNeeded = new ArrayList<String>();

		final List<String> permissionsList = new ArrayList<String>();
		
		
		if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))

			permissionsNeeded.add("write Storage");
		if (permissionsList.size() > 0) {
			// Further entries would be joined with commas. With the single entry added above, the
			// message reads You need to grant access to write Storage.
			if (permissionsNeeded.size() > 0) {
				String message = "You need to grant access to " + permissionsNeeded.get(0);
				for (int i = 1; i < permissionsNeeded.size(); i++)
					message = message + ", " + permissionsNeeded.get(i);
				showMessageOKCancel(message,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
										REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
							}
						});
				return;
			}
			requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			return;
		}	else {
						openGallery(context);
		}

	}
	
	
	/**
	 * Adds the permission to the list only when it is not granted. Returns false only when it is
	 * missing and shouldShowRequestPermissionRationale is false; a granted permission and one that
	 * needs a rationale both return true.
	 */
	@SuppressLint("NewApi")
	private boolean addPermission(List<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			// Check for Rationale Option
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;

	}

	private void showMessageOKCancel(String message,
			DialogInterface.OnClickListener okListener) {
		// The dialog cannot be cancelled, so back or an outside tap cannot dismiss it. Cancel has
		// no listener and just closes it without making a request.
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setCancelable(false)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

				// The map starts with the permission marked granted, and the results then
				// overwrite it. An empty result, from an interrupted request, therefore counts as
				// granted and opens the picker.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				// Initial
				perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				// Fill with results
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				// Check for WRITE_EXTERNAL_STORAGE
				if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
	
					// process the normal flow
					openGallery(context);

				} else {
					// Permission Denied
					Toast.makeText(context, "Some Permission is Denied", Toast.LENGTH_SHORT).show();

				}
			}
			break;
			// Other request codes go to the default handling.
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and after returning from the picker or the preview, so the
		// background ticks and thumbnail are refreshed from the stored index each time.
		super.onResume();
		
		SetBackgroundImage();
	}
	
}
