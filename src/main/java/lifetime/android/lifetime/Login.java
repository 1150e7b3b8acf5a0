/*
 * Collects a user's registration details, checks them, and asks the server for a one-time password
 * for the entered mobile number. A tap on next acts only when a network is active and validate
 * passes. It then shows the shared progress dialog, builds the URL from a string resource plus the
 * trimmed mobile number, and starts a background request. When the JSON answer has success 1, the
 * Otp screen is started with the server message and every form field as extras. Any other answer
 * shows an alert, and unreadable text shows a toast.
 */
package lifetime.android.lifetime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.Hashtable;

import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    TextView next;
    EditText username, usermobile, useradd, userpin, userarea, userref, userState;
    String url;

    /**
     * Static reference, set in onCreate to the most recently created instance.
     */
    public static Login login;
    ProgressDialog progDialog;
    public static Activity loginActivity = null;
    SharedPreferences sharedPreferences;

    String votp;

    static RequestParams params = new RequestParams();

    private void executeAsyncTask() {

        Hashtable<String, String> params = new Hashtable<String, String>();
        GetDeptAsynctask getDeptAsynctask = new GetDeptAsynctask();
        getDeptAsynctask.execute(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        username = (EditText) findViewById(R.id.username);
        usermobile = (EditText) findViewById(R.id.usermobile);
        useradd = (EditText) findViewById(R.id.useradd);
        userpin = (EditText) findViewById(R.id.userpin);
        userarea = (EditText) findViewById(R.id.userarea);
        userref = (EditText) findViewById(R.id.userref);
        userState = (EditText) findViewById(R.id.userstate);
        next = (TextView) findViewById(R.id.next);

        login = this;
        // One dialog is created per screen and shared with each request task, which dismisses it.
        progDialog = new ProgressDialog(this);
        progDialog.setCancelable(true);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(true);
        progDialog.setMessage("Loading...");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnected()) {

                    if (validate()) {

                        progDialog.show();

                        // For example, a mobile entry of " 9876543210 " is trimmed and appended as
                        // is to the resource string.
                        url = getString(R.string.otp) + usermobile.getText().toString().trim();
                       executeAsyncTask();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    /**
     * Returns false at the first permission not granted. Below Android M, or with a null context
     * or array, it returns true without checking.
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
     * Only the active network counts; when there is none, the result is false.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Checks every field without stopping early, so all errors show at once, and counts the ones
     * that pass; six passes are needed, and the reference field is not checked. For example, a
     * two-letter name gets the minimum-length error, the count can reach only 5, and false is
     * returned.
     */
    private boolean validate() {
        int val = 0;
        if (username.getText().toString().trim().equals("")) {
            username.setError("Please Enter Your Name!!!");
        } else if (username.getText().toString().trim().length() >= 3) {
            val++;
        } else {
            username.setError("Please Enter Minimum 3 Letters!!!");
        }

        if (useradd.getText().toString().trim().equals("")) {
            useradd.setError("Please Enter Your Address!!!");
        } else {
            val++;
        }
        // Only the length is checked: the mobile number must be exactly 10 characters after
        // trimming.
        if (usermobile.getText().toString().trim().equals("")) {
            usermobile.setError("Please Enter Mobile No!!!");
        } else if (usermobile.getText().toString().trim().length() == 10) {
            val++;
        } else {
            usermobile.setError("Please Enter a valid Mobile No!!!");
        }

        if (userarea.getText().toString().trim().equals("")) {
            userarea.setError("Please Enter Your Area!!!");
        } else {
            val++;
        }

        if (userState.getText().toString().trim().equals("")) {
            userState.setError("Please Enter Your State!!!");
        } else {
            val++;
        }


        // The pin code passes only at exactly 6 characters after trimming.
        if (userpin.getText().toString().trim().equals("")) {
            userpin.setError("Please Enter Your Pin Code!!!");
        } else if (userpin.getText().toString().trim().length() == 6) {
            val++;
        } else {
            userpin.setError("Please Enter a valid Pin Code!!!");
        }


        if (val == 6) {
            return true;
        } else {
            return false;
        }


    }

    @Override
    protected void onResume() {
        // On coming back to this screen, for example from the Otp screen, the dialog left over
        // from the tap on next is taken down.
        if (progDialog.isShowing()) {
            progDialog.dismiss();
        }
        super.onResume();
    }

    /** The dialog goes with this screen, so its window does not outlive it. */
    @Override
    protected void onDestroy() {
        progDialog.dismiss();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private class GetDeptAsynctask extends AsyncTask<Hashtable<String, String>, Void, String> {

        // The dialog the tap on next showed, so each outcome below takes it down.
        private final ProgressDialog progressDialog = progDialog;
        @Override
        protected String doInBackground(Hashtable<String, String>... hashtables) {

            String JSonresponse;
            Hashtable<String, String> params = hashtables[0];

            Log.d("url address",url);
            JSonresponse = HelperHttp.getJSONResponseFromURL(url, params);

            // The raw answer is passed on unchanged, and onPostExecute parses it.
            String message = JSonresponse;

            if (JSonresponse == null) {
                Log.d("not found", "product not found 2");
                // This text is not JSON, so in onPostExecute it makes the parser throw and the
                // error toast is shown.
                message = "Invalid Company Id";

            }

            return message;
        }
        @Override
        protected void onPostExecute(String message) {


            try {

                JSONObject jsonObj = new JSONObject(message);

                // optInt gives 0 when the key is missing or not a number, so such an answer takes
                // the alert branch.
                int success = jsonObj.optInt("success");
                String message1 = jsonObj.optString("message");

                if (success == 1) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent i = new Intent(getApplicationContext(), Otp.class);
                    // If an Otp screen is already in the task, the activities above it are cleared
                    // instead of another being stacked on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("msg", "");
                    // Replaces the empty value put just before, so the Otp screen receives the
                    // server's message.
                    i.putExtra("msg", message1);
                    i.putExtra("username", username.getText().toString().trim());
                    i.putExtra("usermobile", usermobile.getText().toString().trim());
                    i.putExtra("useradd", useradd.getText().toString().trim());
                    i.putExtra("userpin", userpin.getText().toString().trim());
                    i.putExtra("userarea", userarea.getText().toString().trim());
                    i.putExtra("userref", userref.getText().toString().trim());
                    i.putExtra("userstate", userState.getText().toString().trim());

                    // This screen is not finished, so going back returns to the filled-in form.
                    startActivity(i);

                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
                    // The OK button has no listener, so it only closes the alert.
                    alert.setNegativeButton("OK", null);
                    alert.setIcon(R.mipmap.ic_launcher);
                    alert.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
                    alert.setMessage("Some Error Occurred. Please Try Again..!!");
                    alert.show();
                }

            } catch (JSONException e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
