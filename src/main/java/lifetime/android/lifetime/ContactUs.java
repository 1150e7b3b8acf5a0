/*
 * Shows one contact record, fetched as JSON from the URL in the contact string resource, on a
 * fragment screen with rows that hide when their value is empty and tap actions for maps, links,
 * mail and calls. onCreateView binds the views and click handlers and starts GetDeptAyncTask only
 * when some network is connected. The task downloads and parses the response on a background
 * thread into itemlist, then onPostExecute copies it into the parallel arrays through
 * getproductdetials and fills the rows from index 0. The click handlers read those same arrays, so
 * each one returns early or is made unclickable until a record has loaded.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import lifetime.android.lifetime.utils.Getcontactus;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Fragment {
    /**
     * Row containers whose visibility onPostExecute toggles per field; mainlayout wraps the whole
     * content and is hidden when there is no network.
     */
    RelativeLayout mainlayout,addresslayout,mobilelayout,namelayout,telelayout,emaillayout,weblayout,followlayout;
    TextView name, address,mobile,tele,email1,email2,web;
    String url;
    ImageView fbook,tweeter,googlep,instagram,imgaddress;
    /**
     * Request code used for every permission request in this fragment, both the startup set and
     * the CALL_PHONE request from the call rows.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_WIFI_STATE,
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.GET_ACCOUNTS,
            android.Manifest.permission.LOCATION_HARDWARE
    };

    /**
     * Parallel arrays rebuilt by getproductdetials: index i in each array holds one field of
     * itemlist.get(i). They stay null until a load succeeds, which is what the click handlers test
     * for.
     */
    private String[] contactid = null;
    private String[] person = null;
    private String[] add = null;
    private String[] mobi = null;
    private String[] whatsp = null;
    private String[] telephone = null;
    private String[] fax = null;
    private String[] emailone = null;
    private String[] emailtwo = null;
    private String[] website = null;
    private String[] lat = null;
    private String[] long1 = null;
    private String[] fb = null;
    private String[] gplus = null;
    private String[] tweet = null;
    private String[] inta = null;
    /**
     * Filled by parseJsonString on the worker thread and read on the UI thread in onPostExecute,
     * after the background work has finished.
     */
    ArrayList<Getcontactus> itemlist = new ArrayList<>();
    SharedPreferences preferences;
    /**
     * Kept so onDestroyView can cancel a load that is still running and close its dialog.
     */
    GetDeptAyncTask task;

    /**
     * The parameter table is sent empty, so the request depends only on url.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> productparams = new Hashtable<String, String>();
        task = new GetDeptAyncTask();
        task.execute(productparams);
    }


    /**
     * Copies itemlist into the parallel arrays and returns how many records there are. Every array
     * is first set to null and then reallocated at the list size, so old values never survive.
     * With three records each array has length 3 and the result is 3; with an empty list each
     * array has length 0 and the result is 0, which onPostExecute treats as nothing to show.
     */
    public int getproductdetials() {
        contactid = null;
        person = null;
        add = null;
        mobi =null;
        whatsp =null;
        telephone =null;
        fax = null;
        emailone=null;
        emailtwo=null;
        website=null;
        lat=null;
        long1=null;
        fb=null;
        tweet=null;
        gplus=null;
        inta=null;

        int len =0;
        if (itemlist != null) {
            len = itemlist.size();
            contactid = new String[len];
            person  = new String[len];
            add = new String[len];
            mobi =new String[len];
            whatsp =new String[len];
            telephone =new String[len];
            fax = new String[len];
            emailone= new String[len];
            emailtwo = new String[len];
            website= new String[len];
            lat= new String[len];
            long1= new String[len];
            fb= new String[len];
            tweet= new String[len];
            gplus= new String[len];
            inta= new String[len];

            // whatsp is copied like the others, but parseJsonString never sets it, so it holds
            // whatever Getcontactus returns by default.
            for (int i = 0; i < itemlist.size(); i++) {
                Getcontactus licenseitems = itemlist.get(i);
                contactid[i] = licenseitems.getContactid();
                person[i] = licenseitems.getPerson();
                add[i] = licenseitems.getAdd();
                mobi[i] = licenseitems.getMobi();
                whatsp[i] = licenseitems.getWhatsp();
                telephone[i] = licenseitems.getTelephone();
                fax[i] = licenseitems.getFax();
                emailone[i] = licenseitems.getEmailone();
                emailtwo[i] = licenseitems.getEmailtwo();
                website[i] = licenseitems.getWebsite();
                lat[i] = licenseitems.getLat();
                long1[i] = licenseitems.getLong1();
                fb[i] = licenseitems.getFb();
                tweet[i] = licenseitems.getTweet();
                gplus[i] = licenseitems.getGplus();
                inta[i] = licenseitems.getInsta();
            }
        }
        Log.i("Hashmap not set", "yes");
        return len;

    }
    /**
     * Binds all views and handlers before starting the load, so onPostExecute can assume every
     * view field is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_contact_us, container, false);
        name = (TextView) rootview.findViewById(R.id.name);
        address = (TextView) rootview.findViewById(R.id.address);
        mobile = (TextView) rootview.findViewById(R.id.mobile);
        tele = (TextView) rootview.findViewById(R.id.tele);
        email1 = (TextView) rootview.findViewById(R.id.email1);
        email2 = (TextView) rootview.findViewById(R.id.email2);
        web = (TextView) rootview.findViewById(R.id.web);
        mainlayout = (RelativeLayout)rootview.findViewById(R.id.mainlayout);

        namelayout = (RelativeLayout)rootview.findViewById(R.id.namelayout);
        addresslayout= (RelativeLayout)rootview.findViewById(R.id.addresslayout);
        mobilelayout= (RelativeLayout)rootview.findViewById(R.id.mobilelayout);
        telelayout= (RelativeLayout)rootview.findViewById(R.id.telelayout);
        emaillayout= (RelativeLayout)rootview.findViewById(R.id.emaillayout);
        weblayout= (RelativeLayout)rootview.findViewById(R.id.weblayout);
        followlayout= (RelativeLayout)rootview.findViewById(R.id.followlayout);
        fbook= (ImageView)rootview.findViewById(R.id.fb);
        googlep= (ImageView)rootview.findViewById(R.id.gplus);
        instagram= (ImageView)rootview.findViewById(R.id.insta);
        tweeter= (ImageView)rootview.findViewById(R.id.tweet);
        imgaddress=(ImageView)rootview.findViewById(R.id.map);

        // A fresh list per view creation keeps records from an earlier view out of this load.
        itemlist = new ArrayList<>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        url = getString(R.string.contact);
        // Asked once at startup. The outcome does not gate the load below.
        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }

        // The address text and the map image share the same handler.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Valid only after onPostExecute has filled lat and long1 with a record. Before
                // that there is nothing to show.
                if (lat == null || lat.length == 0) {
                    return;
                }
                // parseDouble throws on an empty string, which is why onPostExecute makes both
                // views unclickable when either coordinate is empty. Locale.ENGLISH keeps the
                // decimal point as a dot: "12.5" and "77.25" format to daddr=12.500000,77.250000
                // followed by the app name in parentheses.
                double lat1=Double.parseDouble(lat[0]);
                double long2=Double.parseDouble(long1[0]);
                String label = getResources().getString(R.string.app_name);
                String uriBegin = "http://maps.google.com/maps?daddr=%f,%f (%s)";
                String uriString = String.format(Locale.ENGLISH, uriBegin, lat1, long2, label);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
                // Pins the intent to one maps activity by class name; if no such activity is
                // installed, startActivity throws ActivityNotFoundException instead of showing a
                // chooser.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });
        // Same behaviour as the address handler, so changes to one should be made to the other.
        imgaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (lat == null || lat.length == 0) {
                    return;
                }
                double lat1=Double.parseDouble(lat[0]);
                double long2=Double.parseDouble(long1[0]);
                String label = getResources().getString(R.string.app_name);
                String uriBegin = "http://maps.google.com/maps?daddr=%f,%f (%s)";
                String uriString = String.format(Locale.ENGLISH, uriBegin, lat1, long2, label);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });

        fbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No link until a record has loaded.
                if (fb == null || fb.length == 0) {
                    return;
                }
                if (!fb[0].startsWith("http://") && !fb[0].startsWith("https://"))
                    fb[0] = "http://" + fb[0];
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(fb[0]));
                startActivity(marketIntent);
            }
        });

        tweeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // No link until a record has loaded.
                if (tweet == null || tweet.length == 0) {
                    return;
                }
                if (!tweet[0].startsWith("http://") && !tweet[0].startsWith("https://"))
                    tweet[0] = "http://" + tweet[0];
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(tweet[0]));
                startActivity(marketIntent);
            }
        });

        googlep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link until a record has loaded.
                if (gplus == null || gplus.length == 0) {
                    return;
                }
                if (!gplus[0].startsWith("http://") && !gplus[0].startsWith("https://"))
                    gplus[0] = "http://" + gplus[0];
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(gplus[0]));
                startActivity(marketIntent);
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link until a record has loaded.
                if (inta == null || inta.length == 0) {
                    return;
                }
                if (!inta[0].startsWith("http://") && !inta[0].startsWith("https://"))
                    inta[0] = "http://" + inta[0];
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(inta[0]));
                startActivity(marketIntent);
            }
        });

        // The load starts only when some network reports CONNECTED. With none, the content is
        // hidden and a toast shown instead, so the progress dialog never appears.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            mainlayout.setVisibility(View.GONE);
        }



        return rootview;
    }


    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();}

    /** A load still running is stopped with the view, and its dialog goes with it. */
    @Override
    public void onDestroyView() {
        // cancel(true) stops onPostExecute from running, so the dialog has to be dismissed here or
        // it would outlive the view.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Returns true when every listed permission is granted. Below API 23, or when context or
     * permissions is null, the check is skipped and the result is true, since permissions are
     * granted at install on older releases.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Despite the variable name, any network type counts: the loop stops at the first entry whose
     * state is CONNECTED. A null ConnectivityManager yields false.
     */
    public boolean isNetworkAvailable() {
        boolean haveConnectedWifi = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        haveConnectedWifi = true;
                        break;
                    }
                }
            }
            return haveConnectedWifi;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button closes the whole hosting activity, not only this fragment.
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @SuppressLint("NewApi")
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {

        /**
         * Created with the task on the UI thread, and final so onDestroyView can always reach it
         * through the task field.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        @Override
        protected String doInBackground(Hashtable<String, String>[] params) {

            String responseStr = "";
            Hashtable<String, String> eventparams = params[0];
            String str = HelperHttp.getJSONResponseFromURL(url, eventparams);

            if (str != null) {
                parseJsonString(str);
                responseStr = "SUCCESS";
            } else {
                responseStr = "Invalid Company Id";
            }
            return responseStr;
        }

        protected void onPreExecute() {
            // Cancelable lets the user close the spinner with back, but that only closes the
            // dialog; the task keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result == "SUCCESS") {

                    int getresult = getproductdetials();
                    if (getresult > 0) {

                        getresult = getproductdetials();
                        // Each single-value row is hidden when its field is empty and shown with
                        // the value otherwise. parseJsonString maps missing keys to "", so these
                        // length checks do not meet nulls from absent keys.
                        if (person[0].length() == 0){
                            namelayout.setVisibility(View.GONE);
                        }else {
                            namelayout.setVisibility(View.VISIBLE);
                            name.setText(person[0]);}

                        if (add[0].length() == 0){
                            addresslayout.setVisibility(View.GONE);
                        }else {
                            addresslayout.setVisibility(View.VISIBLE);
                            address.setText(add[0]);}
                            // The follow row is hidden only when all four links are empty.
                            // Otherwise each icon is shown or hidden on its own, so a record with
                            // only a Twitter link shows one icon.
                            if ((fb[0].length() == 0)&&(tweet[0].length() == 0)&&(gplus[0].length() == 0)&&(inta[0].length() == 0)){
                                followlayout.setVisibility(View.GONE);
                            }else {
                                followlayout.setVisibility(View.VISIBLE);
                                if (fb[0].length()==0){
                                    fbook.setVisibility(View.GONE);
                                }else {
                                    fbook.setVisibility(View.VISIBLE);
                                }
                                if (tweet[0].length()==0){
                                    tweeter.setVisibility(View.GONE);
                                }else {
                                    tweeter.setVisibility(View.VISIBLE);
                                }
                                if (gplus[0].length()==0){
                                    googlep.setVisibility(View.GONE);
                                }else {
                                    googlep.setVisibility(View.VISIBLE);
                                }
                                if (inta[0].length()==0){
                                    instagram.setVisibility(View.GONE);
                                }else {
                                    instagram.setVisibility(View.VISIBLE);
                                }
                            }
                // Both addresses empty hides the email row. Both present shows two clickable
                // addresses. Only one present shows it and hides email2.
                // A second address alone is shown in the first place.
                if (emailone[0].length() == 0) {
                    emailone[0] = emailtwo[0];
                    emailtwo[0] = "";
                }
                if ((emailone[0].length() == 0)&&(emailtwo[0].length() == 0)){
                    emaillayout.setVisibility(View.GONE);
                    email2.setVisibility(View.GONE);
                }else {
                    emaillayout.setVisibility(View.VISIBLE);
                    if ((emailone[0].length() != 0)&&(emailtwo[0].length() != 0)){
                        email1.setText(emailone[0]);
                        email2.setVisibility(View.VISIBLE);
                        email2.setText(emailtwo[0]);
                        email1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener reads emailone[0] when tapped rather than when it
                                // is created, so it uses the value after the swap above.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailone[0]));
                                startActivity(intent);
                            }
                        });
                        email2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailtwo[0]));
                                startActivity(intent);
                            }
                        });
                    }else {
                        if ((emailone[0].length() != 0)&&(emailtwo[0].length() == 0)){
                            email1.setText(emailone[0]);
                            email2.setVisibility(View.GONE);
                            email1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailone[0]));
                                    startActivity(intent);
                                }
                            });
                        }
                    }
            }
                        // A tap first asks for CALL_PHONE and returns. Only a later tap, once the
                        // permission is granted, places the call.
                        if (telephone[0].length() == 0){
                            telelayout.setVisibility(View.GONE);
                        }else {
                            telelayout.setVisibility(View.VISIBLE);
                            tele.setText(telephone[0]);
                            tele.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_CALL places the call directly rather than opening the
                                    // dialer with the number filled in. It needs CALL_PHONE, which
                                    // is asked for first.
                                    if (!hasPermissions(getActivity(), android.Manifest.permission.CALL_PHONE)) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_ALL);
                                        return;
                                    }
                                    Intent callab = new Intent(Intent.ACTION_CALL);
                                    callab.setData(Uri.parse("tel:" + telephone[0]));
                                    startActivity(callab);
                                }
                            });
                        }
                        if (website[0].length() == 0){
                            weblayout.setVisibility(View.GONE);
                        }else {
                            weblayout.setVisibility(View.VISIBLE);
                            web.setText(website[0]);

                    web.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the social links, the scheme is added only to this local
                            // copy, so website[0] is left unchanged and each tap repeats the
                            // check.
                            String url = website[0].startsWith("http://") || website[0].startsWith("https://") ? website[0] : "http://" + website[0];
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    });}
                        if(mobi[0].length() == 0){
                            mobilelayout.setVisibility(View.GONE);
                        }else {
                            mobilelayout.setVisibility(View.VISIBLE);
                            mobile.setText(mobi[0]);
                            mobile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Same two-step permission flow as the telephone row: the
                                    // first tap requests CALL_PHONE, and a later tap after it is
                                    // granted starts the call.
                                    if (!hasPermissions(getActivity(), android.Manifest.permission.CALL_PHONE)) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_ALL);
                                        return;
                                    }
                                    Intent callab = new Intent(Intent.ACTION_CALL);
                                    callab.setData(Uri.parse("tel:" +mobi[0]));
                                    startActivity(callab);
                                }
                            });
                        }
                        // setOnClickListener in onCreateView has already made both views
                        // clickable. Clearing that here, when either coordinate is empty, keeps
                        // the map handlers from calling parseDouble on an empty string.
                        if ((lat[0].length()!=0)&&long1[0].length()!= 0){
                            address.setClickable(true);
                            imgaddress.setClickable(true);
                            // A hint that the address opens directions, shown only when both
                            // coordinates are present.
                            Toast.makeText(getActivity(), "Click On Address for directions", Toast.LENGTH_SHORT).show();
                        }else {
                            address.setClickable(false);
                            imgaddress.setClickable(false);
                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Returning here skips the network-failure toast at the end, which is
                        // meant only for failed or empty loads.
                        return;
                    }
                }
            } catch (Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached on a failed request or an empty result
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getActivity(), "Check your network connection", Toast.LENGTH_SHORT).show();
        }

        /**
         * Expects a top-level JSON array of objects and maps each object to one Getcontactus, with
         * "" for any missing key. A JSONException stops the loop; records added before it stay in
         * itemlist, and doInBackground still reports success. For example, an array of two objects
         * where the second is malformed leaves one record.
         */
        protected void parseJsonString(String jsonStr) {
            try {
                JSONArray jsonarray = new JSONArray(jsonStr);
                JSONObject jsonobject = null;
                for (int i = 0; i < jsonarray.length(); i++) {
                    jsonobject = jsonarray.getJSONObject(i);
                    Getcontactus records = new Getcontactus();
                    records.setContactid(jsonobject.optString("id",""));
                    records.setPerson(jsonobject.optString("name",""));
                    records.setAdd(jsonobject.optString("address",""));
                    records.setMobi(jsonobject.optString("mob",""));
                    records.setTelephone(jsonobject.optString("phone",""));
                    records.setFax(jsonobject.optString("telefax",""));
                    records.setEmailone(jsonobject.optString("email",""));
                    records.setEmailtwo(jsonobject.optString("email1",""));
                    records.setWebsite(jsonobject.optString("website",""));
                    records.setLat(jsonobject.optString("latitude",""));
                    records.setLong1(jsonobject.optString("longitude",""));
                    records.setFb(jsonobject.optString("facebook",""));
                    // The key is read exactly as "googlepluse", so the server must send that
                    // spelling for the link to appear.
                    records.setGplus(jsonobject.optString("googlepluse",""));
                    records.setTweet(jsonobject.optString("twitter",""));
                    records.setInsta(jsonobject.optString("instagram",""));
                    itemlist.add(records);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
