/*
 * Shows award rows from parallel string arrays (id, name, img, points), one per index of id, each
 * with points text, a name and an image loaded asynchronously. Unlike the selectable award list it
 * has no radio button handling and keeps no state between calls. Each getView inflates a fresh row
 * and ignores the view passed in, so nothing from a previous position carries over. The progress
 * bar is a final local captured by the image loader's listeners, which show it while loading,
 * update it as bytes arrive and hide it on success or failure. name, img and points must be at
 * least as long as id.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;

public class AwardListAdpater_plane extends BaseAdapter {

    Context context;

    private String[] id = null;
    private String[] name = null;
    private String[] img = null;
    private String[] points = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private RadioButton selected = null;

    public AwardListAdpater_plane(Context context, String[] id, String[] name, String[] img, String[] points
    ) {
        this.context = context;
        this.id = id;
        this.name = name;
        this.img = img;
        this.points = points;
        // A white placeholder for empty URIs, memory and disk caching, and RGB_565 bitmaps at 2
        // bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.color.white)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // Row count is id.length; the other arrays are indexed up to that bound.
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
        // Passing parent with attachToRoot false applies the parent's layout parameters without
        // adding the row; the list adds the returned view itself.
        convertView = vi.inflate(R.layout.awardlistplane, parent, false);

        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarcategory);
        TextView product_Name = (TextView) convertView.findViewById(R.id.proname);
        ImageView product_Img = (ImageView) convertView.findViewById(R.id.proimg);
        TextView product_Type = (TextView) convertView.findViewById(R.id.protype);

        // e.g. points "120" is shown as "120 Points".
        product_Name.setText(points[position] + " Points");


        product_Type.setText(name[position]);
        // Each call starts a new load for this row's fresh ImageView; the listeners only touch
        // this row's own progress bar.
        imageLoader.displayImage(img[position], product_Img, options, new SimpleImageLoadingListener() {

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
                        // Progress as a percentage: 300 of 1200 bytes gives 25.
                        progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                }

        );


        return convertView;

    }


}
