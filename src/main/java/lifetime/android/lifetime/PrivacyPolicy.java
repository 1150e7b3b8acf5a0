/*
 * Fetches the privacy policy from the URL in the privacy string resource and shows it as HTML in a
 * WebView inside a fragment. onCreateView finds the views, resets itemlist and starts
 * GetDeptAyncTask when a network is connected. The task parses the JSON reply into itemlist, and
 * onPostExecute turns that list into the trms array through getproductdetials before loading the
 * policy. onDestroyView cancels a load still in flight.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PrivacyPolicy extends Fragment {
    TextView notfound;
    WebView terms;
    String url;
    /**
     * Rebuilt by getproductdetials; entry i holds the policy text of itemlist entry i.
     */
    private String[] trms = null;
    ArrayList<GetTermsId> itemlist = new ArrayList<GetTermsId>();
    public PrivacyPolicy() {
        // Required empty public constructor
    }
    GetDeptAyncTask getDeptAyncTask;
    /**
     * Keeps the task so onDestroyView can cancel it and dismiss its dialog.
     */
    private void executeAsyncTask()  {
        Hashtable<String, String> params = new Hashtable<String, String>();
        getDeptAyncTask = new GetDeptAyncTask();
        getDeptAyncTask.execute(params);
    }
    /**
     * Copies the text of each parsed entry into trms in list order and returns the count; an empty
     * list gives 0 and an empty array.
     */
    public int getproductdetials() {
        trms = null;
        int length=0;
        if(itemlist!= null && itemlist.size()>=0){
            length = itemlist.size();
            trms = new String[length];

            for(int i=0; i < itemlist.size(); i++){
                GetTermsId Language =itemlist.get(i);
                trms[i] = Language.getTerms();
            }
        }
        Log.i("Hashmap not set", "yes");
        return length;

    }
    /**
     * Fetches the policy JSON in the background and shows a cancelable spinner until onPostExecute
     * picks the WebView, a not-found text or a toast.
     */
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built from getActivity() when the task object is created, so the fragment has to be
         * attached at that point.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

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
                // Compared by reference, matching the literal that doInBackground returns; a load
                // with no entries falls through to the not-found text below.
                if (result == "SUCCESS") {
                    int count = getproductdetials();
                    if (count > 0) {
                        getproductdetials();
                        // Only the first entry is displayed. Any further array elements are parsed
                        // but ignored.
                        // Loaded with a base URL so that '%' and '#' in the HTML stay text.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", "UTF-8", null);
                        terms.setBackgroundColor(Color.TRANSPARENT);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }

            }catch (Exception e){
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Privacy Policy Found");

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An answer with no policy in it is not a network fault.
            if (result == "SUCCESS") {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Privacy Policy Found");
                return;
            }
            // Only the failure status reaches this toast.
            Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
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
         * Expects a JSON array of objects and keeps each object's privacypolicy text, or an empty
         * string when the key is missing. Entries parsed before a JSONException stay in itemlist.
         */
        protected void parseJsonString(String response) {
            try {
                JSONArray responseJSONArray = new JSONArray(response);

                for (int index = 0; index < responseJSONArray.length(); index++) {
                    JSONObject responseObject = responseJSONArray.getJSONObject(index);
                    GetTermsId getTermsId = new GetTermsId();
                    getTermsId.setTerms(responseObject.optString("privacypolicy", ""));
                    itemlist.add(getTermsId);

                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        notfound=(TextView) v.findViewById(R.id.products_not_found);
        terms=(WebView)v.findViewById(R.id.privacypoly);
        notfound.setVisibility(View.GONE);
        // A fresh list for each created view, so a recreated view does not keep entries from an
        // earlier load.
        itemlist = new ArrayList<GetTermsId>();
        // url is set before the task starts because doInBackground reads it.
        url = getString(R.string.privacy);

        if(isNetworkAvailable()){
            executeAsyncTask();
        }
        if(!isNetworkAvailable()){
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
            getDeptAyncTask.progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    public boolean isNetworkAvailable(){
        // Returns true once any network reports CONNECTED, and false for a missing service or a
        // null array. It calls getActivity(), so the fragment must be attached.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo[] netInfo;
        if(connectivityManager!=null){
            netInfo = connectivityManager.getAllNetworkInfo();

            if(netInfo!=null){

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

}
