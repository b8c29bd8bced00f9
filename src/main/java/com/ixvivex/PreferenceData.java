/*
 * Static helpers that save and load small user settings in shared preferences. Most values go to
 * the default preferences file under the key constants below and come back as 0 or an empty string
 * when unset. Every setter calls commit(), which writes the change before returning. Two groups
 * use their own private files instead, "AllowQuotes" and "DayDiffrenceDB", so they must be read
 * from those same files. PartnerApps reads the background choice through getBackgroundImage.
 */
package com.ixvivex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	static final String PREF_ENAME="save_mname";
	static final String PREF_EPASS="save_mpass";
	static final String PREF_COUNT="save_count";
	static final String PREF_COUNT1="save_count1";
	static final String PREF_EMAIL="save_mailer";
	static final String PREF_UID="save_uid";
	static final String PREF_COLOUR="save_color";
	static final String PREF_FontSTYLE="save_fontstyle";
	static final String PREF_GalleryImage="Save_GalleryImage";
	static final String PREF_DayDiffernce="save_DayDiffernce";
	/**
	 * Key for the background choice. Reads default to 0, which PartnerApps treats as "use the
	 * default background".
	 */
	static final String PREF_BackImage="Save_Image";	
	
	/**
	 * Every helper that names no file goes through this, so those keys all share the default
	 * preferences file of the context's package.
	 */
	public static SharedPreferences getSharedPreferences(Context ctx)
	{
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}
	public static void setColour(Context ctx,int dSelect)
	{
		 // commit() writes synchronously on the calling thread. Its boolean result is ignored here
		 // and in the other setters.
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putInt(PREF_COLOUR, dSelect);
		 editor.commit();
	}
	public static int  getColor(Context ctx){
		// Returns 0 when no colour has been saved.
		return getSharedPreferences(ctx).getInt(PREF_COLOUR, 0);
	}
	public static void setFontstyle(Context ctx,String dSelect)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putString(PREF_FontSTYLE, dSelect);
		 editor.commit();
	}
	public static String  getFontstyle(Context ctx){
		return getSharedPreferences(ctx).getString(PREF_FontSTYLE, "");
	}
	public static void setCount(Context ctx,int dSelect)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putInt(PREF_COUNT, dSelect);
		 editor.commit();
	}
	public static int  getCount(Context ctx){
		return getSharedPreferences(ctx).getInt(PREF_COUNT, 0);
	}
	
	public static void setCount1(Context ctx,int dSelect)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putInt(PREF_COUNT1, dSelect);
		 editor.commit();
	}
	public static int  getCount1(Context ctx){
		return getSharedPreferences(ctx).getInt(PREF_COUNT1, 0);
	}
	
	public static void setBackgroundImage(Context ctx,int imageSelect)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putInt(PREF_BackImage, imageSelect);
		 editor.commit();
	}
	public static int  getBackgroundImage(Context ctx){
		return getSharedPreferences(ctx).getInt(PREF_BackImage, 0);
	}
		
	public static void setEmail(Context ctx,String mailid)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putString(PREF_EMAIL, mailid);
		 editor.commit();
	}
	public static String  getEmail(Context ctx){
		return getSharedPreferences(ctx).getString(PREF_EMAIL, "");
	}
	public static void setPass(Context ctx,String pass)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putString(PREF_EPASS, pass);
		 editor.commit();
	}
	public static String  getPass(Context ctx){
		return getSharedPreferences(ctx).getString(PREF_EPASS, "");
	}
	
	public static void setName(Context ctx,String name)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putString(PREF_ENAME, name);
		 editor.commit();
	}
	public static String  getName(Context ctx){
		return getSharedPreferences(ctx).getString(PREF_ENAME, "");
	}
	public static void setUid(Context ctx,String ids)
	{
		 SharedPreferences.Editor editor=getSharedPreferences(ctx).edit();
		 editor.putString(PREF_UID, ids);
		 editor.commit();
	}
	public static String  getUid(Context ctx){
		return getSharedPreferences(ctx).getString(PREF_UID, "");
	}
	/**
	 * The three flags go to the separate "AllowQuotes" file, and no reader for them is shown here.
	 * The Boolean arguments are unboxed for putBoolean, so passing null throws
	 * NullPointerException.
	 */
	public static void setUsedPackages(Context ctx, Boolean AllowfreeQuotes,Boolean Allow365quotes,Boolean Allow27quotes)
	{
		SharedPreferences shrd=ctx.getSharedPreferences("AllowQuotes", ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor=shrd.edit();
		editor.putBoolean("Key_freequotes", AllowfreeQuotes);
		 editor.putBoolean("Key_365quotes", Allow365quotes);
		 editor.putBoolean("Key_27quotes", Allow27quotes);
		 editor.commit();
		
	}
	
	
	/**
	 * The day difference lives in its own "DayDiffrenceDB" file. getDayDiffrnce opens the same
	 * file name and returns 0 when nothing is stored.
	 */
	public static void setDayDiffrnce(Context ctx, int value)
	{
		SharedPreferences shrd=ctx.getSharedPreferences("DayDiffrenceDB", ctx.MODE_PRIVATE);
		SharedPreferences.Editor editor=shrd.edit();
		editor.putInt(PREF_DayDiffernce, value);
		editor.commit();
	}
	public static int  getDayDiffrnce(Context ctx){
		return ctx.getSharedPreferences("DayDiffrenceDB", ctx.MODE_PRIVATE).getInt(PREF_DayDiffernce, 0);
	}
}
