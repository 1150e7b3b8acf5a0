/*
 * Shows an "about" page: a fragment fetches a JSON array from a URL held in string resources, then
 * shows the first item's HTML text in a WebView and its banner in an ImageView. Tapping the video
 * banner opens YoutubeActivity with that item's video link. A background task appends parsed items
 * to itemlist; on the UI thread, getproductdetials copies them into three parallel arrays that the
 * display code and the click handler read. The task starts only when some network reports
 * CONNECTED, and it is cancelled when the view is destroyed.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.GetTermsId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends Fragment {

    WebView terms;
    ImageView bannerImg;
    TextView notfound;

    /**
     * Parallel arrays indexed like itemlist: entry i of each comes from item i. They stay null
     * until the first successful load, which the click handler checks for.
     */
    private String[] trms=null;
    private String[] ytube=null;
    private String[] banner=null;
    /**
     * Written by parseJsonString on the worker thread. It is read on the UI thread only in
     * onPostExecute, after the parse has finished.
     */
    ArrayList<GetTermsId> itemlist = new ArrayList<GetTermsId>();

    DisplayImageOptions options; //universal
    protected ImageLoader imageLoader = ImageLoader.getInstance();//universal
    ProgressBar progressBar;
    RelativeLayout videoBanner;

    /**
     * Both are read from string resources in onCreateView, before the task starts.
     */
    String url,bannerpath;
    /**
     * Kept so that onDestroyView can stop a load that is still running.
     */
    GetDeptAyncTask task;


    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String>{
        /**
         * Built when the task object is constructed, so the fragment must be attached to an
         * activity at that moment; executeAsyncTask does this from onCreateView.
         */
        private final ProgressDialog progressDialog=new ProgressDialog(getActivity());

        // automatically done on worker thread (separate from UI thread)
        protected String doInBackground(final Hashtable<String, String>... params) {

            // JSON Response String
            String response = null;

            // params[0] is the empty table that executeAsyncTask builds, so the request carries no
            // extra parameters.
            response = HelperHttp.getJSONResponseFromURL(url, params[0]);

            // A non-null body counts as success even if it parses to nothing; onPostExecute tells
            // that empty case apart from a failed request.
            if (response != null) {

                parseJsonString(response);
                return "SUCCESS";
            } else {
                return "Invalid Company Id";
            }

        }

        @Override
        protected void onPostExecute(final String success) {
            // dismiss the dialog once done
            try {
                if (success == "SUCCESS") {
                    // Rebuilds the arrays from itemlist and returns their size; requiring more
                    // than zero guarantees trms[0] and banner[0] exist. An empty result falls
                    // through to the not-found text below.
                    if (getproductdetials()>0){
                        getproductdetials();

                        // Loaded with a base URL so that '%' and '#' in the HTML stay text.
                        terms.loadDataWithBaseURL(null, trms[0], "text/html", "UTF-8", null);
                        terms.setBackgroundColor(Color.TRANSPARENT);

                        displayImage_func(banner[0],bannerImg);
                        Log.d("bannerImg", banner[0]+" ");

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                }

            } catch (final Exception e) {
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
            // An answer with nothing to show is not a network fault.
            if (success == "SUCCESS") {
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("No Privacy Policy Found");
                return;
            }
            // Reached only when doInBackground returned "Invalid Company Id", meaning the request
            // gave no body.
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
         * Expects a JSON array of objects, and fields missing from an object become "". For
         * example, [{"des":"<p>Hi</p>","banner":"a.jpg","ulink":"xyz"}] adds one item with terms
         * "<p>Hi</p>", banner bannerpath+"a.jpg" and video link "xyz". If the JSON is malformed,
         * the error is only logged, and items parsed before the bad element stay in itemlist.
         */
        protected void parseJsonString(String response){
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    GetTermsId item = new GetTermsId();
                    item.setTerms(jsonObject.optString("des",""));
                    // The banner field is appended to a base taken from resources, read in
                    // onCreateView. An empty field leaves only the base.
                    item.setBanner(bannerpath+jsonObject.optString("banner",""));
                    item.setYtube(jsonObject.optString("ulink",""));

                    itemlist.add(item);
                }
            } catch (final JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can run only once.
     */
    private void executeAsyncTask() {
        final Hashtable<String, String> params = new Hashtable<String, String>();

        // initialize and create the AsyncTask and pass the Hashtable
        task = new GetDeptAyncTask();
        task.execute(params);
    }

    /**
     * Reallocates all three arrays on every call, so calling it again gives the same contents.
     * Three parsed items give arrays of length 3 and a return value of 3. If itemlist is null, the
     * arrays stay null and it returns 0.
     */
    public int getproductdetials(){
        int list_zise=0;
        trms = null;
        banner = null;
        ytube = null;

        if (itemlist != null) {
            list_zise=itemlist.size();
            trms = new String[itemlist.size()];
            banner = new String[itemlist.size()];
            ytube = new String[itemlist.size()];

            for (int i=0; i<itemlist.size(); i++)
            {
                GetTermsId item = itemlist.get(i);
                trms[i] = item.getTerms();
                banner[i] = item.getBanner();
                ytube[i] = item.getYtube();
                Log.d("banner", banner[i]+" ");

            }
        }
        Log.i("Hashmap not set", "yes");

        return list_zise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_about_us, container, false);

        notfound = (TextView) v.findViewById(R.id.products_not_found);
        videoBanner = (RelativeLayout) v.findViewById(R.id.videoBanner);
        terms = (WebView) v.findViewById(R.id.terms);
        bannerImg = (ImageView)v.findViewById(R.id.bannerImg);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBarcategory);//image load progress

        notfound.setVisibility(View.GONE);

        // A recreated view starts with an empty list, so items from an earlier load are not shown
        // twice.
        itemlist = new ArrayList<GetTermsId>();

        url = getString(R.string.profile);
        // Read here: the parser runs in the background, where the fragment may be gone.
        bannerpath = getString(R.string.aboutbannerimg);

        //universalImageLoader
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.color.white)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Sets up the shared loader singleton with default settings before displayImage_func uses
        // it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));//universal

        videoBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing to play until a load has brought at least one item.
                if (ytube == null || ytube.length == 0) {
                    return;
                }
                // YoutubeActivity receives the "ulink" value of the first item as its "videoid"
                // extra.
                Intent youtub= new Intent(getActivity(),YoutubeActivity.class);
                youtub.putExtra("videoid",ytube[0]);
                Log.d("videoid", ytube[0]);
                startActivity(youtub);
            }
        });

        // With no connected network, no request is made and the arrays stay null, so taps on the
        // banner do nothing.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }

        if (!isNetworkAvailable()){
            showToast("No Network Connection!!!");

            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");

        }

        return v;
    }

    /** A load still running is stopped with the view, and its dialog goes with it. */
    @Override
    public void onDestroyView() {
        // The dialog is dismissed here because a cancelled task does not run onPostExecute, which
        // would otherwise close it.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Loads the URL into the given view using the cached options from onCreateView; all of the
     * listener callbacks are empty.
     */
    public void displayImage_func(String my_image_url, final ImageView my_ImageView) {
        imageLoader.displayImage(my_image_url, my_ImageView, options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        });
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs an attached activity to reach the connectivity service. Returns true at the first
     * network in the CONNECTED state, and false when there is no manager, no network list, or no
     * connected network.
     */
    public boolean isNetworkAvailable() {
        boolean network = false;
        ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null)
        {
            NetworkInfo[] allNetworkInfo = conMan.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return network;
    }
}
