/*
 * Shows the archived quotes read from the database as a themed list. Tapping a row reopens that
 * quote in MainActivity, and each row's delete action asks for confirmation before calling
 * updateArchive with "0" and reloading the list. onCreate reads the saved font, colour and
 * background choice, wires the navigation drawer and loads the rows into sevenquotes. The adapter
 * reads that list together with the static size, so the two must always change together. Back,
 * close, row taps, drawer items 0 to 9 and a restart each start another activity and finish this
 * one, while pause and resume write a flag to the "Value" preferences.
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

public class ArchiveActivity extends Activity {

	Context context;
	/**
	 * Font asset file name taken from preferences; an empty value is replaced with the default
	 * file name in onCreate before any Typeface is built from it.
	 */
	String Fontstyle;	
	/**
	 * Saved theme colour. 0 means nothing is saved and is swapped for the parsed default; the
	 * value is compared against fixed numbers to pick drawables and is also used directly as the
	 * text colour of each row.
	 */
	int colo;
	Typeface tf,tf1;
	TextView toptxt;
	ArrayList<Contact> arrayQuotes;
	ListView listViewContacts;
	ListContactAdapter adapter;
	Button Menu, close;
	/**
	 * Row count returned by getCount. It must be reassigned whenever sevenquotes is replaced,
	 * otherwise the ListView asks for positions the list does not have or hides rows it does have.
	 * Being static, it is shared by every instance of this screen.
	 */
	public static int size;
	RelativeLayout rl;
	private int Image_value;
	// Fonts
	String fontPath = "Trebuchet MS Bold.ttf";
	String fontPath1 = "Trebuchet MS.ttf";

	final String PREFS_NAME = "MyPrefsFile";

	// Navigation Drawer

	private String[] mPlanetTitles;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	/**
	 * Rows returned by getAllArchiveOneQUotes. The list is replaced, not edited, after a delete,
	 * and a list position indexes it directly in the adapter and in the row-tap handler.
	 */
	List<Contact> sevenquotes;
	/**
	 * Built when the activity object is constructed, before onCreate runs, so the database is
	 * opened at that point. The same helper serves both the list load and the delete dialog, and
	 * is closed when the screen is destroyed.
	 */
	DataBaseHelper mydatabaseHelper = new DataBaseHelper(this);
	SQLiteDatabase myDataBase = mydatabaseHelper.openDataBase();

	@Override
	protected void onDestroy() {
		mydatabaseHelper.close();
		super.onDestroy();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		
		context = this;
		Fontstyle = PreferenceData.getFontstyle(context);
		colo = PreferenceData.getColor(context);

		arrayQuotes = new ArrayList<Contact>();
		toptxt = (TextView) findViewById(R.id.toptxt);
		listViewContacts = (ListView) findViewById(R.id.listcontact);
		close = (Button) findViewById(R.id.close);
		adapter = new ListContactAdapter();
		listViewContacts.setAdapter(adapter);
		Menu = (Button) findViewById(R.id.menu);
		rl = (RelativeLayout) findViewById(R.id.backRL);

		// Navigation Drawer

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		int orientation = getResources().getConfiguration().orientation;
		Image_value = PreferenceData.getBackgroundImage(getApplicationContext());
		
		// Background choice: 0 and 1 both give bck, 2 to 4 give the bundled wallpapers, and 5 uses
		// the drawable that PreferecnesTheme.getGalleryImage returns. Any other value leaves the
		// background set in the layout.
		if (Image_value != 0) {
			if (Image_value == 1) {
				rl.setBackgroundResource(R.drawable.bck);
			} else if (Image_value == 2) {
				rl.setBackgroundResource(R.drawable.wallpaper);
			} else if (Image_value == 3) {
				rl.setBackgroundResource(R.drawable.wallpaper2);
			} else if (Image_value == 4) {
				rl.setBackgroundResource(R.drawable.wallpaper3);
			} else if (Image_value == 5) {

				Drawable d= PreferecnesTheme.getGalleryImage(this);
				
				// setBackground(Drawable) needs API 16, which is what the NewApi suppression on
				// onCreate covers.
				rl.setBackground(d);

			}
		}
		else{
			rl.setBackgroundResource(R.drawable.bck);
		}
		
		Menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		mPlanetTitles = getResources().getStringArray(R.array.element_array);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(),
				mPlanetTitles);

		mDrawerList.setAdapter(adapter);

		// set up the drawer's list view with items and click listener
		mDrawerList
				.setOnItemClickListener(new DrawerItemClickListener());

		// Must run before createFromAsset, which fails when the named asset does not exist, so an
		// empty name has to become a real file name first.
		if (Fontstyle.equals("")) {
			Fontstyle = "gotham-rounded-bold.otf";
		}

		tf = Typeface.createFromAsset(getAssets(), Fontstyle);
		close.setTypeface(tf);
		toptxt.setTypeface(tf);
		
		Log.e("tagggggggggggggggg", "" + colo);
		// These checks are separate ifs, not else-ifs. A colo of 0 is overwritten with the parsed
		// default here, so the row text colouring in the adapter later uses that value. A colour
		// matching none of the listed numbers keeps the close button background from the layout.
		if (colo == 0) {
			colo = Color.parseColor("#ff7100");
			Log.e("heiiii", "" + colo);
			
			close.setBackgroundResource(R.drawable.closelightorange);
		}
		if (colo == -12925390) {
			close.setBackgroundResource(R.drawable.closegreen);
		}
		if (colo == -36608) {
			
			close.setBackgroundResource(R.drawable.closelightorange);
		}
		if (colo == Color.RED) {
			
			Log.e("color", "" + colo);
			close.setBackgroundResource(R.drawable.closereddddd);
		}
		if (colo == -16477728) {

			close.setBackgroundResource(R.drawable.closeblue);
		}
		// Reading all archived quotes

		Log.d("Reading: ", "Reading all quotes..");
		// The list is filled only after setAdapter ran with an empty size. Because onCreate
		// finishes before the first layout pass, getCount already sees the size set below when
		// rows are first drawn.
		sevenquotes = mydatabaseHelper.getAllArchiveOneQUotes();

		for (Contact cn : sevenquotes) {
			String log = "MsgId: " + cn.getMsgId() + " ,Name: " + cn.getName();
			String Dlog = "Id: " + cn.getDate() + " ,Name: " + cn.getMsgcnt();
			Log.d("QUOTES: ", Dlog);
			Log.d("QUOTES: ", log);
		}

		size = sevenquotes.size();
		System.out.println("ArrayList" + sevenquotes.size());

		// Here we are setting On click listener item of list
		listViewContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands MainActivity the tapped row's message id, its row ID as "counterid" and a
				// flag marking the archive as the source, then finishes so the archive is not left
				// underneath.
				Intent intent = new Intent(ArchiveActivity.this,
						MainActivity.class);
				
				intent.putExtra("msgid", sevenquotes.get(position).getMsgId());
				intent.putExtra("counterid", sevenquotes.get(position).getID());
				intent.putExtra("fromArchiveStatus", true);

				System.out.println("msgid"+ sevenquotes.get(position).getID());
				startActivity(intent);
				finish();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "tag1" extra distinguishes leaving through the close button from the other
				// ways back to MainActivity.
				Intent intent = new Intent(ArchiveActivity.this,
						MainActivity.class);
				intent.putExtra("tag1", "1");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default handling runs first, and MainActivity is then started explicitly, so back
		// always lands there rather than on whatever screen lies below.
		super.onBackPressed();
		Intent intent = new Intent(this,
				MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	  protected void onResume() {
		super.onResume();
	          // Writes "0" to Notficationvisible while this screen is in the foreground; onPause
	          // writes "1". commit() writes synchronously, so the value is stored before the
	          // method returns.
	          SharedPreferences prefs =getSharedPreferences("Value", 0);
		SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Notficationvisible", "0");
	      editor.commit();
	      System.out.println("onresume");
	  }
	
	@Override
	 protected void onRestart()
	{
		super.onRestart();
		
		
		System.out.println("onrestart");
	 	// Coming back to this screen after it was stopped never shows it again. MainActivity is
	 	// started instead and this instance finishes, so a fresh archive screen is only reached
	 	// through a new launch.
	 	Intent intent = new Intent(this,
				MainActivity.class);
		startActivity(intent);
		finish();
	 }
	
	@Override
	 protected void onPause()
	{
		super.onPause();
		
	 	SharedPreferences prefs =getSharedPreferences("Value", 0);
		SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Notficationvisible", "1");
		editor.commit();
		
	 }
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectItem(position);
		}
	}

	/** Opens the screen for the selected drawer item */
	private void selectItem(int position) {
		String itemAtPosition = (String) mDrawerList
				.getItemAtPosition(position);

		// Drawer positions 0 to 9 each open a screen and finish this one; position 1 starts a new
		// archive screen, which reloads the list from the database.
		if (position == 0) {
			Intent i = new Intent(ArchiveActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}

		if (position == 1) {
			Intent i = new Intent(ArchiveActivity.this, ArchiveActivity.class);
			startActivity(i);
			finish();
		}
		if (position == 2) {
			Intent i = new Intent(ArchiveActivity.this, FavoriteActivity.class);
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
			String check_archive = "from_archive";
			Intent intent = new Intent(context, GiftActivtiy.class);
			intent.putExtra("Key_ARCHIVE", check_archive);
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
			// Positions 8 and 9 also add CLEAR_TOP, so an existing instance of the target already
			// in the task is brought forward with the activities above it removed.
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

		// Highlight the selected item and close the drawer
		mDrawerList.setItemChecked(position, true);

		// finish() does not return from the method, so the highlight and drawer close still run
		// after a launch. For positions above 9 they are the only effect.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Row source for listViewContacts. Every method reads the outer sevenquotes and size, so the
	 * adapter holds no copy of its own.
	 */
	public class ListContactAdapter extends BaseAdapter {
		private class ViewHolder {
			TextView heading;
			TextView heading1;
			TextView delete;
		}

		@Override
		public int getCount() {
			// Returns the static size rather than sevenquotes.size(), which is why every reload
			// must reassign size before notifyDataSetChanged.
			return size;
		}

		@Override
		public Object getItem(int position) {
			return sevenquotes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the database row ID, the same value that the delete action passes to
			// updateArchive.
			return sevenquotes.get(position).getID();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and the recycled convertView is ignored, so the
			// ViewHolder only groups this row's views and is never reused.
			convertView = layoutInflater.inflate(R.layout.layout_list_item,
					null);
			ViewHolder viewHolder = new ViewHolder();

			LinearLayout rl = (LinearLayout) convertView
					.findViewById(R.id.rel);

			Log.e("tagfffffffffffffffff", "" + colo);
			// Same colour-to-drawable mapping as the close button, applied to the row background;
			// colo may already have been replaced by the default in onCreate.
			if (colo == 0) {
				colo = Color.parseColor("#ff7100");
				rl.setBackgroundResource(R.drawable.yourarchievelightorange);
			}
			if (colo == -12925390) {
				rl.setBackgroundResource(R.drawable.yourarchievegreen);
			}
			if (colo == -36608) {
				rl.setBackgroundResource(R.drawable.yourarchievelightorange);
			}
			if (colo == Color.RED) {
				Log.e("color", "" + colo);
				rl.setBackgroundResource(R.drawable.yourarchievered);
			}
			if (colo == -16477728) {
				rl.setBackgroundResource(R.drawable.yourarchieveblue);
			}

			viewHolder.heading = (TextView) convertView
					.findViewById(R.id.heading1);
			viewHolder.heading1 = (TextView) convertView
					.findViewById(R.id.heading2);

			viewHolder.delete = (TextView) convertView
					.findViewById(R.id.delete);

			// here we are setting data in correct textview
			String replace1 = sevenquotes.get(position).getMsgcnt()
					.replace("M", "Q");
			// The heading is the message count with each "M" turned into "Q", followed by the date
			// with no separator. For example, a count of "M7" and a date of "D" give "Q7D".
			viewHolder.heading.setText(replace1
					+ sevenquotes.get(position).getDate());
			Log.e("msg", sevenquotes.get(position).getMsgcnt());
			Log.e("date", sevenquotes.get(position).getDate());
			viewHolder.heading1.setText(sevenquotes.get(position).getName());
			viewHolder.heading1.setTextColor(colo);
			viewHolder.heading.setTextColor(colo);
			viewHolder.delete.setTextColor(colo);

			if (Fontstyle.equals("")) {
				MainActivity.Fontstyle = "gotham-rounded-bold.otf";
			}

			tf = Typeface
					.createFromAsset(ArchiveActivity.this.getAssets(),
							Fontstyle);

			viewHolder.heading1.setTypeface(tf);
			viewHolder.heading.setTypeface(tf);
			viewHolder.delete.setTypeface(tf);

			// position is final so the click handler can look the row up when the button is
			// pressed. It reads sevenquotes as it stands at that moment.
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog dialog = new Dialog(ArchiveActivity.this,R.style.CustomDialogTheme);
					
					 Window window = dialog.getWindow();
					   window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					 window.setGravity(Gravity.CENTER);
					// requestWindowFeature must come before setContentView; calling it after
					// content is added throws.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.delete_dialog);
					dialog.setTitle("Title...");
					TextView text = (TextView) dialog
							.findViewById(R.id.textDialog);
					Button ok = (Button) dialog.findViewById(R.id.done);
					Button cancel = (Button) dialog.findViewById(R.id.cancel);

					text.setTypeface(tf);
					ok.setTypeface(tf);
					cancel.setTypeface(tf);
					RelativeLayout rl = (RelativeLayout) dialog
							.findViewById(R.id.rel);

					// Picks the dialog background and button drawables from the same colour
					// numbers used for the rows.
					if (colo == 0) {
						Log.e("tag", "::" + colo);
						colo = Color.parseColor("#ff7100");
						rl.setBackgroundResource(R.drawable.deletemessageblue);
						ok.setBackgroundResource(R.drawable.buttonblue);
						cancel.setBackgroundResource(R.drawable.buttonblue);
					}
					if (colo == -12925390) {

						rl.setBackgroundResource(R.drawable.deletemessagegreen);
						ok.setBackgroundResource(R.drawable.buttongreen);
						cancel.setBackgroundResource(R.drawable.buttongreen);
					}
					if (colo == -36608) {
						rl.setBackgroundResource(R.drawable.deletemessagelightorange);
						ok.setBackgroundResource(R.drawable.buttonorange);
						cancel.setBackgroundResource(R.drawable.buttonorange);
					}
					if (colo == Color.RED) {
						Log.e("color", "" + colo);
						rl.setBackgroundResource(R.drawable.deletemessagered);
						ok.setBackgroundResource(R.drawable.buttonred);
						cancel.setBackgroundResource(R.drawable.buttonred);
					}
					if (colo == -16477728) {
						
						ok.setBackgroundResource(R.drawable.buttonblue);
						cancel.setBackgroundResource(R.drawable.buttonblue);
						rl.setBackgroundResource(R.drawable.deletemessageblue);
					}
					 text.setText("THIS MESSAGE WILL BE DELETED");
					
					// Listeners are attached after show(), which still works because clicks are
					// dispatched on this thread only after this handler returns.
					dialog.show();
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Uses the row's ID and "0", then re-reads the whole list, so whatever
							// getAllArchiveOneQUotes now returns replaces the old contents.
							mydatabaseHelper.updateArchive(String.valueOf(sevenquotes.get(position).getID()), "0");
							sevenquotes = mydatabaseHelper.getAllArchiveOneQUotes();

							for (Contact cn : sevenquotes) {
								String log = "MsgId: " + cn.getMsgId()
										+ " ,Name: " + cn.getName();
								String Dlog = "Id: " + cn.getDate()
										+ " ,Name: " + cn.getMsgcnt();
								Log.d("QUOTES: ", Dlog);
								Log.d("QUOTES: ", log);
							}

							// size must match the new list before notifyDataSetChanged. For
							// example, 5 rows reloading to 4 sets size to 4 and the ListView
							// redraws 4 rows.
							size = sevenquotes.size();
							adapter.notifyDataSetChanged();
							dialog.dismiss();

						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancel only closes the dialog; the database and the list stay as
							// they were.
							Log.e("ERR", "eww");
							dialog.dismiss();
						}
					});
				}
			});
			return convertView;
		}
	}

}
