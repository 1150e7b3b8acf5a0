/*
 * A screen where the user types a four-digit code, or has it filled in from an SMS, and sends it
 * to the server together with registration details. The details arrive as Intent extras. Four
 * one-character fields pass focus forward as digits are typed and back as they are erased. Filling
 * the last field, tapping the verify text or calling recivedSms each lead to verify, which adds
 * the code to the shared params and calls register to post everything. parseJsonString reads the
 * reply; on success it stores the details in the "Lifetime" preferences and opens the Lifetime
 * screen, while the progress dialog marks a request in flight.
 */
package lifetime.android.lifetime;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Otp extends AppCompatActivity {
    /**
     * Registration details copied from the launching Intent in onCreate; register sends them and
     * parseJsonString saves them on success.
     */
    String usermobile,useradd,userpin,userarea,username,userref,votp,userState;
    SharedPreferences sharedpreferences;
    /**
     * Static, so one RequestParams is shared by every instance of this screen and keeps its keys
     * between requests; a later put under the same key replaces the earlier value.
     */
    static RequestParams params = new RequestParams();
    /**
     * Shown by verify before a request and dismissed when the reply or the failure comes in; while
     * it is showing, verify sends nothing.
     */
    ProgressDialog progressDialog;
    TextView verifytext,digits,resend;
    /**
     * Static, so these hold the views set by the latest onCreate of any instance.
     */
    static EditText num1,num2,num3,num4;
    /**
     * Number of characters after which a digit field passes focus on, so each field takes one
     * digit.
     */
    int size=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);


        num1=(EditText)findViewById(R.id.num1);
        num2=(EditText)findViewById(R.id.num2);
        num3=(EditText)findViewById(R.id.num3);
        num4=(EditText)findViewById(R.id.num4);


        resend=(TextView)findViewById(R.id.resend);
        digits=(TextView)findViewById(R.id.mobilenum);
        verifytext=(TextView)findViewById(R.id.verifytext);


        votp=this.getIntent().getStringExtra("msg");

        username=this.getIntent().getStringExtra("username");
        usermobile=this.getIntent().getStringExtra("usermobile");
        useradd=this.getIntent().getStringExtra("useradd");
        userpin=this.getIntent().getStringExtra("userpin");
        userarea=this.getIntent().getStringExtra("userarea");
        userref=this.getIntent().getStringExtra("userref");
        userState=this.getIntent().getStringExtra("userstate");

        // Shows the characters at indices 6 to 9, the last four of a ten-digit number:
        // "0123456789" gives "6789". A number shorter than ten characters makes substring throw.
        String enddigits=usermobile.substring(6,10);
        digits.setText(enddigits);

        // Each field keeps the caret at its end and moves focus to the next field once it holds
        // one character, so typing "1234" fills the four fields in turn.
        num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num1.setSelection(num1.getText().length());
                if (num1.getText().toString().length() == size) {
                    num2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num2.setSelection(num2.getText().length());
                if (num2.getText().toString().length() == size) {
                    num3.requestFocus();

                }
                // Erasing the digit sends focus back to num1, so a further backspace can clear
                // that field too.
                if(num2.getText().toString().equalsIgnoreCase("")) {
                    Log.d("innm2"," 08");
                    num1.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        num3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num3.setSelection(num3.getText().length());
                if (num3.getText().toString().length() == size) {
                    num4.requestFocus();
                }

                // An emptied field sends focus back one place, as in num2.
                if(num3.getText().toString().equalsIgnoreCase("")) {
                    Log.d("innm3"," 07");
                    num2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        num4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                num3.setSelection(num3.getText().length());
                // One character in the last field sends the code at once; no tap on the verify
                // text is needed.
                if (num4.getText().toString().length() == size) {
                    num4.setSelection(num4.getText().length());
                    verify();
                }
                if(num4.getText().toString().equalsIgnoreCase("")) {
                    Log.d("innm4"," 02");
                    num3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


      // Resend only closes this screen; no request is sent from here.
      resend.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });



        verifytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 verify();
            }
        });
    }


    public void verify(){
        // The typed digits go to the server, which registers only when they match the OTP it sent
        // by SMS. While a request is on its way, a second call sends nothing.
        String code = num1.getText().toString().trim() + num2.getText().toString().trim()
                + num3.getText().toString().trim() + num4.getText().toString().trim();

        // Any empty field makes the code shorter than four: "1", "2", "", "4" gives "124", which
        // marks num4 with an error and sends nothing.
        if (code.length() != 4) {
            num4.setError("Enter Valid Otp");
        } else if (!progressDialog.isShowing()) {

            Log.d("Success"," 0908");
            // Shown before register, so a call that arrives before the reply is turned away by the
            // check above.
            progressDialog.show();
            params.put("otp", code);
            register();
        }
    }

    /**
     * Fills the four fields from an SMS text and sends them. Any exception, such as a text shorter
     * than 41 characters or a null message, is caught and logged, and fields already set keep
     * their new digits.
     */
    public void recivedSms(String message)
    {



        try {

            String messg,mess1,mess2,mess3,mess4;


            // the four OTP digits start at offset 37 of the SMS text
            messg=message.substring(37);
            char char1=messg.charAt(0);
            mess1=String.valueOf(char1);
            char char2=messg.charAt(1);
            mess2=String.valueOf(char2);
            char char3=messg.charAt(2);
            mess3=String.valueOf(char3);
            char char4=messg.charAt(3);
            mess4=String.valueOf(char4);

            // Each setText runs that field's watcher, so focus moves along, and setting num4
            // already calls verify.
            num1.setText(mess1);
            num2.setText(mess2);
            num3.setText(mess3);
            num4.setText(mess4);
              // By now the watcher on num4 has shown the dialog and sent the code, so this call
              // finds the dialog showing and sends nothing; it has an effect only when that first
              // call did not send.
              verify();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Adds the user details to params, next to the "otp" put there by verify, and posts them to
     * the URL in the register string resource. The reply goes to parseJsonString, and a failure
     * dismisses the dialog and reports the status.
     */
    public void register() {
        // Without a connected network only a toast appears and nothing is posted.
        if (isNetworkAvailable()) {

            Log.d("ustate",userState+" ");
            params.put("uname",username);
            params.put("umob",usermobile);
            params.put("uadd",useradd);
            params.put("upin",userpin);
            params.put("uarea",userarea);
            params.put("urcode",userref);
            params.put("ustate",userState);


            final AsyncHttpClient client = new AsyncHttpClient();
            client.post(getString(R.string.register), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String response) {
                            Log.d("filter response", response);
                            parseJsonString(response);
                            // parseJsonString may already have dismissed the dialog; dismissing a
                            // closed dialog does nothing.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error,
                                              String content) {
                            progressDialog.dismiss();
                            // Statuses 404 and 500 get the same short toast; any other status
                            // opens a dialog showing the code and the error text.
                            if (statusCode == 404) {
                                Log.d("error 404","  ");
                                Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
                            } else if (statusCode == 500) {
                                Log.d("error 500","  ");
                                Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();

                            } else {


                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        Otp.this);
                                // The Ok button has no action of its own; pressing it only closes
                                // the dialog.
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                            }
                                        });



                                alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                alertDialogBuilder.setTitle(R.string.app_name);
                                alertDialogBuilder
                                        .setMessage("Status Code =" + statusCode
                                                + "\nError = " + error.toString());
                                alertDialogBuilder.show();
                            }
                        }
                    });


        } else {

            Toast.makeText(getApplicationContext(), "Check your network connection than try again "
                    ,Toast.LENGTH_LONG).show();
        }
    }

    /** The dialog goes with this screen, so its window does not outlive it. */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing manager or network list
     * gives false.
     */
    public boolean isNetworkAvailable() {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (int i = 0; i < netInfoArray.length; i++) {
                    if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }




    /**
     * Reads "success" with optInt, which gives 0 when the key is missing or not a number, so only
     * an explicit 1 counts as verified. Text that is not a JSON object raises JSONException and
     * shows a toast.
     */
    public void parseJsonString(String json) {
        try {
            JSONObject jsonObject =
                    new JSONObject(json);

            int success = jsonObject.optInt("success");

            if (success == 1) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "Your Mobile No. Verified Successfully !!!"
                        ,Toast.LENGTH_LONG).show();


                // commit writes synchronously, so the details are stored before the next screen
                // starts.
                sharedpreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString("username", username);
                editor.putString("usermobile", usermobile);
                editor.putString("useradd", useradd);
                editor.putString("userpin", userpin);
                editor.putString("userarea", userarea);
                editor.putString("userref",userref);
                editor.putString("userState",userState);
                editor.commit();


                Intent intent = new Intent(getApplicationContext(), Lifetime.class);
                // CLEAR_TOP removes any activities above an existing Lifetime in the task, if one
                // is there.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msg","");
                startActivity(intent);
                finish();
                // Also closes the activity held in Login.login, so Back does not return to it.
                Login.login.finish();


            } else {
                // The server refused the code typed.
                num4.setError("Enter Valid Otp");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Some Error Occurred. Please Try Again..!!", Toast.LENGTH_LONG).show();
        }
    }



}
