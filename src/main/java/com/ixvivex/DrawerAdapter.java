/*
 * Fills the navigation drawer rows from an array of titles, styling each row with the font and
 * text color stored in PreferenceData. Only the first row shows the header icon, top text and
 * separator.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter {

	/**
	 * Titles shown in order. Both the row count and each row's text come from this array.
	 */
	String[] mTitles;
	private Context mContext;

	// Constructor
	public DrawerAdapter(Context c, String[] mPlanetTitles) {
		mContext = c;

		mTitles = mPlanetTitles;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		gridView = inflater.inflate(R.layout.drawer_list_item, null);
		TextView textview = (TextView) gridView.findViewById(R.id.text1);
		TextView textview1 = (TextView) gridView.findViewById(R.id.toptext);
		View separator=gridView.findViewById(R.id.separator);
// An empty stored font name falls back to a bundled asset font, and a stored color of 0 falls back
// to a fixed parsed color, so rows are styled even before any preference is saved.
String Fontstyle=PreferenceData.getFontstyle(mContext);
int colo = PreferenceData.getColor(mContext);
if(colo==0)
{
	 colo = Color.parseColor("#ff7100");	
}
Log.i("test","::"+colo);
if(Fontstyle.equals(""))
{
	Fontstyle="gotham-rounded-bold.otf";
}
Typeface tf = Typeface.createFromAsset(mContext.getAssets(), Fontstyle);
textview.setTypeface(tf);
textview1.setTypeface(tf);		
textview.setTextColor(colo);
textview1.setTextColor(colo);
		
		ImageView icon = (ImageView) gridView.findViewById(R.id.iv_icon);
		textview.setText(mTitles[position]);

		// Row 0 acts as the header and shows its extra views. Every other row hides them with GONE
		// so they take no space.
		if (position == 0) {
			icon.setImageResource(R.drawable.m);
			icon.setVisibility(View.VISIBLE);
			textview1.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
			textview1.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);

		}

		return gridView;
	}
}
