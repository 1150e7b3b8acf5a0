/*
 * Shows a list of notifications fetched as JSON from one of two string-resource URLs, with the
 * user id from the "Lifetime" preferences appended to it. onCreate and the two tab listeners set
 * url and call executeAsyncTask. GetDeptAyncTask fetches and parses off the main thread into a
 * list of its own, and onPostExecute hands that list to the activity. getproductdetials then
 * flattens it into the msg, date and img arrays, and NotificationList displays them. The screen
 * also reads badge counts and writes tab flags in the shared preferences, shows an optional
 * message passed in the intent, and stops the newest task in onDestroy.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.GetNotificationId;
import lifetime.android.lifetime.utils.HelperHttp;
import lifetime.android.lifetime.utils.NotificationList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAct extends AppCompatActivity {
    /**
     * Parallel arrays built by getproductdetials: index i of each holds the message, date and
     * image address of itemlist item i, and all three are passed together to the adapter.
     */
    private String[] msg = null;
    private String[] date = null;
    private String[] img = null;
    /**
     * url is read by each new task when it is constructed, so it must be set before
     * executeAsyncTask is called; uid comes from the "uid" preference.
     */
    String url,uid;
    RelativeLayout genNoteiflayout,mymessagelayout;
    TextView indcount;
    TextView cancel;
    String notify,noteval;
    /**
     * Set by onPostExecute to the finished task's list, then swapped for an empty list once the
     * arrays are built and at least one item exists.
     */
    ArrayList<GetNotificationId> itemlist = new ArrayList<GetNotificationId>();
    SharedPreferences preferences;
    /**
     * Badge counts read from the "noteallcounttemp" and "noteindcounttemp" preferences; a value of
     * "0" hides the matching badge.
     */
    String totalallmsg,totalindmsg;
    TextView mymsg,allmsg,allcount;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Copies of totalallmsg and totalindmsg; these are the values written back to the preferences
     * and shown inside the badges.
     */
    String noteallcount,noteindcount;

    /**
     * Only the most recently started task is kept here, so onDestroy can cancel only that one.
     */
    GetDeptAyncTask task;

    /**
     * Sends an empty parameter map. The task takes its URL from the field at construction, so
     * every caller sets url first.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> param = new Hashtable<String, String>();
        task = new GetDeptAyncTask();
        task.execute(param);
    }
    TextView notfound;
    ListView listView;

    private class GetDeptAyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built with the activity as context when the task is created, shown in onPreExecute, and
         * dismissed on every path of onPostExecute and in onDestroy.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                NotificationAct.this);
        /**
         * The address this task started with and a list of its own, so a tab tapped while it runs
         * neither changes what it fetches nor mixes its items into another task's.
         */
        private final String url = NotificationAct.this.url;
        private final ArrayList<GetNotificationId> itemlist = new ArrayList<GetNotificationId>();

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> map = params[0];
            String result = null;
            // Runs on a background thread. A null response is reported as "Invalid Company Id",
            // which onPostExecute turns into the not-found text.
            String helperResponse = HelperHttp.getJSONResponseFromURL(
                    url, map);
            if (helperResponse != null) {
                result = "SUCCESS";
                // Items go into this task's list only. A body that isn't a JSON array leaves the
                // list empty, so the result is still SUCCESS but the screen shows the not-found
                // text.
                parseJsonString(helperResponse);

            } else {
                Log.d("not found","product not found  2");
                result = "Invalid Company Id";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread; from here the activity's list is this task's parsed items,
            // which getproductdetials reads.
            NotificationAct.this.itemlist = itemlist;
            try {
                if (result == "SUCCESS") {
                    // getproductdetials returns the item count, so zero items fall to the
                    // not-found branch. For example, three parsed items give size_pr 3 and
                    // three-element arrays for the adapter.
                    int size_pr = getproductdetials();
                    if(size_pr>0) {

                        getproductdetials();
                        // The arrays for the adapter are already built, so the screen's list is
                        // replaced with an empty one.
                        NotificationAct.this.itemlist = new ArrayList<GetNotificationId>();
                        notfound.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new NotificationList(getApplicationContext(), msg, date, img));


                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    else {
                        listView.setVisibility(View.GONE);
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Notifications Found");

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                } else {
                    listView.setVisibility(View.GONE);
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Notifications Found");

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

            }
            catch (Exception e) {
                // Any exception while updating the views ends with the not-found text and a
                // dismissed dialog, so the spinner is not left open.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Notifications Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the calling thread inside execute(), before the download begins. Cancelable
            // lets the user close the spinner with back, but nothing here cancels the task itself.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Expects a top-level JSON array of objects, and missing keys become empty strings. The
         * image value is appended to the notificationimg string resource to form its address. A
         * JSONException stops the loop but keeps the items already added.
         */
        protected void parseJsonString(String helperResponse) {
            try {
                JSONArray jsonArray = new JSONArray(helperResponse);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject dept_object = null;
                    dept_object = jsonArray.getJSONObject(index);
                    GetNotificationId deptDetails = new GetNotificationId();
                    deptDetails.setMsg(dept_object.optString("notification", ""));
                    deptDetails.setDate(dept_object.optString("notificationdate", ""));
                    deptDetails.setImg(getString(R.string.notificationimg)+ dept_object.optString("img", ""));
                    itemlist.add(deptDetails);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Rebuilds the three arrays from itemlist and returns its size. A null itemlist returns 0 and
     * leaves the arrays null; an empty list gives zero-length arrays.
     */
    public int getproductdetials(){
        int size = 0;

        msg = null;
        date = null;
        img = null;

        if (itemlist != null && itemlist.size() >= 0) {

            size = itemlist.size();

            msg = new String[size];
            date = new String[size];
            img = new String[size];


            for (int i = 0; i < itemlist.size(); i++) {
                GetNotificationId product = itemlist.get(i);

                msg[i] = product.getMsg();
                date[i] = product.getDate();
                img[i] = product.getImg();
            }
        }
        return size;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The task is started before the layout is set, and its onPreExecute runs at once.
        // onPostExecute is delivered through the main thread's queue, so it runs only after
        // onCreate has returned and the views below have been found.
        if (isNetworkAvailable()) {
            preferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
            uid = preferences.getString("uid", "");
            url =  getString(R.string.indnotification)+uid;
            executeAsyncTask();

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle("Notifications");
        // indcheck is written as "1", the same value the individual tab writes when tapped.
        SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("noteactivityvalue", "1");
        editor.putString("indcheck", "1");
        editor.commit();
        totalallmsg = sharedpreferences.getString("noteallcounttemp", "");
        totalindmsg = sharedpreferences.getString("noteindcounttemp", "");
        noteallcount = totalallmsg;
        noteindcount = totalindmsg;
        // The counts just read are written back under the same keys unchanged.
        SharedPreferences sharepferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor tempEditor = sharepferences.edit();
        tempEditor.putString("noteallcounttemp", noteallcount);
        tempEditor.putString("noteindcounttemp",noteindcount);
        tempEditor.commit();
        Log.d("notiIndcount",totalindmsg);
        Log.d("notiAllcount",totalallmsg);
        notfound = (TextView) findViewById(R.id.products_not_found);
        mymsg = (TextView) findViewById(R.id.mymessage);
        allmsg = (TextView) findViewById(R.id.genNoteif);
        listView = (ListView) findViewById(R.id.listviewcategory);
        allcount = (TextView) findViewById(R.id.allcount2);
        indcount = (TextView) findViewById(R.id.indcount1);
        mymessagelayout = (RelativeLayout) findViewById(R.id.mymessagelayout);
        genNoteiflayout = (RelativeLayout) findViewById(R.id.genNoteiflayout);
        // Needs the views looked up above
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }
        // The individual tab starts highlighted (white text on box5) and the general one plain,
        // matching the indnotification URL loaded above.
        mymsg.setTextColor(getResources().getColor(R.color.white));
        mymessagelayout.setBackground(getResources().getDrawable(R.drawable.box5));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
        imageLoader.init(config);
        // A count other than "0" is shown in brackets, for example "3" becomes "(3)"; a count of
        // "0" hides the badge.
        if (!totalindmsg.equalsIgnoreCase("0")) {
            indcount.setVisibility(View.VISIBLE);
            indcount.setText("(" + noteindcount + ")");
        } else {
            indcount.setVisibility(View.GONE);
        }
        if (!totalallmsg.equalsIgnoreCase("0")) {
            allcount.setVisibility(View.VISIBLE);
            allcount.setText("(" + noteallcount + ")");
        } else {
            allcount.setVisibility(View.GONE);
        }
        allmsg.setTextColor(getResources().getColor(R.color.black));
        genNoteiflayout.setBackground(getResources().getDrawable(R.drawable.box3));
        final Intent intent = this.getIntent();
        // A non-empty "msg" extra is shown once in a dialog whose Ok button only closes it.
        notify = intent.getExtras().getString("msg", "");
        if (notify.length() != 0) {

            Log.d("notevalue1",""+noteval);
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            adb.setIcon(R.mipmap.ic_launcher);
            adb.setTitle(R.string.app_name);
            adb.setMessage(notify);
            adb.show();

        }

        // The individual tab highlights itself, hides its badge, writes indcheck "1" and reloads
        // from the indnotification URL. Each tap starts another task with a list of its own.
        mymsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mymsg.setTextColor(getResources().getColor(R.color.white));
                mymessagelayout.setBackground(getResources().getDrawable(R.drawable.box5));
                indcount.setVisibility(View.GONE);
                SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("indcheck", "1");
                editor.commit();
                allmsg.setTextColor(getResources().getColor(R.color.black));
                genNoteiflayout.setBackground(getResources().getDrawable(R.drawable.box3));
                if (isNetworkAvailable()) {
                    preferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                    uid = preferences.getString("uid", "");
                    url =  getString(R.string.indnotification)+uid;
                    executeAsyncTask();

                }
                if (!isNetworkAvailable()) {
                    showToast("No Network Connection!!!");
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
                }


            }
        });

        // The general tab highlights itself, hides its badge, records "allcheck" and reloads from
        // the all-notification URL. Each tap starts a new task with a list of its own.
        allmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mymsg.setTextColor(getResources().getColor(R.color.black));
                mymessagelayout.setBackground(getResources().getDrawable(R.drawable.box3));
                SharedPreferences sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("allcheck", "2");
                editor.commit();
                allcount.setVisibility(View.GONE);
                allmsg.setTextColor(getResources().getColor(R.color.white));
                genNoteiflayout.setBackground(getResources().getDrawable(R.drawable.box5));

                if (isNetworkAvailable()) {
                    preferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                    uid = preferences.getString("uid", "");
                    url =  getString(R.string.allnotification)+uid;
                    executeAsyncTask();

                }
                if (!isNetworkAvailable()) {
                    showToast("No Network Connection!!!");
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
                }

            }
        });




    }

    public void showToast(String string) {
        Toast.makeText(getApplicationContext(), string,
                Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED; with
     * no manager or no network list it returns false.
     */
    public boolean isNetworkAvailable() {

        boolean retVal = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager
                    .getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        retVal = true;
                        break;
                    }
                }
            }
        }
        return retVal;
    }

    @Override
    protected void onDestroy() {
        SharedPreferences sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();
        // pageno is cleared whenever this screen is destroyed.
        editor.putString("pageno", "");
        editor.commit();
        // A load still running is stopped, and its dialog goes with this screen.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow closes this screen; any other item goes to the default handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
