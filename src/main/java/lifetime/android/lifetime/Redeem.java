/*
 * Shows the list of awards a user can spend points on and sends a redeem order for the one they
 * chose. onCreate starts GetDeptAyncTask, which downloads a JSON array of awards into itemlist;
 * getproductdetials then copies that list into parallel arrays for the list adapter. The chosen
 * award id and its points come from the "Lifetime" shared preferences under "listselect" and
 * "selpoints". Tapping redeemnow opens an address form if the user has enough points, and nextimg
 * checks that form and posts the order through sendorder. onResume also recalculates the
 * notification badge count from the same preferences.
 */
package lifetime.android.lifetime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.AwardListAdpater;
import lifetime.android.lifetime.utils.GetAwardId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the redeem screen. The fields below hold its views, the user's details read from
 * preferences or the launching intent, and the award data loaded in the background.
 */
public class Redeem extends AppCompatActivity {
    ImageView menulist,nextimg,notifi;
    String url,noteval;
    TextView noficationcount,redeemnow,totpoints,custsupport,faq,htreddem,feedback,notfound;
    RelativeLayout mainlayout, menu,addlayout;
    /**
     * Set to the current instance in onCreate, so other classes can reach the running screen
     * through a static field.
     */
    public static Redeem redeemT;
    SharedPreferences sharedpreferences;
    /**
     * Parallel arrays filled by getproductdetials; index i in all four describes the same award,
     * so they must keep the same length and order as itemlist.
     */
    private String[] id = null;
    private String[] name = null;
    private String[] img = null;
    private String[] points = null;
    /**
     * Filled on the background thread by GetDeptAyncTask.parseJsonString and read on the UI thread
     * in onPostExecute after that thread finishes.
     */
    ArrayList<GetAwardId> itemlist = new ArrayList<GetAwardId>();
    ProgressDialog progDialog;
    /**
     * Static, so one RequestParams object is shared by every Redeem instance; sendorder writes the
     * same four keys on each call, and each put replaces the earlier value.
     */
    static RequestParams params = new RequestParams();
    String pid,ppoints,uname,umob,upoints,uaddress,rvalue="",upincode, noteactivityvalue, notecount;
    ListView listView;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * sel is "0" while the side menu overlay is hidden and "1" while it is shown; each menu action
     * resets it to "0".
     */
    String sel="0",userState;
    EditText addressEt,pincodeEt;
    Animation animShake;

    /**
     * Rebuilds id, name, img and points from itemlist and returns the number of awards. For a list
     * with 3 items it makes four arrays of length 3 and copies each item's getters into slot i; an
     * empty list gives zero-length arrays and a return value of 0.
     */
    public int getproductdetials()
    {
        int cnt=0;
        id=null;
        name=null;
        img=null;
        points=null;
        if (itemlist != null) {
            ArrayList<GetAwardId> ci = itemlist;
            cnt = ci.size();
            id = new String[cnt];
            name= new String[cnt];
            img= new String[cnt];
            points= new String[cnt];
            for (int i = 0; i < ci.size(); i++) {
                GetAwardId item = ci.get(i);
                id[i] = item.getId();
                name[i] = item.getName();
                img[i] = item.getImg();
                points[i] = item.getPoints();
            }
        }
        Log.i("Hashmap not set", "yes");
        return cnt;
    }

