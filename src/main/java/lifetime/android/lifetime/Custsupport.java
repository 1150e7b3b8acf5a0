/*
 * Shows the customer support layout with a back arrow and a white title in the action bar; tapping
 * the arrow closes the screen.
 */
package lifetime.android.lifetime;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;

public class Custsupport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custsupport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable myIcon = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(myIcon);
        // Html.fromHtml reads the font tag, which colours the title text white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color = 'white'>" + "Customer Support" + "</font>"));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow's id; finish returns to the screen below in the
            // back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
