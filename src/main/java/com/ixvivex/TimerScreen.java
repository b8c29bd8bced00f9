/*
 * Lets the user give each weekday an alarm time and an on/off switch, and turns them into exact
 * AlarmManager broadcasts to AlarmReceiver. onCreate restores each day's hh:mm label, am/pm label
 * and switch from SharedPreferences. DateDialog rewrites one day's labels from a 12-hour
 * TimePicker, and each switch change is written at once to "AlarmToggleDB" through
 * onCheckedChanged and saveAlarmToggle. The Save button copies the labels and switch states into
 * the after-save stores, then for each day calls AlarmRecieverMethod to schedule or
 * AlarmCancelation to cancel, with PendingIntent request code 1 for Monday up to 7 for Sunday.
 * SetDefaultTime does the same scheduling from stored data alone, after writing 07:00 and "on"
 * wherever nothing is stored.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * An Activity that also listens to its seven toggles, so one onCheckedChanged serves every day.
 * Most state lives in fields shared by onCreate, DateDialog, the Save handler and SetDefaultTime,
 * and the static fields outlive any one instance.
 */
public class TimerScreen extends Activity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Day switches in week order, toggleButton1 for Monday through toggleButton7 for Sunday; both
     * onCheckedChanged and the Save handler rely on this order.
     */
    ToggleButton toggleButton1,  toggleButton2,  toggleButton3, toggleButton4, toggleButton5 ;
    ToggleButton toggleButton6, toggleButton7;
    /**
     * Weekday name labels; the code only colours them.
     */
    TextView Montxt, Tuestxt, Wedtxt, Thurstxt, FriTxt, SatTxt,SunTxt ;
    /**
     * Per-day labels: the hr ones hold "hh:mm" with the hour 00 to 11, and the Am ones hold "am"
     * or "pm". Tapping either label of a day opens DateDialog, and Save reads these labels as the
     * times to schedule.
     */
    TextView MonhrTxt,MonamTxt,TueshrTxt,TuesAmTxt,WedhrTxt,WedAmTxt,ThurhrTxt,ThursAmTxt;
    TextView FrihrTxt,FriAmTxt,SathrTxt,SatAmTxt,SunhrTxt,SunAmTxt;
    /**
     * Menu opens the drawer and is hidden when the launching extra is "a"; Save runs the
     * store-and-schedule handler set up in onCreate.
     */
    Button Menu, Save;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private String[] mPlanetTitles;
    /**
     * Value of the "FromtransScreen" extra. "a" hides the menu, locks the drawer closed and sends
     * the back button to SplashActivity instead of MainActivity.
     */
    String fromtrans="";
    /**
     * Store "AMPMDB", with one "am" or "pm" string per day under MonAm, TuesAm, WedAm, ThurAm,
     * FriAm, SatAm and SunAm.
     */
    SharedPreferences AMPMShrd;
    /**
     * Maps day names to "hh:mm" texts; every Save rebuilds it from the labels and writes it entry
     * by entry to "AlarmTimeDB".
     */
    public static HashMap<String, String> hMap;
    /**
     * Store "AfterSaveTimingValueDB", holding the last saved "hh:mm" under Montime, TuesTime,
     * WedTime, ThurTime, FriTime, SatTime and SunTime. onCreate shows these times and
     * SetDefaultTime schedules from them.
     */
    SharedPreferences AfterSaveShrdAllTiming;
    String MonTiming;
    String MonAm;
    /**
     * Day number passed to AlarmRecieverMethod, 1 for Monday up to 7 for Sunday, equal to the
     * request code of that day's PendingIntent.
     */
    int Dayvalue;
    /**
     * Two-digit parts of the 07:00 default, written by onCreate and SetDefaultTime.
     */
    String hr ;
    String min ;
    /**
     * Flag read from "setTimeDB": 0 until Save writes 2. Any nonzero value makes
     * AlarmRecieverMethod show the saved-confirmation dialog.
     */
    int setTime;
    /**
     * Background choice from PreferenceData: 1 to 4 pick built-in drawables, 5 the gallery image
     * and 0 the default drawable.
     */
    int Image_value;
    private Intent alarmIntent;
    private AlarmManager alarmManager;
    /**
     * One PendingIntent per day, with request codes 1 to 7, all wrapping the same AlarmReceiver
     * intent; only the request code tells the days' alarms apart.
     */
    private PendingIntent pendingIntent1;
    private PendingIntent pendingIntent2;
    private PendingIntent pendingIntent3;
    private PendingIntent pendingIntent4;
    private PendingIntent pendingIntent5;
    private PendingIntent pendingIntent6;
    private PendingIntent pendingIntent7;
    /**
     * shrd holds the first-run date, and setTimeShrd the setTime flag. alrmstatusShrd
     * ("AlarmToggleDB") holds the live switch states, and AfterSavealrmstatusShrd
     * ("AfterSaveAlarmToggleDB") the states as of the last Save.
     */
    SharedPreferences shrd,setTimeShrd,alrmstatusShrd,AfterSavealrmstatusShrd;
    /**
     * Store that holds the "my_first_time" flag checked in onCreate.
     */
    final String PREFS_NAME="MyPrefsFile";
    /**
     * Theme colour from PreferenceData, 0 when none is chosen. onCreate, DateDialog and
     * AlarmRecieverMethod replace 0 with the #ff7100 value, then pick the matching orange, green,
     * red or blue drawables.
     */
    int colo;
    /**
     * Switch states kept by onCheckedChanged: each is "" until that day's toggle fires, then "on"
     * or "off".
     */
    String mondayAlarm="",tuesdayAlarm="",wednesdayAlarm="",thursdayAlarm="",fridayAlarm="",saturdayAlarm="",SundayAlarm="";
    String SundayTiming,SundayTimevalue,DayOfWeek;
    String MondayTimeValue;
    String monTime;
    String MonAmPM;
    String TuesTiming;
    String TuesdayTimeValue;
    String TuesAmPM;
    String WedTiming;
    String WednesdayTimevalue;
    String WedAmPM;
    String ThurTiming;
    String ThursdayTimevalue;
    String ThursAmPM;
    String FriTiming,FridayTimevalue,FriAmPM;
    String SatTiming,SaturdayTimevalue,SatAmPM,SunAmPM;
    /**
     * Day states. onCreate reads them from the after-save store and Save reads them from the live
     * "AlarmToggleDB". Only an exact "on" schedules and an exact "off" cancels; " ", "" or any
     * other text leaves that day's alarm as it is.
     */
    String MondAlarmStatus,TuesAlarmStatus,WedAlarmStatus,ThurAlarmStatus;
    String FriAlarmStatus,SatAlarmStatus,SunAlarmStatus;
    String TuesTime,ThurTime,FriTime,SatTime,SunTime;
    String WedTime,tuesAm,WedAm,thursAm,FriAm,SatAm,SunAm;

    /**
     * Root layout; its background follows Image_value.
     */
    private LinearLayout rl;
    private int seconds;
    /**
     * Day, hour (0 to 11) and minute of the last alarm that AlarmRecieverMethod scheduled. They
     * are static, so every instance shares them.
     */
    static int DayValue,hourvalue,minvalue;
    /**
     * Context used for preferences, AlarmManager and intents. onCreate sets it to this activity,
     * and SetDefaultTime sets it to whatever context its caller passes.
     */
    static Context context;


    /**
     * Builds the screen in a fixed order. Views are bound first, then themed, then the drawer is
     * set up, then the am/pm labels, switches and times are restored from the stores. The click
     * handlers and the Save handler come last. The switches are restored after their listener is
     * registered, so restoring them also rewrites "AlarmToggleDB".
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timerscreen_activity);
        Log.e("Rockstar", "TimerScreen:onCreate");
        Log.e("On create", "OnCreate");
        // Set before anything else, because PreferenceData, the preference stores and the alarm
        // methods all go through the static context.
        context=this;
        // Binds every view field. Each later step of this method uses them and would throw
        // NullPointerException if it ran first.
        inUi();
        colo = PreferenceData.getColor(context);
        Image_value = PreferenceData.getBackgroundImage(getApplicationContext());



        // Read from "DayofWeekDB" with "" as the default; this method only prints it.
        SharedPreferences DayofWeekSHRD=getSharedPreferences("DayofWeekDB", 0);
        DayOfWeek=DayofWeekSHRD.getString("Dayofweek","");
        System.out.println("Dayofweek ="+DayOfWeek);




        SharedPreferences settings = getSharedPreferences(PREFS_NAME,0);

        // The flag defaults to true when the key is absent, so this block runs on the first launch
        // only. It stores today's date in "SavedDate" under "getdate11" in the "yyyy-MM-dd" form,
        // then writes false.
        if (settings.getBoolean("my_first_time", true)) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());



            shrd= getSharedPreferences("SavedDate", 0);
            SharedPreferences.Editor sedt=shrd.edit();
            sedt.putString("getdate11", formattedDate);
            sedt.commit();

            // record the fact that the app has been started at least once
            settings.edit().putBoolean("my_first_time", false).commit();
        }


        // Image_value picks the background: 1 to 4 are built-in drawables, 5 is the gallery image
        // from PreferecnesTheme and 0 is the "bck" default. Any other value leaves the background
        // the layout gives.
        if(Image_value!=0) {

            if(Image_value==1){
                rl.setBackgroundResource(R.drawable.bck);
            }
            else if(Image_value==2){
                rl.setBackgroundResource(R.drawable.wallpaper);
            }
            else if(Image_value==3){
                rl.setBackgroundResource(R.drawable.wallpaper2);
            }
            else if(Image_value==4){
                rl.setBackgroundResource(R.drawable.wallpaper3);
            }
            else if(Image_value==5){
                Drawable d= PreferecnesTheme.getGalleryImage(this);
                rl.setBackground(d);
            }
        }

        else{
            rl.setBackgroundResource(R.drawable.bck);
        }


        // Text colour uses the chosen colo, or the orange colour resource when colo is 0. This
        // runs before colo itself is replaced by the orange value further down.
        if(colo!=0){
            Montxt.setTextColor(colo);
            Tuestxt.setTextColor(colo);
            Wedtxt.setTextColor(colo);
            Thurstxt.setTextColor(colo);
            FriTxt.setTextColor(colo);
            SatTxt.setTextColor(colo);
            SunTxt.setTextColor(colo);
            MonhrTxt.setTextColor(colo);
            TueshrTxt.setTextColor(colo);
            WedhrTxt.setTextColor(colo);
            ThurhrTxt.setTextColor(colo);
            FrihrTxt.setTextColor(colo);
            SathrTxt.setTextColor(colo);
            SunhrTxt.setTextColor(colo);
            MonamTxt.setTextColor(colo);
            TuesAmTxt.setTextColor(colo);
            WedAmTxt.setTextColor(colo);
            ThursAmTxt.setTextColor(colo);
            FriAmTxt.setTextColor(colo);
            SatAmTxt.setTextColor(colo);
            SunAmTxt.setTextColor(colo);
        }
        else{
            Montxt.setTextColor(getResources().getColor(R.color.orange));
            Tuestxt.setTextColor(getResources().getColor(R.color.orange));
            Wedtxt.setTextColor(getResources().getColor(R.color.orange));
            Thurstxt.setTextColor(getResources().getColor(R.color.orange));
            FriTxt.setTextColor(getResources().getColor(R.color.orange));
            SatTxt.setTextColor(getResources().getColor(R.color.orange));
            SunTxt.setTextColor(getResources().getColor(R.color.orange));
            MonhrTxt.setTextColor(getResources().getColor(R.color.orange));
            TueshrTxt.setTextColor(getResources().getColor(R.color.orange));
            WedhrTxt.setTextColor(getResources().getColor(R.color.orange));
            ThurhrTxt.setTextColor(getResources().getColor(R.color.orange));
            FrihrTxt.setTextColor(getResources().getColor(R.color.orange));
            SathrTxt.setTextColor(getResources().getColor(R.color.orange));
            SunhrTxt.setTextColor(getResources().getColor(R.color.orange));
            MonamTxt.setTextColor(getResources().getColor(R.color.orange));
            TuesAmTxt.setTextColor(getResources().getColor(R.color.orange));
            WedAmTxt.setTextColor(getResources().getColor(R.color.orange));
            ThursAmTxt.setTextColor(getResources().getColor(R.color.orange));
            FriAmTxt.setTextColor(getResources().getColor(R.color.orange));
            SatAmTxt.setTextColor(getResources().getColor(R.color.orange));
            SunAmTxt.setTextColor(getResources().getColor(R.color.orange));
        }


        // The listener is attached before the switches are restored below. So each restoring
        // setChecked that changes a toggle's state also passes through onCheckedChanged and
        // rewrites "AlarmToggleDB".
        toggleButton1.setOnCheckedChangeListener(this);
        toggleButton2.setOnCheckedChangeListener(this);
        toggleButton3.setOnCheckedChangeListener(this);
        toggleButton4.setOnCheckedChangeListener(this);
        toggleButton5.setOnCheckedChangeListener(this);
        toggleButton6.setOnCheckedChangeListener(this);
        toggleButton7.setOnCheckedChangeListener(this);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Reads the launching extra. When the activity starts with no extras at all, bn is null
        // and the exception is caught and printed. fromtrans then stays "" and the menu keeps the
        // visibility the layout gives.
        try{
            Bundle bn = getIntent().getExtras();
            fromtrans = bn.getString("FromtransScreen");
            if(fromtrans.equals("a")){
                Menu.setVisibility(View.GONE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }else {

                Menu.setVisibility(View.VISIBLE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The menu button is the only control in this class that opens the drawer.
        Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
        // Set the title in resource arrays
        mPlanetTitles = getResources().getStringArray(R.array.element_array);

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // set up the drawer's list view with items and click listener

        DrawerAdapter adapter = new DrawerAdapter(getApplicationContext(), mPlanetTitles);
        // Drawer rows are the element_array titles, and selectItem maps their positions to
        // screens.
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());


        // The stored am/pm for each day. " " is the default for an absent key and is shown as
        // "am", which matches the 07:00 am default time.
        AMPMShrd = context.getSharedPreferences("AMPMDB", 0);
        MonAm = AMPMShrd.getString("MonAm", " ");
        tuesAm = AMPMShrd.getString("TuesAm", " ");
        WedAm = AMPMShrd.getString("WedAm"," ");
        thursAm = AMPMShrd.getString("ThurAm"," ");
        FriAm = AMPMShrd.getString("FriAm"," ");
        SatAm = AMPMShrd.getString("SatAm", " ");
        SunAm = AMPMShrd.getString("SunAm", " ");


        if(MonAm.equals(" ")){
            MonamTxt.setText("am");
        }else{
            MonamTxt.setText(MonAm);
        }
        if(tuesAm.equals(" ")){
            TuesAmTxt.setText("am");
        }else{
            TuesAmTxt.setText(tuesAm);
        }
        if(WedAm.equals(" ")){
            WedAmTxt.setText("am");
        }else{
            WedAmTxt.setText(WedAm);
        }
        if(thursAm.equals(" ")){
            ThursAmTxt.setText("am");
        }else{
            ThursAmTxt.setText(thursAm);
        }
        if(FriAm.equals(" ")){
            FriAmTxt.setText("am");
        }else{
            FriAmTxt.setText(FriAm);
        }
        if(SatAm.equals(" ")){
            SatAmTxt.setText("am");

        }else{
            SatAmTxt.setText(SatAm);
        }
        if(SunAm.equals(" ")){
            SunAmTxt.setText("am");
        }else{
            SunAmTxt.setText(SunAm);
        }

        // Opens the four stores shared with the Save handler, then reads each day's switch state
        // as of the last Save.
        AfterSaveShrdAllTiming =context.getSharedPreferences("AfterSaveTimingValueDB", 0);
        setTimeShrd=context.getSharedPreferences("setTimeDB", 0);
        alrmstatusShrd=context.getSharedPreferences("AlarmToggleDB", 0);
        AfterSavealrmstatusShrd=context.getSharedPreferences("AfterSaveAlarmToggleDB", 0);
        MondAlarmStatus=AfterSavealrmstatusShrd.getString("MondayAlarmStatus", " ");
        TuesAlarmStatus=AfterSavealrmstatusShrd.getString("TuesdayAlarmStatus", " ");
        WedAlarmStatus=AfterSavealrmstatusShrd.getString("WednesdayAlarmStatus", " ");
        ThurAlarmStatus=AfterSavealrmstatusShrd.getString("ThursdayAlarmStatus", " ");
        FriAlarmStatus=AfterSavealrmstatusShrd.getString("FridayAlarmStatus", " ");
        SatAlarmStatus=AfterSavealrmstatusShrd.getString("SaturdayAlarmStatus", " ");
        SunAlarmStatus=AfterSavealrmstatusShrd.getString("SundayAlarmStatus", " ");

        // Never saved (" ") and "on" both check the switch, so a day with no saved state starts
        // on. "off" unchecks it, and any other text leaves the toggle as the layout set it.
        // Tuesday to Sunday below follow the same rule.
        if(MondAlarmStatus.equals(" ")){

            toggleButton1.setChecked(true);
        }
        else if(MondAlarmStatus.equals("on")){
            toggleButton1.setChecked(true);
        }
        else if(MondAlarmStatus.equals("off")){
            toggleButton1.setChecked(false);
        }

        if(TuesAlarmStatus.equals(" ")){
            toggleButton2.setChecked(true);
        }
        else if(TuesAlarmStatus.equals("on")){
            toggleButton2.setChecked(true);
        }
        else if(TuesAlarmStatus.equals("off")){
            toggleButton2.setChecked(false);
        }


        if(WedAlarmStatus.equals(" ")){
            toggleButton3.setChecked(true);
        }
        else if(WedAlarmStatus.equals("on")){
            toggleButton3.setChecked(true);
        }
        else if(WedAlarmStatus.equals("off")){
            toggleButton3.setChecked(false);
        }

        if(ThurAlarmStatus.equals(" ")){
            toggleButton4.setChecked(true);
        }
        else if(ThurAlarmStatus.equals("on")){
            toggleButton4.setChecked(true);
        }
        else if(ThurAlarmStatus.equals("off")){
            toggleButton4.setChecked(false);
        }

        if(FriAlarmStatus.equals(" ")){
            toggleButton5.setChecked(true);
        }
        else if(FriAlarmStatus.equals("on")){
            toggleButton5.setChecked(true);
        }
        else if(FriAlarmStatus.equals("off")){
            toggleButton5.setChecked(false);
        }

        if(SatAlarmStatus.equals(" ")){
            toggleButton6.setChecked(true);
        }
        else if(SatAlarmStatus.equals("on")){
            toggleButton6.setChecked(true);
        }
        else if(SatAlarmStatus.equals("off")){
            toggleButton6.setChecked(false);
        }

        if(SunAlarmStatus.equals(" ")){
            toggleButton7.setChecked(true);
        }
        else if(SunAlarmStatus.equals("on")){
            toggleButton7.setChecked(true);
        }
        else if(SunAlarmStatus.equals("off")){
            toggleButton7.setChecked(false);
        }


        // Default for days with no saved time. DecimalFormat("00") pads 7 and 0 to "07" and "00",
        // giving "07:00", which with the "am" default means seven in the morning.
        int defaultHour = 7;
        int defaultMinute = 0;

        DecimalFormat formatter = new DecimalFormat("00");

        hr = formatter.format(defaultHour);
        min = formatter.format(defaultMinute);
        String DefaultTime=hr+":"+min;
        // An empty string means no Monday time has been saved yet; the same check follows for each
        // other day.
        MonTiming=AfterSaveShrdAllTiming.getString("Montime", "");
        if(MonTiming.equals("")){

            MonhrTxt.setText(DefaultTime);
        }else{
            MonhrTxt.setText(MonTiming);
        }
        Log.e("MonTiming saved", "" + MonTiming);
        TuesTiming=AfterSaveShrdAllTiming.getString("TuesTime", "");
        if(TuesTiming.equals("")){
            TueshrTxt.setText(DefaultTime);
        }else{

            TueshrTxt.setText(TuesTiming);
        }
        WedTiming=AfterSaveShrdAllTiming.getString("WedTime", "");
        if(WedTiming.equals("")){

            WedhrTxt.setText(DefaultTime);
        }else{
            WedhrTxt.setText(WedTiming);
        }
        ThurTiming=AfterSaveShrdAllTiming.getString("ThurTime", "");
        if(ThurTiming.equals("")){
            ThurhrTxt.setText(DefaultTime);
        }else{

            ThurhrTxt.setText(ThurTiming);
        }
        FriTiming=AfterSaveShrdAllTiming.getString("FriTime", "");
        if(FriTiming.equals("")){
            FrihrTxt.setText(DefaultTime);
        }else{

            FrihrTxt.setText(FriTiming);
        }
        SatTiming=AfterSaveShrdAllTiming.getString("SatTime","");
        if(SatTiming.equals("")){
            SathrTxt.setText(DefaultTime);
        }else{

            SathrTxt.setText(SatTiming);
        }
        SundayTiming =AfterSaveShrdAllTiming.getString("SunTime","");
        if(SundayTiming.equals("")){
            SunhrTxt.setText(DefaultTime);
        }else{

            SunhrTxt.setText(SundayTiming);
        }

        // Both labels of a day open the same picker, and the code tells DateDialog which day it
        // is: 2 Monday, 4 Tuesday, 6 Wednesday, 8 Thursday, 10 Friday, 12 Saturday and 14 Sunday.
        MonhrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(2);

            }
        });
        MonamTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(2);

            }
        });
        TueshrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(4);

            }
        });
        TuesAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(4);

            }
        });
        WedhrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(6);

            }
        });
        WedAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(6);

            }
        });
        ThurhrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(8);

            }
        });
        ThursAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(8);

            }
        });
        FrihrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(10);

            }
        });
        FriAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(10);

            }
        });
        SathrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(12);

            }
        });
        SatAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(12);

            }
        });
        SunhrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(14);

            }
        });
        SunAmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(14);

            }
        });



        // With no theme colour, colo becomes the #ff7100 value. Since "#ff7100" and "#FF7100"
        // parse to the same int, the orange check below then matches too and sets the same
        // drawables again. A colo that matches none of the four keeps the layout's backgrounds.
        if (colo==0){
            colo = Color.parseColor("#ff7100");//Default color
            Save.setBackgroundResource(R.drawable.buttonorange);
            toggleButton1.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton2.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton3.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton4.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton5.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton6.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton7.setBackgroundResource(R.drawable.bgtoggle_orange);
        }

        if (colo==Color.parseColor("#3AC632")){//Green
            Save.setBackgroundResource(R.drawable.buttongreen);
            toggleButton1.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton2.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton3.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton4.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton5.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton6.setBackgroundResource(R.drawable.bgtoggle_green);
            toggleButton7.setBackgroundResource(R.drawable.bgtoggle_green);
        }
        if (colo==Color.parseColor("#FF7100")){//orange
            Save.setBackgroundResource(R.drawable.buttonorange);
            toggleButton1.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton2.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton3.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton4.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton5.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton6.setBackgroundResource(R.drawable.bgtoggle_orange);
            toggleButton7.setBackgroundResource(R.drawable.bgtoggle_orange);
        }
        if (colo==Color.parseColor("#FF0000")){//red
            Save.setBackgroundResource(R.drawable.buttonred);
            toggleButton1.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton2.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton3.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton4.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton5.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton6.setBackgroundResource(R.drawable.bgtoggle_red);
            toggleButton7.setBackgroundResource(R.drawable.bgtoggle_red);
        }
        if (colo==Color.parseColor("#0491E0")){//blue
            Save.setBackgroundResource(R.drawable.buttonblue);
            toggleButton1.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton2.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton3.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton4.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton5.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton6.setBackgroundResource(R.drawable.bgtoggle_blue);
            toggleButton7.setBackgroundResource(R.drawable.bgtoggle_blue);
        }




        // Save reads the labels and the live switch states, then writes times, am/pm and states to
        // the after-save stores. It then schedules or cancels each day in Monday-to-Sunday order.
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Rockstar", "TimerScreen:save button");
                // Written first, so setTime is nonzero in every AlarmRecieverMethod call of this
                // save and each call shows the confirmation dialog. With several days on, one
                // dialog opens per scheduled day.
                SharedPreferences.Editor editor = setTimeShrd.edit();
                editor.putInt("setTime", 2);
                editor.commit();

                // The labels, not any field, are the times saved, so picks made in DateDialog are
                // included while they are still shown.
                MonTiming = MonhrTxt.getText().toString();
                TuesTiming = TueshrTxt.getText().toString();
                WedTiming = WedhrTxt.getText().toString();
                ThurTiming = ThurhrTxt.getText().toString();
                FriTiming = FrihrTxt.getText().toString();
                SatTiming = SathrTxt.getText().toString();
                SundayTiming = SunhrTxt.getText().toString();

                // take the shown am/pm of every day, also of days not edited in this session
                MonAmPM = MonamTxt.getText().toString();
                TuesAmPM = TuesAmTxt.getText().toString();
                WedAmPM = WedAmTxt.getText().toString();
                ThursAmPM = ThursAmTxt.getText().toString();
                FriAmPM = FriAmTxt.getText().toString();
                SatAmPM = SatAmTxt.getText().toString();
                SunAmPM = SunAmTxt.getText().toString();


                // A fresh map on each save; the day names are its keys, and they are also the
                // "AlarmTimeDB" keys.
                hMap = new HashMap<String, String>();
                hMap.put("Monday", MonTiming);
                hMap.put("Tuesday", TuesTiming);

                hMap.put("Wednesday", WedTiming);
                hMap.put("Thursday", ThurTiming);
                hMap.put("Friday", FriTiming);
                hMap.put("Saturday", SatTiming);
                hMap.put("Sunday", SundayTiming);

                SharedPreferences keyValueShrd = context.getSharedPreferences("AlarmTimeDB", 0);
                SharedPreferences.Editor keyValuesEditor = keyValueShrd.edit();


                // Each entry is committed on its own. The keys are distinct, so the unordered
                // HashMap iteration gives the same end state in any order.
                for (Map.Entry<String, String> entry : hMap.entrySet()) {
                    Log.e("TAG", "KEY:" + entry.getKey());
                    Log.e("TAG", "VALUE:" + entry.getValue());

                    keyValuesEditor.putString(entry.getKey(), entry.getValue());
                    keyValuesEditor.commit();
                }

                try {
                    // Reads back from "AlarmTimeDB", which returns the label texts just committed.
                    // The try stops a failure here from ending the save; the fields then keep
                    // their earlier values.
                    MondayTimeValue = keyValueShrd.getString("Monday", "");
                    TuesdayTimeValue = keyValueShrd.getString("Tuesday", "");
                    WednesdayTimevalue = keyValueShrd.getString("Wednesday", "");
                    ThursdayTimevalue = keyValueShrd.getString("Thursday", "");
                    FridayTimevalue = keyValueShrd.getString("Friday", "");
                    SaturdayTimevalue = keyValueShrd.getString("Saturday", "");
                    SundayTimevalue = keyValueShrd.getString("Sunday", "");


                    Log.e("Monday Timing value fromhashmap  =", "" + MondayTimeValue);
                    // States come from the live "AlarmToggleDB", which onCheckedChanged keeps
                    // current. The defaults " " and "" both mean no state and match neither "on"
                    // nor "off".
                    MondAlarmStatus = alrmstatusShrd.getString("MondayAlarmStatus", " ");
                    TuesAlarmStatus = alrmstatusShrd.getString("TuesdayAlarmStatus", " ");
                    WedAlarmStatus = alrmstatusShrd.getString("WednesdayAlarmStatus", " ");
                    ThurAlarmStatus = alrmstatusShrd.getString("ThursdayAlarmStatus", "");
                    FriAlarmStatus = alrmstatusShrd.getString("FridayAlarmStatus", "");
                    SatAlarmStatus = alrmstatusShrd.getString("SaturdayAlarmStatus", "");
                    SunAlarmStatus = alrmstatusShrd.getString("SundayAlarmStatus", "");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{

                    // Copies the times into "AfterSaveTimingValueDB", the store that onCreate
                    // shows and SetDefaultTime schedules from.
                    SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                    edit.putString("Montime", MondayTimeValue);
                    edit.putString("TuesTime", TuesdayTimeValue);
                    edit.putString("WedTime", WednesdayTimevalue);
                    edit.putString("ThurTime", ThursdayTimevalue);
                    edit.putString("FriTime", FridayTimevalue);
                    edit.putString("SatTime", SaturdayTimevalue);
                    edit.putString("SunTime", SundayTimevalue);
                    edit.commit();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Saves the shown am/pm of all seven days. It then reads them back into locals
                // that shadow the fields and are passed to each day below.
                SharedPreferences.Editor edit = AMPMShrd.edit();
                edit.putString("MonAm", MonAmPM);
                edit.putString("TuesAm", TuesAmPM);
                edit.putString("WedAm", WedAmPM);
                edit.putString("ThurAm", ThursAmPM);
                edit.putString("FriAm", FriAmPM);
                edit.putString("SatAm", SatAmPM);
                edit.putString("SunAm", SunAmPM);
                edit.commit();



                String MonAm = AMPMShrd.getString("MonAm", " ");
                String tuesAm = AMPMShrd.getString("TuesAm", " ");
                String WedAm = AMPMShrd.getString("WedAm"," ");
                String thursAm = AMPMShrd.getString("ThurAm"," ");
                String FriAm = AMPMShrd.getString("FriAm"," ");
                String SatAm = AMPMShrd.getString("SatAm", " ");
                String SunAm = AMPMShrd.getString("SunAm", " ");

                // One intent serves all days. With flags 0, getBroadcast returns the existing
                // PendingIntent for an equal intent and request code, and AlarmManager replaces an
                // earlier alarm set with that PendingIntent. So saving a day again replaces its
                // alarm rather than adding a second one.
                alarmIntent = new Intent(TimerScreen.this, AlarmReceiver.class);
                // Monday on: a label such as "06:30" splits into "06" and "30". The "on" state
                // goes to the after-save store so the next onCreate shows the switch checked, and
                // request code 1 is scheduled. The split relies on the "hh:mm" form.
                if (MondAlarmStatus.equals("on")) {
                    Dayvalue=1;

                    String [] separated = MondayTimeValue.split("\\:");
                    String MonHr = separated[0];
                    String MonMin = separated[1];

                    toggleButton1.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("MondayAlarmStatus", "on");
                    editor9.commit();
                    pendingIntent1 = PendingIntent.getBroadcast(TimerScreen.this, 1,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent1, Dayvalue, MonHr, MonMin, MonAm);
                    Log.d("mondayAlarm", "Alarm on");
                }

                else if (MondAlarmStatus.equals("off"))
                {
                    // Monday off: the "off" state is kept for the next onCreate, and the alarm
                    // under request code 1 is cancelled through AlarmCancelation.
                    toggleButton1.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("MondayAlarmStatus", "off");
                    editor9.commit();

                    pendingIntent1 = PendingIntent.getBroadcast(TimerScreen.this, 1,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent1);
                    Log.d("mondayAlarm", "Alarm Off");
                }
                // Tuesday repeats the Monday steps with its own keys, its am/pm and request code
                // 2. Wednesday to Sunday below do the same with codes 3 to 7.
                if (TuesAlarmStatus.equals("on")) {
                    Dayvalue=2;

                    String [] separated = TuesdayTimeValue.split("\\:");
                    String tuesHr = separated[0];
                    String tuesMin = separated[1];

                    toggleButton2.setChecked(true);

                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("TuesdayAlarmStatus", "on");
                    editor9.commit();

                    pendingIntent2 = PendingIntent.getBroadcast(TimerScreen.this, 2,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent2, Dayvalue, tuesHr, tuesMin, tuesAm);
                    Log.d("tuesdayAlarm", "Alarm on");
                }

                else if (TuesAlarmStatus.equals("off"))
                {
                    toggleButton2.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("TuesdayAlarmStatus", "off");
                    editor9.commit();
                    pendingIntent2 = PendingIntent.getBroadcast(TimerScreen.this, 2,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent2);
                    Log.d("tuesdayAlarm", "Alarm Off");

                }
                if (WedAlarmStatus.equals("on")) {
                    Dayvalue=3;

                    String [] separated = WednesdayTimevalue.split("\\:");
                    String WedHr = separated[0];
                    String WedMin = separated[1];

                    toggleButton3.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("WednesdayAlarmStatus", "on");
                    editor9.commit();

                    pendingIntent3 = PendingIntent.getBroadcast(TimerScreen.this, 3,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent3, Dayvalue, WedHr, WedMin, WedAm);
                    Log.d("WednesdayAlarm", "Alarm on");
                }

                else if (WedAlarmStatus.equals("off"))
                {
                    toggleButton3.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("WednesdayAlarmStatus", "off");
                    editor9.commit();
                    pendingIntent3 = PendingIntent.getBroadcast(TimerScreen.this, 3,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent3);
                    Log.d("WednesdayAlarm", "Alarm Off");

                }
                if (ThurAlarmStatus.equals("on")) {
                    Dayvalue=4;

                    String [] separated = ThursdayTimevalue.split("\\:");
                    String thurHr = separated[0];
                    String thurMin = separated[1];

                    toggleButton4.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("ThursdayAlarmStatus", "on");
                    editor9.commit();
                    pendingIntent4= PendingIntent.getBroadcast(TimerScreen.this, 4,
                            alarmIntent, 0);

                    AlarmRecieverMethod(pendingIntent4, Dayvalue, thurHr, thurMin, thursAm);
                    Log.d("ThursdayAlarm", "Alarm on");
                }

                else if (ThurAlarmStatus.equals("off"))
                {
                    toggleButton4.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("ThursdayAlarmStatus", "off");
                    editor9.commit();

                    pendingIntent4 = PendingIntent.getBroadcast(TimerScreen.this, 4,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent4);
                    Log.d("ThursdayAlarm", "Alarm Off");


                }
                if (FriAlarmStatus.equals("on")) {
                    Dayvalue=5;

                    String [] separated = FridayTimevalue.split("\\:");
                    String FriHr = separated[0];
                    String friMin = separated[1];

                    toggleButton5.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("FridayAlarmStatus", "on");
                    editor9.commit();
                    pendingIntent5 = PendingIntent.getBroadcast(TimerScreen.this, 5,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent5, Dayvalue, FriHr, friMin, FriAm);
                    Log.d("FridayAlarm", "Alarm on");

                }

                else if (FriAlarmStatus.equals("off"))
                {
                    toggleButton5.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("FridayAlarmStatus", "off");
                    editor9.commit();
                    pendingIntent5 = PendingIntent.getBroadcast(TimerScreen.this, 5,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent5);
                    Log.d("FridayAlarm", "Alarm Off");
                }
                if (SatAlarmStatus.equals("on")) {
                    Dayvalue=6;

                    String [] separated = SaturdayTimevalue.split("\\:");
                    String SatHr = separated[0];
                    String satMin = separated[1];

                    toggleButton6.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("SaturdayAlarmStatus", "on");
                    editor9.commit();
                    pendingIntent6 = PendingIntent.getBroadcast(TimerScreen.this, 6,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent6, Dayvalue, SatHr, satMin, SatAm);
                    Log.d("saturdayAlarm", "Alarm on");
                }
                else if (SatAlarmStatus.equals("off"))
                {
                    toggleButton6.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("SaturdayAlarmStatus", "off");
                    editor9.commit();
                    pendingIntent6 = PendingIntent.getBroadcast(TimerScreen.this, 6,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent6);
                    Log.d("saturdayAlarm", "Alarm Off");
                }
                // Sunday is day 7 here; AlarmRecieverMethod maps it to Calendar.SUNDAY, which is
                // 1.
                if (SunAlarmStatus.equals("on")) {
                    Dayvalue=7;

                    String [] separated = SundayTimevalue.split("\\:");
                    String SunHr = separated[0];
                    String SunMin = separated[1];

                    toggleButton7.setChecked(true);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("SundayAlarmStatus", "on");
                    editor9.commit();

                    pendingIntent7 = PendingIntent.getBroadcast(TimerScreen.this, 7,
                            alarmIntent, 0);
                    AlarmRecieverMethod(pendingIntent7, Dayvalue, SunHr, SunMin, SunAm);
                    Log.d("SundayAlarm", "Alarm on");
                }
                else if (SunAlarmStatus.equals("off"))
                {
                    toggleButton7.setChecked(false);
                    SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                    editor9.putString("SundayAlarmStatus", "off");
                    editor9.commit();
                    pendingIntent7 = PendingIntent.getBroadcast(TimerScreen.this, 7,
                            alarmIntent, 0);
                    AlarmCancelation(pendingIntent7);
                    Log.d("SundayAlarm", "Alarm Off");
                }




            }
        });

    }


    /**
     * Opens a TimePicker dialog for the day named by from, an even code from 2 for Monday to 14
     * for Sunday. The picker starts at that day's current labels, and Set writes the chosen time
     * back to the same two labels; nothing is stored until Save. Any other from value leaves the
     * picker at its own starting time and changes no label.
     */
    @SuppressLint("NewApi")
    private void DateDialog(final int from) {
        int val;
        View dialogView = View.inflate(context, R.layout.date_time_picker, null);
        // The dialog is created now, but it gets its view and is shown only at the end, after the
        // picker and button are set up.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);
        timePicker.setVisibility(View.VISIBLE);
        Button SetTime=(Button)dialogView.findViewById(R.id.date_time_set);

        // The picker shows a 12-hour clock, but its hour getters and setters still use 0 to 23.
        timePicker.setIs24HourView(false);

        // Colours the Set button the same way onCreate colours Save; colo is normally nonzero
        // already by now.
        if (colo==0){
            colo = Color.parseColor("#ff7100");//Default color
            SetTime.setBackgroundResource(R.drawable.buttonorange);
        }

        if (colo==Color.parseColor("#3AC632")){//Green
            SetTime.setBackgroundResource(R.drawable.buttongreen);
        }
        if (colo==Color.parseColor("#FF7100")){//orange
            SetTime.setBackgroundResource(R.drawable.buttonorange);
        }
        if (colo==Color.parseColor("#FF0000")){//red
            SetTime.setBackgroundResource(R.drawable.buttonred);
        }
        if (colo==Color.parseColor("#0491E0")){//blue
            SetTime.setBackgroundResource(R.drawable.buttonblue);
        }



        // Turns the labels into a 24-hour picker hour. "06:30" with "pm" gives 6 + 12 = 18 and 30;
        // "00:15" with "am" gives 0; "00" with "pm" gives 12, noon. Any label other than "am"
        // counts as pm.
        if(from == 2) {
            monTime = MonhrTxt.getText().toString();
            String monampmValue = MonamTxt.getText().toString();
            String[] separated = monTime.split("\\:");

            String MonHr = separated[0];

            String MonMin = separated[1];

            if (monampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            // API 23 and up use setHour and setMinute, and older levels use the deprecated
            // setCurrentHour and setCurrentMinute. The threshold matches the getters in the Set
            // handler.
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(MonHr) + val);
                timePicker.setMinute(Integer.parseInt(MonMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(MonHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(MonMin));
            }
        }
        // Tuesday to Sunday below repeat the Monday conversion on their own labels.
        if(from == 4) {
            TuesTime = TueshrTxt.getText().toString();
            final String TuesampmValue = TuesAmTxt.getText().toString();
            String[] separated = TuesTime.split("\\:");

            String tuesHr = separated[0];

            String tuesMin = separated[1];

            if (TuesampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(tuesHr) + val);
                timePicker.setMinute(Integer.parseInt(tuesMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(tuesHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(tuesMin));
            }
        }

        if(from == 6) {
            WedTime = WedhrTxt.getText().toString();
            String WedampmValue = WedAmTxt.getText().toString();
            String[] separated = WedTime.split("\\:");

            String wedHr = separated[0];

            String wedMin = separated[1];

            if (WedampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(wedHr) + val);
                timePicker.setMinute(Integer.parseInt(wedMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(wedHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(wedMin));
            }
        }
        if(from == 8) {
            ThurTime = ThurhrTxt.getText().toString();
            String ThursampmValue = ThursAmTxt.getText().toString();
            String[] separated = ThurTime.split("\\:");

            String ThurHr = separated[0];

            String ThurMin = separated[1];

            if (ThursampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(ThurHr) + val);
                timePicker.setMinute(Integer.parseInt(ThurMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(ThurHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(ThurMin));
            }
        }
        if(from == 10) {
            FriTime = FrihrTxt.getText().toString();
            String FriampmValue = FriAmTxt.getText().toString();
            String[] separated = FriTime.split("\\:");

            String FriHr = separated[0];

            String FriMin = separated[1];

            if (FriampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(FriHr) + val);
                timePicker.setMinute(Integer.parseInt(FriMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(FriHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(FriMin));
            }
        }
        if(from == 12) {
            SatTime = SathrTxt.getText().toString();
            String SatampmValue = SatAmTxt.getText().toString();
            String[] separated = SatTime.split("\\:");

            String SatHr = separated[0];

            String SatMin = separated[1];

            if (SatampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(SatHr) + val);
                timePicker.setMinute(Integer.parseInt(SatMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(SatHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(SatMin));
            }
        }
        if(from == 14) {
            SunTime = SunhrTxt.getText().toString();
            String SaunampmValue = SunAmTxt.getText().toString();
            String[] separated = SunTime.split("\\:");

            String SunHr = separated[0];

            String SunMin = separated[1];

            if (SaunampmValue.equals("am")) {

                val = 0;
            } else {

                val = 12;
            }
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                timePicker.setHour(Integer.parseInt(SunHr) + val);
                timePicker.setMinute(Integer.parseInt(SunMin));
            } else {

                timePicker.setCurrentHour(Integer.parseInt(SunHr) + val);
                timePicker.setCurrentMinute(Integer.parseInt(SunMin));
            }
        }
        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
            // timeValue starts as "00:00", but every click rewrites it before use.
            private String timeValue = "00:00";
            private int hours, minutes;

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

                // Reads the picked hour, 0 to 23, and the minute.
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.M) {
                    hours = timePicker.getHour();
                    minutes = timePicker.getMinute();
                } else {
                    hours = timePicker.getCurrentHour();
                    minutes = timePicker.getCurrentMinute();
                }

                // Labels the half of the day: 12 to 23 is "pm" and 0 to 11 is "am", so 12:10 is
                // "pm" and 0:10 is "am". The Save handler reads the label, not the field set here.
                if (from == 2) {

                    if (hours>12) {
                        MonamTxt.setText("pm");
                    } else if (hours==12) {
                        MonamTxt.setText("pm");
                    } else if (hours<12) {

                        MonamTxt.setText("am");
                    }
                    MonAmPM = MonamTxt.getText().toString();
                }
                else  if (from == 4) {
                    if (hours>12) {
                        TuesAmTxt.setText("pm");
                    } else if (hours==12) {
                        TuesAmTxt.setText("pm");
                    } else if (hours<12) {

                        TuesAmTxt.setText("am");
                    }
                    TuesAmPM = TuesAmTxt.getText().toString();

                }
                else  if (from == 6) {
                    if (hours>12) {
                        WedAmTxt.setText("pm");
                    } else if (hours==12) {
                        WedAmTxt.setText("pm");
                    } else if (hours<12) {

                        WedAmTxt.setText("am");
                    }
                    WedAmPM = WedAmTxt.getText().toString();

                }
                else  if (from == 8) {
                    if (hours>12) {
                        ThursAmTxt.setText("pm");
                    } else if (hours==12) {
                        ThursAmTxt.setText("pm");
                    } else if (hours<12) {

                        ThursAmTxt.setText("am");
                    }
                    ThursAmPM = ThursAmTxt.getText().toString();

                }
                else  if (from == 10) {
                    if (hours>12) {
                        FriAmTxt.setText("pm");
                    } else if (hours==12) {
                        FriAmTxt.setText("pm");
                    } else if (hours<12) {

                        FriAmTxt.setText("am");
                    }
                    FriAmPM = FriAmTxt.getText().toString();

                }
                else  if (from == 12) {
                    if (hours>12) {
                        SatAmTxt.setText("pm");
                    } else if (hours==12) {
                        SatAmTxt.setText("pm");
                    } else if (hours<12) {

                        SatAmTxt.setText("am");
                    }
                    SatAmPM = SatAmTxt.getText().toString();

                }
                else  if (from == 14) {
                    if (hours>12) {
                        SunAmTxt.setText("pm");
                    } else if (hours==12) {
                        SunAmTxt.setText("pm");
                    } else if (hours<12) {

                        SunAmTxt.setText("am");
                    }
                    SunAmPM = SunAmTxt.getText().toString();

                }


                // Reduces 12 to 23 to 0 to 11, the form Calendar.HOUR and the receiver's "KK" use,
                // e.g. 18:05 gives "06:05" pm, 12:05 gives "00:05" pm and 0:05 gives "00:05" am.
                if (hours >12) {
                    hours-=12;
                } else if (hours==12) {
                    hours=0;

                }

                // Two-digit hour and minute: 6 hours and 5 minutes give "06:05".
                timeValue = String.format("%02d:%02d",hours,minutes);


                // Only the day the dialog was opened for gets the new text.
                if(from == 2) {
                    MonhrTxt.setText(timeValue);
                }
                if(from == 4) {
                    TueshrTxt.setText(timeValue);
                }
                if(from == 6) {
                    WedhrTxt.setText(timeValue);
                }
                if(from == 8) {
                    ThurhrTxt.setText(timeValue);
                }
                if(from == 10) {
                    FrihrTxt.setText(timeValue);
                }
                if(from == 12) {
                    SathrTxt.setText(timeValue);
                }
                if(from == 14) {
                    SunhrTxt.setText(timeValue);
                }

                // Closes the dialog once the labels are updated.
                alertDialog.dismiss();


            }
        });
        // The view is attached just before showing, after every listener is in place.
        alertDialog.setView(dialogView);
        alertDialog.show();
    }
    /**
     * Binds the view fields from the layout set in onCreate, so it must run after setContentView.
     * The Thursday hour label uses the id ThurshrTxt, and each am/pm label uses an id such as
     * MonAm.
     */
    public void inUi()
    {
        rl=(LinearLayout)findViewById(R.id.Mainlinear);
        toggleButton1=(ToggleButton)findViewById(R.id.toggleButton1);
        toggleButton2=(ToggleButton)findViewById(R.id.toggleButton2);
        toggleButton3=(ToggleButton)findViewById(R.id.toggleButton3);
        toggleButton4=(ToggleButton)findViewById(R.id.toggleButton4);
        toggleButton5=(ToggleButton)findViewById(R.id.toggleButton5);
        toggleButton6=(ToggleButton)findViewById(R.id.toggleButton6);
        toggleButton7=(ToggleButton)findViewById(R.id.toggleButton7);

        Montxt =(TextView)findViewById(R.id.Montxt);
        Tuestxt =(TextView)findViewById(R.id.Tuestxt);
        Wedtxt =(TextView)findViewById(R.id.Wedtxt);
        Thurstxt =(TextView)findViewById(R.id.Thurstxt);
        FriTxt =(TextView)findViewById(R.id.FriTxt);
        SatTxt =(TextView)findViewById(R.id.SatTxt);
        SunTxt =(TextView)findViewById(R.id.SunTxt);

        Save =(Button)findViewById(R.id.save);
        Menu= (Button)findViewById(R.id.menu);


        MonhrTxt=(TextView)findViewById(R.id.MonhrTxt);
        MonamTxt=(TextView)findViewById(R.id.MonAm);
        TueshrTxt=(TextView)findViewById(R.id.TueshrTxt);
        TuesAmTxt=(TextView)findViewById(R.id.TuesAm);
        WedhrTxt=(TextView)findViewById(R.id.WedhrTxt);
        WedAmTxt=(TextView)findViewById(R.id.WedAm);

        ThurhrTxt=(TextView)findViewById(R.id.ThurshrTxt);
        ThursAmTxt=(TextView)findViewById(R.id.ThursAm);
        FrihrTxt =(TextView)findViewById(R.id.FrihrTxt);
        FriAmTxt =(TextView)findViewById(R.id.FriAm);
        SathrTxt=(TextView)findViewById(R.id.SathrTxt);
        SatAmTxt=(TextView)findViewById(R.id.SatAm);
        SunhrTxt=(TextView)findViewById(R.id.SunhrTxt);
        SunAmTxt=(TextView)findViewById(R.id.SunAm);




    }

    /**
     * Schedules one day's alarm and, once Save has run, shows the confirmation dialog. Dayofweek
     * runs from 1 for Monday to 7 for Sunday, hour is "00" to "11", and AmPM is "am" or "pm".
     * Worked case: 5, "06", "30", "pm" sets Friday 18:30:00 in the current week, moved on seven
     * days if that moment has already passed.
     */
    @SuppressLint("NewApi")
    public void AlarmRecieverMethod(PendingIntent pIntent,int Dayofweek,String hour,String min,String AmPM) {

        // Starts as AM, so an AmPM that is neither "am" nor "pm" schedules in the morning.
        int AmPMvalue=Calendar.AM;
        DecimalFormat mFormat= new DecimalFormat("00");
        // The hour goes through a double and a two-digit format before parsing: "07" gives 7.0,
        // then "07", then 7. A non-numeric hour throws NumberFormatException.
        hourvalue=Integer.parseInt(mFormat.format(Double.valueOf(hour)));

        minvalue=Integer.parseInt(min);
        DayValue=Dayofweek;
        // Seconds are fixed at 0 by the same route: "00" gives 0.
        seconds=Integer.parseInt(mFormat.format(Double.valueOf("00")));

        if(AmPM.equals("am")){
            AmPMvalue=Calendar.AM;
        }else if (AmPM.equals("pm")){
            AmPMvalue=Calendar.PM;
        }
        Log.e("Daytime In alarmrecivermethod", "Dayvalue :" + DayValue + " hourvalue :" + hourvalue + " minvalue :" + minvalue + " AmPmvalue:" + AmPMvalue);

        // Uses the static context, so this works with whichever context onCreate or SetDefaultTime
        // stored.
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK lands on that weekday within the current calendar week, whose first
        // day follows the locale. The result can fall before or after today, and the past check
        // below handles both cases.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, DayValue % 7 + 1); // Monday 1 .. Sunday 7 to MONDAY 2 .. SUNDAY 1

        // HOUR takes 0 to 11 and AM_PM picks the half of the day: hour 6 with PM resolves to 18,
        // hour 0 with PM to noon, and hour 0 with AM to midnight.
        calendar.set(Calendar.HOUR, hourvalue);
        calendar.set(Calendar.MINUTE, minvalue);
        calendar.set(Calendar.SECOND, seconds);
        calendar.set(Calendar.AM_PM, AmPMvalue);
        Log.d("Calendar :","Calendar:  "+calendar.getTime());
        // If the computed moment has already passed, it is moved forward one week, to the same weekday.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }

        // Fires once, at the exact minute; AlarmReceiver sets the next week's alarm when it delivers.
        setExactAlarm(alarmManager, calendar.getTimeInMillis(), pIntent);

        Log.d("Get time millies :", "" + calendar.getTimeInMillis());

        // setTime is read fresh from "setTimeDB". It is 0 before the first Save, so scheduling
        // from SetDefaultTime before any save shows no dialog. Once Save has written 2, each call
        // shows one.
        setTimeShrd=context.getSharedPreferences("setTimeDB", 0);
        setTime=setTimeShrd.getInt("setTime", 0);

        if(setTime!=0){

            // A custom-themed, transparent, centred dialog. requestWindowFeature comes before
            // setContentView because the platform only accepts window features before content is
            // added.
            final Dialog dialog = new Dialog(TimerScreen.this, R.style.CustomDialogTheme);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);

            Window window = dialog.getWindow();

            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog);
            dialog.setTitle("Title...");

            // set the custom dialog components - text, image and button
            TextView text = (TextView) dialog.findViewById(R.id.textDialog);
            RelativeLayout rlayout=(RelativeLayout)dialog.findViewById(R.id.rel);
            Button ok = (Button) dialog.findViewById(R.id.button1);

            // Font name from PreferenceData; "" means none is chosen and falls back to the bundled
            // default asset. If the asset cannot be loaded, the exception is printed and the
            // default typeface stays.
            String Fontstyle = PreferenceData.getFontstyle(context);

            if(Fontstyle.equals("")){

                Fontstyle= "gotham-rounded-bold.otf";
            }
            try {

                Typeface tf = Typeface.createFromAsset(
                        context.getAssets(),
                        Fontstyle);
                text.setTypeface(tf);
                ok.setTypeface(tf);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Colours the message background by colo, the same way onCreate colours the buttons.
            if (colo==0){
                colo = Color.parseColor("#ff7100");//Default color
                rlayout.setBackgroundResource(R.drawable.messageorange);
            }

            if (colo==Color.parseColor("#3AC632")){//Green
                rlayout.setBackgroundResource(R.drawable.messagegreen);
            }
            if (colo==Color.parseColor("#FF7100")){//orange
                rlayout.setBackgroundResource(R.drawable.messageorange);
            }
            if (colo==Color.parseColor("#FF0000")){//red
                rlayout.setBackgroundResource(R.drawable.messagered);
            }
            if (colo==Color.parseColor("#0491E0")){//blue
                rlayout.setBackgroundResource(R.drawable.messageblue);
            }

            text.setText("Your alarm time has been saved.");

            dialog.show();

            // OK starts MainActivity with NEW_TASK and CLEAR_TOP, then finishes this screen.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent= new Intent (TimerScreen.this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });


        }




    }

    /**
     * Schedules pIntent once at triggerAtMillis, at the exact time: AlarmReceiver delivers a quote
     * only within the saved minute.
     */
    @SuppressLint("NewApi")
    static void setExactAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent pIntent) {
        // Picks the call by API level. Before 19 it uses plain set, which still fired at the exact
        // time on those levels; 19 to 22 use setExact; 23 and up use setExactAndAllowWhileIdle,
        // which also fires during Doze idle. All three use RTC_WAKEUP, a wall-clock time that
        // wakes the device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//Marshmallow Is 6.O and it is 23

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//KitKat is 4.4 and is 19

                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pIntent);
            } else {

                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pIntent);

            }

        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pIntent);

        }
    }

    /**
     * Returns the number unchanged when it lies in 1 to 7, and 0 for anything else, such as 8 or
     * -1.
     */
    private int validDayValue(int data) {
        if(data==1)
            return 1;
        else if(data==2)
            return 2;
        else if(data==3)
            return 3;
        else if(data==4)
            return 4;
        else if(data==5)
            return 5;
        else if(data==6)
            return 6;
        else if(data==7)
            return 7;
        return 0;
    }


    /**
     * Cancels both the PendingIntent and any alarm set with it. The caller builds pending with the
     * day's request code and the same AlarmReceiver intent, so it matches the scheduled alarm.
     * After pending.cancel(), the next getBroadcast with that code creates a new PendingIntent.
     */
    public void AlarmCancelation(PendingIntent pending){
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pending.cancel();
        alarmManager.cancel(pending);
    }

    /**
     * Whenever this screen comes back from being stopped, MainActivity replaces it and this screen
     * finishes, so time picks that are shown but not saved are dropped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("onrestart");
        Log.e("onrestart", "onrestart");
        Intent intent= new Intent (this,MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Writes "0" under "Notficationvisible" in the "Value" store while this screen is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("CallOnResume","On resume");
        SharedPreferences prefs = getSharedPreferences("Value", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Notficationvisible", "0");
        editor.commit();

    }


    /**
     * Counterpart of onResume: writes "1" under the same key once this screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause","onPause");
        SharedPreferences prefs = getSharedPreferences("Value", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Notficationvisible", "1");
        editor.commit();
    }

    /**
     * super.onBackPressed finishes this activity first. The screen launched next depends on the
     * extra: "a" returns to SplashActivity, and anything else goes to MainActivity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if(fromtrans.equals("a")){

            Intent in = new Intent(context, SplashActivity.class);
            startActivity(in);
            finish();

        }else{


            Intent in = new Intent(context, MainActivity.class);
            startActivity(in);
            finish();
        }

    }
    /**
     * Routes drawer taps to selectItem by list position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Maps drawer positions to screens, starting each one before this screen finishes: 0
     * MainActivity, 1 ArchiveActivity, 2 FavoriteActivity, 3 this screen again, 4
     * PreferecnesTheme, 5 GiftActivtiy, 6 ShareActivity, 7 WebViewActivity, 8 SplashActivity, 9
     * Feedback. Positions outside 0 to 9 start nothing.
     */
    private void selectItem(int position) {
        if(position==0){
            Intent i;
            i=new Intent (this,MainActivity.class);
            startActivity(i);
            finish();
        }

        if(position==1){
            Intent i;
            i=new Intent (this,ArchiveActivity.class);
            startActivity(i);
            finish();
        }
        if(position==2){
            Intent i;
            i=new Intent (this,FavoriteActivity.class);
            startActivity(i);
            finish();
        }

        if(position==3){

            // Restarts this screen, which rereads every store and drops label edits that were not
            // saved.
            Intent intent= new Intent (context,TimerScreen.class);
            startActivity(intent);
            finish();
        }
        if(position==4){

            Intent intent= new Intent (context,PreferecnesTheme.class);
            startActivity(intent);
            finish();
        }
        if(position==5){
            // Tells GiftActivtiy it was opened from here, through the "Key_DateTime" extra.
            String value_DateTime="from_DateTime";
            Intent intent= new Intent (context,GiftActivtiy.class);
            intent.putExtra("Key_DateTime", value_DateTime);
            startActivity(intent);
            finish();
        }


        if(position==6){

            Intent intent= new Intent (context,ShareActivity.class);
            startActivity(intent);
            finish();
        }
        if(position==7){
            Intent intent= new Intent (context,WebViewActivity.class);
            startActivity(intent);
            finish();
        }
        if(position==8){
            Intent intent= new Intent (context,SplashActivity.class);
            // With CLEAR_TOP, if a SplashActivity is already in the task, the activities above it
            // are closed instead of another copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        if(position==9){
            Intent intent= new Intent (context,Feedback.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        // Also runs after finish(), since finish only schedules the close; it marks the tapped row
        // and closes the drawer.
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);

    }

    /**
     * Uses the view id to find the day, sets that day's field to "on" or "off" from the new state,
     * then saves all seven. It runs for user taps and for every setChecked in onCreate and Save
     * that changes a toggle's state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.toggleButton1:
                if(isChecked)
                    mondayAlarm="on";
                else
                    mondayAlarm="off";
                break;

            case R.id.toggleButton2:
                if(isChecked)
                    tuesdayAlarm="on";
                else
                    tuesdayAlarm="off";
                break;
            case R.id.toggleButton3:
                if(isChecked)
                    wednesdayAlarm="on";
                else
                    wednesdayAlarm="off";
                break;
            case R.id.toggleButton4:
                if(isChecked)
                    thursdayAlarm="on";
                else
                    thursdayAlarm="off";
                break;
            case R.id.toggleButton5:
                if(isChecked)
                    fridayAlarm="on";
                else
                    fridayAlarm="off";
                break;
            case R.id.toggleButton6:
                if(isChecked)
                    saturdayAlarm="on";
                else
                    saturdayAlarm="off";
                break;
            case R.id.toggleButton7:
                if(isChecked)
                    SundayAlarm="on";
                else
                    SundayAlarm="off";
                break;
        }
        // Saves on every change, so "AlarmToggleDB" always holds the latest switch states for the
        // Save handler.
        saveAlarmToggle();
    }


    /**
     * Writes all seven day fields in one commit. A day whose toggle has not fired since this
     * instance started still holds "" and writes it; the Save handler treats "" as neither on nor
     * off, so that day's alarm stays unchanged.
     */
    public void saveAlarmToggle(){

        SharedPreferences.Editor editor = alrmstatusShrd.edit();
        editor.putString("MondayAlarmStatus",""+mondayAlarm);
        editor.putString("TuesdayAlarmStatus",""+tuesdayAlarm);
        editor.putString("WednesdayAlarmStatus",""+wednesdayAlarm);
        editor.putString("ThursdayAlarmStatus",""+thursdayAlarm);
        editor.putString("FridayAlarmStatus",""+fridayAlarm);
        editor.putString("SaturdayAlarmStatus",""+saturdayAlarm);
        editor.putString("SundayAlarmStatus", ""+SundayAlarm);
        editor.commit();

        // Prints the states just written, one line per day.
        System.out.println("MondayAlarmStatus  ="+mondayAlarm);
        System.out.println("TuesdayAlarmStatus  ="+tuesdayAlarm);
        System.out.println("WednesdayAlarmStatus  ="+wednesdayAlarm);
        System.out.println("ThursdayAlarmStatus  ="+thursdayAlarm);
        System.out.println("FridayAlarmStatus  ="+fridayAlarm);
        System.out.println("SaturdayAlarmStatus  ="+saturdayAlarm);
        System.out.println("SundayAlarmStatus  ="+SundayAlarm);
    }


    /**
     * Fills in missing data on first use. A day with no stored time gets "07:00", and a day with
     * no stored status gets "on". Every day that is "on" is then scheduled at its stored time,
     * together with that day's stored am/pm or "am".
     */
    public void SetDefaultTime(Context context,SharedPreferences AfterSavealrmstatusShrd,
                                      SharedPreferences AMPMShrd,SharedPreferences AfterSaveShrdAllTiming){

        // Points the static context at the caller's context; AlarmRecieverMethod and
        // AlarmCancelation use it to reach AlarmManager.
        TimerScreen.context=context;

        try {
            // The same 07:00 default that onCreate shows for unsaved days.
            int defaultHour = 7;
            int defaultMinute = 0;

            DecimalFormat formatter = new DecimalFormat("00");

            hr = formatter.format(defaultHour);
            min = formatter.format(defaultMinute);

            String DefaultTime = hr + ":" + min;
            // Reads each stored time, with "" meaning absent. Each absent day is then given the
            // default and committed on its own.
            MonTiming = AfterSaveShrdAllTiming.getString("Montime", "");
            TuesTiming = AfterSaveShrdAllTiming.getString("TuesTime", "");
            WedTiming = AfterSaveShrdAllTiming.getString("WedTime", "");
            ThurTiming = AfterSaveShrdAllTiming.getString("ThurTime", "");
            FriTiming = AfterSaveShrdAllTiming.getString("FriTime", "");
            SatTiming = AfterSaveShrdAllTiming.getString("SatTime", "");
            SundayTiming = AfterSaveShrdAllTiming.getString("SunTime", "");

            if(MonTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("Montime", DefaultTime);
                edit.commit();
            }
            if(TuesTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("TuesTime", DefaultTime);
                edit.commit();
            }
            if(WedTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("WedTime", DefaultTime);
                edit.commit();
            }
            if(ThurTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("ThurTime", DefaultTime);
                edit.commit();
            }
            if(FriTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("FriTime", DefaultTime);
                edit.commit();
            }
            if(SatTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("SatTime", DefaultTime);
                edit.commit();
            }
            if(SundayTiming.equals("")){

                SharedPreferences.Editor edit = AfterSaveShrdAllTiming.edit();
                edit.putString("SunTime", DefaultTime);
                edit.commit();
            }

            // Here "" marks an absent state, and each absent day is set to "on".
            MondAlarmStatus=AfterSavealrmstatusShrd.getString("MondayAlarmStatus","");
            TuesAlarmStatus=AfterSavealrmstatusShrd.getString("TuesdayAlarmStatus","");
            WedAlarmStatus=AfterSavealrmstatusShrd.getString("WednesdayAlarmStatus","");
            ThurAlarmStatus=AfterSavealrmstatusShrd.getString("ThursdayAlarmStatus","");
            FriAlarmStatus=AfterSavealrmstatusShrd.getString("FridayAlarmStatus","");
            SatAlarmStatus=AfterSavealrmstatusShrd.getString("SaturdayAlarmStatus","");
            SunAlarmStatus=AfterSavealrmstatusShrd.getString("SundayAlarmStatus","");

            if (MondAlarmStatus.equals("")) {
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("MondayAlarmStatus", "on");
                editor9.commit();

            }

            if(TuesAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("TuesdayAlarmStatus", "on");
                editor9.commit();
            }


            if(WedAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("WednesdayAlarmStatus", "on");
                editor9.commit();
            }


            if(ThurAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("ThursdayAlarmStatus", "on");
                editor9.commit();
            }


            if(FriAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("FridayAlarmStatus", "on");
                editor9.commit();
            }


            if(SatAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("SaturdayAlarmStatus", "on");
                editor9.commit();
            }


            if(SunAlarmStatus.equals("")){
                SharedPreferences.Editor editor9= AfterSavealrmstatusShrd.edit();
                editor9.putString("SundayAlarmStatus", "on");
                editor9.commit();
            }

            // Rereads the states after the fill. " " is now only a fallback, since every day has
            // just been written.
            MondAlarmStatus=AfterSavealrmstatusShrd.getString("MondayAlarmStatus"," ");
            TuesAlarmStatus=AfterSavealrmstatusShrd.getString("TuesdayAlarmStatus"," ");
            WedAlarmStatus=AfterSavealrmstatusShrd.getString("WednesdayAlarmStatus"," ");
            ThurAlarmStatus=AfterSavealrmstatusShrd.getString("ThursdayAlarmStatus"," ");
            FriAlarmStatus=AfterSavealrmstatusShrd.getString("FridayAlarmStatus"," ");
            SatAlarmStatus=AfterSavealrmstatusShrd.getString("SaturdayAlarmStatus"," ");
            SunAlarmStatus=AfterSavealrmstatusShrd.getString("SundayAlarmStatus"," ");


            // The stored times, saved or the 07:00 default just written, are what is scheduled.
            MonTiming = AfterSaveShrdAllTiming.getString("Montime", DefaultTime);
            TuesTiming = AfterSaveShrdAllTiming.getString("TuesTime", DefaultTime);
            WedTiming = AfterSaveShrdAllTiming.getString("WedTime", DefaultTime);
            ThurTiming = AfterSaveShrdAllTiming.getString("ThurTime", DefaultTime);
            FriTiming = AfterSaveShrdAllTiming.getString("FriTime", DefaultTime);
            SatTiming = AfterSaveShrdAllTiming.getString("SatTime", DefaultTime);
            SundayTiming = AfterSaveShrdAllTiming.getString("SunTime", DefaultTime);

            // A missing am/pm becomes "am", so a default 07:00 fires at seven in the morning.
            String MonAm = AMPMShrd.getString("MonAm", " ");
            String tuesAm = AMPMShrd.getString("TuesAm", " ");
            String WedAm = AMPMShrd.getString("WedAm"," ");
            String thursAm = AMPMShrd.getString("ThurAm"," ");
            String FriAm = AMPMShrd.getString("FriAm"," ");
            String SatAm = AMPMShrd.getString("SatAm", " ");
            String SunAm = AMPMShrd.getString("SunAm", " ");

            if(MonAm.equals(" ")){
                MonAm="am";
            }
            if(tuesAm.equals(" ")){
                tuesAm="am";
            }
            if(WedAm.equals(" ")){
                WedAm="am";
            }
            if(thursAm.equals(" ")){
                thursAm="am";
            }
            if(FriAm.equals(" ")){
                FriAm="am";
            }
            if(SatAm.equals(" ")){
                SatAm="am";
            }
            if(SunAm.equals(" ")){
                SunAm="am";
            }
              Log.e("In setdefault method","Setdefaut is calling");
            // This intent uses the caller's context but has the same AlarmReceiver target as in
            // Save. With equal intents and codes 1 to 7, these PendingIntents match the ones Save
            // uses, so scheduling here replaces the earlier alarm of the same day.
            alarmIntent = new Intent(context, AlarmReceiver.class);
            // As in Save, each day that is on may show the confirmation dialog while setTime is
            // nonzero.
            if (MondAlarmStatus.equals("on")) {
                Dayvalue=1;
                pendingIntent1 = PendingIntent.getBroadcast(context, 1,
                        alarmIntent, 0);
                // split(":") works the same as "\\:" in Save, because a colon is not special in a
                // regex; "07:00" gives "07" and "00". A time without a colon throws, the outer
                // catch prints it, and the remaining days are skipped.
                AlarmRecieverMethod(pendingIntent1, Dayvalue, MonTiming.split(":")[0], MonTiming.split(":")[1], MonAm);

                Log.d("mondayAlarm", "Alarm on");
            }

            else if (MondAlarmStatus.equals("off"))
            {

                pendingIntent1 = PendingIntent.getBroadcast(context, 1,
                        alarmIntent, 0);
                // Off days are cancelled under the same request code.
                AlarmCancelation(pendingIntent1);
                Log.d("mondayAlarm", "Alarm Off");

            }
            // Tuesday to Sunday repeat the Monday steps with codes 2 to 7.
            if (TuesAlarmStatus.equals("on")) {
                Dayvalue=2;

                pendingIntent2 = PendingIntent.getBroadcast(context, 2,
                        alarmIntent, 0);
                AlarmRecieverMethod(pendingIntent2, Dayvalue, TuesTiming.split(":")[0], TuesTiming.split(":")[1], tuesAm);
                Log.d("tuesdayAlarm", "Alarm on");
            }

            else if (TuesAlarmStatus.equals("off"))
            {

                pendingIntent2 = PendingIntent.getBroadcast(context, 2,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent2);
                Log.d("tuesdayAlarm", "Alarm Off");

            }
            if (WedAlarmStatus.equals("on")) {
                Dayvalue=3;


                pendingIntent3 = PendingIntent.getBroadcast(context, 3,
                        alarmIntent, 0);
                AlarmRecieverMethod(pendingIntent3, Dayvalue, WedTiming.split(":")[0], WedTiming.split(":")[1], WedAm);
                Log.d("WednesdayAlarm", "Alarm on");
            }

            else if (WedAlarmStatus.equals("off"))
            {

                pendingIntent3 = PendingIntent.getBroadcast(context, 3,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent3);
                Log.d("WednesdayAlarm", "Alarm Off");

            }
            if (ThurAlarmStatus.equals("on")) {
                Dayvalue=4;


                pendingIntent4= PendingIntent.getBroadcast(context, 4,
                        alarmIntent, 0);

                AlarmRecieverMethod(pendingIntent4, Dayvalue, ThurTiming.split(":")[0], ThurTiming.split(":")[1], thursAm);
                Log.d("ThursdayAlarm", "Alarm on");
            }

            else if (ThurAlarmStatus.equals("off"))
            {

                pendingIntent4 = PendingIntent.getBroadcast(context, 4,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent4);
                Log.d("ThursdayAlarm", "Alarm Off");


            }
            if (FriAlarmStatus.equals("on")) {
                Dayvalue=5;


                pendingIntent5 = PendingIntent.getBroadcast(context, 5,
                        alarmIntent, 0);
                AlarmRecieverMethod(pendingIntent5, Dayvalue, FriTiming.split(":")[0], FriTiming.split(":")[1], FriAm);
                Log.d("FridayAlarm", "Alarm on");

            }

            else if (FriAlarmStatus.equals("off"))
            {

                pendingIntent5 = PendingIntent.getBroadcast(context, 5,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent5);
                Log.d("FridayAlarm", "Alarm Off");
            }
            if (SatAlarmStatus.equals("on")) {
                Dayvalue=6;


                pendingIntent6 = PendingIntent.getBroadcast(context, 6,
                        alarmIntent, 0);
                AlarmRecieverMethod(pendingIntent6, Dayvalue, SatTiming.split(":")[0], SatTiming.split(":")[1], SatAm);
                Log.d("saturdayAlarm", "Alarm on");
            }
            else if (SatAlarmStatus.equals("off"))
            {

                pendingIntent6 = PendingIntent.getBroadcast(context, 6,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent6);
                Log.d("saturdayAlarm", "Alarm Off");
            }
            if (SunAlarmStatus.equals("on")) {
                Dayvalue=7;



                pendingIntent7 = PendingIntent.getBroadcast(context, 7,
                        alarmIntent, 0);
                AlarmRecieverMethod(pendingIntent7, Dayvalue, SundayTiming.split(":")[0], SundayTiming.split(":")[1], SunAm);
                Log.d("SundayAlarm", "Alarm on");
            }
            else if (SunAlarmStatus.equals("off"))
            {

                pendingIntent7 = PendingIntent.getBroadcast(context, 7,
                        alarmIntent, 0);
                AlarmCancelation(pendingIntent7);
                Log.d("SundayAlarm", "Alarm Off");
            }
        }
        catch (Exception e) {
            // Any exception ends the method here; days after the failing one are neither scheduled
            // nor cancelled.
            e.printStackTrace();
        }

    }
}
