/*
 * A form screen that sends a product enquiry to the server named by R.string.enquiry. onCreateView
 * pre-fills name and mobile from the "Lifetime" preferences. The email comes from the saved
 * "useremail", or else from a device account whose name looks like an email address. A tap on
 * submit checks the network and then validate(). Only then does feedback() post the five fields.
 * parseJsonString1 reads the reply; on success it clears the message and product fields and stores
 * the email, so the next opening prefers it.
 */
package lifetime.android.lifetime;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {
    EditText nameEt,proEt, emailEt, mobileEt, msgEt;
    ProgressDialog progressDialog;
    /**
     * Static, so every instance of this fragment posts through the same parameter object;
     * feedback() writes all five keys before each post, which replaces the previous values.
     */
    static RequestParams params = new RequestParams();
    String uname, mobile, cname, emailid;
    SharedPreferences sharedPreferences;
    TextView submit;
    /** The application, which the reply still reaches after this fragment has gone. */
    Context context;




    /**
     * Starts emailid as "", so the equalsIgnoreCase test in onCreateView has a value even before
     * the preferences are read.
     */
    public EnquiryFragment() {
        emailid = "";

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_enquiry, container, false);
        nameEt = (EditText) v.findViewById(R.id.nameEt);
        proEt = (EditText) v.findViewById(R.id.proname);
        emailEt = (EditText) v.findViewById(R.id.emailEt);
        msgEt = (EditText) v.findViewById(R.id.message);
        mobileEt = (EditText) v.findViewById(R.id.mobileEt);
        submit = (TextView) v.findViewById(R.id.submit);
        progressDialog = new ProgressDialog(getActivity());
        context = getActivity().getApplicationContext();
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // The same preference file and keys that parseJsonString1 writes "useremail" into, so a
        // successful enquiry's email is offered here the next time.
        sharedPreferences = getActivity().getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        uname = sharedPreferences.getString("username", "");
        mobile = sharedPreferences.getString("usermobile", "");
        emailid = sharedPreferences.getString("useremail", "");
        nameEt.setText(uname);
        mobileEt.setText(mobile);

        if (!hasPermissions(getActivity(), PERMISSIONS)) {
            // requestPermissions returns before the user answers, so the account loop below runs
            // with whatever account access is held at this moment.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        }
        // Pre-fill the email with the last device account that looks like an email address
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(getContext()).getAccounts();
        // Every matching account overwrites possibleEmail, so the last match wins; with no match
        // it keeps its earlier value, which is null on a first creation.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;


            }
        }
        // A saved email from an earlier successful enquiry takes precedence over the account
        // guess.
        if(emailid.equalsIgnoreCase(""))
        {
            emailEt.setText(possibleEmail);
        }
        else {
            emailEt.setText(emailid);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network is checked before validation, so with no connection no field errors
                // are shown, only the connection toast.
                if (isNetworkAvailable()) {
                    if (validate()) {
                        feedback();
                        progressDialog.show();
                    } else {
                        Toast.makeText(getActivity(), "Fields cannot be blank !!!", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Your Network Connection !!!", Toast.LENGTH_LONG).show();
                }


            }
        });


        return v;
    }

    /**
     * Counts the fields that pass and returns true only when all five do. Each field is checked
     * every time, so every blank or invalid field gets its own error in one pass rather than
     * stopping at the first. Text is trimmed first, so a field of only spaces counts as blank.
     */
    public boolean validate() {
        int count = 0;
        if (proEt.getText().toString().trim().equals("")) {
            proEt.setError("Please enter product name you want to enquire for..!!");
        } else {
            count++;
        }
        if (nameEt.getText().toString().trim().equals("")) {
            nameEt.setError("Please enter your name..!!");
        } else {
            count++;
        }
        if (emailEt.getText().toString().trim().equals("")) {
            emailEt.setError("Please enter your email id..!!");
        } else if (isValidEmail(emailEt.getText().toString().trim())) {
            count++;
        } else {
            emailEt.setError("Please enter a valid email id..!!");
        }

        if (mobileEt.getText().toString().trim().equals("")) {
            mobileEt.setError("Please Enter Mobile No..!!!");
        } else if (mobileEt.getText().toString().trim().length() == 10) {
            count++;
        } else {
            mobileEt.setError("Please Enter a valid Mobile No..!!!");
        }
        if (msgEt.getText().toString().trim().equals("")) {
            msgEt.setError("Please enter your enquiry..!!");
        } else {
            count++;
        }

        if (count == 5) {
            return true;
        } else {
            return false;
        }
    }
    String[] PERMISSIONS = {
            Manifest.permission.GET_ACCOUNTS
    };

    String possibleEmail;
    int PERMISSION_ALL = 1;
    /**
     * Returns true below Android M, where permissions are granted at install, and also when
     * context or permissions is null. On M and above it returns false at the first permission not
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    return false;
                }
            }
        }
        return true;
    }
    /**
     * True as soon as any network reported by the ConnectivityManager is in the CONNECTED state;
     * false if there is no manager, no network list, or nothing connected.
     */
    public boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();

            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        status = true;
                        return status;
                    }

                }

            }
        }
        return status;
    }

    /**
     * Null gives false; anything else must match the platform's EMAIL_ADDRESS pattern in full.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();

        }
    }



    public void feedback() {
        // The network is checked again here, since feedback() can also be called directly rather
        // than only from the submit listener.
        if (isNetworkAvailable()) {
            progressDialog.show();
            // The values are sent as typed, untrimmed, even though validate() tested the trimmed
            // text.
            params.put("name", nameEt.getText().toString());
            params.put("email", emailEt.getText().toString());
            params.put("msg", msgEt.getText().toString());
            params.put("product", proEt.getText().toString());
            params.put("phone", mobileEt.getText().toString());




            AsyncHttpClient client = new AsyncHttpClient();
            // The post is asynchronous: the callbacks below run later, after this method has
            // returned and the submit listener has shown the dialog.
            client.post(getString(R.string.enquiry), params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            Log.d("filter response", response);
                            // The dialog is also dismissed inside parseJsonString1 on success; the
                            // dismiss after it covers the replies that are not a success.
                            parseJsonString1(response);
                            progressDialog.dismiss();
                        }

                        // The dialog is closed and the user told; the form keeps its text.
                        @Override
                        public void onFailure(int statusCode, Throwable error,
                                              String content) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
                        }



                    });

        } else {
            Toast.makeText(getActivity(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Treats the enquiry as sent only when the JSON object has "success" equal to 1. optInt gives
     * 0 when the key is missing or not a number, so such replies take the error branch. A body
     * that is not a JSON object goes to the catch. Toasts use the application context, so they can
     * still be shown after the fragment has gone.
     */
    public void parseJsonString1(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            int success = jsonObj.optInt("success");
            if (success == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Enquiry Sent Successfully !!!", Toast.LENGTH_LONG).show();
                // Name, email and mobile are kept, so another enquiry needs only a new product and
                // message.
                msgEt.setText("");
                proEt.setText("");
                // The preferences are fetched again through the application context, which is
                // still available when the reply arrives after the view is gone.
                sharedPreferences=context.getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("useremail", emailEt.getText().toString().trim());
                editor.commit();
            } else {
                Toast.makeText(context, "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
        }
    }

    /** The dialog goes with the view, so its window does not outlive the screen. */
    @Override
    public void onDestroyView() {
        progressDialog.dismiss();
        super.onDestroyView();
    }


}
