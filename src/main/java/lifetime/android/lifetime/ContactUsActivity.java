/*
 * Loads contact details from the URL in the contact string resource and fills a contact screen
 * with them, hiding each row whose value is empty. onCreate binds the views and asks for any
 * missing permissions. It then attaches the map and social link handlers, and starts
 * GetDeptAyncTask only when some network is connected. The task shows a spinner and, away from the
 * UI thread, fetches and parses a JSON array into itemlist. Back on the UI thread it calls
 * getproductdetials to copy itemlist into the parallel field arrays, then sets each row from
 * element 0. The click handlers share those arrays and read them at tap time, so they do nothing
 * until a load has finished.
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
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

/**
 * getproductdetials writes the field arrays from onPostExecute, and the click listeners read them;
 * all of these run on the UI thread.
 */
public class ContactUsActivity extends AppCompatActivity {
    TextView name, address, mobile, tele, email1, email2, web;
    ImageView fbook, tweeter, googlep, instagram, imgaddress;
    int PERMISSION_ALL = 1;
    /**
     * These four are requested together in onCreate when any one is missing. PERMISSION_ALL is the
     * request code for that request and for the later CALL_PHONE requests.
     */
    String[] PERMISSIONS = {android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.LOCATION_HARDWARE
    };
    RelativeLayout followlayout, mainlayout;
    RelativeLayout namelayout, addresslayout, mobilelayout, telelayout, emaillayout, weblayout;
    String url;
    /**
     * Parallel arrays where index i holds field values from itemlist.get(i). They stay null until
     * getproductdetials() runs. Click handlers read element 0 once a record has loaded, and do
     * nothing before.
     */
    private String contactid[] = null, person[] = null, add[] = null, mobi[] = null, whatsp[] = null, telephone[] = null, fax1[] = null, emailone[] = null, emailtwo[] = null, website[] = null,
            lat[] = null, long1[] = null, fb[] = null, gplus[] = null, tweet[] = null, inta[] = null;
    //Initializing arraylist
    ArrayList<Getcontactus> itemlist = new ArrayList<Getcontactus>();
    SharedPreferences preferences;
    /**
     * Set only when executeAsyncTask runs, so it stays null when onCreate found no network;
     * onDestroy checks for that.
     */
    GetDeptAyncTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the fullscreen flag to the window, hiding the status bar, before the content view
        // is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        mobile = (TextView) findViewById(R.id.mobile);
        tele = (TextView) findViewById(R.id.tele);
        email1 = (TextView) findViewById(R.id.email1);
        email2 = (TextView) findViewById(R.id.email2);
        web = (TextView) findViewById(R.id.web);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        namelayout = (RelativeLayout) findViewById(R.id.namelayout);
        addresslayout = (RelativeLayout) findViewById(R.id.addresslayout);
        mobilelayout = (RelativeLayout) findViewById(R.id.mobilelayout);
        telelayout = (RelativeLayout) findViewById(R.id.telelayout);
        emaillayout = (RelativeLayout) findViewById(R.id.emaillayout);
        weblayout = (RelativeLayout) findViewById(R.id.weblayout);
        followlayout = (RelativeLayout) findViewById(R.id.followlayout);
        fbook = (ImageView) findViewById(R.id.fb);
        googlep = (ImageView) findViewById(R.id.gplus);
        instagram = (ImageView) findViewById(R.id.insta);
        tweeter = (ImageView) findViewById(R.id.tweet);
        imgaddress = (ImageView) findViewById(R.id.map);
        // Replaces the list built at field initialisation, so each created instance starts with no
        // records.
        itemlist = new ArrayList<Getcontactus>();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The endpoint that doInBackground reads later from its background thread.
        url = getString(R.string.contact);

