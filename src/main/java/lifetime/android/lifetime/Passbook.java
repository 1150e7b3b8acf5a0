/*
 * Shows a user's points passbook as four tabs: all entries, added coupons, redeemed products, and
 * a balance view of the points passed in by the launching screen. Tapping a list tab sets url and
 * a mode in value, gives itemlist1 a fresh list and starts GetDeptAyncTask. That task fetches JSON
 * off the main thread and parses it into GetAwardId items by mode. Its onPostExecute then copies
 * the items into parallel String arrays through one of the get...detials methods and hands those
 * arrays to a list adapter. The overflow menu and notification bell open other screens, and
 * onResume reconciles notification counters kept in the "Lifetime" shared preferences before
 * checkNotification updates the bell.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Hashtable;

import lifetime.android.lifetime.utils.CaddedListAdpater_passbook;
import lifetime.android.lifetime.utils.GetAwardId;
import lifetime.android.lifetime.utils.HelperHttp;
import lifetime.android.lifetime.utils.HistoryListAdpater_passbook;
import lifetime.android.lifetime.utils.RedeemListAdpater_passbook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Passbook extends AppCompatActivity {

    TextView username,credeem,cadded,balance;
    TextView notfound,userpoints,redeemnow,noficationcount,balancepoints,totpoints;
    RelativeLayout menu,avail,usernamelayout,titlelayout,ballayout;
    /**
     * Set to the current instance in onCreate, so it refers to the most recently created Passbook.
     */
    public static Passbook passbook;
    RelativeLayout mainlayout;
    /**
     * Shared ImageLoader instance, initialised with the default configuration in onCreate before
     * any adapter built in onPostExecute can use it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Items parsed for the current tab. Each list tab replaces it with a new empty list before
     * fetching, and the finishing task writes its own list back here before the get...detials
     * methods read it.
     */
    ArrayList<GetAwardId> itemlist1 = new ArrayList<GetAwardId>();
    /**
     * Parallel arrays filled from itemlist1, where index i of each array holds the matching field
     * of item i. Each get...detials method nulls and rebuilds only the arrays its adapter uses, so
     * the other arrays keep whatever an earlier load left in them.
     */
    private String[] id = null;
    private String[] ccode = null;
    private String[] date= null;
    private String[] points= null;
    private String[] image= null;
    private String[] cname= null;
    private String[] cstatus= null;
    /**
     * propoint and refpoint are only filled by getalldetials, from items parsed in mode "1".
     */
    private String[] propoint= null;
    private String[] refpoint= null;
    Animation animShake;
    TextView faq,custsupport,htreddem,feedback;
    /**
     * noteactivityvalue gates the counter reconciliation in onResume; notecount is the unread
     * count kept as a string.
     */
    String noteactivityvalue,notecount;
    String umobileno;
    String uname,upoints;
    ListView listView;
    /**
     * url and value are set before executeAsyncTask; each task keeps the ones it started with.
     */
    String url,allurl,addedurl,redeemedurl;
    ImageView menulist,notifi;
    /**
     * Menu state: "0" means the menu and its backdrop are hidden, "1" means they are shown.
     * menulist toggles it, and every other way of closing the menu resets it to "0".
     */
    String sel="0";
    SharedPreferences sharedpreferences;
    TextView all;
    CardView redeem;
    /**
     * Load mode read by the task: "1" is all entries, "2" added coupons, "3" redeemed products.
     */
    String value="";
    String noteval;

    /**
     * Copies id, coupon code, date and points of every item into fresh arrays sized to itemlist1,
     * and returns that size, or 0 when itemlist1 is null. Three parsed items give four arrays of
     * length 3 and a result of 3. An empty list gives zero-length arrays and 0, which
     * onPostExecute turns into the "No Coupons Found" text.
     */
    public int getaddeddetials() {
        int i = 0;
        id=null;
        ccode=null;
        date=null;
        points=null;

        if (itemlist1 != null) {
            i = 0;
            final int length = this.itemlist1.size();
            this.id = new String[length];
            this.ccode = new String[length];
            this.date = new String[length];
            this.points = new String[length];

            while (i < itemlist1.size()) {
                final GetAwardId getAwardId = this.itemlist1.get(i);
                this.id[i] = getAwardId.getId();
                this.ccode[i] = getAwardId.getCcode();
                this.date[i] = getAwardId.getDate();
                this.points[i] = getAwardId.getPoints();
                i++;
            }
            // i already equals the size after the loop; setting it to length ties the result to
            // the array size.
            i = length;
        }

        Log.i("Hashmap not set","yes");
        return i;
    }

    /**
     * Rebuilds id, date, cname, image, points and cstatus from itemlist1 for the redeemed tab and
     * returns the item count, or 0 for a null list. ccode, propoint and refpoint are left as they
     * were.
     */
    public int getredeemdetials() {
        int i = 0;
        id=null;
        date=null;
        cname=null;
        image=null;
        points=null;
        cstatus=null;

        if (itemlist1 != null) {
            i = 0;
            final int length = this.itemlist1.size();
            this.id = new String[length];
            this.date = new String[length];
            this.cname = new String[length];
            this.image = new String[length];
            this.points = new String[length];
            this.cstatus = new String[length];

            while (i < itemlist1.size()) {
                final GetAwardId getAwardId = this.itemlist1.get(i);
                this.id[i] = getAwardId.getId();
                this.cname[i] = getAwardId.getName();
                this.date[i] = getAwardId.getDate();
                this.points[i] = getAwardId.getPoints();
                this.image[i] = getAwardId.getImg();
                this.cstatus[i] = getAwardId.getCstatus();

                Log.d("productname",points[i]+" "+cname[i]+" "+date[i]+" "+cstatus[i]);

                i++;
            }
            i = length;
        }

        Log.i("Hashmap not set","yes");

        return i;
    }

    /**
     * Rebuilds all nine arrays for the all tab, where each item carries every field that
     * parseJsonString1 sets, and returns the item count, or 0 for a null list.
     */
    public int getalldetials() {
        int i = 0;
        id=null;
        date=null;
        cname=null;
        image=null;
        points=null;
        cstatus=null;
        ccode=null;
        propoint=null;
        refpoint=null;

        if (itemlist1 != null) {
            i = 0;
            final int length = this.itemlist1.size();
            this.id = new String[length];
            this.date = new String[length];
            this.cname = new String[length];
            this.image = new String[length];
            this.points = new String[length];
            this.cstatus = new String[length];
            this.ccode = new String[length];
            this.propoint = new String[length];
            this.refpoint = new String[length];

            while (i < itemlist1.size()) {
                final GetAwardId getAwardId = this.itemlist1.get(i);
                this.id[i] = getAwardId.getId();

                Log.d("allid",id[i]);


                this.cname[i] = getAwardId.getName();

                Log.d("allcname",cname[i]);

                this.date[i] = getAwardId.getDate();

                Log.d("alldate",date[i]);

                this.points[i] = getAwardId.getPoints();

                Log.d("allpoints",points[i]);

                this.image[i] = getAwardId.getImg();

                Log.d("allimage",image[i]);

                this.cstatus[i] = getAwardId.getCstatus();

                Log.d("callstatus",cstatus[i]);


                // These three come from the coupon_code, pro_point and refpoint keys of the
                // all-entries response.
                this.ccode[i] = getAwardId.getCcode();
                this.propoint[i] = getAwardId.getPropoint();
                this.refpoint[i] = getAwardId.getRefpoint();

                Log.d("Allcccode",ccode[i]);

                i++;
            }
            i = length;
        }

        Log.i("Hashmap not set","yes");

        return i;
    }



    /**
     * Holds only the most recently started task, which is the one onDestroy cancels.
     */
    GetDeptAyncTask task;
    /**
     * The task copies itemlist1 as well when it is constructed, which is why the list tabs give
     * itemlist1 a new list first. The empty table is sent to HelperHttp as the request parameters.
     */
    private void executeAsyncTask(){

        Hashtable<String,String> params=new Hashtable<String, String>();
        task = new GetDeptAyncTask();
        task.execute(params);

    }

    /**
     * Reads the stored mobile number and name, binds the views, starts the first load in the all
     * mode, and wires every tab and menu listener.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);

        // The mobile number is appended to each endpoint address. A missing value reads as "", so
        // url is then just the string resource.
        umobileno = sharedpreferences.getString("usermobile","");
        uname = sharedpreferences.getString("username","");


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Set custom back actionbar back arrow
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        passbook=this;

        menulist=(ImageView)findViewById(R.id.menulist);
        notifi=(ImageView) findViewById(R.id.notify);
        menu=(RelativeLayout)findViewById(R.id.menu);
        mainlayout=(RelativeLayout)findViewById(R.id.mainlayout);

        titlelayout=(RelativeLayout)findViewById(R.id.titlelayout);
        redeem=(CardView) findViewById(R.id.redeem);
        ballayout=(RelativeLayout) findViewById(R.id.ballayout);

        avail=(RelativeLayout) findViewById(R.id.avail);
        usernamelayout=(RelativeLayout) findViewById(R.id.unametext);

        faq=(TextView)findViewById(R.id.faq);
        custsupport=(TextView)findViewById(R.id.custsuport);
        htreddem=(TextView)findViewById(R.id.howtoredeem);
        feedback=(TextView)findViewById(R.id.feedback);

        listView=(ListView) findViewById(R.id.listview);
        notfound=(TextView)findViewById(R.id.products_not_found);
        username=(TextView)findViewById(R.id.username);
        userpoints=(TextView)findViewById(R.id.upoints);
        balancepoints=(TextView)findViewById(R.id.balancepoints);
        redeemnow=(TextView)findViewById(R.id.redeemnow);
        noficationcount=(TextView)findViewById(R.id.noficationcount);

        all=(TextView)findViewById(R.id.all);
        cadded=(TextView)findViewById(R.id.cadded);
        credeem=(TextView)findViewById(R.id.credeem);
        balance=(TextView)findViewById(R.id.cbalance);

        totpoints=(TextView)findViewById(R.id.points);

        // The first load is the all tab, which matches the all tab being highlighted further down.
        if(isNetworkAvailable()){
            url=getString(R.string.passall)+umobileno;
            value="1";
            executeAsyncTask();
        }
        if(!isNetworkAvailable()){
            showToast("No Network Connection!!!");
            notfound.setVisibility(View.VISIBLE);
            notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
        }

        animShake = AnimationUtils.loadAnimation(this, R.anim.vibratenotify);

        // The points extra is expected from the launching screen. Spaces are stripped, so "1 250"
        // becomes "1250", before the value is shown and later passed to Redeem.
        upoints=getIntent().getStringExtra("points");

        upoints=upoints.replaceAll(" ","");

        totpoints.setText(upoints);
        userpoints.setText(upoints);
        username.setText(uname+" : ");

        // The task started above cannot reach onPostExecute before onCreate returns, because that
        // callback runs on the main thread. The loader is therefore initialised before any adapter
        // uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // The three endpoint addresses are built from the same resources that the tab handlers use
        // for url.
        allurl=getString(R.string.passall)+umobileno;

        addedurl=getString(R.string.passCadded)+umobileno;

        redeemedurl=getString(R.string.passredeem)+umobileno;

        // Tab styling: the selected tab uses the logintop colour on the box background, and the
        // others use white on box6. All starts selected.
        all.setTextColor(getResources().getColor(R.color.logintop));
        all.setBackground(getResources().getDrawable(R.drawable.box));

        cadded.setTextColor(getResources().getColor(R.color.white));
        cadded.setBackground(getResources().getDrawable(R.drawable.box6));

        credeem.setTextColor(getResources().getColor(R.color.white));
        credeem.setBackground(getResources().getDrawable(R.drawable.box6));

        balance.setTextColor(getResources().getColor(R.color.white));
        balance.setBackground(getResources().getDrawable(R.drawable.box6));

        // In the all and added modes the avail row and redeem card are shown, while the username
        // row and balance layout are hidden.
        usernamelayout.setVisibility(View.GONE);
        avail.setVisibility(View.VISIBLE);
        redeem.setVisibility(View.VISIBLE);
        ballayout.setVisibility(View.GONE);

        redeemnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Redeem with the stripped points value; FLAG_ACTIVITY_CLEAR_TOP reuses an
                // existing Redeem in the back stack.
                Intent intent=new Intent(getApplicationContext(),Redeem.class);
                intent.putExtra("points",upoints);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new list is needed because the previous task still holds the old one. Reusing
                // it would append the new rows to the rows of the last load.
                itemlist1=new ArrayList<>();

                all.setTextColor(getResources().getColor(R.color.logintop));
                all.setBackground(getResources().getDrawable(R.drawable.box));

                cadded.setTextColor(getResources().getColor(R.color.white));
                cadded.setBackground(getResources().getDrawable(R.drawable.box6));

                credeem.setTextColor(getResources().getColor(R.color.white));
                credeem.setBackground(getResources().getDrawable(R.drawable.box6));

                balance.setTextColor(getResources().getColor(R.color.white));
                balance.setBackground(getResources().getDrawable(R.drawable.box6));

                usernamelayout.setVisibility(View.GONE);
                avail.setVisibility(View.VISIBLE);
                redeem.setVisibility(View.VISIBLE);
                ballayout.setVisibility(View.GONE);

                if(isNetworkAvailable()){
                    url=getString(R.string.passall)+umobileno;
                    value="1";
                    executeAsyncTask();
                }
                if(!isNetworkAvailable()){
                    showToast("No Network Connection!!!");
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
                }
            }
        });


            // Added tab: value "2" makes the task use parseJsonString2, getaddeddetials and
            // CaddedListAdpater_passbook.
            cadded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemlist1=new ArrayList<>();

                all.setTextColor(getResources().getColor(R.color.white));
                all.setBackground(getResources().getDrawable(R.drawable.box6));

                cadded.setTextColor(getResources().getColor(R.color.logintop));
                cadded.setBackground(getResources().getDrawable(R.drawable.box));

                credeem.setTextColor(getResources().getColor(R.color.white));
                credeem.setBackground(getResources().getDrawable(R.drawable.box6));

                balance.setTextColor(getResources().getColor(R.color.white));
                balance.setBackground(getResources().getDrawable(R.drawable.box6));

                usernamelayout.setVisibility(View.GONE);
                avail.setVisibility(View.VISIBLE);
                redeem.setVisibility(View.VISIBLE);
                ballayout.setVisibility(View.GONE);

                if(isNetworkAvailable()){
                    url=getString(R.string.passCadded)+umobileno;
                    value="2";
                    executeAsyncTask();
                }
                if(!isNetworkAvailable()){
                    showToast("No Network Connection!!!");
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
                }
            }
        });


        // Redeemed tab: value "3" selects the redeemed parser and adapter. This tab shows the
        // username row in place of the avail row.
        credeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemlist1=new ArrayList<>();

                all.setTextColor(getResources().getColor(R.color.white));
                all.setBackground(getResources().getDrawable(R.drawable.box6));

                cadded.setTextColor(getResources().getColor(R.color.white));
                cadded.setBackground(getResources().getDrawable(R.drawable.box6));

                credeem.setTextColor(getResources().getColor(R.color.logintop));
                credeem.setBackground(getResources().getDrawable(R.drawable.box));

                balance.setTextColor(getResources().getColor(R.color.white));
                balance.setBackground(getResources().getDrawable(R.drawable.box6));

                usernamelayout.setVisibility(View.VISIBLE);
                avail.setVisibility(View.GONE);
                redeem.setVisibility(View.VISIBLE);
                ballayout.setVisibility(View.GONE);

                if(isNetworkAvailable()){
                    url=getString(R.string.passredeem)+umobileno;
                    value="3";
                    executeAsyncTask();
                }
                if(!isNetworkAvailable()){
                    showToast("No Network Connection!!!");
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Internet Connection, Please check your internet connection");
                }
            }
        });



        // The balance tab fetches nothing and leaves itemlist1 alone. It hides the redeem card and
        // the not-found text and shows upoints from the launch intent in the balance layout.
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                all.setTextColor(getResources().getColor(R.color.white));
                all.setBackground(getResources().getDrawable(R.drawable.box6));

                cadded.setTextColor(getResources().getColor(R.color.white));
                cadded.setBackground(getResources().getDrawable(R.drawable.box6));

                credeem.setTextColor(getResources().getColor(R.color.white));
                credeem.setBackground(getResources().getDrawable(R.drawable.box6));

                balance.setTextColor(getResources().getColor(R.color.logintop));
                balance.setBackground(getResources().getDrawable(R.drawable.box));

                notfound.setVisibility(View.GONE);
                redeem.setVisibility(View.GONE);
                ballayout.setVisibility(View.VISIBLE);
                balancepoints.setText(upoints);
            }
        });

        // when menu is clicked

        mainlayout.setVisibility(View.GONE);

        // Toggles the menu and its backdrop according to sel, so a second tap closes what the
        // first opened.
        menulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(sel.equalsIgnoreCase("0")){
                    mainlayout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.VISIBLE);
                    sel="1";
                }else if(sel.equalsIgnoreCase("1")){
                    mainlayout.setVisibility(View.GONE);
                    menu.setVisibility(View.GONE);
                    sel="0";
                }

            }
        });

        // mainlayout acts as a backdrop: tapping anywhere outside the menu closes it.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";
            }
        });



        // Each menu entry hides the menu and its backdrop and sets sel back to "0" before leaving
        // the screen.
        notifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";

                Intent intent=new Intent(getApplicationContext(),NotificationAct.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NotificationAct is opened with an empty "msg" extra.
                intent.putExtra("msg","");
                startActivity(intent);
            }
        });

        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),PPolicyctivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";
                startActivity(intent);
            }
        });

        custsupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),TrmsConditionsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";
                startActivity(intent);
            }
        });

        htreddem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),HowToRedeem.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";
                startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),Feedback.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menu.setVisibility(View.GONE);
                mainlayout.setVisibility(View.GONE);
                sel="0";
                startActivity(intent);
            }
        });

    }



    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * It returns false when the service is null, the array is null, or no entry is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag=false;
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                Log.d("oncreate","oncreate");
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag=true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the bell from the stored notevalue and notecount. With notevalue "0" and a count
     * such as "3", the bell turns yellow, shows "3" and shakes. With notevalue "0" and count "0",
     * nothing is changed. Any other notevalue restores the plain bell and hides the count.
     */
    public void checkNotification(){

        Log.d("inthread1","000");
        Log.d("notevalue2",""+noteval);
        // onResume writes these keys with apply just before calling here, and apply updates the
        // in-memory preferences at once, so these reads see the new values.
        noteval = sharedpreferences.getString("notevalue","");
        notecount = sharedpreferences.getString("notecount","");

        Log.d("countnotifiinlifetime",notecount+" ");

        // View changes must happen on the main thread. When called from the main thread, as
        // onResume does, the runnable runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("inthread2",noteval+"000");
                if(noteval.equalsIgnoreCase("0")) {
                    Log.d("inthread3","000");
                    if(!notecount.equalsIgnoreCase("0")) {
                        notifi.setImageResource(R.drawable.yellownotify);
                        noficationcount.setVisibility(View.VISIBLE);
                        noficationcount.setText(notecount);
                        noficationcount.setTextColor(getResources().getColor(R.color.white));
                        notifi.startAnimation(animShake);
                    }
                }else{
                    Log.d("inthread4","000");
                    notifi.setImageResource(R.drawable.notify);
                    noficationcount.setVisibility(View.GONE);
                    notifi.clearAnimation();
                }
            }
        });


    }

    /**
     * Records "4" as the current page, then reconciles the unread count only when
     * noteactivityvalue is "1". indcheck "1" and allcheck "2" mark which pending counts,
     * noteindcounttemp and noteallcounttemp, are to be subtracted.
     */
    protected void onResume(){
        String indcheck,allcheck,tempindcount,tempallcount;
        sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // commit writes synchronously, so the page number is stored before the rest of onResume
        // runs.
        editor.putString("pageno", "4");
        editor.commit();

        notecount = sharedpreferences.getString("notecount","");
        noteactivityvalue = sharedpreferences.getString("noteactivityvalue","");

        indcheck = sharedpreferences.getString("indcheck","");
        allcheck = sharedpreferences.getString("allcheck","");

        tempindcount = sharedpreferences.getString("noteindcounttemp","");
        tempallcount = sharedpreferences.getString("noteallcounttemp","");

        Log.d("testcheck11",tempindcount);
        Log.d("testcheck12",tempallcount);

        if(noteactivityvalue.equalsIgnoreCase("1")) {

            Log.d("testcheck1","00");

            // Both flags set: when one pending count is "0", only the other one is subtracted;
            // otherwise their sum is subtracted.
            if (indcheck.equalsIgnoreCase("1") && allcheck.equalsIgnoreCase("2")) {

                Log.d("bothvalue","009");

                if (!notecount.equalsIgnoreCase("")) {

                    if (tempindcount.equalsIgnoreCase("0") || tempallcount.equalsIgnoreCase("0")) {

                        Log.d("testcheck2","009");

                        // Example: notecount "5", noteindcounttemp "0", noteallcounttemp "2"
                        // stores 5 - 2 = 3 and zeroes both pending counts. If both pending counts
                        // are "0", both blocks run and each stores 5 - 0.
                        if (tempindcount.equalsIgnoreCase("0")) {

                            Log.d("testcheck3","009");

                            Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempallcount));

                            SharedPreferences.Editor editor1 = sharedpreferences.edit();
                            editor1.putString("notecount", String.valueOf(temp));
                            editor1.putString("noteindcounttemp", "0");
                            editor1.putString("noteallcounttemp", "0");
                            editor1.apply();
                        }

                        if (tempallcount.equalsIgnoreCase("0")) {

                            Log.d("testcheck4","009");

                            Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempindcount));
                            SharedPreferences.Editor editor1 = sharedpreferences.edit();
                            editor1.putString("notecount", String.valueOf(temp));
                            editor1.putString("noteindcounttemp", "0");
                            editor1.putString("noteallcounttemp", "0");
                            editor1.apply();
                        }

                    } else {

                        Log.d("testcheck5","009");

                        // Example: notecount "5", noteindcounttemp "2", noteallcounttemp "1"
                        // stores 5 - (2 + 1) = 2.
                        Integer temp = Integer.parseInt(notecount) - ((Integer.parseInt(tempindcount) + (Integer.parseInt(tempallcount))));
                        SharedPreferences.Editor editor1 = sharedpreferences.edit();
                        editor1.putString("notecount", String.valueOf(temp));
                        editor1.putString("noteindcounttemp", "0");
                        editor1.putString("noteallcounttemp", "0");
                        editor1.apply();

                    }
                }

            }else if(indcheck.equalsIgnoreCase("1")){

                Log.d("testcheck6","009");

                if(!tempindcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){

                    Log.d("testcheck7","009"+notecount+" "+tempindcount+" ");

                    Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempindcount));

                    Log.d("testcheck7.1",temp+" ");

                    SharedPreferences.Editor editor1 = sharedpreferences.edit();
                    editor1.putString("notecount",String.valueOf(temp));
                    editor1.putString("noteindcounttemp","0");
                    editor1.apply();
                }

            }else if(allcheck.equalsIgnoreCase("2")){

                Log.d("testcheck8","009");

                if(!tempallcount.equalsIgnoreCase("") && !notecount.equalsIgnoreCase("")){

                    Log.d("testcheck9","009");

                    Integer temp = Integer.parseInt(notecount) - (Integer.parseInt(tempallcount));
                    SharedPreferences.Editor editor1 = sharedpreferences.edit();
                    editor1.putString("notecount",String.valueOf(temp));
                    editor1.putString("noteallcounttemp","0");
                    editor1.apply();
                }
            }

            // Reread because the branches above may have stored a new count.
            notecount = sharedpreferences.getString("notecount","");

            // notevalue "0" means unread notifications remain. An empty count also differs from
            // "0", so it is treated as unread here.
            if(!notecount.equalsIgnoreCase("0")){
                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putString("notevalue","0");
                editor1.apply();
            }else{
                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putString("notevalue","1");
                editor1.apply();
            }

            Log.d("testcheck10","00");

            // The flags are cleared so the next resume does not subtract the same pending counts
            // again.
            SharedPreferences.Editor editor1 = sharedpreferences.edit();
            editor1.putString("indcheck","0");
            editor1.putString("allcheck","0");
            editor1.apply();

           checkNotification();

        }

        // super.onResume runs only after the preferences have been reconciled.
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Clearing pageno with a synchronous commit removes the "4" that onResume stored.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("pageno", "");
        editor.commit();
        // A load still running is stopped, and its dialog goes with this screen.
        if (task != null) {
            task.cancel(true);
            task.progressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Runs one fetch for the mode it captured. doInBackground runs off the main thread, while
     * onPreExecute and onPostExecute run on it, so views are touched only in those two.
     */
    private class GetDeptAyncTask extends AsyncTask<Hashtable<String,String >,Void,String>{


        /**
         * Tied to this activity; it is shown in onPreExecute and dismissed on each path of
         * onPostExecute and in onDestroy.
         */
        private final ProgressDialog progressDialog=new ProgressDialog(Passbook.this);

        /**
         * The mode, address and list this task started with, so a tab tapped while it runs starts
         * a task of its own instead of changing this one.
         */
        private final String value = Passbook.this.value, url = Passbook.this.url;
        /**
         * Parsing adds into this list on the background thread; the activity field may meanwhile
         * point to a newer tab's list.
         */
        private final ArrayList<GetAwardId> itemlist1 = Passbook.this.itemlist1;

        @Override
        protected String doInBackground(Hashtable<String, String>... hashtables) {
            // This is the empty table built by executeAsyncTask.
            final Hashtable<String,String> parms=hashtables[0];

            final String response= HelperHttp.getJSONResponseFromURL(url, parms);

            String status;

            // A null response skips parsing and returns "Invalid Company Id", which onPostExecute
            // answers with the network toast.
            if(response!=null){

                // Any value other than "1" or "2" is parsed as the redeemed list.
                if(value.equalsIgnoreCase("1")){
                    parseJsonString1(response);
                }else if(value.equalsIgnoreCase("2")){
                    parseJsonString2(response);
                }else{
                    parseJsonString3(response);
                }
                // The result is SUCCESS even when parsing threw JSONException, because each parser
                // catches it. The list may then be empty or partial.
                status = "SUCCESS";
            }else{
                status="Invalid Company Id";
            }
            return status;
        }

        @Override
        protected void onPostExecute(final String response) {

            // The get...detials methods read the activity's itemlist1, so this task's list is put
            // back there first.
            Passbook.this.itemlist1 = itemlist1;
            try {
                // Each mode converts itemlist1 to arrays, shows the list when there is at least
                // one item and the not-found text otherwise, and dismisses the dialog in both
                // cases.
                if(response=="SUCCESS"){

                    if(value.equalsIgnoreCase("1")){

                        int count1 = getalldetials();
                        if(count1>0){
                            Log.d("count1",count1+"");
                            getalldetials();
                            notfound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            Log.d("lengthofid",id.length+" ");

                            // The nine arrays are passed in the order the all-entries adapter
                            // takes them.
                            listView.setAdapter(
                                    new HistoryListAdpater_passbook(getApplicationContext(),
                                            id,date,ccode,points,cstatus,cname,image,propoint,refpoint ));
                            Log.d("found","100");
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }else{
                            notfound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            notfound.setText("No Coupons Found");
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }else if(value.equalsIgnoreCase("2")){

                        int count2 = getaddeddetials();
                        if(count2>0){
                            Log.d("count2",count2+"");
                            getaddeddetials();
                            notfound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The added-coupons adapter only needs the four arrays getaddeddetials
                            // rebuilt.
                            listView.setAdapter(
                                    new CaddedListAdpater_passbook(getApplicationContext(),
                                            id,date,ccode,points));
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }else{
                            notfound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            notfound.setText("No Coupons Found");
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }else{

                        int count3 = getredeemdetials();
                        if(count3>0){
                            Log.d("count3","3");
                            getredeemdetials();
                            notfound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                            // The redeemed adapter receives the image addresses built in
                            // parseJsonString3.
                            listView.setAdapter(
                                    new RedeemListAdpater_passbook(getApplicationContext(),
                                            id,date,image,cname,points));

                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }else{
                            notfound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            notfound.setText("No Coupons Found");
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }
                }

            }
            catch(Exception e){
                // Any exception while building the arrays or adapter falls back to the not-found
                // text and closes the dialog.
                e.printStackTrace();
                notfound.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                notfound.setText("No Coupons Found");
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
            // For any result other than SUCCESS the dialog is closed and a network message is
            // shown.
            if(response!="SUCCESS") {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Check your network connection", Toast.LENGTH_SHORT).show();
            }

        }

        protected  void onPreExecute(){
            // Cancelable, so the user can dismiss the spinner with back; the task itself keeps
            // running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        /**
         * Reads a JSON array of entry objects. Keys that are missing become "" through optString.
         * The image address is the imgpath resource followed by pro_img, so "a.png" becomes
         * imgpath + "a.png".
         */
        protected void parseJsonString1(String response){  // for award history

            try{
                // If the response is not a JSON array, the constructor throws, nothing is added,
                // and the count of 0 shows "No Coupons Found". Items added before a failing
                // element stay in the list.
                final JSONArray jsonArray=new JSONArray(response);
                for(int i=0;i<jsonArray.length();i++){

                    final JSONObject jsonObject=jsonArray.getJSONObject(i);
                    final GetAwardId getAwardId=new GetAwardId();
                    getAwardId.setId(jsonObject.optString("id",""));
                    getAwardId.setImg(getString(R.string.imgpath)+jsonObject.optString("pro_img",""));
                    getAwardId.setDate(jsonObject.optString("date",""));
                    // The redeem_id value is stored as cstatus and reaches the all-entries adapter
                    // as a status.
                    getAwardId.setCstatus(jsonObject.optString("redeem_id",""));
                    getAwardId.setPoints(jsonObject.optString("coupon_points",""));
                    getAwardId.setCcode(jsonObject.optString("coupon_code",""));
                    getAwardId.setName(jsonObject.optString("pro_name",""));
                    getAwardId.setPropoint(jsonObject.optString("pro_point",""));
                    getAwardId.setRefpoint(jsonObject.optString("refpoint",""));

                    itemlist1.add(getAwardId);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Added coupons carry only id, coupon code, date and points; points come from the "points"
         * key, not "coupon_points".
         */
        protected void parseJsonString2(String response){

            try{
                final JSONArray jsonArray=new JSONArray(response);
                for(int i=0;i<jsonArray.length();i++){

                    final JSONObject jsonObject=jsonArray.getJSONObject(i);
                    final GetAwardId getAwardId=new GetAwardId();
                    getAwardId.setId(jsonObject.optString("id",""));
                    getAwardId.setCcode(jsonObject.optString("coupon_code",""));
                    getAwardId.setDate(jsonObject.optString("date",""));
                    getAwardId.setPoints(jsonObject.optString("points",""));

                    itemlist1.add(getAwardId);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        /**
         * Redeemed products map product_name to name, order_date to date and product_price to
         * points. The image address is the imgpath resource followed by product_img.
         */
        protected void parseJsonString3(String response){

            try{
                final JSONArray jsonArray=new JSONArray(response);
                for(int i=0;i<jsonArray.length();i++){

                    final JSONObject jsonObject=jsonArray.getJSONObject(i);
                    final GetAwardId getAwardId=new GetAwardId();
                    getAwardId.setId(jsonObject.optString("id",""));
                    getAwardId.setImg(getString(R.string.imgpath)+jsonObject.optString("product_img",""));
                    getAwardId.setDate(jsonObject.optString("order_date",""));
                    getAwardId.setName(jsonObject.optString("product_name",""));
                    getAwardId.setPoints(jsonObject.optString("product_price",""));

                    itemlist1.add(getAwardId);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

}
