package com.ixvivex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Preview of the chosen colour, font and background.
 */
public class PreviewPopupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previewpopup);
	}
}
