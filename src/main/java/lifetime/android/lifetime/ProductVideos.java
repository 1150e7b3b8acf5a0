/*
 * Fetches a JSON array of product videos on a background task and shows them in a list, or shows a
 * not-found or no-network message instead. onCreateView resets itemlist, reads the URL and the
 * image prefix, and starts GetDeptAyncTask only when some network reports connected. The task
 * appends parsed entries to itemlist off the main thread. onPostExecute then calls
 * getproductdetials to copy itemlist into four parallel arrays that feed ProdVideoAdpater.
 * onDestroyView cancels a running task and closes its dialog.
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

import lifetime.android.lifetime.utils.GetVideoId;
import lifetime.android.lifetime.utils.HelperHttp;
import lifetime.android.lifetime.utils.ProdVideoAdpater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductVideos extends Fragment {
	ListView listView;
	TextView notfound;
	String url,prodvideoImg;
	/**
	 * Parallel arrays: index j of id, Vname, Vimg and Vlink all come from itemlist element j, and
	 * all four are rebuilt together.
	 */
	private String[] id = null;
	private String[] Vname = null;
	private String[] Vimg = null;
	private String[] Vlink = null;
	ArrayList<GetVideoId> itemlist = new ArrayList<GetVideoId>();
	/**
	 * Rebuilds the four arrays from itemlist and returns its size as the number of videos. For
	 * three parsed entries each array gets length 3 and the result is 3. An empty list gives empty
	 * arrays and 0, which onPostExecute reads as no videos.
	 */
	public int getproductdetials() {
		id=null;
			Vname=null;
			Vimg=null;
			Vlink=null;
		int i=0;
		if (itemlist != null) {
			int number_of_offers = itemlist.size();
			i=number_of_offers;

			id = new String[number_of_offers];
			Vname=new String[number_of_offers];
			Vimg=new String[number_of_offers];
			Vlink=new String[number_of_offers];

			for (int j = 0; j < itemlist.size(); j++) {
				GetVideoId user = itemlist.get(j);
				id[j] = user.getVid();
				Vname[j] = user.getVname();
				Vimg[j] = user.getVimg();
				Vlink[j] = user.getVlink();
			}
		}
		Log.i("Hashmap not set", "yes");
		return i;
	}

	GetDeptAyncTask getProduct;
	/**
	 * The params table is empty, so the request carries no parameters. The task is kept in
	 * getProduct so that onDestroyView can cancel it.
	 */
	private void executeAsyncTask() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		getProduct= new GetDeptAyncTask();
		getProduct.execute(params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.fragment_product_videos, container, false);
		notfound=(TextView)v.findViewById(R.id.products_not_found);
		listView=(ListView)v.findViewById(R.id.listview);
		notfound.setVisibility(View.GONE);
		// A fresh list each time the view is built, so entries from an earlier view are not shown
		// twice.
		itemlist = new ArrayList<GetVideoId>();
		url=getString(R.string.prodVideo);
		// Read here: the parser runs in the background, where the fragment may be gone.
		prodvideoImg=getString(R.string.prodvideoImg);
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
	 * Returns true as soon as any network the manager reports is in the CONNECTED state, not only
	 * the active one. It needs the fragment to be attached, since it goes through getActivity().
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
		 * Built when the task is constructed, so the task must be created while the fragment is
		 * attached to its activity.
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
		 * Runs off the main thread. A null response becomes the failure string, which
		 * onPostExecute answers with a network toast.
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
				// The comparison is by reference and matches because doInBackground returns this
				// same literal, which Java interns.
				if (result == "SUCCESS") {
					int data=getproductdetials();
					if(data>0){
						getproductdetials();
						notfound.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listView.setAdapter(new ProdVideoAdpater(getActivity(),id,Vname,Vimg,Vlink));

						if (this.progressDialog.isShowing()) {
							this.progressDialog.dismiss();
						}
						return;
					}
				}
			} catch (Exception e) {
				// Any exception while filling the list shows the not-found text and still closes
				// the dialog.
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("No Videos Found");


				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				return;
			}
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// Reached on success with zero entries, for example a response of "[]"; any other
			// result ends in the toast below.
			if (result == "SUCCESS") {
				notfound.setVisibility(View.VISIBLE);
				notfound.setText("No Videos Found");
				return;
			}
			Toast.makeText(getActivity(),"Check your network connection", Toast.LENGTH_SHORT).show();	

		}	

		protected void parseJsonString(String jsonString1) {

			try {
				JSONArray json11 = new JSONArray(jsonString1);

				// optString with "" defaults turns a missing key into an empty string rather than
				// an error. If an element is not an object, the catch ends the loop, and entries
				// parsed before it stay in itemlist.
				for (int i = 0; i < json11.length(); i++) {
					JSONObject menuObject = json11.getJSONObject(i);
					GetVideoId details = new GetVideoId();
					details.setVid(menuObject.optString("id",""));
					details.setVname(menuObject.optString("videoname",""));
					// The image value is appended to the prodvideoImg prefix, read in
					// onCreateView, so the JSON carries only the tail of the address.
					details.setVimg(prodvideoImg+menuObject.optString("image",""));
					details.setVlink(menuObject.optString("link", ""));
					itemlist.add(details);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
