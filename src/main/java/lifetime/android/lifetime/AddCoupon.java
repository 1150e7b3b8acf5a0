/*
 * Runs a screen where the user types a six-character coupon code into six one-character boxes and
 * submits it for the stored mobile number. Each box's TextWatcher moves focus forward when the box
 * fills and back when it empties. The add action checks connectivity and that all six boxes are
 * non-blank, builds the request URL, and starts GetDeptAsynctask; the task's JSON reply picks a
 * success path, a message, or an error dialog. A side menu overlay is toggled through the sel
 * flag. onResume reconciles notification counters kept in the "Lifetime" preferences before
 * checkNotification redraws the bell icon.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Hashtable;

import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static addCoupon field is pointed at the current instance in onCreate and is not reset
 * anywhere in this class.
 */
public class AddCoupon extends AppCompatActivity {
    ImageView menulist,notifi;
    RelativeLayout menu,mainlayout;
    TextView faq,custsupport,htreddem,feedback,add,points,noficationcount;
    public static AddCoupon addCoupon;
    /**
     * Menu state flag: "0" means the overlay and menu are hidden, "1" means they are shown; every
     * menu entry and every overlay tap puts it back to "0".
     */
    String sel="0";
    SharedPreferences sharedPreferences;
    /**
     * url is built in the add click handler and read by doInBackground on a worker thread, so it
     * must be set before executeAsyncTask runs.
     */
    String mobileno,url,noteval,notecount,noteactivityvalue;
    String upoints;
    EditText num1,num2,num3,num4,num5,num6;
    String couponcode;
    /**
     * Character count at which a box hands focus onward; with 1, typing a single digit into num1
     * moves focus to num2.
     */
    int size=1;
    Animation animShake;
    /**
     * Holds the most recent task so onDestroy can cancel it; it stays null until the first valid
     * submission.
     */
    GetDeptAsynctask task;
    /**
     * Passes an empty Hashtable as the request params, so the request carries its data only in the
     * query string of url. A new task is made on every call because an AsyncTask instance can be
     * executed only once.
     */
    private void executeAsyncTask() {
        Hashtable input = new Hashtable();

        task = new GetDeptAsynctask();
        task.execute(input);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the app's own left-arrow drawable.
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        addCoupon=this;
        menulist=(ImageView)findViewById(R.id.menulist);
        notifi=(ImageView)findViewById(R.id.notify);
        menu=(RelativeLayout)findViewById(R.id.menu);
        mainlayout=(RelativeLayout)findViewById(R.id.mainlayout);
        faq=(TextView)findViewById(R.id.faq);
        custsupport=(TextView)findViewById(R.id.custsuport);
        htreddem=(TextView)findViewById(R.id.howtoredeem);
        feedback=(TextView)findViewById(R.id.feedback);
        add=(TextView)findViewById(R.id.addtext);
        points=(TextView)findViewById(R.id.points);
        noficationcount=(TextView)findViewById(R.id.noficationcount);
        num1=(EditText)findViewById(R.id.num1);
        num2=(EditText)findViewById(R.id.num2);
        num3=(EditText)findViewById(R.id.num3);
        num4=(EditText)findViewById(R.id.num4);
        num5=(EditText)findViewById(R.id.num5);
        num6=(EditText)findViewById(R.id.num6);
        // This shake animation is started on the bell icon by checkNotification while unread
        // notifications are pending.
        animShake = AnimationUtils.loadAnimation(this, R.anim.vibratenotify);

        sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // "pageno" is written synchronously with commit here and again in onResume, and is cleared
        // to "" in onDestroy.
        editor.putString("pageno", "1");

        editor.commit();
         // Defaults to "" when no mobile number has been stored; the value is URL-encoded into the
         // request as it stands.
         mobileno= sharedPreferences.getString("usermobile", "");
        // Points shown here come from the launching Intent's "points" extra; after a successful
        // add the same value is passed on to TotalPoints as "upoints".
        upoints=getIntent().getStringExtra("points");
        points.setText(upoints);
        num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end so the next keystroke appends rather than inserting
                // mid-text.
                num1.setSelection(num1.getText().length());
                // num1 has no backward branch because there is no earlier box; a length other than
                // size leaves focus where it is.
                if (num1.getText().toString().length()==size)     //size as per your requirement
                {
                    num2.requestFocus();
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num2.setSelection(num2.getText().length());
                if (num2.getText().toString().length()==size)     //size as per your requirement
                {
                    num3.requestFocus();
                }
                else if(num2.getText().toString().equalsIgnoreCase("")){
                    Log.d("innm2"," 08");
                    num1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num3.setSelection(num3.getText().length());
                if (num3.getText().toString().length()==size)     //size as per your requirement
                {
                    num4.requestFocus();
                }
                else if(num3.getText().toString().equalsIgnoreCase("")){
                    Log.d("innm3"," 07");
                    num2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num4.setSelection(num4.getText().length());
                if (num4.getText().toString().length()==size)     //size as per your requirement
                {
                    num5.requestFocus();
                }
                else if(num4.getText().toString().equalsIgnoreCase("")){
                    Log.d("innm4"," 07");
                    num3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num5.setSelection(num5.getText().length());
                if (num5.getText().toString().length()==size)     //size as per your requirement
                {
                    num6.requestFocus();
                }
                else if(num5.getText().toString().equalsIgnoreCase("")){
                    Log.d("innm3"," 07");
                    num4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num6.setSelection(num6.getText().length());
                // num6 is the last box, so instead of moving focus it joins all six boxes into
                // couponcode; the add handler rebuilds the code anyway before sending.
                if (num6.getText().toString().length()==size)     //size as per your requirement
                {
                    num6.setSelection(num6.getText().length());
                    couponcode=num1.getText().toString()+""+num2.getText().toString()+""+num3.getText().toString()+""+num4.getText().toString()+""+num5.getText().toString()+""+num6.getText().toString();

                }

                else if(num6.getText().toString().equalsIgnoreCase("")){
                    Log.d("innm3"," 07");
                    num5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // The overlay starts hidden to match the initial sel value of "0".
        mainlayout.setVisibility(View.GONE);
        // Toggles the overlay and menu together, using sel to remember which state is showing.
        menulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sel.equalsIgnoreCase("0")){
                    mainlayout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    sel="1";

                }
                else if(sel.equalsIgnoreCase("1")){
                    mainlayout.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    sel="0";

                }

            }
        });
        // Tapping the dim overlay outside the menu closes it and resets sel.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);

                    mainlayout.setVisibility(View.GONE);
                    sel="0";


            }
        });
        // Closes the menu before opening NotificationAct with an empty "msg" extra;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and closes the
        // activities above it.
        notifi.setOnClickListener(new View.OnClickListener(
        ) {
            @Override

            public void onClick(View v) {

                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                Intent intent = new Intent(getApplicationContext(), NotificationAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msg","");
                startActivity(intent);

            }
        });
        // Each of the four menu entries below hides the menu, resets sel and starts its own target
        // activity with FLAG_ACTIVITY_CLEAR_TOP; they differ only in the class they open.
        faq.setOnClickListener(new View.OnClickListener(
        ) {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), PPolicyctivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                startActivity(intent);

            }
        });
        custsupport.setOnClickListener(new View.OnClickListener(
        ) {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), TrmsConditionsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                startActivity(intent);

            }
        });
        htreddem.setOnClickListener(new View.OnClickListener(
        ) {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), HowToRedeem.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                startActivity(intent);

            }
        });
        feedback.setOnClickListener(new View.OnClickListener(
        ) {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Feedback.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                startActivity(intent);

            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so the per-box validation errors appear only when
                // a network is available; offline, only the toast is shown.
                boolean isConnection = isConnected();
                if (isConnection) {
                      if(validate()){
                          // rebuild the code from all fields so later edits are not lost
                          couponcode=num1.getText().toString()+num2.getText().toString()+num3.getText().toString()+num4.getText().toString()+num5.getText().toString()+num6.getText().toString();
                          // Uri.encode escapes both values so spaces or '&' cannot break the
                          // query; a code of 1a2b3c yields the addcoupon resource followed by
                          // ?mobile=<encoded number>&coupon_code=1a2b3c.
                          url=getString(R.string.addcoupon)+"?mobile="+Uri.encode(mobileno)+"&coupon_code="+Uri.encode(couponcode);
                          executeAsyncTask();
                      }

                }
                else{
                    Toast.makeText(getApplicationContext(),"Check your network connection than try again "
                            ,Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Checks every box instead of stopping at the first blank one, so each empty box gets its own
     * error mark. Trimming means a box holding only a space counts as empty. It returns true only
     * when all six boxes are counted.
     */
    private boolean validate() {
         int count=0;
        if (num1.getText().toString().trim().equals("")) {
            num1.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if (num2.getText().toString().trim().equals("")) {
            num2.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if (num3.getText().toString().trim().equals("")) {
            num3.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if (num4.getText().toString().trim().equals("")) {
            num4.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if (num5.getText().toString().trim().equals("")) {
            num5.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if (num6.getText().toString().trim().equals("")) {
            num6.setError("Please Enter Your code!!!");

        } else {
            count++;
        }
        if(count==6){
            return true;
        }
        return false;
    }
    /**
     * getActiveNetworkInfo returns null when no network is active, which is why the null check
     * comes before isConnected.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Reads notevalue and notecount from preferences on the calling thread, then applies them to
     * the views on the UI thread. With noteval "0" and a count other than "0", the yellow icon,
     * the count badge and the shake are shown. With noteval "0" and a count of "0", the views are
     * left as they are. Any other noteval restores the plain icon, hides the badge and stops the
     * animation.
     */
    public void checkNotification(){
        Log.d("inthread1","000");

        Log.d("notevalue2",""+noteval);
        noteval= sharedPreferences.getString("notevalue", "");
        notecount= sharedPreferences.getString("notecount", "");
        Log.d("countnotifiinlifetime",notecount+" ");

        AddCoupon.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Log.d("inthread2",noteval+"000");
                if(noteval.equalsIgnoreCase("0")){
                    Log.d("inthread3","000");
                    if(!notecount.equalsIgnoreCase("0")) {

                        notifi.setImageResource(R.drawable.yellownotify);
                        noficationcount.setVisibility(View.VISIBLE);
                        noficationcount.setText(notecount);
                        noficationcount.setTextColor(getResources().getColor(R.color.white));
                        notifi.startAnimation(animShake);



                    }
                }

                else
                {
                    Log.d("inthread4","000");
                    notifi.setImageResource(R.drawable.notify);
                    noficationcount.setVisibility(View.GONE);
                    notifi.clearAnimation();

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this screen; the method returns true for every item, so no
        // item is passed on to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
               finish();

            default:
                break;
        }

        return true;
    }


    /**
     * Notification counters are reconciled only when noteactivityvalue is "1". indcheck "1" and
     * allcheck "2" mark pending individual and all-user counts held in noteindcounttemp and
     * noteallcounttemp, which are subtracted from notecount and then reset to "0".
     */
    @Override
    protected void onResume() {
        sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pageno", "1");
        editor.commit();
        notecount= sharedPreferences.getString("notecount", "");

        noteactivityvalue= sharedPreferences.getString("noteactivityvalue", "");
        String checkindnotify= sharedPreferences.getString("indcheck", "");
        String checkallnotify= sharedPreferences.getString("allcheck", "");
        String tempindcount= sharedPreferences.getString("noteindcounttemp", "");
        String tempallcount= sharedPreferences.getString("noteallcounttemp", "");
        Log.d("testcheck11",tempindcount);
        Log.d("testcheck12",tempallcount);
        if(noteactivityvalue.equalsIgnoreCase("1")) {
            Log.d("testcheck1","00");
                // Both kinds are pending here. If either temporary count is "0", only the other is
                // subtracted; otherwise both are. For example, notecount 10 with temporary counts
                // 3 and 2 stores 10 - (3 + 2) = 5.
                if(checkindnotify.equalsIgnoreCase("1")&&checkallnotify.equalsIgnoreCase("2")) {
                    Log.d("bothvalue", "009");
                    if(!notecount.equalsIgnoreCase("")) {
                        if(tempindcount.equalsIgnoreCase("0")||tempallcount.equalsIgnoreCase("0")) {
                            Log.d("testcheck2", "009");
                            if(tempindcount.equalsIgnoreCase("0")){
                                Log.d("testcheck3", "009");
                                Integer temp = Integer.parseInt(notecount) - Integer.parseInt(tempallcount);
                                SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                                notesEditor.putString("notecount", String.valueOf(temp));
                                notesEditor.putString("noteindcounttemp", "0");
                                notesEditor.putString("noteallcounttemp", "0");
                                notesEditor.apply();
                            }
                            if(tempallcount.equalsIgnoreCase("0")){
                                Log.d("testcheck4", "009");
                                Integer temp=Integer.parseInt(notecount)-Integer.parseInt(tempindcount);


                                SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                                notesEditor.putString("notecount",String.valueOf(temp));
                                notesEditor.putString("noteindcounttemp","0");
                                notesEditor.putString("noteallcounttemp","0");
                                notesEditor.apply();
                            }

                        }
                        else{
                            Log.d("testcheck5", "009");
                            Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempindcount) + Integer.parseInt(tempallcount));


                            SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                            notesEditor.putString("notecount", String.valueOf(temp));
                            notesEditor.putString("noteindcounttemp", "0");
                            notesEditor.putString("noteallcounttemp", "0");
                            notesEditor.apply();
                        }
                    }


                }
                else{
                    // Only one flag can be set in this branch, because both set together take the
                    // branch above, so at most one of the two subtractions below runs.
                    if(checkindnotify.equalsIgnoreCase("1")){
                        Log.d("testcheck6", "009");
                        if(!tempindcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){
                            Log.d("testcheck7", "009"+notecount+" "+tempindcount+" ");
                            Integer temp=Integer.parseInt(notecount)-Integer.parseInt(tempindcount);
                            Log.d("testcheck7.1", temp+" ");


                            SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                            notesEditor.putString("notecount",String.valueOf(temp));
                            notesEditor.putString("noteindcounttemp","0");
                            notesEditor.apply();
                        }

                    }


                    if(checkallnotify.equalsIgnoreCase("2")){
                        Log.d("testcheck8", "009");
                        if(!tempallcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){
                            Log.d("testcheck9", "009");
                            Integer temp=Integer.parseInt(notecount)-Integer.parseInt(tempallcount);


                            SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                            notesEditor.putString("notecount",String.valueOf(temp));
                            notesEditor.putString("noteallcounttemp","0");
                            notesEditor.apply();
                        }


                    }
                }
                // Re-read after the edits; apply updates the in-memory preferences at once, so the
                // new count is visible here even before it reaches disk.
                notecount= sharedPreferences.getString("notecount", "");
            // notevalue becomes "0" while unread notifications remain, including when the count is
            // empty, and "1" only when the count is exactly "0"; checkNotification reads this
            // flag.
            if(!notecount.equalsIgnoreCase("0")){
                SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                notesEditor.putString("notevalue", "0");
                notesEditor.apply();
            }
            else{
                SharedPreferences.Editor notesEditor = sharedPreferences.edit();
                notesEditor.putString("notevalue", "1");
                notesEditor.apply();
            }

            Log.d("testcheck10", "00");
            SharedPreferences.Editor notesEditor=sharedPreferences.edit();
            // Both flags are reset so the same temporary counts are not subtracted again on the
            // next resume.
            notesEditor.putString("indcheck","0");
            notesEditor.putString("allcheck","0");
            notesEditor.apply();
             checkNotification();

            }


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears "pageno" synchronously so the stored value no longer reads "1" once this screen
        // is gone.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pageno", "");

        editor.commit();
        // A load still running is stopped, and its dialog goes with this screen.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }



    /**
     * Sends the coupon request on a background thread, then reads the reply on the UI thread. Each
     * task owns its own ProgressDialog, which is tied to this activity, and onPostExecute and
     * onDestroy dismiss it.
     */
    @SuppressLint("NewApi")
    private class GetDeptAsynctask extends AsyncTask<Hashtable<String, String>, Void, String> {
        private final ProgressDialog progressDialog = new ProgressDialog(AddCoupon.this);
        protected String doInBackground(Hashtable<String, String>... paramsArr) {
            String categoryResponse = null;
            Hashtable<String, String> params = paramsArr[0];
            Log.d("url address", url);
            // A null response is replaced with plain text that is not JSON, so the JSONObject
            // constructor in onPostExecute throws and the generic error toast is shown.
            categoryResponse = HelperHttp.getJSONResponseFromURL(url,params);

            if (categoryResponse == null) {
                Log.d("not found", "product not found 2");


                categoryResponse = "Invalid Company Id";
            }
            return categoryResponse;
        }

        @Override
        protected void onPostExecute(String iResult) {
            try {
                JSONObject jsonObj = new JSONObject(iResult);
                // optInt gives 0 when "success" is missing or not numeric, which lands in the
                // final error dialog; optString gives "" for a missing "Points".
                int jSuccesss = jsonObj.optInt("success");
                String npoints=jsonObj.optString("Points");
                Log.d("Npoints",npoints+" ");
               if(jSuccesss==1){
                //if its success execute
                   if(progressDialog.isShowing()){
                       progressDialog.dismiss();
                   }
                   Toast.makeText(getApplicationContext(),"Coupon Added Successfully" ,Toast.LENGTH_SHORT).show();
                   // Clearing the boxes also fires their TextWatchers' empty branches, which move
                   // focus backward box by box.
                   num1.setText("");
                   num2.setText("");
                   num3.setText("");
                   num4.setText("");
                   num5.setText("");
                   num6.setText("");
                   couponcode="";
                   // TotalPoints receives both the balance this screen was opened with and the new
                   // points from the reply; finish then removes this screen from the back stack.
                   Intent intent=new Intent(getApplicationContext(),TotalPoints.class);
                   intent.putExtra("upoints",upoints);
                   intent.putExtra("npoints",npoints);
                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   intent.putExtra("msg","");
                   Log.d("upoints",upoints);
                   Log.d("npoints",npoints);
                   startActivity(intent);
                   finish();

               }
                else if(jSuccesss==3){
                   // coupon already used
                   if(progressDialog.isShowing()){
                       progressDialog.dismiss();
                   }
                   // For codes 3 and 2 the boxes are left as typed so the user can correct the
                   // code and submit again.
                   Toast.makeText(getApplicationContext(),"OOPS!!! \nThis Coupon Code Is Already Used.Please Add New Coupon Code..!!" ,Toast.LENGTH_SHORT).show();
               }
                else if(jSuccesss==2){
                   // invalid coupon
                   if(progressDialog.isShowing()){
                       progressDialog.dismiss();
                   }
                   Toast.makeText(getApplicationContext(),"Please Enter Valid Coupon Code!!" ,Toast.LENGTH_SHORT).show();
               }
               else {
                   //unable to procceed try again
                   if(progressDialog.isShowing()){
                       progressDialog.dismiss();
                   }
                   // The dialog is built on AddCoupon.this because showing an AlertDialog needs an
                   // activity context rather than the application context.
                   AlertDialog.Builder alert= new AlertDialog.Builder(AddCoupon.this);
                   alert.setNegativeButton("OK", null);
                   alert.setIcon(R.mipmap.ic_launcher);
                   alert.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                   alert.setMessage("Some Error Occurred. Please Try Again..!!");
                   alert.show();
               }

            } catch (JSONException e) {
                // Reached for any reply that is not a JSON object, including the fallback text
                // used when the response was null.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Some Error Occurred. Please Try Again..!!" ,Toast.LENGTH_SHORT).show();
            }


        }

    }
}
