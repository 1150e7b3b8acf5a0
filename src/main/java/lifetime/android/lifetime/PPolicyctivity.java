/*
 * A screen that downloads the privacy policy and shows it as HTML in a WebView. onCreate checks
 * for a connection and starts GetDeptAyncTask, which fetches JSON from the privacy string resource
 * off the main thread and parses each array element into a GetTermsId kept in itemlist. Back on
 * the main thread, getproductdetials copies those terms into trms and the first one is loaded. An
 * empty result or a thrown exception shows "No Privacy Policy Found" instead. onDestroy clears the
 * "pageno" preference and cancels a running load.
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

public class PPolicyctivity extends AppCompatActivity {
    String url;
    /**
     * Filled by the task's parser and read after the task finishes; onCreate replaces it with a
     * fresh list.
     */
    ArrayList<GetTermsId> itemlist = new ArrayList<GetTermsId>();
    WebView terms;
    TextView notfound;
    /**
     * Terms text of each item in itemlist, in the same order; each getproductdetials call rebuilds
     * it.
     */
    private String[] trms = null;
    /**
     * Rebuilds trms from itemlist and returns its size: two parsed items give an array of two
     * strings and a return of 2, while a null list leaves trms null and returns 0.
     */
    public int getproductdetials() {
        trms = null;
        int count = 0;
        if (itemlist != null) {


            count = itemlist.size();


            trms = new String[count];

            for (int i = 0; i < itemlist.size(); i++) {
                GetTermsId selectedItem = itemlist.get(i);
                trms[i] = selectedItem.getTerms();

            }
        }
        Log.i("Hashmap not set", "yes");
        return count;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppolicyctivity);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>Privacy Policy</font>"));




        notfound = (TextView) findViewById(R.id.products_not_found);


        terms=(WebView)findViewById(R.id.privacypoly);

        notfound.setVisibility(View.GONE);


        itemlist = new ArrayList<GetTermsId>();




           // Address of the policy, read by the task in doInBackground.
           url = this.getString(R.string.privacy);



        if (isNetworkAvailable()) {
            executeAsyncTask();

        }


        // With no connected network the task is never started, and the message takes the place of
        // the policy.
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound
                    .setText("Sorry, No Internet Connection, Please check your internet connection");
        }
    }



    /**
     * Method to show toast message
     *
     * @param message
     */
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }





    public boolean isNetworkAvailable() {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (int i = 0; i < netInfoArray.length; i++) {
                    if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        SharedPreferences sharedpreferences = getSharedPreferences("Lifetime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Resets "pageno" in the shared "Lifetime" preferences each time this screen is destroyed;
        // commit writes it before onDestroy goes on.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow in the action bar only closes this screen.
            case android.R.id.home:
                PPolicyctivity.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }


    /**
     * Kept so that onDestroy can cancel a load still running; it stays null unless
     * executeAsyncTask has run, which happens only with a network.
     */
    GetDeptAyncTask task;

    /**
     * Executes the asyncTask to fetch the privacy policy
     */

    private void executeAsyncTask() {
        // The request takes no parameters, so an empty table is passed on to HelperHttp.
        Hashtable hinput = new Hashtable();
        task = new GetDeptAyncTask();
        task.execute(hinput);
    }

    private class GetDeptAyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Belongs to one run of the task: onPreExecute shows it, and onPostExecute or onDestroy
         * dismisses it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(
                PPolicyctivity.this);


        private String top_Status;

        protected String doInBackground(Hashtable<String, String>... param) {


            final String url2=url;
            String result;
            Hashtable<String, String> input = param[0];


            // A null result is taken as failure and sets a status other than SUCCESS, which
            // onPostExecute reports as a network problem.
            result = HelperHttp.getJSONResponseFromURL(url2, input);

            if (result != null) {

                // Parsing here, off the main thread, fills itemlist before onPostExecute reads it.
                parseJsonString(result);

                top_Status = "SUCCESS";
            } else {

                top_Status = "Invalid Company Id";
            }
            return top_Status;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // Compares references; it matches because doInBackground returns the same string
                // literal, which Java interns.
                if (result == "SUCCESS") {
                    int pro = getproductdetials();
                    if (pro > 0) {


                        // Calling it again only rebuilds trms with the same content.
                        getproductdetials();
                        // Loaded with a base URL so that '%' and '#' in the HTML stay text.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", "UTF-8", null);


                        terms.setBackgroundColor(Color.TRANSPARENT);


                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    } else {

                        // An answer with no policy in it, or one that does not parse, is not a
                        // network fault.
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("No Privacy Policy Found");


                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection",
                            Toast.LENGTH_SHORT).show();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Privacy Policy Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        }

        @Override
        protected void onPreExecute() {
            // Cancelable lets Back close the dialog, but the task itself keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Adds one item per array element, using "privacypolicy" or "" when that key is absent. A
         * JSONException stops the loop but keeps the items added before it; a reply that is not an
         * array adds none.
         */
        protected void parseJsonString(String json) {

            try {


                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    GetTermsId item = new GetTermsId();

                    item.setTerms(jsonObject.optString("privacypolicy", ""));


                    itemlist.add(item);

                }
            } catch (JSONException e) {


                e.printStackTrace();
            }

        }


    }


}