    // AsyncTask call--------------------------------------
    GetDeptAyncTask task;
    /**
     * Starts the award download with an empty parameter table; the task keeps a reference in task
     * so onDestroy can cancel it.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> param = new Hashtable<String, String>();
        task = new GetDeptAyncTask();
        task.execute(param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The task is started before setContentView, but onPostExecute runs later on the UI
        // thread, after onCreate has returned, so the list views it uses are assigned by then. url
        // must be set first because doInBackground reads it.
        if (isNetworkAvailable()) {
            url=getString(R.string.allaward);
            executeAsyncTask();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        redeemT = this;
        menulist = (ImageView) findViewById(R.id.menulist);
        notifi = (ImageView) findViewById(R.id.notify);
        addlayout=(RelativeLayout)findViewById(R.id.addresslayout);
        addressEt=(EditText)findViewById(R.id.addEt);
        pincodeEt=(EditText)findViewById(R.id.pincodeEt);
        nextimg=(ImageView)findViewById(R.id.next);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        menu = (RelativeLayout) findViewById(R.id.menu);
        faq = (TextView) findViewById(R.id.faq);
        custsupport = (TextView) findViewById(R.id.custsuport);
        htreddem = (TextView) findViewById(R.id.howtoredeem);
        feedback = (TextView) findViewById(R.id.feedback);
        listView=(ListView)findViewById(R.id.listview);
        notfound=(TextView)findViewById(R.id.products_not_found);
        redeemnow=(TextView)findViewById(R.id.redeemnow);
        totpoints=(TextView)findViewById(R.id.points);
        noficationcount = (TextView)findViewById(R.id.noficationcount);

        // With no network the download was never started, so the empty-state text explains why the
        // list stays blank.
        if(!isNetworkAvailable())
        {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection" );
        }

        animShake = AnimationUtils.loadAnimation(this, R.anim.vibratenotify);


        //clear preferences
        SharedPreferences filterprefs = getSharedPreferences("Lifetime", this.MODE_PRIVATE);
        // Clears the award picked on an earlier visit, so redeemnow sees "listselect" as empty
        // until a new item is chosen.
        SharedPreferences.Editor editor = filterprefs.edit();
        editor.putString("listselect", "");
        editor.putString("selpoints", "");
        // The address form starts closed, so Back leaves the screen until it opens.
        editor.putString("value", "");
        editor.commit();
        sharedpreferences =getSharedPreferences("Lifetime", this.MODE_PRIVATE);

        uname=sharedpreferences.getString("username","");
        umob=sharedpreferences.getString("usermobile", "");
        userState = sharedpreferences.getString("userState","");
        // Points come from the launching intent; spaces are stripped so Float.valueOf can parse
        // them when comparing with an award's cost.
        upoints=getIntent().getStringExtra("points");
        upoints=upoints.replaceAll(" ","");
        totpoints.setText(upoints);
        // The shared ImageLoader must be initialised before the list adapter asks it to load award
        // images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // mainlayout is the dimmed overlay behind the side menu; it starts hidden and is shown and
        // hidden together with menu.
        mainlayout.setVisibility(View.GONE);
        menulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the side menu: on the first tap sel is "0", so both layers show and sel
                // becomes "1"; the next tap hides them and sets sel back to "0".
                if (sel.equalsIgnoreCase("0")) {
                    mainlayout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    sel = "1";

                } else if (sel.equalsIgnoreCase("1")) {
                    mainlayout.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    sel = "0";
                }
            }
        });
        // Tapping the overlay outside the menu closes it and resets the toggle state.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    menu.setVisibility(View.GONE);
                     mainlayout.setVisibility(View.GONE);
                     sel = "0";
            }
        });

        // Each menu entry below hides the menu and resets sel before opening its screen, so the
        // menu is closed when the user comes back.
        notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                Intent i1 = new Intent(getApplicationContext(), NotificationAct.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i1.putExtra("msg", "");
                startActivity(i1);
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(getApplicationContext(), PPolicyctivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(i1);
            }
        });
        custsupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i1 = new Intent(getApplicationContext(), TrmsConditionsActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(i1);

            }
        });
        htreddem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i1 = new Intent(getApplicationContext(), HowToRedeem.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(i1);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(getApplicationContext(), Feedback.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(i1);
            }
        });
        redeemnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read fresh from preferences on every tap, because the list
                // writes it there rather than into this activity.
                sharedpreferences = getSharedPreferences("Lifetime", Redeem.this.MODE_PRIVATE);
                pid = sharedpreferences.getString("listselect", "");
                ppoints = sharedpreferences.getString("selpoints", "");
                uaddress =sharedpreferences.getString("useradd", "");
                upincode=sharedpreferences.getString("userpin","");
                // Three cases: no award chosen; award costs more than the user has (for example
                // 150 against 120 points); otherwise, for example 100 against 120 or 120 against
                // 120, the address form opens.
                if (pid.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Select Item To Redeem !!", Toast.LENGTH_SHORT).show();
                }
                else if((Float.valueOf(ppoints)>Float.valueOf(upoints)))
                {
                    Toast.makeText(getApplicationContext(), "OOPS!!! \nYou Do Not Have Enough Points!!\nPlease Select Another Item To Redeem !!", Toast.LENGTH_SHORT).show();
                }
                else if((Float.parseFloat(upoints)==Float.parseFloat(ppoints))||(Float.valueOf(upoints)>Float.valueOf(ppoints)))
                {
                    // "value" = "1" marks the address form as open, so onBackPressed closes the
                    // form instead of leaving the screen.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("value","1");
                    editor.commit();
                    addlayout.setVisibility(View.VISIBLE);
                    // Prefills the form with the saved address and state; the user can edit both
                    // fields before sending.
                    addressEt.setText(uaddress+" \n "+userState);
                    pincodeEt.setText(upincode);

                }

            }
        });
        nextimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the active network first, then validates the form; the progress dialog is
                // shown here and dismissed by sendorder's response handlers.
                if(isConnected())
                {
                            if (validate()) {
                                progDialog.show();
                                sendorder();
                            }
                }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
                    }
            }
        });


        // Built at the end of onCreate; nextimg only uses it on a later tap, by which time it
        // exists.
        progDialog = new ProgressDialog(this);
        progDialog.setMessage("Loading...");
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(true);

    }
    /**
     * Returns true only when there is an active network and it reports itself connected.
     */
    public boolean isConnected()
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }

    /**
     * Counts the checks that pass and returns true only when both do. An empty address shows a
     * toast; an empty pin code or one whose trimmed length is not 6 sets an error on the field.
     * For example, an address of "12 Main St" with pin "56001" gives ch = 1, so the result is
     * false.
     */
    private boolean validate() {
        int ch=0;
        boolean result = true;

            if(addressEt.getText().toString().trim().length()==0)
            {
                Toast.makeText(getApplicationContext(), "Please Enter Your Address...", Toast.LENGTH_LONG).show();
            }
            else
            {
                ch=ch+1;
            }
            if(pincodeEt.getText().toString().trim().length()==0)
            {
                pincodeEt.setError("Please Enter Your Pin Code!!!");
            }
            else if(pincodeEt.getText().toString().trim().length()==6)
            {
                ch=ch+1;
            }
            else
            {
                pincodeEt.setError("Please Enter a valid Pin Code!!!");
            }



        // ch reaches 2 only when the address is non-empty and the pin code has exactly 6
        // characters.
        if(ch==2){

            result = true;
        }

        else {
            result = false;

        }
        return result;


    }
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * Unlike isConnected, this scans every network the system reports and returns true as soon as
     * any of them is in the CONNECTED state.
     */
    public boolean isNetworkAvailable() {
        boolean bool = false;
        ConnectivityManager connectionManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager != null) {
            NetworkInfo[] info = connectionManager.getAllNetworkInfo();
            if (info != null) {
                Log.d("oncreate", "oncreate");
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
        }
        return bool;
    }

