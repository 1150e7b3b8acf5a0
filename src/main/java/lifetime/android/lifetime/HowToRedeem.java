/*
 * Loads the redeem instructions as HTML from a URL held in a string resource and shows them in a
 * WebView that cannot be scrolled. onCreate resets the item list and, when a network is connected,
 * starts a background task. The task fetches a JSON array and parses each element's "htredeems"
 * value into the shared item list off the UI thread. Back on the UI thread it copies the list into
 * a string array and loads the first entry. When there is no connection or the answer is empty, a
 * hidden text view shows a message instead.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.GetTermsId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HowToRedeem extends AppCompatActivity {

    WebView terms;
    TextView notfound;
    /**
     * Filled on the background thread by parseJsonString and read on the UI thread in
     * onPostExecute; the two never overlap because onPostExecute runs only after doInBackground
     * returns.
     */
    ArrayList<GetTermsId> itemlist = new ArrayList<>();
    /**
     * Snapshot of the terms copied from itemlist by getproductdetials; index 0 is what the WebView
     * shows.
     */
    private String[] trms = null;
    /**
     * Set in onCreate before the task starts, and read by doInBackground.
     */
    String url;

    /**
     * Kept so onDestroy can cancel the load and close its dialog; stays null when no network was
     * found at start.
     */
    GetDeptAyncTask getDeptAsynctask;
    private void executeAsyncTask() {

        // The request is sent with no parameters.
        Hashtable<String, String> params = new Hashtable<String, String>();
        getDeptAsynctask = new GetDeptAyncTask();
        getDeptAsynctask.execute(params);

    }

    /**
     * Rebuilds trms from itemlist in list order and returns its length. For example, an answer of
     * two array elements gives a two-entry trms and returns 2, while an empty list gives an empty
     * array and 0.
     */
    public int getproductdetials() {

        trms = null;

        int len = 0;
        if (itemlist != null) {
            ArrayList<GetTermsId> productlidt = itemlist;
             len = productlidt.size();

            trms = new String[len];
            int i = 0;
            for (i = 0; i < productlidt.size(); i++) {


                GetTermsId productslist = productlidt.get(i);
                trms[i] = productslist.getTerms();

            }

        }
        Log.i("Hashmap not set", "yes");

        return len;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_redeem);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        this.getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>How To Redeem</font>"));

        notfound = (TextView) findViewById(R.id.products_not_found);

        terms = (WebView) findViewById(R.id.terms);
        // Swallow move events so the content cannot be scrolled
        terms.setOnTouchListener(new View.OnTouchListener() {
            // Taps and other non-move events return false and still reach the WebView.
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }

        });
        notfound.setVisibility(View.GONE);

        // Cleared here so that the task appends only this load's entries.
        itemlist = new ArrayList<>();
        url = getString(R.string.htredeem);
        // Checking before the request means the task and its dialog are never started offline.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }


        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");

            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");

        }


    }


    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True as soon as any network reports CONNECTED; a missing connectivity service or network
     * list gives false.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int index = 0; index < networkInfo.length; index++) {
                    if (networkInfo[index].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }

        return connected;
    }

    @Override
    protected void onDestroy() {
        SharedPreferences spref = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();


        // Each time this screen is destroyed, the "pageno" entry of the "Lifetime" preferences is
        // reset to an empty string.
        editor.putString("pageno", "");
        editor.apply();
        // A load still running is stopped, and its dialog goes with this screen.
        if (getDeptAsynctask != null) {
            getDeptAsynctask.cancel(true);
            getDeptAsynctask.progressDialog.dismiss();
        }
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Built with the activity as its context, shown in onPreExecute, and dismissed in every
         * branch of onPostExecute and in onDestroy.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(HowToRedeem.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... hashtables) {
            String JSonresponse = null;
            Hashtable<String, String> params = hashtables[0];
            // Runs off the UI thread; a null answer means no usable response came back.
            JSonresponse = HelperHttp.getJSONResponseFromURL(url, params);

            String message = "SUCCESS";

            if (JSonresponse == null) {

                message = "Invalid Company Id";

            } else {
                // Parsed here, still in the background, so itemlist already holds the entries when
                // onPostExecute reads them.
                parseJsonString(JSonresponse);
            }


            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            try {


                // This is a reference comparison. It matches because doInBackground returns this
                // very literal and string literals are interned, while the null-answer text fails
                // it and leads to the network toast.
                if (message == "SUCCESS") {

                    int len = getproductdetials();

                    if (len > 0) {
                        getproductdetials();

                        // Only the first entry is shown, even when several are returned, loaded
                        // with a base URL so that '%' and '#' stay text. A transparent background
                        // lets the layout behind the WebView show through.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", "UTF-8", null);
                        terms.setBackgroundColor(Color.TRANSPARENT);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        // An answer with nothing in it is not a network fault.
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("No Data Found");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            } catch (Exception e) {
                // Any failure while showing the result is reported as no data, and the dialog is
                // still taken down.
                notfound.setVisibility(View.VISIBLE);

                notfound.setText("No Data Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }


        }

        @Override
        protected void onPreExecute() {
            // Cancelable, so a back press hides the spinner while the request keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        protected void parseJsonString(String jsonString) {
            try {


                // The answer must be a top-level array. Otherwise the JSONException is caught,
                // nothing is added and the screen reports no data. If a later element is not an
                // object, the entries parsed before it remain.
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);


                    // A missing key yields an empty string, so that element still counts and loads
                    // a blank page if it is first.
                    String terms = jsonObj.optString("htredeems", "");

                    GetTermsId itemlist1 = new GetTermsId();
                    itemlist1.setTerms(terms);
                    itemlist.add(itemlist1);

                }




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
