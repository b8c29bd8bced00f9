/*
 * Shows the trans_screen layout, whose one button opens TimerScreen with the extra
 * "FromtransScreen" set to "a" and finishes this screen so Back skips it.
 */
package com.ixvivex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TransparentScreenActivity extends Activity {
	private Button getsatrt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trans_screen);
		getsatrt = (Button) findViewById(R.id.getstart2);
		getsatrt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						TransparentScreenActivity.this, TimerScreen.class);
				i.putExtra("FromtransScreen", "a");
				startActivity(i);
				finish();
			}
		});
	}
}
