/*
 * Keeps one cached SharedPreferences for a fixed private file and stores a subscription flag in
 * it. The setter always writes the THE_SUFFEREST_SUBSCRIPTION key, while the getter reads whatever
 * key it is given. Only reads with that key therefore see what was saved, and any absent key reads
 * as false.
 */
package com.ixvivex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Preferences {
	/**
	 * Opened on the first getDefaultPref call and reused afterwards, whatever context later
	 * callers pass.
	 */
	static SharedPreferences ion_survival_preference;
	public static final String KEY_DEFAULT_PREFERENCE = "com.the.sufferfest";
	public static final boolean DEFAULT_VALUE = false;
	public static final String THE_SUFFEREST_SUBSCRIPTION = "THE_SUFFEREST_SUBSCRIPTION";
	public static SharedPreferences getDefaultPref(Context context) {

		if (ion_survival_preference == null) {

			ion_survival_preference = context.getSharedPreferences(
					KEY_DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
		}
		return ion_survival_preference;
	}
   /**
    * Returns DEFAULT_VALUE (false) for an absent key. The value is read once for the log line and
    * again for the result.
    */
   public static boolean getisSubscription(Context context,String key)
   {
   	Log.e("idid111111111", "jdjd");
   	Log.e("HO JA ",Boolean.toString(getDefaultPref(context).getBoolean(key,
				DEFAULT_VALUE)));
   	return getDefaultPref(context).getBoolean(key,
				DEFAULT_VALUE);
   }
   public static void setisSubscription(Context context, boolean islock)
   {
   	SharedPreferences.Editor editor=getDefaultPref(context).edit();
   	editor.putBoolean(THE_SUFFEREST_SUBSCRIPTION,islock);
   	Log.e("ssss", Boolean.toString(islock));
   	editor.commit();
   	
	
   }
}
