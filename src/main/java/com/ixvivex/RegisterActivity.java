/*
 * Registration screen: it themes a sign-up form from stored preferences, checks the entries on
 * submit, and sends them to the server on a background task. onCreate wires the views, listeners
 * and both spinners; the submit listener runs its checks in a fixed order and starts AsyncTaskDemo
 * only when all of them pass. The task fills the shared getvalue and errorcode fields from the
 * server's JSON reply, and alertDialog then reads them to show the message and, on code 100, go to
 * GiftActivtiy. The login text from the starting intent is kept in strlog and handed back when the
 * user presses back.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends  Activity{


    RelativeLayout submit,rname,remail,rpass,rgender,rl,rage;
    static int s=0;
    EditText name,email,pass;
    TextView heading,reg;
    /**
     * Result code of the last registration reply: 100 marks success and 0 is set when the reply
     * cannot be parsed. It is static, so the value is shared by every instance of this screen.
     */
    static int errorcode=0;
    /**
     * The first entry is a placeholder. The submit check compares the selected text against this
     * exact string, so both must stay identical.
     */
    String [] genlist={"Select your gender","Male","Female"};
    /**
     * Filled in onCreate with a placeholder followed by the selectable ages.
     */
    ArrayList<String> agelist = new ArrayList<String>();

    public static final String MyPREFERENCES = "MyPrefs" ;

    protected SharedPreferences sharedpreferences;

    /**
     * getvalue holds the server message that alertDialog shows. It is written on the background
     * thread and read after the task finishes.
     */
    private String getpass,getvalue,getemail;
    int colo;
    /**
     * The login text from the launching intent, passed back to GiftActivtiy when the user presses
     * back.
     */
    public static String strlog;
    String Fontstyle;
    Context context;
    int Image_value;
    static String errorstr;
    Spinner gender,age;
    ScrollView scrollV;
    /**
     * response is the raw server reply. country is the device country's display name, which is
     * sent with the registration.
     */
    String response,country;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sigup_screen);
        context=this;

        Fontstyle = PreferenceData.getFontstyle(context);

        colo =PreferenceData.getColor(context);

        rname=(RelativeLayout)findViewById(R.id.rel1);
        remail=(RelativeLayout)findViewById(R.id.relativeLayout1);
        rpass=(RelativeLayout)findViewById(R.id.relativeLayout11);
        rgender=(RelativeLayout)findViewById(R.id.relativeLayout12);
        rage=(RelativeLayout)findViewById(R.id.relativeLayout13);
        age=(Spinner)findViewById(R.id.age);
        gender= (Spinner)findViewById(R.id.mobileno);
        rl=(RelativeLayout) findViewById(R.id.rmain);

        scrollV = (ScrollView) findViewById(R.id.scrollV);

        // Hide the keyboard whenever the form is scrolled or touched
        scrollV.setOnTouchListener( new View.OnTouchListener() {

            // Returns false so the touch is not consumed and the ScrollView still scrolls after
            // the keyboard is hidden.
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("Touch..", "Screen..1");

                View view = RegisterActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                return false;
            }
        });


        Image_value = PreferenceData.getBackgroundImage(getApplicationContext());

        // Values 0 and 1 both use bck, 2 to 4 pick the bundled wallpapers, and 5 uses the gallery
        // image from PreferecnesTheme. Any other value leaves the layout's own background.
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
                Drawable d = PreferecnesTheme.getGalleryImage(this);
                rl.setBackground(d);
            }
        } else {
            rl.setBackgroundResource(R.drawable.bck);
        }



        heading=(TextView)findViewById(R.id.textherader);
        String locale = context.getResources().getConfiguration().locale.getCountry();
        // A locale built from the country code alone lets getDisplayCountry name the country in
        // the default language; for example, code "FR" gives "France" on an English device.
        Locale l = new Locale("" ,locale);



        country = l.getDisplayCountry();



        submit=(RelativeLayout)findViewById(R.id.relativeLayout2);
        name=(EditText)findViewById(R.id.username);
        email=(EditText)findViewById(R.id.email);
        pass=(EditText)findViewById(R.id.password);

        reg=(TextView)findViewById(R.id.login);

        Intent ii=getIntent();
        // getExtras() is used without a null check, so the launching intent must carry extras. A
        // missing "loginText" key yields an empty string.
        strlog=ii.getExtras().getString("loginText", "");

        // An empty stored font name falls back to the bundled font asset, because createFromAsset
        // needs a real file name.
        if(Fontstyle.equals(""))
        {
            Fontstyle = "gotham-rounded-bold.otf";

        }


        Typeface tf = Typeface.createFromAsset(getAssets(),Fontstyle);
        heading.setTypeface(tf);
        reg.setTypeface(tf);
        name.setTypeface(tf);
        email.setTypeface(tf);
        pass.setTypeface(tf);

        // Pick the field backgrounds matching the stored theme colour
        if (colo==0){

            // parseColor("#ff7100") gives 0xFFFF7100, which is -36608 as an int. The -36608 block
            // below therefore runs too and sets the same orange drawables again.
            colo = Color.parseColor("#ff7100");
            submit.setBackgroundResource(R.drawable.orangefill_ractangle);
            rname.setBackgroundResource(R.drawable.orange_ractangle);
            remail.setBackgroundResource(R.drawable.orange_ractangle);

            rage.setBackgroundResource(R.drawable.orange_ractangle);
            rpass.setBackgroundResource(R.drawable.orange_ractangle);
            rgender.setBackgroundResource(R.drawable.orange_ractangle);

        }

        // These are independent ifs, not else-ifs. A colo value that matches none of them leaves
        // the layout's default field backgrounds.
        if (colo==-12925390){

            submit.setBackgroundResource(R.drawable.greenfill_ractangle);
            rname.setBackgroundResource(R.drawable.green_ractangle);
            remail.setBackgroundResource(R.drawable.green_ractangle);
            rpass.setBackgroundResource(R.drawable.green_ractangle);
            rgender.setBackgroundResource(R.drawable.green_ractangle);
            rage.setBackgroundResource(R.drawable.green_ractangle);

        }

        if (colo==-16477728){

            submit.setBackgroundResource(R.drawable.bluefill_ractangle);
            rname.setBackgroundResource(R.drawable.blue_ractangle);
            remail.setBackgroundResource(R.drawable.blue_ractangle);
            rpass.setBackgroundResource(R.drawable.blue_ractangle);
            rgender.setBackgroundResource(R.drawable.blue_ractangle);
            rage.setBackgroundResource(R.drawable.blue_ractangle);

        }
        if (colo==Color.RED){

            submit.setBackgroundResource(R.drawable.redfill_ractangle);
            rname.setBackgroundResource(R.drawable.red_ractangle);
            remail.setBackgroundResource(R.drawable.red_ractangle);
            rpass.setBackgroundResource(R.drawable.red_ractangle);
            rgender.setBackgroundResource(R.drawable.red_ractangle);
            rage.setBackgroundResource(R.drawable.red_ractangle);

        }

        if (colo==-36608){

            submit.setBackgroundResource(R.drawable.orangefill_ractangle);
            rname.setBackgroundResource(R.drawable.orange_ractangle);
            remail.setBackgroundResource(R.drawable.orange_ractangle);
            rage.setBackgroundResource(R.drawable.orange_ractangle);
            rpass.setBackgroundResource(R.drawable.orange_ractangle);
            rgender.setBackgroundResource(R.drawable.orange_ractangle);

        }

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String stringname=	name.getText().toString();
                String stringemail=	email.getText().toString();
                String stringPas=	pass.getText().toString();
                // getSelectedItem returns the adapter entry itself, so an unchanged spinner yields
                // its placeholder text, which the checks below reject.
                String StringAge=age.getSelectedItem().toString();
                String stringGender= gender.getSelectedItem().toString();


                Log.d("TAG","Age value ="+StringAge);
                Log.d("TAG","Gender value ="+stringGender);


                Pattern pattern = Pattern.compile("[A-Za-z0-9._+-]+@.+\\.[A-Za-z]+");
                Matcher match= pattern.matcher(stringemail);

                ConnectionDetector cd = new ConnectionDetector(context);

                // Checks run in this order: connectivity, name, email, password, gender, age. Only
                // the first failing check shows a message.
                if (cd.isConnectingToInternet()) {


                    if (!stringname.equals("")){

                        if (match.matches() && !(stringemail.equals(""))){


                            // Passwords shorter than six characters are rejected; "abcde" fails
                            // and "abcdef" passes.
                            if (!stringPas.equals("") && stringPas.length()>=6 ) {


                                if (!stringGender.equals("Select your gender")){


                                    if (!StringAge.equals("Select your Age")){




                                        // Returning right after launching the task skips all later
                                        // branches. The task reads the form fields again on its
                                        // own.
                                        new AsyncTaskDemo().execute();
                                        return;
                                    }
                                    else{
                                        Toast.makeText(context,"Select age",Toast.LENGTH_LONG).show();
                                    }





                                }else{
                                    Toast.makeText(context,"Select gender",Toast.LENGTH_LONG).show();
                                }

                            }
                            else {

                                Toast.makeText(context,

                                        "please enter password with"  + " " + "minimum 6 characters", Toast.LENGTH_LONG).show();
                            }

                        }else{

                            new AlertDialog.Builder(context).setMessage("Please enter a valid email-id!").setPositiveButton("OK", null).show();
                        }

                    }else {

                        Toast.makeText(context,"please enter your name ", Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    try
                    {
                        // Building the dialog is wrapped in try, so a failure is only logged and
                        // the tap does nothing visible.
                        AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this,AlertDialog.THEME_HOLO_LIGHT).create();
                        alertDialog.setTitle("Info");
                        alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                        alertDialog.setCancelable(false);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog.show();
                    }
                    catch (Exception e)
                    {
                        Log.d("TAG", "Show Dialog: " + e.getMessage());
                    }
                }}
        });


        ArrayAdapter<String> adapter=new 	ArrayAdapter<String>(context,
                R.layout.simplelist, genlist);

        gender.setAdapter(adapter);
        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // The cast sits outside the try. If arg1 is null, the NullPointerException from
                // setTextColor is caught and logged instead.
                TextView txt=(TextView)arg1;

                try
                {
                    txt.setTextColor(Color.WHITE);
                    txt.setTextSize(15);
                    txt.setGravity(Gravity.CENTER);

                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The loop stops before 99, so the list holds the placeholder plus ages 18 to 98, which is
        // 82 entries in all.
        agelist.add("Select your Age");
        for(int i=18;i<99;i++)

        {
            agelist.add(String.valueOf(i));

        }



        ArrayAdapter<String> adapter1=new 	ArrayAdapter<String>(context,
                R.layout.simplelist, agelist);

        age.setAdapter(adapter1);
        age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                TextView txt=(TextView)arg1;

                try
                {
                    txt.setTextColor(Color.WHITE);
                    txt.setTextSize(15);
                    txt.setGravity(Gravity.CENTER);

                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus yet, getCurrentFocus() returns null and the resulting exception
            // is swallowed by the empty catch.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch(Exception e)
        {
        }

    }



    /**
     * Hides the keyboard only when the focused view is an EditText.
     */
    private void hideSoftKeyboard() {
        if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing GiftActivtiy on the back stack, and strlog travels back
        // under the "from_regiter" key.
        Intent i=new Intent(this,GiftActivtiy.class);

        i.putExtra("from_regiter",strlog);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Shows the stored server message with a single OK button. The dialog cannot be cancelled, so
     * the user has to tap OK.
     */
    public void alertDialog(){

        AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).create();

        alertDialog.setTitle("");
        alertDialog.setMessage(getvalue);

        alertDialog.setCancelable(false);
        // Only code 100 navigates away. For any other code, tapping OK just closes the dialog so
        // the user can correct the form.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Registration succeeded: go back to the gift screen
                if (errorcode==100)
                {
                    String check2="from_login";

                    Intent send =new Intent(RegisterActivity.this,GiftActivtiy.class);
                    send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    send.putExtra("fromRegisteration",check2);
                    startActivity(send);
                    finish();

                    dialog.dismiss();
                }

            }
        });

        alertDialog.show();

    }


    /**
     * Runs the registration call off the main thread. The progress dialog covers the screen until
     * onPostExecute dismisses it and shows the result.
     */
    private class AsyncTaskDemo extends AsyncTask<Void, Void, Void> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancellable, so the form cannot be submitted again while a request is running.
            progress = new ProgressDialog(context,AlertDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Please Wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The device's ANDROID_ID is sent with the registration alongside the form values and
            // country.
            String idssss = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            response=new WebService().RegisterUSer(name.getText().toString(),email.getText().toString(),pass.getText().toString(),gender.getSelectedItem().toString(),age.getSelectedItem().toString(),country,idssss);
            try
            {

                JSONObject js=new JSONObject(response);

                // The reply must be a JSON object with "errstr" and "errcode". If either key is
                // missing, a JSONException triggers the fallback below.
                getvalue=js.getString("errstr");
                System.out.println("Error String Result      "+getvalue);
                errorcode = js.getInt("errcode");
                System.out.println("Error String Result      "+errorcode);

            } catch (JSONException e) {
                // An unparseable reply is reported as a connectivity problem, with code 0 so that
                // nothing is saved and no navigation happens.
                getvalue = "Internet not available, Please cross check your internet connectivity and try again!";
                errorcode = 0;
                e.printStackTrace();
            }

            return null;


        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);



            // The account is stored only once the server has registered it.
            if (errorcode == 100) {
                PreferenceData.setEmail(context, email.getText().toString());
                PreferenceData.setPass(context, pass.getText().toString());
                PreferenceData.setName(context, name.getText().toString());
            }




            // Dismissing the progress dialog before alertDialog keeps the result dialog visible on
            // top.
            progress.dismiss();

            alertDialog();


        }
    }

}
