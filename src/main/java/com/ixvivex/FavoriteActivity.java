/*
 * Lists the quotes marked as favorite in the database, lets the user open one in MainActivity or
 * unmark it through a confirm dialog, and hosts the navigation drawer. onCreate reads the font,
 * color and background choice from preferences. It then loads the favorites into sevenquotes and
 * size, which the inner ListContactAdapter reads on every draw. The database helper is built as a
 * field initializer, so it exists before onCreate, and onDestroy closes it. Back, restart, the
 * close button, a list click and every drawer entry from 0 to 9 start another activity and finish
 * this one.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends Activity {
	ListView listViewContacts;
	private Button Menu;
	ArrayList<Contact> arrayQuotes;
	/**
	 * Row count the list adapter reports. getCount reads this field rather than the list, so it
	 * must be reset whenever sevenquotes is reloaded.
	 */
	int size;
	Button close;
	TextView toptxt;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private RelativeLayout rl;

	private String[] mPlanetTitles;
	ListContactAdapter adapter;
	/**
	 * Current favorites from the database, indexed by list position for drawing rows, handling
	 * clicks and deleting.
	 */
	List<Contact> sevenquotes;
	Context context;
	private int Image_value;
	Typeface tf;
	Typeface tf1;
	
	String fontPath="Trebuchet MS Bold.ttf";
	String fontPath1="Trebuchet MS.ttf";
	final String PREFS_NAME = "MyPrefsFile";
	String Fontstyle;
	/**
	 * Theme color shared by onCreate, every row and every delete dialog. The first zero check
	 * replaces it with the parsed default, so later checks see that value instead of 0.
	 */
	int colo=0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		context = this;
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		arrayQuotes = new ArrayList<Contact>();
		// An empty stored font name falls back to a bundled asset font before the typeface is
		// created.
		if(Fontstyle.equals(""))
		{
			Fontstyle="gotham-rounded-bold.otf";
		}
		Log.i("testttt","::"+colo);
		tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		toptxt = (TextView) findViewById(R.id.toptxt);
		listViewContacts = (ListView) findViewById(R.id.listcontact);
		close = (Button) findViewById(R.id.close);
		Menu = (Button) findViewById(R.id.menu);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		close.setTypeface(tf);
		toptxt.setTypeface(tf);

		adapter = new ListContactAdapter();
		listViewContacts.setAdapter(adapter);
		rl = (RelativeLayout) findViewById(R.id.backRL);
		
		// Background choice: 0 and 1 both use the bck drawable, 2 to 4 pick fixed wallpapers, and
		// 5 uses a gallery image from PreferecnesTheme. Any other value keeps the layout's own
		// background.
		Image_value = PreferenceData
				.getBackgroundImage(getApplicationContext());
		if (Image_value != 0) {
			if (Image_value == 1) {

				rl.setBackgroundResource(R.drawable.bck);
			} else if (Image_value == 2) {

				rl.setBackgroundResource(R.drawable.wallpaper);
			} else if (Image_value == 3) {

				rl.setBackgroundResource(R.drawable.wallpaper2);
			} else if (Image_value == 4) {

				rl.setBackgroundResource(R.drawable.wallpaper3);
			}

			else if (Image_value == 5) {
				Drawable d = PreferecnesTheme
						.getGalleryImage(FavoriteActivity.this);
				rl.setBackground(d);
			}
		} else {
			rl.setBackgroundResource(R.drawable.bck);
		}
		Menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);

			}
		});
		// Drawer titles come from a string array resource. DrawerAdapter gets the application
		// context for inflating and styling.
		mPlanetTitles = getResources().getStringArray(R.array.element_array);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(),
				mPlanetTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		// Reading all favorite quotes
		Log.d("Reading: ", "Reading all quotes..");
		// Favorites are loaded once here; the loop that follows only logs each entry.
		sevenquotes = mydatabaseHelper.getAllFavoriteQUotes();

		for (Contact cn : sevenquotes) {
			String log = "Id: " + cn.getID() + " ,Name: " + cn.getName();

			String Dlog = "Id: " + cn.getDate() + " ,Name: " + cn.getMsgcnt();
			Log.d("QUOTES: ", Dlog);

			Log.d("QUOTES: ", log);

		}
		size = sevenquotes.size();
		
		// Each known color value picks a matching close-button drawable. A zero color first
		// becomes the default and gets the default button. The checks are independent ifs, and a
		// value matching none keeps the layout's button background.
		if (colo==0) {
			Log.e("color code", "::" + colo);
			colo = Color.parseColor("#ff7100");			
			close.setBackgroundResource(R.drawable.closelightorange);
			
			Log.e("color code", "::" + colo);

		}
		if (colo==-12925390) {
			close.setBackgroundResource(R.drawable.closegreen);
		}
		
		if (colo==-36608) {
			close.setBackgroundResource(R.drawable.closelightorange);
		}
		if (colo==Color.RED) {
			Log.e("color", "" + colo);
			close.setBackgroundResource(R.drawable.closereddddd);
		}
		
		if (colo==-16477728) {
			close.setBackgroundResource(R.drawable.closeblue);
		}
		
		
		
		System.out.println("ArrayList" + sevenquotes.size());
		// Opening a favorite passes its database id as "counteridFav" along with
		// "fromFavoriteStatus" true, so MainActivity can show that quote. This screen then
		// finishes.
		listViewContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(FavoriteActivity.this, MainActivity.class);
				intent.putExtra("counteridFav",sevenquotes.get(position).getID());
				intent.putExtra("fromFavoriteStatus",true);
				System.out.println("msgid" + sevenquotes.get(position).getID());
				
				startActivity(intent);
				finish();
			}
		});
		// The close button returns to MainActivity and finishes this screen.
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteActivity.this, MainActivity.class);
				
				startActivity(intent);
				finish();
			}

		});
		
	}

	/**
	 * Coming back to this stopped activity always redirects to MainActivity instead of showing the
	 * list again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onrestart");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Writes "0" under "Notficationvisible" in the "Value" preferences while this screen is
		// resumed, and onPause writes "1". commit writes synchronously before the lifecycle call
		// returns.
		SharedPreferences prefs = getSharedPreferences("Value",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Notficationvisible", "0");
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences prefs = getSharedPreferences("Value",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Notficationvisible", "1");
		editor.commit();
	}
	/**
	 * Created during construction, before onCreate runs, so the helper and its opened database are
	 * ready when the favorites are read.
	 */
	DataBaseHelper mydatabaseHelper = new DataBaseHelper(this);
	SQLiteDatabase myDataBase = mydatabaseHelper.openDataBase();

	@Override
	protected void onDestroy() {
		mydatabaseHelper.close();
		super.onDestroy();
	}

	public FavoriteActivity() {

	}

	/**
	 * Row adapter over the outer fields size and sevenquotes. getItemId returns the quote's
	 * database id, which is the same id the click and delete paths use.
	 */
	public class ListContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return size;
		}

		@Override
		public Object getItem(int pos) {

			return sevenquotes.get(pos);
		}

		@Override
		public long getItemId(int pos) {

			return sevenquotes.get(pos).getID();
		}

		private class ViewHolder {
			TextView heading, heading1,delete;
		
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			// Each call inflates a new row. The ViewHolder is filled for this row only and is not
			// stored on the view.
			rowView = inflater.inflate(R.layout.layout_favorite_item, null);

			ViewHolder holder = new ViewHolder();
			LinearLayout rl=(LinearLayout)rowView.findViewById(R.id.rel);
			// Uses the same color-to-drawable choice as the close button, here applied to the row
			// background.
			if (colo==0) {
				colo = Color.parseColor("#ff7100");			
				rl.setBackgroundResource(R.drawable.yourarchievelightorange);
			}
			if (colo==-12925390) {
				rl.setBackgroundResource(R.drawable.yourarchievegreen);
			}
			
			if (colo==-36608) {
				rl.setBackgroundResource(R.drawable.yourarchievelightorange);
			}
			if (colo==Color.RED) {
				Log.e("color", "" + colo);
				rl.setBackgroundResource(R.drawable.yourarchievered);
			}
			
			if (colo==-16477728) {
				rl.setBackgroundResource(R.drawable.yourarchieveblue);
			}
		
			holder.heading = (TextView) rowView.findViewById(R.id.heading1);
			holder.heading1 = (TextView) rowView.findViewById(R.id.heading2);
			holder.delete = (TextView) rowView.findViewById(R.id.delete);
			// The heading shows the message count with every "M" turned into "Q", followed by the
			// date. For example, a count "M7" appears as "Q7" and then the date text.
			String replace1=sevenquotes.get(position).getMsgcnt().replace("M", "Q");
			holder.heading.setText(replace1+sevenquotes.get(position).getDate());
        	
			holder.heading1.setText(sevenquotes.get(position).getName());
			holder.heading1.setTextColor(colo);
			
			holder.heading.setTypeface(tf);
			holder.heading1.setTypeface(tf);
			holder.delete.setTypeface(tf);
			// Delete opens a themed confirm dialog; only its ok button changes data.
			holder.delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// custom dialog
					final Dialog dialog = new Dialog(FavoriteActivity.this,R.style.CustomDialogTheme);
					
					Window window = dialog.getWindow();
					// Sizes the dialog window to its content and centers it before the content
					// view is set.
					window.setLayout(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.delete_dialog);
					dialog.setTitle("Title...");
					TextView text = (TextView) dialog.findViewById(R.id.textDialog);
					Button ok = (Button) dialog.findViewById(R.id.done);
					Button cancel = (Button) dialog.findViewById(R.id.cancel);
					text.setTypeface(tf);
					ok.setTypeface(tf);
					cancel.setTypeface(tf);
					RelativeLayout rl=(RelativeLayout)dialog.findViewById(R.id.rel);
					// A zero color becomes the default but styles the dialog with the red
					// drawables. Each other known value picks its own background and button
					// drawables.
					if (colo==0) {
						Log.e("tag", "::" + colo);
						colo = Color.parseColor("#ff7100");			
						rl.setBackgroundResource(R.drawable.deletemessagered);
						ok.setBackgroundResource(R.drawable.buttonred);
						cancel.setBackgroundResource(R.drawable.buttonred);
					}
					if (colo==-12925390) {
						rl.setBackgroundResource(R.drawable.deletemessagegreen);
						ok.setBackgroundResource(R.drawable.buttongreen);
						cancel.setBackgroundResource(R.drawable.buttongreen);
					}
					
					if (colo==-36608) {
						rl.setBackgroundResource(R.drawable.deletemessagelightorange);
						ok.setBackgroundResource(R.drawable.buttonorange);
						cancel.setBackgroundResource(R.drawable.buttonorange);
					}
					if (colo==Color.RED) {
						Log.e("color", "" + colo);
						rl.setBackgroundResource(R.drawable.deletemessagered);
						ok.setBackgroundResource(R.drawable.buttonred);
						cancel.setBackgroundResource(R.drawable.buttonred);
					}
					
					if (colo==-16477728) {
						ok.setBackgroundResource(R.drawable.buttonblue);
						cancel.setBackgroundResource(R.drawable.buttonblue);
						rl.setBackgroundResource(R.drawable.deletemessageblue);
					}
					text.setTypeface(tf);
					ok.setTypeface(tf);
					cancel.setTypeface(tf);
					text.setText("THIS MESSAGE WILL BE DELETED");
					dialog.show();
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Unmarks the favorite by setting its flag to "0", then reloads the
							// whole list, resets size and notifies the adapter. size must change
							// along with the list, or getCount would index past the shortened
							// list. position is the value captured when this row was drawn.
							mydatabaseHelper
							.updateFavorite(
									sevenquotes.get(position)
									.getID(),"0");
					sevenquotes = mydatabaseHelper.getAllFavoriteQUotes();
					for (Contact cn : sevenquotes) {
						String log = "Id: " + cn.getID()
								+ " ,Name: " + cn.getName();

						String Dlog = "Id: " + cn.getDate()
								+ " ,Name: " + cn.getMsgcnt();
						Log.d("QUOTES: ", Dlog);

						Log.d("QUOTES: ", log);

					}
					size = sevenquotes.size();
					adapter.notifyDataSetChanged();
					dialog.dismiss();
						}

					});
					// Cancel only closes the dialog and leaves the database unchanged.
					cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Log.e("ERR", "eww");
							dialog.dismiss();
						}

					});
				}

			});
			return rowView;
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, MainActivity is started explicitly and this screen
		// finishes.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			selectItem(position);
		}
	}

	/**
	 * Drawer positions 0 to 9 each start one screen and finish this one. Position 2 restarts this
	 * same screen, 5 tags GiftActivtiy with "Key_FAV", and 5, 8 and 9 add CLEAR_TOP. Whatever the
	 * position, the row is then marked checked and the drawer closes.
	 */
	private void selectItem(int position) {

		// open the chosen screen, then close the drawer
		String itemAtPosition = (String) mDrawerList
				.getItemAtPosition(position);
		if (position == 0) {
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			finish();
		}
		if (position == 1) {
			Intent i = new Intent(this, ArchiveActivity.class);
			startActivity(i);
			finish();
		}

		if (position == 2) {
			Intent i = new Intent(this, FavoriteActivity.class);
			startActivity(i);
			finish();
		}

		if (position == 3) {
			Intent intent = new Intent(context, TimerScreen.class);
			startActivity(intent);
			finish();
		}

		if (position == 4) {

			Intent intent = new Intent(context, PreferecnesTheme.class);
			startActivity(intent);
			finish();
		}
		if (position == 5) {
		
			String value_fav = "from_favourite";
			Intent intent = new Intent(context, GiftActivtiy.class);
			intent.putExtra("Key_FAV", value_fav);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		if (position == 6) {
			Intent intent = new Intent(context, ShareActivity.class);
		

			startActivity(intent);

			finish();
		}
		if (position == 7) {
			Intent intent = new Intent(context, WebViewActivity.class);
			
			startActivity(intent);
			finish();
		}

		if (position == 8) {
			Intent intent = new Intent(context, PartnerApps.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}
		if (position == 9) {
			Intent intent = new Intent(context, Feedback.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		}
	
		mDrawerList.setItemChecked(position, true);

		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