//send order>>>>>>>>>>>>>>>>
    public void sendorder()
    {
        // Posts the order to the redeemcoupon URL and handles the answer asynchronously;
        // progDialog is dismissed in both the success and the failure handler.
        if (isNetworkAvailable()) {

            params.put("username",uname);
            params.put("mob",umob);
            params.put("product_id",pid);
            // Address and pin code are joined with one space, so "12 Main St" and "560001" are
            // sent as "12 Main St 560001".
            params.put("address",addressEt.getText().toString()+" "+pincodeEt.getText().toString());
            Log.d("username", uname);
            Log.d("umob", umob);
            Log.d("pidproduct_id", pid);
            Log.d("useraddress", addressEt.getText().toString());

            AsyncHttpClient client = new AsyncHttpClient();
            String sendorderurl=getString(R.string.redeemcoupon);
            client.post(sendorderurl, params, new AsyncHttpResponseHandler() {

                // Inside this anonymous handler, parseJsonString refers to the activity's method,
                // which reads the order result, not the award-list parser of GetDeptAyncTask.
                @Override
                public void onSuccess(String response) {
                    Log.d("filter response", response);
                    parseJsonString(response);
                    progDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    // Only the 404 and 500 status codes get the generic toast; any other status,
                    // including a failure with no HTTP answer, shows a dialog with the code and
                    // error text.
                    progDialog.dismiss();

                    // When the response returned by REST has Http response code '404'
                    if (statusCode == 404) {
                        Log.d("error 404", "  ");
                        showToast("Some Error Occurred. Please Try Again..!!");
                    }
                    // When the response returned by REST has Http response code '500'
                    else if (statusCode == 500) {
                        Log.d("error 500", "  ");
                        showToast("Some Error Occurred. Please Try Again..!!");
                    }
                    // When the response returned by REST has Http response code other than '404' or '500'
                    else {
                        // The dialog's Ok button does nothing beyond the default dismissal.
                        AlertDialog.Builder adb1 = new AlertDialog.Builder(Redeem.this);

                        adb1.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        adb1.setIcon(R.mipmap.ic_launcher);
                        adb1.setTitle(R.string.app_name);
                        adb1.setMessage("Status Code =" + statusCode
                                + "\n" + "Error = " + error.toString());
                        adb1.show();
                    }

                }
            });

        }
        else  {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
        }

    }
    //--------------------------------------------------------------------------
    public void parseJsonString(String str) {
        // Expects a JSON object whose "success" field is 1. optInt gives 0 when the key is
        // missing, so a missing field is treated as a failure, and text that is not a JSON object
        // ends in the JSONException branch with the same toast.
        try {
            JSONObject jo = new JSONObject(str);
            int success = jo.optInt("success");
            if (success == 1) {
                if (progDialog.isShowing()) {
                    progDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Coupon Redeemed Successful!!!", Toast.LENGTH_LONG).show();
                // On success the selection is cleared and the edited address is saved as
                // "useradd", so the next redeem form is prefilled with it.
                SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", this.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("listselect", "");
                editor.putString("selpoints", "");
                editor.putString("useradd", addressEt.getText().toString());
                editor.commit();
                // Moves to the Lifetime screen and finishes this one, so Back does not return to
                // the completed order.
                Intent i1 = new Intent(getApplicationContext(), Lifetime.class);

                i1.putExtra("msg", "");
                startActivity(i1);
                finish();


            } else {
                showToast("Some Error Occurred. Please Try Again..!!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("Some Error Occurred. Please Try Again..!!");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen directly, without the address-form check that
        // onBackPressed does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {

        sharedpreferences = getSharedPreferences("Lifetime", this.MODE_PRIVATE);
        rvalue = sharedpreferences.getString("value", "");
        // An empty "value" means the address form is closed, so Back behaves normally; otherwise
        // the form is hidden and the flag is cleared, and a second Back leaves the screen.
        if(rvalue.equalsIgnoreCase("")) {
            Redeem.super.onBackPressed();
        }
        else
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("value", "");
            editor.commit();
            addlayout.setVisibility(View.GONE);
        }

    }
    //--------get list AsyncTask------------------------------------------------------------
    private class GetDeptAyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Separate from progDialog: this one covers only the award download and is dismissed in
         * onPostExecute or in onDestroy.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                Redeem.this);
        @Override
        protected String doInBackground(Hashtable<String, String>... params) {

            // Fetches the award list on a background thread. A null response is reported as
            // "Invalid Company Id", which onPostExecute treats as a network failure.
            Hashtable<String, String> paramTable = params[0];
            String jsonData = HelperHttp
                    .getJSONResponseFromURL(url, paramTable);
            String result = null;
            // Here parseJsonString resolves to this inner class's own method, which reads a JSON
            // array of awards, not the activity's order-result parser.
            if (jsonData != null) {
                parseJsonString(jsonData);
                result = "SUCCESS";
            } else {
                result = "Invalid Company Id";
            }
            return result;
        }

        // Showing the award list in the UI
        @Override
        protected void onPostExecute(String result) {


            try {
                // When itemlist has at least one award, the list is shown with an adapter built
                // from the four parallel arrays, and the method returns early. An exception while
                // doing so shows "No Offers Found" instead.
                if (result == "SUCCESS") {
                    int cnt = getproductdetials();
                    if (cnt > 0) {
                        getproductdetials();
                        notfound.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new AwardListAdpater( getApplicationContext(), id, name,
                                img,points));

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }
            }catch (Exception e) {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Offers Found" );
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached when the load returned no awards or the download failed; the dialog is
            // closed before the matching message is shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An answer with no awards in it is not a network fault.
            if (result == "SUCCESS") {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Offers Found");
                return;
            }
            Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
        }

        // progress dialog
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread inside execute(), so the spinner is already showing when
            // onCreate continues; it can be dismissed by the user.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        // parsing
        @SuppressWarnings("deprecation")
        protected void parseJsonString(String jsonString) {
            // Adds one GetAwardId per array element to itemlist. Missing fields become "", and if
            // a JSONException stops the loop partway, the items added before it stay in the list.
            try {
                JSONArray jsonArray = new JSONArray(jsonString);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GetAwardId bItem = new GetAwardId();
                    bItem.setId(jsonObject.optString("id", ""));
                    // The image field is a relative name, so it is prefixed with the imgpath
                    // string resource to form the full URL the image loader needs.
                    bItem.setImg(getString(R.string.imgpath)+jsonObject.optString("img",""));
                    bItem.setName(jsonObject.optString("name", ""));
                    bItem.setPoints(jsonObject.optString("point", ""));
                    itemlist.add(bItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the notification icon from the "notevalue" and "notecount" preferences. The log
     * line before the read shows the value kept from the previous call.
     */
    public void checkNotification()
    {
        Log.d("inthread1", "000");
        Log.d("notevalue2",noteval+"");
        // Both values are read here, before the Runnable, so the UI code uses the values current
        // at the time of the call.
        noteval = sharedpreferences.getString("notevalue", "");
        notecount = sharedpreferences.getString("notecount","");

        Log.d("countnotifiinlifetime", notecount + " ");
        runOnUiThread(new Runnable() {

            public void run() {
                Log.d("inthread2", noteval+"000");
                // notevalue "0" means there are unread notifications: with a non-"0" count the
                // icon turns yellow, shows the count and shakes. Any other value restores the
                // plain icon and hides the count.
                if (noteval.equalsIgnoreCase("0")) {
                    Log.d("inthread3", "000");
                    if (!notecount.equalsIgnoreCase("0") ) {
                        notifi.setImageResource(R.drawable.yellownotify);
                        noficationcount.setVisibility(View.VISIBLE);
                        noficationcount.setText(notecount);
                        noficationcount.setTextColor(getResources().getColor(R.color.white));
                        notifi.startAnimation(animShake);
                    }
                } else {
                    Log.d("inthread4", "000");
                    notifi.setImageResource(R.drawable.notify);
                    noficationcount.setVisibility(View.GONE);
                    notifi.clearAnimation();
                }
            }
        });


    }

    /**
     * Records this screen as page "2"; onDestroy clears the mark. The badge recalculation below
     * runs only when "noteactivityvalue" is "1".
     */
    @Override
    protected void onResume() {
        sharedpreferences = getSharedPreferences("Lifetime",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences
                .edit();
        editor.putString("pageno", "2");
        editor.commit();

        notecount = sharedpreferences.getString("notecount","");

        noteactivityvalue = sharedpreferences.getString("noteactivityvalue", "");
        String chindnoc = sharedpreferences.getString("indcheck", "");
        String chalnoc = sharedpreferences.getString("allcheck", "");
        String tempindcount = sharedpreferences.getString("noteindcounttemp","");
        String tempallcount = sharedpreferences.getString("noteallcounttemp","");


        Log.d("testcheck11", tempindcount);
        Log.d("testcheck12", tempallcount);

        // Subtracts the notifications read on the notification screen from the stored total.
        // "indcheck" = "1" and "allcheck" = "2" say which of the two temporary counts apply.
        if (noteactivityvalue.equalsIgnoreCase("1")) {
            Log.d("testcheck1", "00");
            if (chindnoc.equalsIgnoreCase("1") && chalnoc.equalsIgnoreCase("2")) {
                Log.d("bothvalue", "009");
                if (!notecount.equalsIgnoreCase("")) {

                    // With both temporary counts non-zero, for example notecount "10", individual
                    // "3" and all "2", the new total is 10 - (3 + 2) = 5, and both temporary
                    // counts are reset to "0".
                    if (!tempindcount.equalsIgnoreCase("0") && !tempallcount.equalsIgnoreCase("0")) {
                        Log.d("testcheck5", "009");
                        Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempindcount) + Integer.parseInt(tempallcount));

                        SharedPreferences.Editor editor1 = sharedpreferences
                                .edit();
                        editor1.putString("notecount",String.valueOf(temp));
                        editor1.putString("noteindcounttemp", "0");
                        editor1.putString("noteallcounttemp", "0");
                        editor1.apply();
                    }
                    else{
                        Log.d("testcheck2", "009");
                        // Here at least one temporary count is "0", so only the other is
                        // subtracted. If both are "0", both blocks run, each subtracts zero, and
                        // the total is unchanged.
                        if (tempindcount.equalsIgnoreCase("0")) {
                            Log.d("testcheck3", "009");
                            Integer temp = Integer.parseInt(notecount) - Integer.parseInt(tempallcount);

                            SharedPreferences.Editor editor1 = sharedpreferences
                                    .edit();
                            editor1.putString("notecount",String.valueOf(temp));
                            editor1.putString("noteindcounttemp", "0");
                            editor1.putString("noteallcounttemp", "0");
                            editor1.apply();
                        }
                        if (tempallcount.equalsIgnoreCase("0")) {
                            Log.d("testcheck4", "009");

                            Integer temp = Integer.parseInt(notecount) - Integer.parseInt(tempindcount);

                            SharedPreferences.Editor editor1 = sharedpreferences
                                    .edit();
                            editor1.putString("notecount",String.valueOf(temp));
                            editor1.putString("noteindcounttemp", "0");
                            editor1.putString("noteallcounttemp", "0");
                            editor1.apply();
                        }
                    }
                }
            }
            else if (chindnoc.equalsIgnoreCase("1")) {
                // Only individual notifications were read: for example, a total of "7" with "2"
                // read becomes 5, and only the individual temporary count is reset.
                Log.d("testcheck6", "009");
                if (!tempindcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")) {
                    Log.d("testcheck7", "009" + notecount + " " + tempindcount + " ");
                    Integer temp = Integer.parseInt(notecount) - Integer.parseInt(tempindcount);
                    Log.d("testcheck7.1", temp + " ");
                    SharedPreferences.Editor editor1 = sharedpreferences
                            .edit();
                    editor1.putString("notecount",String.valueOf(temp));
                    editor1.putString("noteindcounttemp", "0");
                    editor1.apply();

                }
            }

            else if (chalnoc.equalsIgnoreCase("2")) {
                // Only notifications sent to all users were read; the same subtraction uses the
                // "all" temporary count.
                Log.d("testcheck8", "009");

                if (!tempallcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")) {

                    Log.d("testcheck9", "009");
                    Integer temp = Integer.parseInt(notecount) - Integer.parseInt(tempallcount);
                    SharedPreferences.Editor editor1 = sharedpreferences
                            .edit();
                    editor1.putString("notecount",String.valueOf(temp));
                    editor1.putString("noteallcounttemp", "0");
                    editor1.apply();

                }
            }

            // Read again because the branches above may have changed it. apply updates the
            // in-memory preferences at once, so the new total is visible here.
            notecount = sharedpreferences.getString("notecount","");

            // notevalue "0" tells checkNotification to show the badge; a total of exactly "0" sets
            // it to "1", which hides the badge.
            if(!notecount.equalsIgnoreCase("0") )
            {
                SharedPreferences.Editor editor2 = sharedpreferences
                        .edit();
                editor2.putString("notevalue","0");

                editor2.apply();
            }
            else
            {
                SharedPreferences.Editor editor2 = sharedpreferences
                        .edit();
                editor2.putString("notevalue","1");
                editor2.apply();

            }

            Log.d("testcheck10", "00");
            SharedPreferences.Editor editor3 = sharedpreferences
                    .edit();
            // Clears both flags so the same read counts are not subtracted again on the next
            // resume.
            editor3.putString("indcheck", "0");
            editor3.putString("allcheck", "0");

            editor3.apply();


            // Runs only in this branch, so the badge is redrawn after a visit to the notification
            // screen and not on every resume.
            checkNotification();
        }


        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Clears the page mark set in onResume, so this screen no longer counts as page "2" once
        // it is gone.
        SharedPreferences.Editor editor = sharedpreferences
                .edit();
        editor.putString("pageno", "");
        editor.commit();
        progDialog.dismiss();
        // A load still running is stopped, and its dialog goes with this screen.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
