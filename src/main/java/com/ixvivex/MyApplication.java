/*
 * Application subclass whose onCreate logs at error level once per process start, then calls the
 * empty initSingletons hook.
 */
package com.ixvivex;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("runing process", "application");
		initSingletons();
		 
	}

	protected void initSingletons()
	{
		 
	}

	public void customAppMethod()
	{
		 
	}
}
