/*
 * Lists passbook entries from parallel arrays, one row per index of id, showing a masked coupon
 * code, its points and its date. Every getView inflates a new row and fills its three text views
 * by position. The constructor prepares image loader options like the other list adapters, though
 * rows here show text only. date, ccode and points must each be at least as long as id.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import lifetime.android.lifetime.R;

public class CaddedListAdpater_passbook extends BaseAdapter {

    Context context;

    private String[] id = null;
    private String[] ccode = null;
    private String[] date = null;
    private String[] points = null;


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;


    /**
     * Argument order is id, date, ccode, points, which differs from the order of the fields;
     * callers must pass date before ccode.
     */
    public CaddedListAdpater_passbook(Context context, String[] id, String[] date, String[] ccode, String[] points
    ) {
        this.context = context;
        this.id = id;
        this.date = date;
        this.ccode = ccode;
        this.points = points;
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
        convertView = vi.inflate(R.layout.addedlistpassbook, parent, false);

        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarcategory);

        TextView product_Points = (TextView) convertView.findViewById(R.id.points);
        TextView product_Ccode = (TextView) convertView.findViewById(R.id.cxxcode);
        TextView product_Date = (TextView) convertView.findViewById(R.id.date);

        // Only the characters at indexes 4 and 5 are kept: "AB12CD34" gives "CD" and is shown as
        // "XXXXCD". Each code needs at least 6 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String couponCode = ccode[position].toString();
        couponCode = couponCode.substring(4, 6);
        Log.d("couponCode", couponCode + " ");
        product_Ccode.setText("XXXX" + couponCode);
        // The suffix includes a trailing space, e.g. "100" becomes "100 Points ".
        product_Points.setText(points[position] + " Points ");
        product_Date.setText(date[position]);


        return convertView;

    }


}
