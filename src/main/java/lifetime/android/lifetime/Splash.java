/*
 * Shows a full-screen splash for 2000 ms, then routes by the saved mobile number: with none stored
 * it opens Login, otherwise it asks the server whether that number is known. checkUser posts the
 * number as "mob" only when an active network is connected. parseJsonString1 reads the "success"
 * field and opens Lifetime for 1 or Login for 2. On a failed request or no connection it shows a
 * toast and closes.
 */
package lifetime.android.lifetime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    String number;
    RequestParams params = new RequestParams();
   String msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Gives "" when nothing is stored, which the timer below uses to choose Login.
        number = getSharedPreferences("Lifetime", Context.MODE_PRIVATE).getString("usermobile", "");
        Log.d("number",number+" ");

        // The Handler is created on the main thread in onCreate, so run executes there after the
        // delay.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
           if(number.equalsIgnoreCase(""))
           {
               Intent splash = new Intent(getApplicationContext(),Login.class);
               startActivity(splash);
               finish();
           }
                else {
               checkUser();
           }

            }
        }, 2000);
    }
    /**
     * Looks only at the active network, unlike the fragments' checks, which scan all networks.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }
    public void checkUser()
    {
        if (isConnected()) {
            // put replaces any earlier "mob" value in the shared params, so a repeated check sends
            // only the current number.
            params.put("mob", number);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getString(R.string.checkuser), params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(String response) {
                    // called when response HTTP status is "200 OK"

                    Log.d("filterresponse", response);
                    parseJsonString1(response);
                }

                @Override
                public void onFailure(int statusCode, java.lang.Throwable e, String response) {
                    // The check could not be made: say so and close, so the member can try again.
                    Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
                    finish();
                }
            });

        } else {
            Toast.makeText(getApplicationContext(), "Check your network connection than try again ", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /**
     * Success 1 resets the saved page number to "0" before opening Lifetime, and 2 opens Login.
     * Any other value, or a body that is not a JSON object, opens nothing and finishes nothing, so
     * the splash stays. optInt gives 0 when the key is missing.
     */
    public void parseJsonString1(String jsonString1) {
        try {
            JSONObject json1 = new JSONObject(jsonString1);
            int success = json1.optInt("success");
            if (success == 1) {
                sharedPreferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("pageno", "0");
                editor.commit();
                Intent main = new Intent(getApplicationContext(),Lifetime.class);
                main.putExtra("msg",msg);
                startActivity(main);
                finish();

            } else if(success == 2){
                Intent main = new Intent(getApplicationContext(),Login.class);
                startActivity(main);
                finish();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
