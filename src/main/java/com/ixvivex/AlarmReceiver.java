/*
 * Handles an alarm broadcast by checking whether today's weekly alarm is switched on and set for
 * the current minute. If it is, it archives a quote, posts a notification and sets the same alarm
 * again a week later. onReceive gathers everything first: it opens a fresh DataBaseHelper, then
 * reads the plan flags, per-day times, am/pm suffixes and on/off statuses from SharedPreferences
 * into fields. It also builds the current time in the same 12-hour string form. Only then does it
 * pick today's case, where InsertQuoteInDb, ShowNotification and SetNextWeekAlarm run in that
 * order, reading fields set earlier in the same receive.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps per-receive state in fields: onReceive must set TodayDate, CurrentDate1, the plan flags,
 * shrd and mydatabaseHelper before InsertQuoteInDb reads them.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {
	NotificationManager mManager;
	DataBaseHelper mydatabaseHelper;
	SQLiteDatabase myDataBase;
	SharedPreferences shrd;
	private SimpleDateFormat dateformate1;
	private final String SOMEACTION = "com.ixvivex.alarm.ACTION";
	SharedPreferences ShrdAllTiming;
    String MonTiming,TuesTiming,WedTiming,ThurTiming,FriTiming,SatTiming,SundayTiming;
    String MondAlarmStatus,TuesAlarmStatus,WedAlarmStatus,ThurAlarmStatus,FriAlarmStatus,SatAlarmStatus,SunAlarmStatus;
    String DayOfWeek,CurrentDate1;
    /**
     * Local midnight of the current day, set on each receive; InsertQuoteInDb formats it as
     * dd-MM-yyyy.
     */
    Date TodayDate=null;
	Boolean Allow27quotes,Allow365quotes,AllowFreequotes;
	/**
	 * Result of getAllQUotesReadOne; at 7 or more, the subscription check gates any insert.
	 */
	int NoOfQuote;
	 /**
	  * Current time as KK:mm plus am or pm; it stays empty when the conversion below fails.
	  */
	 String currentDateTimeString="";
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("Rockstar", "AlarmReceiver:onReceive");
		Log.e("Broadcast Receiver", "On Receive Method Calling");
		// This date, like CHECK below, is only logged and is not used by anything after it.
		SharedPreferences sp = context.getSharedPreferences("SavedDate", 0);
		String getDate = sp.getString("getdate11", "");
		System.out.println("printdatssssse" + getDate);

		SharedPreferences prefs2 = context.getSharedPreferences("SETDATA", 0);
		Boolean CHECK = prefs2.getBoolean("boolean", false);
		Log.e("tinkkkkk", CHECK + "");

		// Clicked is set to true on every delivery, before any day's alarm is checked and whether
		// or not one matches.
		SharedPreferences sp1 = context.getSharedPreferences("Clickeddata", 0);
		SharedPreferences.Editor sedt = sp1.edit();
		sedt.putBoolean("Clicked", true);
		sedt.commit();

		try {
			if (myDataBase.isOpen()) {
				myDataBase.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			try {
				// A new helper is opened on each receive; InsertQuoteInDb queries and writes
				// through it, and it is closed at the end of onReceive.
				mydatabaseHelper = new DataBaseHelper(context);
				myDataBase=mydatabaseHelper.openDataBase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Calendar c = Calendar.getInstance();
			System.out.println("Current time => " + c.getTime());
	
			// Formatting with yyyy-MM-dd and parsing back drops the time of day, leaving TodayDate
			// at local midnight.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String formattedDate = df.format(c.getTime());
			Log.d("TIME", formattedDate);
			try {
				TodayDate = df.parse(formattedDate);
				System.out.println("TIMEEEEEEEE" + TodayDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
	
			SharedPreferences shrdpref = context.getSharedPreferences("AllowQuotes", 0);
			// With nothing saved, the free plan is on and the other two are off, so
			// InsertQuoteInDb uses the free range.
			AllowFreequotes = shrdpref.getBoolean("Key_freequotes", true);
			Allow365quotes = shrdpref.getBoolean("Key_365quotes", false);
			Allow27quotes = shrdpref.getBoolean("Key_27quotes", false);
	
			// CounterQuotesDB receives the archive count after each insert, under a key for the
			// active plan.
			shrd = context.getSharedPreferences("CounterQuotesDB", 0);
			dateformate1 = new SimpleDateFormat("dd-MM-yyyy");
			// Today's date in dd-MM-yyyy, the form GetCurrentDateQuote is given in
			// InsertQuoteInDb.
			CurrentDate1 = dateformate1.format(TodayDate);
		
	
		try{
			// Saved times are compared as exact strings with the day's saved am/pm ("am" when none
			// was saved) appended, so they must use the same KK:mm plus am/pm form built below.
			ShrdAllTiming = context.getSharedPreferences("AfterSaveTimingValueDB", 0);
			SharedPreferences AMPMShrd = context.getSharedPreferences("AMPMDB", 0);
			// For example, a saved "07:30" with a saved "pm" gives "07:30pm", and with no saved
			// suffix it gives "07:30am".
			MonTiming = ShrdAllTiming.getString("Montime", "") + AMPMShrd.getString("MonAm", "am");
			TuesTiming = ShrdAllTiming.getString("TuesTime", "") + AMPMShrd.getString("TuesAm", "am");
			WedTiming = ShrdAllTiming.getString("WedTime", "") + AMPMShrd.getString("WedAm", "am");
			ThurTiming = ShrdAllTiming.getString("ThurTime", "") + AMPMShrd.getString("ThurAm", "am");
			FriTiming = ShrdAllTiming.getString("FriTime", "") + AMPMShrd.getString("FriAm", "am");
			SatTiming = ShrdAllTiming.getString("SatTime", "") + AMPMShrd.getString("SatAm", "am");
			SundayTiming = ShrdAllTiming.getString("SunTime", "") + AMPMShrd.getString("SunAm", "am");
	
			Log.d("MonTiming in receiver ",""+MonTiming);
			Log.d("TuesTiming in receiver ",""+TuesTiming);
			Log.d("Wednesday Time in receiver ",""+WedTiming);
			Log.d("ThurTiming  in receiver ",""+ThurTiming);
			Log.d("FriTiming  in receiver ",""+FriTiming);
			Log.d("SatTiming  in receiver ",""+SatTiming);
			Log.d("SundayTiming  in receiver ",""+SundayTiming);
	
			SharedPreferences AfterSavealrmstatusShrd = context.getSharedPreferences("AfterSaveAlarmToggleDB", 0);
			// A day fires only when its status is exactly "on"; the empty default counts as off.
			MondAlarmStatus = AfterSavealrmstatusShrd.getString("MondayAlarmStatus","");
			TuesAlarmStatus = AfterSavealrmstatusShrd.getString("TuesdayAlarmStatus","");
			WedAlarmStatus = AfterSavealrmstatusShrd.getString("WednesdayAlarmStatus","");
			ThurAlarmStatus = AfterSavealrmstatusShrd.getString("ThursdayAlarmStatus","");
			FriAlarmStatus = AfterSavealrmstatusShrd.getString("FridayAlarmStatus", "");
			SatAlarmStatus = AfterSavealrmstatusShrd.getString("SaturdayAlarmStatus", "");
			SunAlarmStatus = AfterSavealrmstatusShrd.getString("SundayAlarmStatus", "");
			
			Log.d("MondAlarmStatus in receiver ", ""+MondAlarmStatus);
	        Log.d("TuesAlarmStatus in receiver ", ""+TuesAlarmStatus);
	        Log.d("WedAlarmStatus Time in receiver ", ""+WedAlarmStatus);
	        Log.d("ThurAlarmStatus  in receiver ", ""+ThurAlarmStatus);
	        Log.d("FriAlarmStatus  in receiver ", ""+FriAlarmStatus);
	        Log.d("SatAlarmStatus  in receiver ",""+SatAlarmStatus);
	        Log.d("SunAlarmStatus  in receiver ", ""+SunAlarmStatus);
	    
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		Calendar cal = Calendar.getInstance();
		System.out.println("Current time in reciver  => " + cal.getTime());
		// Seconds are dropped here, so a match needs delivery in the very minute saved; a late
		// delivery fires nothing, and since SetNextWeekAlarm runs only on a match, nothing further
		// is scheduled for that day.
		SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
		String currentDateTime24hour = timeformat.format(cal.getTime());
		
		String formattedTime ="";
        final String dateTimeFormatString = "H:mm";
        // KK gives hours 00 to 11 with no AM/PM marker, so the half of the day is appended below.
        // For example, 14:05 becomes "02:05pm", 02:05 "02:05am" and 12:00 "00:00pm".
        final String dateTimeFormatString1 = "KK:mm";

        // Convert the current time to the 12-hour form the alarm times are compared in
        try
        {
        	
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormatString);
            // Parsing with H:mm gives a Date on the epoch day that holds only this hour and
            // minute, which KK:mm then reformats.
            Date dateObj = sdf.parse(currentDateTime24hour);
            System.out.println(dateObj);
            formattedTime = new SimpleDateFormat(dateTimeFormatString1).format(dateObj);
            // The am/pm half is read from the live calendar, not from the parsed Date.
            currentDateTimeString = formattedTime + (cal.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
            Log.d("currentLocalTime iN RECIVER",currentDateTimeString);
            
        }
        catch (final android.net.ParseException e)
        {
            
            e.printStackTrace();
        } catch (ParseException e) {
			e.printStackTrace();
		}
		
			try {
				Calendar calendar = Calendar.getInstance();
				
				// DAY_OF_WEEK picks which day's status and time are tested; on a match the quote
				// is stored before the notification is posted, and only then is next week's alarm
				// set with that day's request code.
				switch (calendar.get(Calendar.DAY_OF_WEEK)) {
	               case Calendar.SUNDAY:
	            	   if (SunAlarmStatus.equals("on")&& SundayTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("SundayTiming alarm", "SundayTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 7);
	   					}
	               
	                   break;
	               case Calendar.MONDAY:
	            	   if (MondAlarmStatus.equals("on")&& MonTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("MonTiming alarm", "MonTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 1);
	   					}
	                  
	                   break;
	               case Calendar.TUESDAY:
	            	   if (TuesAlarmStatus.equals("on")&& TuesTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("TuesTiming alarm", "TuesTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 2);
	   					}
	                   break;
	               case Calendar.WEDNESDAY:
	            	   if (WedAlarmStatus.equals("on")) {	 
	            		   Log.d("WedAlarmStatus", "ON");
	            		   if(WedTiming.equals(currentDateTimeString)){
		   					InsertQuoteInDb(context);
		   					Log.d("wed alarm", "wed alarm buzz out"); 
		   					ShowNotification(context);
		   					SetNextWeekAlarm(context, 3);
	            		   }
	   					
	   					}
	                   break;
	               case Calendar.THURSDAY:
	            	   if (ThurAlarmStatus.equals("on")&& ThurTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("ThurTiming alarm", "ThurTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 4);
	   					}
	                  
	                   
	                   break;
	               case Calendar.FRIDAY:
	            	   if (FriAlarmStatus.equals("on")&& FriTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("FriTiming alarm", "FriTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 5);
	   					}
	                	 
	                   break;
	               case Calendar.SATURDAY:
	            	   if (SatAlarmStatus.equals("on")&& SatTiming.equals(currentDateTimeString)) {
	   					InsertQuoteInDb(context);
	   					Log.d("SatTiming alarm", "SatTiming alarm buzz out"); 
	   					ShowNotification(context);
	   					SetNextWeekAlarm(context, 6);
	   					}
	                  default:
	                       break;
	           }
			} catch (Exception e1) {

				e1.printStackTrace();
			}
			// Each receive runs on a fresh receiver, so the helper opened above is closed here.
			mydatabaseHelper.close();
		}
				
	
	/**
	 * Sets the delivered day's alarm again for this minute seven days on, with the PendingIntent
	 * that TimerScreen and SetDefaultTime use for that day (request code 1 for Monday .. 7 for
	 * Sunday), so a later save or cancel on the alarm screen replaces or cancels it.
	 */
	public void SetNextWeekAlarm(Context context, int day) {
		// The next alarm is built from now rather than from the saved time; with seconds and
		// milliseconds zeroed, it lands at the start of the same minute next week, so its KK:mm
		// string matches again. Adding to DAY_OF_MONTH rolls over month and year ends.
		Calendar next = Calendar.getInstance();
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		next.add(Calendar.DAY_OF_MONTH, 7);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, day, new Intent(context, AlarmReceiver.class), 0);
		TimerScreen.setExactAlarm((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), next.getTimeInMillis(), pIntent);
	}

	/**
	 * Archives one quote from the active plan's range and stores that range's archive count.
	 * Nothing happens unless GetCurrentDateQuote returns true for CurrentDate1. Plans are tried in
	 * the order free, 365, 27, so only the first enabled one runs. At 7 or more read quotes, the
	 * THE_SUFFEREST_SUBSCRIPTION check must also pass; below 7 the same steps run without it.
	 */
	public void InsertQuoteInDb(Context context){
		if (mydatabaseHelper.GetCurrentDateQuote(CurrentDate1)) {
			NoOfQuote = mydatabaseHelper.getAllQUotesReadOne();
			if (NoOfQuote >= 7) {
				if (Preferences.getisSubscription(context, "THE_SUFFEREST_SUBSCRIPTION")) {
					if (AllowFreequotes) {
						SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
						String CurrentDate = dateformate.format(TodayDate);
						// The free plan passes the pair "0","7" to both getAllQUotes and
						// getArchiveCount; the 365 and 27 plans use "7","372" and "372","400" the
						// same way.
						String Limit1 = "0", Limit2 = "7";
						List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
						// Only the first returned quote is archived; with an empty list nothing is
						// archived, but the count is still stored.
						if (sevenquotes.size() > 0) {
							String dt = sevenquotes.get(0).getDate();
	
							if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
							}
	
							// A quote with no saved date takes today's dd-MM-yyyy date.
							if (dt.length() == 0) {
								dt = CurrentDate;
							}
							// For a quote whose ID is 12 this gives "M12-"; the same date, counter
							// and "1" flags go to both the archive row and the quote's own row.
							String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
							boolean checkggg = true;
							if (checkggg) {
								mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
								mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
							}
	
						}
	
						// commit writes synchronously, so the count is saved before the receiver
						// returns.
						int CounterFreequotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
						SharedPreferences.Editor edit = shrd.edit();
						edit.putInt("Key_CounterFreequotes", CounterFreequotes);
						edit.commit();
					}
	
					else if (Allow365quotes) {
						SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
						String CurrentDate = dateformate.format(TodayDate);
						String Limit1 = "7", Limit2 = "372";
						List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
						if (sevenquotes.size() > 0) {
							String dt = sevenquotes.get(0).getDate();
	
							if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
							}
	
							if (dt.length() == 0) {
								dt = CurrentDate;
							}
							String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
							boolean checkggg = true;
							if (checkggg) {
								mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
								mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
							}
	
						}
	
						// Stored under Key_Counter365quotes, separate from the free and 27
						// counters, so each plan keeps its own figure.
						int Counter365quotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
						SharedPreferences.Editor edit = shrd.edit();
						edit.putInt("Key_Counter365quotes", Counter365quotes);
						edit.commit();
					}
	
					else if (Allow27quotes) {
						SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
						String CurrentDate = dateformate.format(TodayDate);
						String Limit1 = "372", Limit2 = "400";
						List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
						if (sevenquotes.size() > 0) {
							String dt = sevenquotes.get(0).getDate();
	
							if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
							}
	
							if (dt.length() == 0) {
								dt = CurrentDate;
							}
							String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
							boolean checkggg = true;
							if (checkggg) {
								mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
								mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
							}
	
						}
	
						int Counter27quotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
						SharedPreferences.Editor edit = shrd.edit();
						edit.putInt("Key_Counter27Quotes", Counter27quotes);
						edit.commit();
					}
	
				}
	
			}
	
			else {
				// Fewer than 7 quotes read: the same plan choice and steps run with no
				// subscription check.
				if (AllowFreequotes) {
					SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
					String CurrentDate = dateformate.format(TodayDate);
					String Limit1 = "0", Limit2 = "7";
					List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
					if (sevenquotes.size() > 0) {
						String dt = sevenquotes.get(0).getDate();
	
						if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
						}
	
						if (dt.length() == 0) {
							dt = CurrentDate;
						}
						String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
						boolean checkggg = true;
						if (checkggg) {
							mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
							mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
						}
	
					}
	
					int CounterFreequotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
					SharedPreferences.Editor edit = shrd.edit();
					edit.putInt("Key_CounterFreequotes", CounterFreequotes);
					edit.commit();
				}
	
				else if (Allow365quotes) {
					SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
					String CurrentDate = dateformate.format(TodayDate);
					String Limit1 = "7", Limit2 = "372";
					List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
					if (sevenquotes.size() > 0) {
						String dt = sevenquotes.get(0).getDate();
	
						if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
						}
	
						if (dt.length() == 0) {
							dt = CurrentDate;
						}
						String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
						boolean checkggg = true;
						if (checkggg) {
							mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
							mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
						}
	
					}
	
					int Counter365quotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
					SharedPreferences.Editor edit = shrd.edit();
					edit.putInt("Key_Counter365quotes", Counter365quotes);
					edit.commit();
	
				}
	
				else if (Allow27quotes) {
					SimpleDateFormat dateformate = new SimpleDateFormat("dd-MM-yyyy");
					String CurrentDate = dateformate.format(TodayDate);
					String Limit1 = "372", Limit2 = "400";
					List<Contact> sevenquotes = mydatabaseHelper.getAllQUotes(Limit1, Limit2);
					if (sevenquotes.size() > 0) {
						String dt = sevenquotes.get(0).getDate();
	
						if (CurrentDate.equals(dt) && dt.length() > 0 && !dt.equals(null)) {
						}
	
						if (dt.length() == 0) {
							dt = CurrentDate;
						}
						String msgcounter = "M" + sevenquotes.get(0).getID() + "-";
	
						boolean checkggg = true;
						if (checkggg) {
							mydatabaseHelper.insertArchives(dt, msgcounter, "1", "1", sevenquotes.get(0).getName(), sevenquotes.get(0).getID());
							mydatabaseHelper.updateContact(dt, msgcounter, String.valueOf(sevenquotes.get(0).getID()), "1", "1");
						}
	
					}
	
					int Counter27quotes = mydatabaseHelper.getArchiveCount(Limit1, Limit2);
					SharedPreferences.Editor edit = shrd.edit();
					edit.putInt("Key_Counter27Quotes", Counter27quotes);
					edit.commit();
				}
	
			}
	
		}
		
	}
	
	/**
	 * Posts a notification that opens MainActivity in a new, cleared task. It repeats the app's
	 * notify sound until it is cancelled or the notification shade is opened, and it is removed
	 * when tapped.
	 */
	@SuppressLint({ "NewApi"})
	public void ShowNotification(Context context){
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("Broadcast Receiver", "notification value 1111111");
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alarm,
		// updating it in place.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);

		Notification notification;
		notification = builder
				.setContentIntent(pendingNotificationIntent)
				.setSmallIcon(R.drawable.ic_noti_alarm)
				.setWhen(System.currentTimeMillis())
				.setContentTitle("Ixvivex ")
				.setContentText(" NEW MESSAGE RECEIVED").build();
		// The sound is addressed as an android.resource URI built from the package name and the
		// raw resource id.
		notification.sound = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + R.raw.notify);
		
		notification.flags |= Notification.FLAG_INSISTENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 0 means each new alarm's notification replaces any still showing from an
		// earlier one.
		mManager.notify(0, notification);
	}
}
