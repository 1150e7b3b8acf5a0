/*
 * Shows one brochure PDF, named by the "b_name" extra and located by the "b_pdf" extra, inside a
 * WebView. onCreate sets the title and makes the image open the raw link in another app. It then
 * loads the link through a viewer page, and Callback keeps a blocking progress dialog up until the
 * page finishes. On leaving, onDestroy clears the "pageno" entry of the "Lifetime" preferences,
 * the same entry Catlogue clears when it opens a brochure.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class BroucherDisplay extends AppCompatActivity {

    WebView broucherWebview;
    String broname,pdflink=null;
    public String appPackageName = null;
    ImageView fab;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_broucher_display);
        appPackageName = getApplicationContext().getPackageName();

        // The default up arrow is replaced by ic_left_arrow; onOptionsItemSelected handles its
        // tap.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_arrow);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

       fab = (ImageView) findViewById(R.id.displayImageView);

        Intent getpro = getIntent();
        broname=getpro.getStringExtra("b_name");
        // Html.fromHtml renders the font tag around the name; a missing "b_name" extra
        // concatenates as the text "null".
        getSupportActionBar().setTitle(Html.fromHtml("<font color='white' size='15sp'>" + broname +  " </font>"));

        pdflink=getpro.getStringExtra("b_pdf");
        Log.d("broucherdispbpdf",pdflink);
        broucherWebview =  (WebView)findViewById(R.id.broucherwebview);
        // Tapping the image hands pdflink to whatever app handles ACTION_VIEW, outside this
        // WebView.
        fab .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(pdflink));
                startActivity(i);
            }
        });
        // Not cancelable, so it stays up until onPageFinished or onDestroy dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        broucherWebview.getSettings().setJavaScriptEnabled(true);
        broucherWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Callback's constructor shows the dialog, so it appears here, before loadUrl starts the
        // request.
        broucherWebview.setWebViewClient(new Callback(pDialog));
        // the PDF is shown through the embedded Google Drive viewer
        broucherWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(pdflink));

    }



    // shows the progress dialog while the page loads and hides it when done
    private class Callback extends WebViewClient {

        /**
         * The same dialog object as the activity's pDialog, so either side may dismiss it.
         */
        private ProgressDialog progressBar;

        public Callback(ProgressDialog progressBar) {
            this.progressBar = progressBar;
            this.progressBar.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView follow links itself instead of passing them to
            // another app.
            return (false);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.progressBar.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the "pageno" entry that Catlogue also clears when it opens a brochure.
        SharedPreferences preferences = getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pageno", "");
        editor.commit();
        // A page still loading leaves its dialog up; it goes with this screen.
        pDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response = true;
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the one that started it.
            case android.R.id.home:
                finish();
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }
}
