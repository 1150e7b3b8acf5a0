package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.FaqAdapter;
import lifetime.android.lifetime.utils.GetFaqId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQ extends AppCompatActivity {
    TextView notfound;
    ListView listView;
    String url;
    /**
     * Parallel arrays: question[i] and answer[i] come from the same itemlist entry, and both are
     * rebuilt together by getproductdetials.
     */
    private String question[] = null;
    private String answer[] = null;

    ArrayList<GetFaqId> itemlist = new ArrayList<GetFaqId>();
    /**
     * Kept so onDestroy can cancel the load and dismiss its dialog; null when no load was started.
     */
    GetDeptAyncTask getDeptAyncTask;

    private void executeAsyncTask() {
        // The server is called with this empty parameter table.
        Hashtable<String, String> params = new Hashtable<String, String>();

        getDeptAyncTask = new GetDeptAyncTask();
        getDeptAyncTask.execute(params);
    }

    /**
     * Rebuilds question and answer from itemlist and returns the entry count. For example, three
     * parsed entries give count 3 and two arrays of length 3; an empty list gives 0 and two empty
     * arrays.
     */
    public int getproductdetials() {
        int count = 0;
        question = null;
        answer = null;
        if (itemlist != null) {
            count = itemlist.size();
            question = new String[itemlist.size()];
            answer = new String[itemlist.size()];

            for (int i = 0; i < itemlist.size(); i++) {
                GetFaqId ld = itemlist.get(i);
                question[i] = ld.getQuestion();
                answer[i] = ld.getAnswer();

            }
        }
        Log.i("Hashmap not set", "yes");

        return count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>FAQ</font>"));
        notfound = (TextView) findViewById(R.id.products_not_found);
        listView= (ListView) findViewById(R.id.listview);
        notfound.setVisibility(View.GONE);
        // Reset before the task starts, because parseJsonString appends to this list rather than
        // replacing it.
        itemlist = new ArrayList<GetFaqId>();
        url=getString(R.string.faq);
        if(isNetworkAvailable()) {

            executeAsyncTask();
        }
        // The network is queried a second time here. With no connection no task exists, so
        // onDestroy has nothing to cancel.
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");

        }



    }
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** A load still running is stopped with the screen, and its dialog goes with it. */
    @Override
    protected void onDestroy() {
        if (getDeptAyncTask != null) {
            // After cancel, AsyncTask does not call onPostExecute, so the dialog would otherwise
            // stay open; dismissing it here closes it in every case.
            getDeptAyncTask.cancel(true);
            getDeptAyncTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }
    public boolean isNetworkAvailable() {
        boolean status = false;
        // Returns true as soon as any network is in the CONNECTED state; false with no manager, no
        // list, or nothing connected.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        status = true;
                        return status;
                    }

                }

            }
        }
        return status;
    }

    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Built with the activity as its window context when the task object is created, so the
         * task exists before onPreExecute shows it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(FAQ.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            String response = "";
            String result = "ERROR";
            response = HelperHttp.getJSONResponseFromURL(url, params[0]);
            // A non-null response is SUCCESS even when it does not parse; the empty list then
            // sends onPostExecute to its not-found text.
            if (response != null) {
                parseJsonString(response);
                result = "SUCCESS";
            } else if (response == null) {
                // A null response leads onPostExecute to the network-connection toast rather than
                // the not-found text.
                result = "Invalid Company Id";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

                // The literals are interned, so this identity comparison matches the "SUCCESS" set
                // in doInBackground. The count check also fills the arrays that the adapter below
                // reads.
                if (result == "SUCCESS"
                        && getproductdetials() > 0) {
                    // Rebuilds the same arrays from the unchanged list.
                    getproductdetials();
                    FaqAdapter faqAdapter=new FaqAdapter(getApplicationContext(),question,answer);
                    listView.setAdapter(faqAdapter);


                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // An answer with no FAQ in it, or one that does not parse, is not a network
                    // fault.
                    if (result == "SUCCESS") {
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("No FAQ Found");
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No FAQ Found");

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // Cancelable, so the user can dismiss the dialog with back while the download
            // continues.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");

            progressDialog.show();
        }


        /**
         * Runs on the background thread and expects a top-level JSON array of objects; a missing
         * "question" or "answer" becomes "". If an element is not an object, getJSONObject throws.
         * The entries added before it stay in itemlist.
         */
        protected void parseJsonString(String jsonString) {
            try {

                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o1 = jsonArray.getJSONObject(i);
                    GetFaqId getFaqId = new GetFaqId();
                    getFaqId.setQuestion(o1.optString("question", ""));
                    getFaqId.setAnswer(o1.optString("answer", ""));
                    itemlist.add(getFaqId);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes this activity and returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:

        }
        return super.onOptionsItemSelected(item);

    }


}
