/*
 * Loads the award catalogue from a web service and lists it, and also runs the screen's overlay
 * menu and notification badge. When a network is connected, onCreate starts GetDeptAyncTask. Its
 * background step fills itemlist from the JSON reply, and onPostExecute copies that list into four
 * parallel arrays through getproductdetials before handing them to the list adapter; otherwise it
 * shows a not-found text or a toast. onResume reconciles the stored notification counters in the
 * "Lifetime" preferences and then calls checkNotification to draw the badge, which needs the
 * preferences handle that onResume assigns.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.AwardListAdpater_plane;
import lifetime.android.lifetime.utils.GetAwardId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTable extends AppCompatActivity{
    ImageView menulist, notifi;
    /**
     * Parallel arrays rebuilt by getproductdetials; index i of each holds the matching field of
     * itemlist entry i.
     */
    private String[] id = null;
    private String[] name = null;
    private String[] img = null;
    private String[] points = null;
    ListView listView;
    static RequestParams params = new RequestParams();
    /**
     * Appended to by parseJsonString on the background thread and read on the UI thread after the
     * task finishes; nothing in this class removes entries.
     */
    ArrayList<GetAwardId> itemlist = new ArrayList<GetAwardId>();
    /**
     * Endpoint read by doInBackground, so it has to be assigned before executeAsyncTask runs.
     */
    String url;
    DisplayImageOptions options;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Set to the current instance in onCreate.
     */
    static public PointTable pointTable;
    RelativeLayout menu, mainlayout;
    TextView faq, custsupport, htreddem, feedback, more, noficationcount;
    /**
     * "0" while the overlay menu is hidden and "1" while it is shown; every menu handler keeps it
     * in step with the visibility of menu and mainlayout.
     */
    String sel = "0";
    /**
     * Copies of preference values: notecount is the unread count as text, noteactivityvalue gates
     * the reconciliation in onResume, and noteval is the stored notevalue flag read by
     * checkNotification.
     */
    String notecount, noteactivityvalue, noteval;
    /**
     * Assigned in onResume; checkNotification and onDestroy both read it, so both depend on
     * onResume having run first.
     */
    SharedPreferences sharedpreferences;
    TextView notfound;
    Animation animShake;
    /**
     * Rebuilds the four arrays from itemlist and returns its size, which is 0 for an empty list;
     * with 3 parsed awards it allocates arrays of length 3 and fills indexes 0 to 2 in list order.
     */
    public int getproductdetials() {
        id = null;
        name = null;
        img = null;
        points=null;
        int length=0;
        if(itemlist!= null && itemlist.size()>=0){
            length = itemlist.size();
            id = new String[length];
            name = new String[length];
            img = new String[length];
            points=new String[length];
            for(int i=0; i < itemlist.size(); i++){
                GetAwardId Language =itemlist.get(i);
                id[i] = Language.getId();
                name[i] = Language.getName();
                img[i] = Language.getImg();
                points[i]=Language.getPoints();
            }
        }
        Log.i("Hashmap not set", "yes");
        return length;

    }
    GetDeptAyncTask getDeptAyncTask;
    /**
     * Starts a new load with an empty parameter table and keeps the task in getDeptAyncTask so
     * onDestroy can cancel it.
     */
    private void executeAsyncTask()  {
        Hashtable<String, String> params = new Hashtable<String, String>();
        getDeptAyncTask = new GetDeptAyncTask();
        getDeptAyncTask.execute(params);
    }

    @SuppressLint("NewApi")
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built with the activity as its context when the task object is created, and dismissed on
         * each exit path of onPostExecute as well as in onDestroy.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(PointTable.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> loginInfo = params[0];
            String deptJSON = HelperHttp.getJSONResponseFromURL(url, loginInfo);
            String status = null;
            if(deptJSON!=null) {
                parseJsonString(deptJSON);
                status ="SUCCESS";
            }else {
                status = "Invalid Company Id";
            }
            return status;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                // Compared by reference; this matches because doInBackground returns this same
                // literal, so both sides have to stay literals.
                if (result == "SUCCESS") {
                    // Only a successful load with at least one award shows the list and returns; a
                    // zero count falls through to the code below the try block.
                    int count = getproductdetials();
                    if (count > 0) {
                        getproductdetials();
                        notfound.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new AwardListAdpater_plane(getApplicationContext(), id, name, img, points));
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }

            }catch (Exception e){
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Offers Found");

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached after a failed load or after a successful load with no awards.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An answer with no awards in it is not a network fault.
            if (result == "SUCCESS") {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Offers Found");
                return;
            }
            // Only the failure status from doInBackground reaches this toast.
            Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Expects a top-level JSON array of objects, and missing keys become empty strings. The
         * image path is the imgpath resource followed by the img value, so an img of "a.png"
         * becomes that prefix plus "a.png". If a JSONException stops the loop, the awards parsed
         * before it stay in itemlist.
         */
        protected void parseJsonString(String response) {
            try {
                JSONArray responseJSONArray = new JSONArray(response);

                for (int index = 0; index < responseJSONArray.length(); index++) {
                    JSONObject responseObject = responseJSONArray.getJSONObject(index);
                    GetAwardId getAwardId = new GetAwardId();
                    getAwardId.setId(responseObject.optString("id", ""));
                    getAwardId.setImg(getString(R.string.imgpath) + responseObject.optString("img", ""));
                    getAwardId.setName(responseObject.optString("name", ""));
                    getAwardId.setPoints(responseObject.optString("point",""));
                    itemlist.add(getAwardId);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url must be set before executeAsyncTask because doInBackground reads it. onPostExecute
        // cannot run until onCreate returns, since both use the UI thread, so the views it touches
        // are found by then.
        if(isNetworkAvailable()){
            url = getString(R.string.allaward);
            executeAsyncTask();
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        pointTable = this;
        menulist = (ImageView) findViewById(R.id.menulist);
        notifi = (ImageView) findViewById(R.id.notify);
        // The shared ImageLoader has to be initialised before it can display images, and here it
        // gets the default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        menu = (RelativeLayout) findViewById(R.id.menu);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        faq = (TextView) findViewById(R.id.faq);
        custsupport = (TextView) findViewById(R.id.custsuport);
        htreddem = (TextView) findViewById(R.id.howtoredeem);
        feedback = (TextView) findViewById(R.id.feedback);

        listView =(ListView) findViewById(R.id.listview);
        notfound=(TextView)findViewById(R.id.products_not_found);
        noficationcount = (TextView) findViewById(R.id.noficationcount);
        more = (TextView) findViewById(R.id.moretogo);
        animShake = AnimationUtils.loadAnimation(this, R.anim.vibratenotify);

        // notfound is only available once the layout is set
        if(!isNetworkAvailable()){
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");

        }

        // The backdrop starts hidden, matching sel = "0".
        mainlayout.setVisibility(View.GONE);

        // Toggles the overlay menu and its backdrop together; any sel value other than "0" or "1"
        // does nothing.
        menulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sel.equalsIgnoreCase("0"))
                {
                    mainlayout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    sel = "1";
                } else if (sel.equalsIgnoreCase("1")){
                    mainlayout.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    sel = "0";
                }
            }
        });
        // Tapping the backdrop outside the menu closes it.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";


            }

        });

        // Each navigation handler closes the menu and resets sel before leaving, so the menu is
        // shut when the user comes back. CLEAR_TOP brings an existing instance of the target back
        // from the back stack, finishing the activities above it.
        notifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                Intent homeIntent = new Intent(getApplicationContext(), NotificationAct.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The notification screen receives an empty msg extra.
                homeIntent.putExtra("msg", "");
                startActivity(homeIntent);
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), PPolicyctivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(homeIntent);
            }
        });

        custsupport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), TrmsConditionsActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";
                startActivity(homeIntent);
            }
        });
        htreddem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), HowToRedeem.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";

                startActivity(homeIntent);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent homeIntent = new Intent(getApplicationContext(), Feedback.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel = "0";

                startActivity(homeIntent);
            }
        });
    }
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns true as soon as any reported network is in the CONNECTED state; a missing service or
     * a null array gives false.
     */
    public boolean isNetworkAvailable(){
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo[] netInfo;
        if(connectivityManager!=null){
            netInfo = connectivityManager.getAllNetworkInfo();

            if(netInfo!=null){
                Log.d("oncreate", "oncreate");
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Draws the badge from the stored notevalue and notecount. When notevalue is "0" and the count
     * is not "0", the yellow icon shows the count and shakes; any other notevalue restores the
     * plain icon and hides the count. A notevalue of "0" with a count of "0" leaves the icon as it
     * is.
     */
    public void checkNotification() {

        Log.d("inthread1", "000");
        Log.d("notevalue2", noteval + "");
        noteval = sharedpreferences.getString("notevalue", "");
        notecount = sharedpreferences.getString("notecount", "");
        Log.d("countnotifiinlifetime",notecount+" ");
        // View updates go through runOnUiThread, which runs them at once on the UI thread and
        // otherwise posts them there.
        runOnUiThread(new Runnable() {
            public void run()
            {
                Log.d("inthread2", noteval + "000");
                if(noteval.equalsIgnoreCase("0")){
                    Log.d("inthread3", "000");

                    if(!notecount.equalsIgnoreCase("0")){
                        notifi.setImageResource(R.drawable.yellownotify);
                        noficationcount.setVisibility(View.VISIBLE);
                        noficationcount.setText(notecount);
                        noficationcount.setTextColor(getResources().getColor(R.color.white));
                        notifi.startAnimation(animShake);
                    }
                }else {
                    Log.d("inthread4", "000");
                    notifi.setImageResource(R.drawable.notify);
                    noficationcount.setVisibility(View.GONE);
                    notifi.clearAnimation();
                }
            }
        });
    }
    /**
     * Marks this screen as page "3" with a synchronous commit. Only when noteactivityvalue is "1"
     * does it subtract the pending per-item and all-item counts from notecount, reset those
     * pending counts and the check flags, set notevalue and redraw the badge.
     */
    protected void onResume() {


    sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
            SharedPreferences.Editor edp = sharedpreferences.edit();
            edp.putString("pageno","3");
            edp.commit();
            notecount = sharedpreferences.getString("notecount", "");
            noteactivityvalue = sharedpreferences.getString("noteactivityvalue", "");
        String checkindnotify = sharedpreferences.getString("indcheck","");
        String checkallnotify = sharedpreferences.getString("allcheck","");
        String tempindcount = sharedpreferences.getString("noteindcounttemp","");
        String tempallcount = sharedpreferences.getString("noteallcounttemp","");
        Log.d("testcheck11", tempindcount);
        Log.d("testcheck12", tempallcount);

        if(noteactivityvalue.equalsIgnoreCase("1")){

            Log.d("testcheck1","00");
            // Both kinds of notification were read. With notecount 10, noteindcounttemp 3 and
            // noteallcounttemp 2, the stored count becomes 10 - (3 + 2) = 5.
            if(checkindnotify.equalsIgnoreCase("1") && checkallnotify.equalsIgnoreCase("2")){

                Log.d("bothvalue","009");
                if(!notecount.equalsIgnoreCase("")){
                    if(!tempindcount.equalsIgnoreCase("0") && !tempallcount.equalsIgnoreCase("0")){
                        Log.d("testcheck5","009");
                        Integer tempcount =  Integer.parseInt(notecount) - (Integer.parseInt(tempindcount) + Integer.parseInt(tempallcount));
                        SharedPreferences.Editor edtntcount = sharedpreferences.edit();
                        edtntcount.putString("notecount", String.valueOf(tempcount));
                        edtntcount.putString("noteindcounttemp","0");
                        edtntcount.putString("noteallcounttemp","0");
                        edtntcount.apply();
                    }else {
                        Log.d("testcheck2","009");
                        if(tempindcount.equalsIgnoreCase("0")){
                            Log.d("testcheck3","009");
                            Integer tempcount =  Integer.parseInt(notecount) - Integer.parseInt(tempallcount);
                            SharedPreferences.Editor edtntcount = sharedpreferences.edit();
                            edtntcount.putString("notecount", String.valueOf(tempcount));
                            edtntcount.putString("noteindcounttemp","0");
                            edtntcount.putString("noteallcounttemp","0");
                            edtntcount.apply();
                        }
                        if(tempallcount.equalsIgnoreCase("0")){
                            Log.d("testcheck4","009");
                            Integer tempcount =  Integer.parseInt(notecount) - Integer.parseInt(tempindcount);
                            SharedPreferences.Editor edtntcount = sharedpreferences.edit();
                            edtntcount.putString("notecount", String.valueOf(tempcount));
                            edtntcount.putString("noteindcounttemp","0");
                            edtntcount.putString("noteallcounttemp","0");
                            edtntcount.apply();
                        }
                    }
                }
            }else{

                // Only the per-item read happened: notecount 7 with noteindcounttemp 2 becomes 5,
                // and only the per-item pending count is reset.
                if(checkindnotify.equalsIgnoreCase("1")) {

                    Log.d("testcheck6","009");
                    if(!tempindcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){
                        Log.d("testcheck7","009"+notecount+" "+tempindcount+" ");
                        Integer tempcount =  Integer.parseInt(notecount) - Integer.parseInt(tempindcount);
                        Log.d("testcheck7.1",tempcount+" ");
                        SharedPreferences.Editor edtntcount = sharedpreferences.edit();
                        edtntcount.putString("notecount", String.valueOf(tempcount));
                        edtntcount.putString("noteindcounttemp","0");
                        edtntcount.apply();
                    }
                }
                else  if(checkallnotify.equalsIgnoreCase("2")) {
                    Log.d("testcheck8","009");
                    if(!tempallcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){
                        Log.d("testcheck9","009");
                        Integer tempcount =  Integer.parseInt(notecount) - Integer.parseInt(tempallcount);
                        SharedPreferences.Editor edtntcount = sharedpreferences.edit();
                        edtntcount.putString("notecount", String.valueOf(tempcount));
                        edtntcount.putString("noteallcounttemp","0");
                        edtntcount.apply();
                    }
                }
            }

            // Re-read after apply, which updates the in-memory values at once, so this sees the
            // new count. notevalue becomes "0" whenever the count is anything but "0", including
            // an empty string, and "1" when the count is "0".
            notecount = sharedpreferences.getString("notecount", "");
            if(!notecount.equalsIgnoreCase("0")){
                final SharedPreferences.Editor edtntval = sharedpreferences.edit();
                edtntval.putString("notevalue","0");
                edtntval.apply();
            }else {
                final SharedPreferences.Editor edtntval = sharedpreferences.edit();
                edtntval.putString("notevalue","1");
                edtntval.apply();
            }
            Log.d("testcheck10","00");
            // Clearing both check flags, together with the pending counts reset above, keeps the
            // next resume from subtracting the same reads again.
            SharedPreferences.Editor edt = sharedpreferences.edit();
            edt.putString("indcheck", "0");
            edt.putString("allcheck", "0");
            edt.apply();
            checkNotification();
        }

    super.onResume();
}
@Override
protected void onDestroy() {
    // Clears the stored page number with a synchronous commit, using the preferences handle that
    // onResume assigns.
    SharedPreferences.Editor edp = sharedpreferences.edit();
    edp.putString("pageno", "");
    edp.commit();
    // A load still running is stopped, and its dialog goes with this screen.
    if (getDeptAyncTask != null) {
        getDeptAyncTask.cancel(true);
        getDeptAyncTask.progressDialog.dismiss();
    }
    super.onDestroy();
}
}
