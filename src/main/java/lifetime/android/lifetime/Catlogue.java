/*
 * Lists the catalogues fetched from the catelink address and opens a chosen one in
 * BroucherDisplay. If a network is connected, onCreateView starts GetDeptAyncTask. Its background
 * step fetches JSON through HelperHttp, and parseJsonString turns each element into a
 * GetCatalogueId in itemlist. onPostExecute has getproductdetials copy itemlist into parallel
 * arrays, which feed CatalogueAdapter and the click handler by list position. The task is kept in
 * a field so onDestroyView can stop it, and a progress dialog runs from onPreExecute until a
 * result or failure is handled.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.CatalogueAdapter;
import lifetime.android.lifetime.utils.GetCatalogueId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Catlogue extends Fragment {

    /**
     * Filled by parseJsonString on the background thread and read by getproductdetials on the main
     * thread; onCreateView replaces it with an empty list for each new view.
     */
    ArrayList<GetCatalogueId> itemlist = new ArrayList<GetCatalogueId>();
    /**
     * Parallel arrays rebuilt by getproductdetials: index i of each holds the fields of itemlist
     * element i.
     */
    private String b_id[] = null;
    private String b_name[] = null;
    private String b_pdf[] = null;
    private String b_img[] = null;
    SharedPreferences preferences;
    DisplayImageOptions options;
    /**
     * url is the fetch address; catepath and cateimgpath are prefixes joined to the file names
     * from the JSON.
     */
    String url,  url2, catepath, cateimgpath;
    GetDeptAyncTask task;
    TextView notfound ;


    public ImageLoader imageLoader = ImageLoader.getInstance();

    ListView listView;


    /**
     * Passes an empty Hashtable as the request parameters and keeps the task in a field so
     * onDestroyView can cancel it.
     */
    private void executeAsyncTask() {
        Hashtable params = new Hashtable();
        task = new GetDeptAyncTask();
        task.execute(params);

    }


    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built when the task is constructed, so getActivity() must be non-null then;
         * executeAsyncTask is called only from onCreateView.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected String doInBackground(Hashtable<String, String>... params) {
            String value = "";
            Hashtable<String, String> currentHashMap = params[0];
            Log.d("url address", url);
            String json;
            // Only a null response counts as failure; JSON that fails to parse still returns
            // SUCCESS, and the item count then decides what is shown.
            json = HelperHttp.getJSONResponseFromURL(url, currentHashMap);
            Log.d("json response", String.valueOf(json));
            if (json != null) {
                parseJsonString(json);
                value = "SUCCESS";
            } else {
                Log.d("not found", "product not found  2");
                value = "Invalid Company Id";
            }

            return value;
        }

        @Override
        protected void onPostExecute(String result1) {
            try {
                // Compares references; it matches because doInBackground returns this same
                // literal, which Java interns.
                if (result1 == "SUCCESS") {
                    // A count of zero, for example from an empty JSON array, shows the not-found
                    // text instead of the list.
                    int status = getproductdetials();

                    if (status > 0) {
                        ListView listView = (ListView) getActivity().findViewById(R.id.cataloguelistview);
                        int list = getproductdetials();
                        listView.setAdapter(new CatalogueAdapter(getActivity(), b_name, b_img));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // An entry with no catalog_name gets "" from optString, so tapping
                                // it opens nothing.
                                String cat = b_name[position];
                                if (cat != null && !cat.equalsIgnoreCase("")) {
                                    Intent broucher = new Intent(getActivity(), BroucherDisplay.class);
                                    broucher.putExtra("b_name", b_name[position]);
                                    broucher.putExtra("b_pdf", b_pdf[position]);
                                    Log.d("blink",b_pdf[position]);
                                    startActivity(broucher);

                                    // Clears "pageno" as the brochure opens; BroucherDisplay
                                    // clears it again in its onDestroy.
                                    SharedPreferences preferences = getActivity().getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("pageno", "");
                                    editor.commit();
                                }
                            }
                        });


                        // dismiss the dialog after progress
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Catalogue Found");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // A non-SUCCESS result only comes from a null fetch, so the user is told to
                    // check the network.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Catalogue Found");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }



        @Override
        protected void onPreExecute() {
            // Back can dismiss this dialog, but dismissing it leaves the task running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        /**
         * Each array element becomes one GetCatalogueId. catalog_file and catalog_img are appended
         * to the catepath and cateimgpath string resources, read in onCreateView: with a prefix "P/" and catalog_file
         * "x.pdf", b_pdf is "P/x.pdf". A missing field leaves just the prefix. On malformed JSON,
         * entries added before the error stay in itemlist.
         */
        protected void parseJsonString(String json) {
            try {
                JSONArray jsonArray = new JSONArray(json);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GetCatalogueId brochure = new GetCatalogueId();
                    brochure.setB_id(jsonObject.optString("id", ""));
                    brochure.setB_name(jsonObject.optString("catalog_name", ""));

                    brochure.setB_pdf(catepath+jsonObject.optString("catalog_file",""));
                    brochure.setB_img(cateimgpath+jsonObject.optString("catalog_img", ""));
                    itemlist.add(brochure);
                }

            } catch (JSONException e) {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
            }

        }

    }



    @Override
    public  View onCreateView(LayoutInflater inflator, ViewGroup vgroup, Bundle bundle) {

        View layout = inflator.inflate(R.layout.fragment_catlogue,vgroup, false);


        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

        notfound = (TextView) layout.findViewById(R.id.products_not_found);
        notfound.setVisibility(View.GONE);
        listView = (ListView) layout.findViewById(R.id.cataloguelistview);
        // ImageLoader is a process-wide singleton, initialised here with default settings on each
        // view creation.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // Pauses image loading while the list scrolls or flings and resumes it when the list
        // stops.
        listView.setOnScrollListener( new PauseOnScrollListener(  imageLoader, true, true));
        // A fresh list for each view, so items from an earlier view are not listed twice.
        itemlist = new ArrayList<GetCatalogueId>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.splash).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        url = getString(R.string.catelink);
        // Read here: the parser runs in the background, where the fragment may be gone.
        catepath = getString(R.string.catepath);
        cateimgpath = getString(R.string.cateimgpath);

        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        // With no connected network the task never starts, and only this message and the toast are
        // shown.
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }
        return layout;
    }




    /** A load still running is stopped with the view, and its dialog goes with it. */
    @Override
    public void onDestroyView() {
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Returns the number of items copied. The arrays are nulled and then reallocated to that size,
     * so 3 items give arrays of length 3, and b_pdf[2] comes from the third GetCatalogueId.
     */
    public int getproductdetials() {

        int productlistsize = 0;
        b_id = null;
        b_name = null;

        b_pdf = null;
        b_img = null;


        if (itemlist != null) {
            ArrayList<GetCatalogueId> productarrlist = itemlist;
            productlistsize = itemlist.size();

            int index = 0;
            b_id = new String[productlistsize];
            b_name = new String[productlistsize];
            b_pdf = new String[productlistsize];
            b_img = new String[productlistsize];
            for (index = 0; index < productarrlist.size(); index++) {
                GetCatalogueId productdetail = productarrlist.get(index);
                b_id[index] = productdetail.getB_id();
                b_name[index] = productdetail.getB_name();
                b_pdf[index] = productdetail.getB_pdf();
                b_img[index] = productdetail.getB_img();
                Log.d("bimg", b_img[index] + " ");

            }
        }
        Log.i("Hashmap not set", "yes");
        return productlistsize;


    }





    public void showToast(String message1) {

        Toast.makeText(getActivity(), message1, Toast.LENGTH_SHORT).show();
    }

    /**
     * True as soon as any network reports CONNECTED; false when the service or its list is null or
     * none is connected.
     */
    public boolean isNetworkAvailable() {
        boolean availability = false;
        ConnectivityManager cManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo[] available_networks = cManager.getAllNetworkInfo();
            if (available_networks != null) {
                for (int index = 0; index < available_networks.length; index++) {
                    if (available_networks[index].getState() == NetworkInfo.State.CONNECTED) {
                        availability = true;
                        break;
                    }
                }
            }
        }
        return availability;
    }


}
