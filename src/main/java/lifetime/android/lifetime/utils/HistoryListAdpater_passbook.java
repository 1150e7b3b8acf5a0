/*
 * Lists passbook history from nine parallel arrays, one row per index of id, choosing what a row
 * shows from its cstatus value. Status "1" shows the award layout and status with "<propoint>
 * Points For <cname>", "2" shows a referral line with refpoint, and any other value shows a coupon
 * line with a masked code and points. Each getView inflates a fresh row, so every visibility
 * change starts from the layout's defaults rather than from another position. Every row, whatever
 * its status, also starts an asynchronous image load from image that drives the row's progress
 * bar. date, cstatus, points, cname and image are read for every position and so must be at least
 * as long as id; the others must cover each position whose status uses them.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;

public class HistoryListAdpater_passbook extends BaseAdapter {

    Context context;

    private String[] id = null;
    private String[] ccode = null;
    private String[] date = null;
    private String[] points = null;
    private String[] cstatus = null;
    private String[] cname = null;
    private String[] image = null;
    private String[] propoint = null;
    private String[] refpoint = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();


    DisplayImageOptions options;


    /**
     * Parameter order is id, date, ccode, points, then the rest; date comes before ccode, unlike
     * the field order.
     */
    public HistoryListAdpater_passbook(Context context, String[] id, String[] date, String[] ccode, String[] points,
                                       String[] cstatus, String[] cname, String[] image, String[] propoint, String[] refpoint
    ) {
        this.context = context;
        this.id = id;
        this.date = date;
        this.ccode = ccode;
        this.points = points;
        this.cstatus = cstatus;
        this.cname = cname;
        this.image = image;
        this.propoint = propoint;
        this.refpoint = refpoint;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.color.white)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // Row count is taken from id alone.
        return id.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = vi.inflate(R.layout.alllistpassbook, parent, false);

        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarcategory);
        TextView product_Points = (TextView) convertView.findViewById(R.id.points);
        TextView product_Ccode = (TextView) convertView.findViewById(R.id.cxxcode);
        TextView product_Date = (TextView) convertView.findViewById(R.id.date);
        TextView product_Name = (TextView) convertView.findViewById(R.id.proname);
        TextView product_status = (TextView) convertView.findViewById(R.id.status);
        ImageView product_Img = (ImageView) convertView.findViewById(R.id.proimg);
        ImageView product_redeem = (ImageView) convertView.findViewById(R.id.couponimg);
        RelativeLayout product_ImgLay = (RelativeLayout) convertView.findViewById(R.id.redeem);
        product_Date.setText(date[position]);


        // On digit strings equalsIgnoreCase acts as equals; a null status element throws
        // NullPointerException. Example: propoint "500" and cname "Gift" show "500 Points For
        // Gift".
        if (cstatus[position].equalsIgnoreCase("1")) {

            product_ImgLay.setVisibility(View.VISIBLE);
            product_status.setVisibility(View.VISIBLE);
            product_Name.setText(propoint[position] + " Points" + " For " + cname[position]);

        } else if (cstatus[position].equalsIgnoreCase("2")) {


            product_redeem.setVisibility(View.VISIBLE);
            product_Ccode.setVisibility(View.VISIBLE);
            product_Points.setVisibility(View.VISIBLE);
            product_ImgLay.setVisibility(View.GONE);
            product_status.setVisibility(View.GONE);
            product_Points.setVisibility(View.GONE);
            // The referral row reuses the coupon-code view to show refpoint, e.g. "50" becomes "50
            // Points".
            product_Name.setText("Referral Points Added");
            product_Name.setTextColor(context.getResources().getColor(R.color.textclr));
            product_Ccode.setText(refpoint[position] + " " + "Points");


        } else {

            // This branch takes every status other than "1" and "2", including empty strings.
            product_redeem.setVisibility(View.VISIBLE);
            product_Ccode.setVisibility(View.VISIBLE);
            product_Points.setVisibility(View.VISIBLE);
            product_ImgLay.setVisibility(View.GONE);
            product_status.setVisibility(View.GONE);

            product_Name.setText("Coupon Added");
            product_Name.setTextColor(context.getResources().getColor(R.color.textclr));
            // Masking keeps indexes 4 and 5: "AB12CD34" is shown as "XXXXCD"; codes shorter than 6
            // characters make substring throw.
            String couponCode = ccode[position].toString();
            couponCode = couponCode.substring(4, 6);
            Log.d("couponCode", couponCode + " ");
            product_Ccode.setText("XXXX" + couponCode);
            // The suffix keeps a trailing space, e.g. "100 Points ".
            product_Points.setText(points[position] + " Points ");

        }

        // points and cname are read here for every row, so those arrays need an entry at every
        // position.
        Log.d("productname1", points[position] + " " + cname[position] + " " + date[position]);

        // The image loads for all statuses; its listeners only touch this row's own progress bar.
        imageLoader.displayImage(image[position], product_Img, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Progress as a percentage: 750 of 3000 bytes gives 25.
                        progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                }

        );


        return convertView;

    }


}