        // The request is made only when at least one of the four is not granted. Below Android
        // 6.0, hasPermissions reports all of them as granted, so nothing is asked.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseDouble throws on an empty string. onPostExecute makes this view
                // non-clickable when either coordinate is empty; before a record has loaded there
                // is nothing to show.
                if (lat == null || lat.length == 0) {
                    return;
                }
                // Element 0 is the only record used. Formatting with Locale.ENGLISH keeps a dot as
                // the decimal separator: for lat "12.5" and long "77.25" the uri holds
                // daddr=12.500000,77.250000, followed by the app name in brackets.
                double latDbl = Double.parseDouble(lat[0]);
                double lonDbl = Double.parseDouble(long1[0]);
                String locationName = getResources().getString(R.string.app_name);

                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latDbl, lonDbl, locationName);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // setClassName sends the intent straight to the Google Maps app by package and
                // activity name, not through a chooser.
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(mapIntent);

            }
        });

        // Same directions intent as the address text; onPostExecute makes both views clickable or
        // not together.
        imgaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lat == null || lat.length == 0) {
                    return;
                }
                double latDbl = Double.parseDouble(lat[0]);
                double lonDbl = Double.parseDouble(long1[0]);
                String locationName = getResources().getString(R.string.app_name);

                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latDbl, lonDbl, locationName);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(mapIntent);
            }
        });

        // Links without a scheme get "http://" prepended. There is no link until a record has
        // loaded.
        fbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fb == null || fb.length == 0) {
                    return;
                }
                if (!(fb[0].startsWith("http://") || fb[0].startsWith("https://")))
                    fb[0] = "http://" + fb[0];

                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fb[0]));
                startActivity(marketIntent);
            }
        });

        // Same scheme rule and write-back into the array as the Facebook link, here on tweet[0].
        tweeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tweet == null || tweet.length == 0) {
                    return;
                }
                if (!(tweet[0].startsWith("http://") || tweet[0].startsWith("https://")))
                    tweet[0] = "http://" + tweet[0];
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweet[0]));
                startActivity(marketIntent);
            }
        });

        // Same rule again, applied to gplus[0].
        googlep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gplus == null || gplus.length == 0) {
                    return;
                }
                if (!(gplus[0].startsWith("http://") || gplus[0].startsWith("https://")))
                    gplus[0] = "http://" + gplus[0];
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gplus[0]));
                startActivity(marketIntent);
            }
        });
        // Same rule again, applied to inta[0].
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inta == null || inta.length == 0) {
                    return;
                }
                if (!(inta[0].startsWith("http://") || inta[0].startsWith("https://")))
                    inta[0] = "http://" + inta[0];
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inta[0]));
                startActivity(marketIntent);
            }
        });
        // With no connected network the task is never created and task stays null; a toast shows
        // and the whole contact layout is hidden.
        if (isNetworkAvailable()) {
            executeAsyncTask();
        }
        if (!isNetworkAvailable()) {
            showToast("No Network Connection!!!");
            mainlayout.setVisibility(View.GONE);
        }

    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** A load still running is stopped with the screen, and its dialog goes with it. */
    @Override
    protected void onDestroy() {
        if (task != null) {
            // cancel(true) interrupts the background fetch, and AsyncTask then skips
            // onPostExecute, so no view update runs on a destroyed screen.
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns false at the first permission that is not granted. It returns true below API 23,
     * where permissions come at install, and also when context or permissions is null; an empty
     * array gives true too.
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

    public boolean isNetworkAvailable() {
        boolean CheckNetwork = false;
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true at the first network in CONNECTED state. Entries that are CONNECTING or
            // DISCONNECTED are passed over, and a null manager or list gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        CheckNetwork = true;
                        return CheckNetwork;
                    }

        }
        return CheckNetwork;
    }
    private void executeAsyncTask() {
        // An empty map: no request parameters are added before the fetch.
        Hashtable<String, String> dataMap = new Hashtable<String, String>();

        // The new task is kept in the field so onDestroy can cancel it and close its dialog.
        task = new GetDeptAyncTask();
        task.execute(dataMap);
    }

    /**
     * AsyncTask runs three steps in order: onPreExecute shows the spinner on the UI thread,
     * doInBackground fetches and parses away from it, and onPostExecute updates the views back on
     * it.
     */
    @SuppressLint("NewApi")
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Built with the activity as its context, because a dialog needs an activity window; it
         * lives as long as the task.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(ContactUsActivity.this);

        @Override
        protected String doInBackground(Hashtable<String, String>... dataMaps) {
            String result = "SUCCESS";
            Hashtable<String, String> dataMap = dataMaps[0];
            // A blocking network call, which is allowed here because doInBackground runs off the
            // UI thread.
            String jsonResponse = HelperHttp.getJSONResponseFromURL(url, dataMap);
            // A non-null response is parsed straight into itemlist here; the views are touched
            // only later, in onPostExecute.
            if (jsonResponse != null)
                parseJsonString(jsonResponse);
            else
                result = "Invalid Company Id"; // Company Id is invalid

            // A null response gives the failure string, which onPostExecute treats like any result
            // other than SUCCESS.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // == compares references; it matches because doInBackground returns this same
                // string literal, and Java interns literals.
                if (result == "SUCCESS") {
                    // count is the number of parsed records; an empty array or a parse failure
                    // leaves it at 0, which falls through to the failure toast below.
                    int count = getproductdetials();
                    if (count > 0) {
                        getproductdetials();
                        // Only record 0 fills the views; any further records are copied into the
                        // arrays but not shown.
                        if (person[0].length() == 0) {
                            namelayout.setVisibility(View.GONE);
                        } else {
                            namelayout.setVisibility(View.VISIBLE);
                            name.setText(person[0]);
                        }
                        if (add[0].length() == 0) {
                            addresslayout.setVisibility(View.GONE);
                        } else {
                            addresslayout.setVisibility(View.VISIBLE);
                            address.setText(add[0]);
                        }
                       // The follow row is hidden only when all four links are empty; otherwise
                       // each icon is shown or hidden on its own. With only a Facebook link, the
                       // row shows with just that icon.
                       if ((fb[0].length() == 0) && (tweet[0].length() == 0) && (gplus[0].length() == 0) && (inta[0].length() == 0)) {
                            followlayout.setVisibility(View.GONE);
                        } else {
                            followlayout.setVisibility(View.VISIBLE);
                            if (fb[0].length() == 0) {
                                fbook.setVisibility(View.GONE);
                            } else {
                                fbook.setVisibility(View.VISIBLE);
                            }
                            if (tweet[0].length() == 0) {
                                tweeter.setVisibility(View.GONE);
                            } else {
                                tweeter.setVisibility(View.VISIBLE);
                            }
                            if (gplus[0].length() == 0) {
                                googlep.setVisibility(View.GONE);
                            } else {
                                googlep.setVisibility(View.VISIBLE);
                            }
                            if (inta[0].length() == 0) {
                                instagram.setVisibility(View.GONE);
                            } else {
                                instagram.setVisibility(View.VISIBLE);
                            }


                        }
                        // When both addresses are empty, the email row and the second address view
                        // are both hidden. A second address alone is shown in the first place.
                        if (emailone[0].length() == 0) {
                            emailone[0] = emailtwo[0];
                            emailtwo[0] = "";
                        }
                        if ((emailone[0].length() == 0) && (emailtwo[0].length() == 0)) {
                            emaillayout.setVisibility(View.GONE);
                            email2.setVisibility(View.GONE);
                        } else {
                            // The row shows once at least one address is non-empty, and email2
                            // shows only when both are.
                            emaillayout.setVisibility(View.VISIBLE);
                            if ((emailone[0].length() != 0) && (emailtwo[0].length() != 0)) {
                                email1.setText(emailone[0]);
                                email2.setVisibility(View.VISIBLE);
                                email2.setText(emailtwo[0]);
                                email1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads emailone[0] when tapped, not when the listener is
                                        // made.
                                        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailone[0]));
                                        startActivity(emailIntent);
                                    }
                                });
                                email2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailtwo[0]));
                                        startActivity(emailIntent);
                                    }
                                });

                            } else if ((emailone[0].length() != 0) && (emailtwo[0].length() == 0)) {
                                email1.setText(emailone[0]);
                                email2.setVisibility(View.GONE);
                                email1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + emailone[0]));
                                        startActivity(emailIntent);
                                    }
                                });
                            }

                        }
                        // Same empty-or-show rule as the other rows; the tap handler reads
                        // telephone[0] on each tap.
                        if (telephone[0].length() == 0) {
                            telelayout.setVisibility(View.GONE);
                        } else {
                            telelayout.setVisibility(View.VISIBLE);
                            tele.setText(telephone[0]);
                            tele.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_CALL dials directly. Without CALL_PHONE the tap asks
                                    // for it, and the next tap calls.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    // The raw field text becomes the tel: uri as it stands, so
                                    // "0123 456" gives tel:0123 456.
                                    callIntent.setData(Uri.parse("tel:" + telephone[0]));
                                    if (ActivityCompat.checkSelfPermission(ContactUsActivity.this,
                                            android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                                        startActivity(callIntent);
                                    } else {
                                        ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_ALL);
                                    }

                                }
                            });
                        }
                        if (website[0].length() == 0) {
                            weblayout.setVisibility(View.GONE);
                        } else {
                            weblayout.setVisibility(View.VISIBLE);
                            web.setText(website[0]);
                            web.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same scheme rule as the social links, but kept in a local
                                    // that shadows the activity's url field, so website[0] itself
                                    // is left without the prefix.
                                    String url = website[0].startsWith("http://") || website[0].startsWith("https://") ? website[0] : "http://" + website[0];
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                }
                            });

                        }
                        // The mobile row gets the same call flow as the telephone row, reading
                        // mobi[0] on each tap.
                        if (mobi[0].length() == 0) {
                            mobilelayout.setVisibility(View.GONE);
                        } else {
                            mobilelayout.setVisibility(View.VISIBLE);
                            mobile.setText(mobi[0]);
                            mobile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + mobi[0]));
                                    if (ActivityCompat.checkSelfPermission(ContactUsActivity.this,
                                            android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(callIntent);
                                    } else {
                                        ActivityCompat.requestPermissions(ContactUsActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_ALL);
                                    }
                                }
                            });
                        }
                        // Directions need both coordinates. If either is empty, the address text
                        // and the map icon stop taking taps, so their handlers never run.
                        if ((lat[0].length() == 0) || (long1[0].length() == 0)) {
                            address.setClickable(false);
                            imgaddress.setClickable(false);
                        } else {
                            address.setClickable(true);
                            imgaddress.setClickable(true);
                            // The hint toast appears only when directions are available.
                            Toast.makeText(getApplicationContext(), "Click On Address for directions", Toast.LENGTH_SHORT).show();

                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Returning here skips the dismissal and the failure toast at the end of
                        // the method.
                        return;
                    }
                }
            } catch (Exception ex) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached when the result is not SUCCESS or no record was parsed; both cases give the
            // same network message.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            // A cancellable dialog can be closed with Back. No cancel listener is set, so that
            // closes only the dialog and the fetch goes on.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            // Shown before doInBackground starts; it is closed in onPostExecute or onDestroy.
            progressDialog.show();
        }

        /**
         * Expects a JSON array of objects at the top level; missing keys become empty strings,
         * which onPostExecute reads as absent rows. A body that is not an array, such as {"id":1},
         * throws at once, is logged, and adds nothing. A bad element part way through stops the
         * loop, keeping the items added before it.
         */
        protected void parseJsonString(String result) {
            try {


                JSONArray jareaArray = new JSONArray(result);

                for (int i = 0; i < jareaArray.length(); i++) {
                    JSONObject object = jareaArray.getJSONObject(i);
                    Getcontactus item = new Getcontactus();
                    item.setContactid(object.optString("id", ""));
                    item.setPerson(object.optString("name", ""));
                    item.setAdd(object.optString("address", ""));
                    item.setMobi(object.optString("mob", ""));
                    item.setTelephone(object.optString("phone", ""));
                    item.setFax(object.optString("telefax", ""));
                    item.setEmailone(object.optString("email", ""));
                    item.setEmailtwo(object.optString("email1", ""));
                    item.setWebsite(object.optString("website", ""));
                    item.setLat(object.optString("latitude", ""));
                    item.setLong1(object.optString("longitude", ""));
                    item.setFb(object.optString("facebook", ""));
                    item.setGplus(object.optString("googlepluse", ""));
                    item.setTweet(object.optString("twitter", ""));
                    item.setInsta(object.optString("instagram", ""));
                    // Appends to itemlist without clearing it.
                    itemlist.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Rebuilds every field array from itemlist and returns its size. Each array is set to null
     * first, so if itemlist were null they would stay null, the method would return 0, and the
     * click handlers' null checks would make them do nothing.
     */
    public int getproductdetials() {
        contactid = null;
        person = null;
        add = null;
        mobi = null;
        whatsp = null;
        telephone = null;
        fax1 = null;
        emailone = null;
        emailtwo = null;
        website = null;
        lat = null;
        long1 = null;
        fb = null;
        tweet = null;
        gplus = null;
        inta = null;

        int count = 0;
        if (itemlist != null) {
            count = itemlist.size();
            contactid = new String[count];
            person = new String[count];
            add = new String[count];
            mobi = new String[count];
            whatsp = new String[count];
            telephone = new String[count];
            fax1 = new String[count];
            emailone = new String[count];
            emailtwo = new String[count];
            website = new String[count];
            lat = new String[count];
            long1 = new String[count];
            fb = new String[count];
            tweet = new String[count];
            inta = new String[count];
            gplus = new String[count];

            // Copies record i into index i of every array, so for three records each array has
            // length 3.
            for (int i = 0; i < itemlist.size(); i++) {
                Getcontactus object = itemlist.get(i);
                contactid[i] = object.getContactid();
                person[i] = object.getPerson();
                add[i] = object.getAdd();
                mobi[i] = object.getMobi();
                whatsp[i] = object.getWhatsp();
                telephone[i] = object.getTelephone();
                fax1[i] = object.getFax();
                emailone[i] = object.getEmailone();
                emailtwo[i] = object.getEmailtwo();
                website[i] = object.getWebsite();
                lat[i] = object.getLat();
                long1[i] = object.getLong1();
                fb[i] = object.getFb();
                tweet[i] = object.getTweet();
                gplus[i] = object.getGplus();
                inta[i] = object.getInsta();
            }

        }
        // Logs on every call, whatever the count.
        Log.i("Hashmap not set", "yes");
        return count;
    }
}
