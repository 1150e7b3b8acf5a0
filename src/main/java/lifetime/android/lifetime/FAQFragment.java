/*
 * A fragment that loads the FAQ list from R.string.faq into a ListView, using the same steps as
 * the FAQ activity. onCreateView resets itemlist and starts a GetDeptAyncTask only when a network
 * is connected. The task fetches through HelperHttp in the background and parses a JSON array into
 * itemlist. onPostExecute calls getproductdetials to build the question and answer arrays for
 * FaqAdapter. onDestroyView cancels a running task and closes its dialog.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FAQFragment extends Fragment {
    TextView notfound;
    ListView listView;
    String url;
    /**
     * Filled together by getproductdetials, so index i in both arrays belongs to the same FAQ
     * entry.
     */
    private String question[] = null;
    private String answer[] = null;

    ArrayList<GetFaqId> itemlist = new ArrayList<GetFaqId>();
    /**
     * Kept so onDestroyView can cancel the load; stays null when no network was found.
     */
    GetDeptAyncTask getDeptAyncTask;

    public FAQFragment() {

    }


    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();

        getDeptAyncTask = new GetDeptAyncTask();
        getDeptAyncTask.execute(params);
    }

    /**
     * Copies itemlist into the two arrays and returns its size. For example, two parsed entries
     * give 2 and arrays of length 2; no entries give 0.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_faq, container, false);
        notfound = (TextView) v.findViewById(R.id.products_not_found);
        listView= (ListView) v.findViewById(R.id.listview);
        notfound.setVisibility(View.GONE);
        // Reset on each view creation, because parseJsonString appends to this list.
        itemlist = new ArrayList<GetFaqId>();
        url=getString(R.string.faq);
        if(isNetworkAvailable()) {

            executeAsyncTask();
      }
        // With no connection no task is started, and this text replaces the list.
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");

        }


        return v;
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** A load still running is stopped with the view, and its dialog goes with it. */
    @Override
    public void onDestroyView() {
        if (getDeptAyncTask != null) {
            getDeptAyncTask.cancel(true);
            // A cancelled AsyncTask skips onPostExecute, so its dismiss calls would not run; this
            // closes the dialog instead.
            getDeptAyncTask.progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    public boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
         * Created with the hosting activity when the task object is constructed, since a dialog
         * needs an activity window.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            String response = "";
            String result = "ERROR";
            response = HelperHttp.getJSONResponseFromURL(url, params[0]);
            // Any non-null body is SUCCESS; an unparsable one leaves the list empty and ends in
            // the not-found text.
            if (response != null) {
                parseJsonString(response);
                result = "SUCCESS";
            } else if (response == null) {
                // A null response makes onPostExecute show the network toast instead of the
                // not-found text.
                result = "Invalid Company Id";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            try {

            // The literals are interned, so the identity test matches the value from
            // doInBackground. getproductdetials() fills the arrays before the count is compared.
            if (result == "SUCCESS"
                    && getproductdetials() > 0) {
                // Repeats the array build from the same list, so the arrays are unchanged.
                getproductdetials();
                FaqAdapter faqAdapter=new FaqAdapter(getActivity(),question,answer);
                listView.setAdapter(faqAdapter);


                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An answer with no FAQ in it, or one that does not parse, is not a network fault.
                if (result == "SUCCESS") {
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("No FAQ Found");
                } else {
                    Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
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
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");

            progressDialog.show();
        }


        /**
         * Expects a top-level JSON array of objects; missing keys give "". A non-object element
         * throws, and the entries added before it are kept.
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



}
