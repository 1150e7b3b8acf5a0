/*
 * Collects a name, email, mobile number and message, checks them, and posts them as form fields to
 * the address held in the feedback string resource. onCreate fills the name and mobile boxes from
 * the "Lifetime" preferences. It fills the email box from the stored address, or from the device
 * accounts when no address is stored. A tap on submit checks connectivity, then validate, then
 * calls feedback, whose response goes to parseJsonString1. On a success code that method clears
 * the message box and saves the typed email for the next visit. onDestroy blanks the "pageno"
 * preference key.
 */
package lifetime.android.lifetime;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    TextView submit;
    EditText nameEt, emailEt,mobileEt, msgEt;
    String uname,cname,mobile;
    SharedPreferences sharedPreferences;
    String possibleEmail;
    ProgressDialog progressDialog;
    /**
     * Static, so one instance is shared by every Feedback screen; feedback overwrites the same
     * four keys on each call, so each post carries the current box contents.
     */
    static RequestParams params = new RequestParams();
    /**
     * Request code handed to requestPermissions together with PERMISSIONS.
     */
    int PERMISSION_ALL = 1;
    /**
     * Holds the address saved by parseJsonString1 under "useremail"; an empty value means none has
     * been saved, so onCreate falls back to possibleEmail.
     */
    String emailid = "";

    String[] PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>Feedback</font>"));
        nameEt = (EditText)findViewById(R.id.nameEt);
        emailEt = (EditText)findViewById(R.id.emailEt);
        msgEt = (EditText)findViewById(R.id.message);
        mobileEt = (EditText)findViewById(R.id.mobileEt);
        submit = (TextView)findViewById(R.id.submit);
        //  ------------------------  progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // ---------------- shared preferences code -----------------------
        sharedPreferences = getSharedPreferences("Lifetime", MODE_PRIVATE);
        // Each key defaults to "", so a first visit shows empty boxes rather than failing on null.
        uname = sharedPreferences.getString("username", "");
        mobile = sharedPreferences.getString("usermobile", "");
        emailid = sharedPreferences.getString("useremail", "");

        nameEt.setText(uname);
        mobileEt.setText(mobile);


        //  ============== permission for access android account like gmail id start from here ===================
        if (!hasPermissions(getApplication(), PERMISSIONS)) {
            // The permission request is asynchronous, so the account scan below runs straight
            // away, before the user has answered.
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        // When several accounts match the email pattern the loop keeps the last one; when none
        // matches, possibleEmail stays null.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }
        // A stored address wins over the one taken from the accounts; only when the stored value
        // is "" is the account address shown.
        if(emailid.equalsIgnoreCase(""))
        {
            emailEt.setText(possibleEmail);
        }
        else {
            emailEt.setText(emailid);
        }

        // ----------------------------------------- Submit code start from here ----------------------
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so an offline user gets the network
                // toast even with empty boxes.
                if (isNetworkAvailable()) {
                    if (validate()) {
                        feedback();
                        progressDialog.show();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Fields cannot be blank !!!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Your Network Connection !!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // --------------------- setError While String Check In Edit text  -----------------------------

    public boolean validate() {
        // Counts the boxes that pass. All four checks always run, so every bad box gets its own
        // error marker in one tap, and the method returns true only when count reaches 4.
        int count = 0;

        if (nameEt.getText().toString().trim().equals("")) {
            nameEt.setError("Please enter your name..!!");
        } else {
            count++;
        }
        if (emailEt.getText().toString().trim().equals("")) {
            emailEt.setError("Please enter your email id..!!");
        }else if (isValidEmail(emailEt.getText().toString().trim())) {
            count++;
        } else {
            emailEt.setError("Please enter a valid email id..!!");
        }

        if (mobileEt.getText().toString().trim().equals("")) {
            mobileEt.setError("Please Enter Mobile No..!!!");
        }else if (mobileEt.getText().toString().trim().length() == 10) {
            count++;
        } else {
            mobileEt.setError("Please Enter a valid Mobile No..!!!");
        }

        if (msgEt.getText().toString().trim().equals("")) {
            msgEt.setError("Please enter your enquiry..!!");
        } else {
            count++;
        }

        if (count == 4) {
            return true;
        }
        return false;
    }

    //  =============================== For permission for android id to access start from here ===========================
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android 6.0 (API 23) permissions are granted at install, so the method returns
        // true without checking; it also returns true for a null context or array, and false at
        // the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //  ----------- network connection code start from here
    public boolean isNetworkAvailable() {
        boolean available = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // getAllNetworkInfo lists every network the device knows; the loop returns true at the
            // first one in CONNECTED state, otherwise false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return available;
    }

    // Checks the email address format
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Fills the shared params and sends them as a POST; the reply arrives on the callback, where
     * onSuccess hands the body to parseJsonString1 and onFailure shows an error toast.
     */
    public void feedback() {
        if (isNetworkAvailable()) {
            progressDialog.show();
            params.put("name", nameEt.getText().toString());
            params.put("email", emailEt.getText().toString());
            params.put("msg", msgEt.getText().toString());
            params.put("phone", mobileEt.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getString(R.string.feedback), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    Log.d("filter response", response);
                    parseJsonString1(response);
                    // The dialog is closed after parsing whatever the response says. The dismiss
                    // inside parseJsonString1 happens only on success.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Throwable error, String content) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
                }
            });
        } else

        {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
        }
    }

    // Handles the feedback submission response
    public void parseJsonString1(String result) {
        String msg = "";
        try {
            // A body that is not a JSON object throws JSONException and shows the same error toast
            // as a failure code.
            JSONObject jsonObj = new JSONObject(result);
            // optInt gives 0 when "success" is missing, so a reply without that key counts as
            // failure.
            int suc_code = jsonObj.optInt("success");
            msg = jsonObj.optString("message");
            if (suc_code == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Thank You For Your Valuable Feedback !!!", Toast.LENGTH_LONG).show();
                // Only the message box is cleared; name, email and mobile stay filled for another
                // submission.
                msgEt.setText("");
                sharedPreferences = getSharedPreferences("Lifetime", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saving here means the next onCreate shows this address instead of the
                // account-derived one.
                editor.putString("useremail", emailEt.getText().toString().trim());
                editor.commit();
            } else {
                Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {

        SharedPreferences sharedPreferences = getSharedPreferences("Lifetime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // FirebaseMessagingService reads "pageno" to pick which open page to tell about a new
        // notification.
        editor.putString("pageno","");
        editor.apply();
        // Dismissing here keeps the dialog from outliving its window if the screen closes while a
        // request is pending.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        switch (id) {
            // The toolbar's up arrow, turned on in onCreate, simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
