/*
 * Activity form of the terms screen: it fetches a JSON array of terms in a background task and
 * shows the first entry's HTML in a WebView, or shows a not-found or no-network message instead.
 * onCreate sets up the action bar with an up arrow, resets itemlist and starts GetDeptAyncTask
 * only when some network reports connected. The task parses entries into itemlist off the main
 * thread, and onPostExecute copies them into trms via getproductdetials before loading. onDestroy
 * clears the saved page number and cancels a running task; the up button just finishes.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

public class TrmsConditionsActivity extends AppCompatActivity {
    TextView notfound;
    WebView terms;
    /**
     * Holds one HTML string per parsed entry, in response order; only trms[0] is displayed.
     */
    private String[] trms  = null;
    String url;

    ArrayList<GetTermsId> itemlist = new ArrayList<GetTermsId>();
    GetDeptAyncTask getProduct;
    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        getProduct = new GetDeptAyncTask();
        getProduct.execute(params);
    }
    /**
     * Copies each entry's terms into trms and returns how many there are. Three entries give
     * length 3 and result 3, while an empty list gives 0.
     */
    public int getproductdetials() {
        trms=null;
        int i=0;
        if (itemlist != null) {
            int number_of_offers = itemlist.size();
            i=number_of_offers;

            trms = new String[number_of_offers];

            for (int j = 0; j < itemlist.size(); j++) {
                GetTermsId user = itemlist.get(j);
                trms[j] = user.getTerms();
            }
        }
        Log.i("Hashmap not set", "yes");
        return i;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trms_conditions);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up indicator replaces the default arrow. The title is set from HTML so that it
        // renders in a white font colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>Terms & Conditions</font>"));
        notfound=(TextView)findViewById(R.id.products_not_found);
        terms=(WebView)findViewById(R.id.terms);
        notfound.setVisibility(View.GONE);
        // Reset on each create, so a recreated activity starts with an empty list.
        itemlist = new ArrayList<GetTermsId>();
        url=getString(R.string.terms);
        if(isNetworkAvailable()){
            executeAsyncTask();
        }
        if(!isNetworkAvailable()){
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }
    }
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true if any network the manager lists is CONNECTED, not only the active one.
     */
    public boolean isNetworkAvailable() {
        boolean info = false;
        ConnectivityManager conMgr = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState()== NetworkInfo.State.CONNECTED)
                        return true;
        }

        return info;
    }
    @Override
    protected void onDestroy() {
        // Clears the saved "pageno" to an empty string whenever this screen is destroyed; Splash
        // sets it to "0" on a successful check.
        SharedPreferences   sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pageno", "");
        editor.commit();
        // A load still running is stopped, and its dialog goes with this screen.
        if (getProduct != null) {
            getProduct.cancel(true);
            getProduct.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen, returning to whatever is below it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private class GetDeptAyncTask extends
            AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Bound to this activity, and created with the task when onCreate calls executeAsyncTask.
         */
        private final ProgressDialog progressDialog = new ProgressDialog( TrmsConditionsActivity.this);

        @Override
        protected void onPreExecute() {
            this.progressDialog.setCancelable(true);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        /**
         * Runs off the main thread. A null response returns the failure string that leads to the
         * toast.
         */
        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> JSONparams = params[0];
            String response = HelperHttp.getJSONResponseFromURL(url,JSONparams);
            if (response != null) {
                parseJsonString(response);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A reference comparison, which matches because doInBackground returns this same
                // literal.
                if (result == "SUCCESS") {
                    int data=getproductdetials();
                    if(data>0){
                        getproductdetials();
                        // Only the first element's HTML is shown, loaded with a base URL so that
                        // '%' and '#' stay text.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", "UTF-8", null);

                        if (this.progressDialog.isShowing()) {
                            this.progressDialog.dismiss();
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception while loading the page shows the not-found text and closes the
                // dialog.
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Terms And Conditions Found");


                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                return;
            }
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Success with zero entries, such as a response of "[]", gets the not-found text; a
            // failed fetch falls through to the toast.
            if (result == "SUCCESS") {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Terms And Conditions Found");
                return;
            }
            Toast.makeText(getApplicationContext(),"Check your network connection", Toast.LENGTH_SHORT).show();

        }

        /**
         * Parses off the main thread. optString's "" default keeps an entry that lacks the key,
         * and a non-object element ends the loop while keeping entries already added.
         */
        protected void parseJsonString(String jsonString1) {

            try {
                JSONArray json11 = new JSONArray(jsonString1);

                for (int i = 0; i < json11.length(); i++) {
                    JSONObject menuObject = json11.getJSONObject(i);
                    GetTermsId details = new GetTermsId();
                    details.setTerms(menuObject.optString("termsandcondition",""));
                    itemlist.add(details);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
