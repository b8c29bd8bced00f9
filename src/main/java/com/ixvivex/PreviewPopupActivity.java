/*
 * Builds a small screen from the stored appearance settings: PreferenceData supplies the
 * background choice, the font asset name and the colour. These are applied to the title and the
 * close button. The close button's drawable is then chosen from that same colour. Nothing is
 * written back, and close only finishes the activity.
 */
package com.ixvivex;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Preview of the chosen colour, font and background.
 */
public class PreviewPopupActivity extends Activity {
	RelativeLayout rl;
	TextView TopText;
	Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previewpopup);
		rl = (RelativeLayout) findViewById(R.id.rl);
		TopText = (TextView) findViewById(R.id.toptext);
		close = (Button) findViewById(R.id.close);

		// Same background rule as the other screens: 0 and 1 show bck, 5 the gallery copy.
		int Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
		if (Image_value == 2) {
			rl.setBackgroundResource(R.drawable.wallpaper);
		} else if (Image_value == 3) {
			rl.setBackgroundResource(R.drawable.wallpaper2);
		} else if (Image_value == 4) {
			rl.setBackgroundResource(R.drawable.wallpaper3);
		} else if (Image_value == 5) {
			rl.setBackground(PreferecnesTheme.getGalleryImage(this));
		} else {
			rl.setBackgroundResource(R.drawable.bck);
		}

		String Fontstyle = PreferenceData.getFontstyle(getApplicationContext());
		// An empty stored font name falls back to the bundled default asset, because
		// createFromAsset needs a real file name.
		if (Fontstyle.equals("")) {
			Fontstyle = "gotham-rounded-bold.otf";
		}
		Typeface tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		TopText.setTypeface(tf);
		close.setTypeface(tf);

		int colo = PreferenceData.getColor(getApplicationContext());
		// A stored colour of 0 is read as nothing chosen yet, so the #ff7100 default is used for
		// the text and the button choice below.
		if (colo == 0) {
			colo = Color.parseColor("#ff7100");
		}
		TopText.setTextColor(colo);
		// Only these three exact colour values get their own button drawable; every other value,
		// the default included, takes the orange button.
		if (colo == -12925390) {
			close.setBackgroundResource(R.drawable.buttongreen);
		} else if (colo == -16477728) {
			close.setBackgroundResource(R.drawable.buttonblue);
		} else if (colo == Color.RED) {
			close.setBackgroundResource(R.drawable.buttonred);
		} else {
			close.setBackgroundResource(R.drawable.buttonorange);
		}

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
