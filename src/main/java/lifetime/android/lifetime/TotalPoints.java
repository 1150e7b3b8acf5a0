/*
 * Shows two point values passed in as extras together with their sum. It then lets the user go
 * back to Lifetime or on to Redeem with the total.
 */
package lifetime.android.lifetime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class TotalPoints extends AppCompatActivity {
    String upoints,npoints;
    TextView prepoints,newpoints,pointtotal,back,next;
    /**
     * Holds the sum; the next button reads it later, so it stays a field.
     */
    Float temp=new Float(0.0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_points);
        upoints = getIntent().getStringExtra("upoints");
        npoints = getIntent().getStringExtra("npoints");
        prepoints = (TextView)findViewById(R.id.previouspointvalue);
        newpoints = (TextView)findViewById(R.id.newpointsvalue);
        pointtotal = (TextView)findViewById(R.id.totlvalue);
        back = (TextView)findViewById(R.id.back);
        next = (TextView)findViewById(R.id.next);
        prepoints.setText(upoints);
        newpoints.setText(npoints);
        // Both extras must be present and numeric. A missing one throws NullPointerException here,
        // and a non-number throws NumberFormatException, ending onCreate.
        Log.d("Upoints",upoints+" | "+Float.parseFloat(upoints)+" | "+npoints+" | "+Float.parseFloat(npoints));
        // The values are summed as floats, so "100" and "50" give 150.0 and the screen shows
        // "150.0".
        temp=Float.valueOf(upoints)+Float.valueOf(npoints);
        pointtotal.setText(String.valueOf(temp));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getApplicationContext(),Lifetime.class);
                main.putExtra("msg","");
                startActivity(main);
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(getApplicationContext(),Redeem.class);
                // Passes the total in its String form, the same text shown in pointtotal.
                main.putExtra("points",String.valueOf(temp));
                startActivity(main);
                finish();
            }
        });
    }
}
