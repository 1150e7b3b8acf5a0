/*
 * Loads the terms and conditions as HTML from a JSON array in a background task and shows them in
 * a WebView, or shows a not-found or no-network message instead. onCreateView resets itemlist and
 * starts GetDeptAyncTask only when some network reports connected. The task parses entries into
 * itemlist off the main thread, and onPostExecute copies them into trms through getproductdetials
 * before loading the page. onDestroyView cancels a running task and closes its dialog.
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

public class TermsAndCondition extends Fragment {
	TextView notfound;
	WebView terms;
	/**
	 * Holds one HTML string per parsed entry, in response order; it is filled only by
	 * getproductdetials.
	 */
	private String[] trms  = null;
	 String url;

	ArrayList<GetTermsId> itemlist = new ArrayList<GetTermsId>();
	GetDeptAyncTask getProduct;
	private void executeAsyncTask() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		getProduct= new GetDeptAyncTask();
		getProduct.execute(params);
	}
	/**
	 * Rebuilds trms from itemlist and returns the entry count. Two entries give an array of length
	 * 2 and a result of 2, while an empty list gives 0.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
		notfound=(TextView)v.findViewById(R.id.products_not_found);
		terms=(WebView)v.findViewById(R.id.terms);
		notfound.setVisibility(View.GONE);
		// A fresh list for each new view, so entries are not added twice when the view is rebuilt.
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
			return v;
	}
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/** A load still running is stopped with the view, and its dialog goes with it. */
	@Override
	public void onDestroyView() {
		if (getProduct != null) {
			getProduct.cancel(true);
			getProduct.progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Returns true when any network known to the manager is CONNECTED. It requires the fragment to
	 * be attached, because it calls getActivity().
	 */
	public boolean isNetworkAvailable() {
		boolean info = false;
		ConnectivityManager conMgr = (ConnectivityManager)
				getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
			if (netInfo != null)
				for (int i = 0; i < netInfo.length; i++)
					if (netInfo[i].getState()== NetworkInfo.State.CONNECTED)
						return true;
		}

		return info;
	}
	private class GetDeptAyncTask extends
			AsyncTask<Hashtable<String, String>, Void, String> {

		/**
		 * Created with the task, so executeAsyncTask must run while the fragment has its activity.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			this.progressDialog.setCancelable(true);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setMessage("Loading...");
			this.progressDialog.show();
		}

		/**
		 * A null response yields the failure string, which onPostExecute turns into a network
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
				// A reference comparison that matches only the literal returned by doInBackground.
				if (result == "SUCCESS") {
					int data=getproductdetials();
					if(data>0){
						getproductdetials();
						// Only the first element's HTML is shown; any later elements are parsed
						// but not displayed. It is loaded with a base URL so that '%' and '#'
						// stay text.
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
			// Success with no entries, such as "[]", shows the not-found text; a failed fetch gets
			// the toast below.
			if (result == "SUCCESS") {
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("No Terms And Conditions Found");
				return;
			}
			Toast.makeText(getActivity(),"Check your network connection", Toast.LENGTH_SHORT).show();

		}

		protected void parseJsonString(String jsonString1) {

			try {
				// A response that is not a JSON array is logged and leaves itemlist empty, which
				// leads to the not-found text.
				JSONArray json11 = new JSONArray(jsonString1);

				for (int i = 0; i < json11.length(); i++) {
					JSONObject menuObject = json11.getJSONObject(i);
					GetTermsId details = new GetTermsId();
					// A missing key gives an empty string, so such an entry still counts and loads
					// an empty page.
					details.setTerms(menuObject.optString("termsandcondition",""));
					itemlist.add(details);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


}
