/*
 * Opens the system share chooser with a plain-text link and subject when the screen is created.
 * When the chooser returns any result, it starts MainActivity and closes itself.
 */
package com.ixvivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.PopupWindow;

public class ShareActivity extends Activity {

	PopupWindow popupWindow;
	String check_giftScreen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareapps);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// The text/plain type lets any app that accepts shared text appear in the chooser.
		sharingIntent.setType("text/plain");
		String shareBody = "https://play.google.com/store/apps/details?id=com.ixvivex&hl=en";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Moitvate2Win");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// A recreated screen keeps the chooser it already opened.
		if (savedInstanceState == null)
			startActivityForResult(Intent.createChooser(sharingIntent, "Share via"),101);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code and result are only logged. Every return, whether shared or cancelled,
		// leads to MainActivity.
		Log.i("test", " "+requestCode+" "+resultCode);

		// Return to the main screen once the share chooser closes
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	public void onBackPressed() {

		// While a popup is showing, back only dismisses it. Otherwise the default handling
		// finishes the screen.
		if (popupWindow!= null && popupWindow.isShowing()){
			Log.d("tag","msg");
			popupWindow.dismiss();
		}else{
			Log.d("tagddd","msg");
			super.onBackPressed();
		}


	}


}
