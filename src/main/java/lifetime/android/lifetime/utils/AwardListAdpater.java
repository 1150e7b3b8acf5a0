/*
 * Binds parallel string arrays (id, name, img, points) to list rows, one row per index of id, each
 * row carrying a radio button for picking one award. getView reuses row views through a Holder
 * kept in the view tag, fills in the points and name text, and starts an asynchronous image load
 * whose listeners drive the row's progress bar. Tapping a radio button unchecks the button tapped
 * before it, remembers the position, and writes that row's id and points into the "Lifetime"
 * shared preferences under GetPrefs keys. name, img and points must each be at least as long as
 * id, because every position below id.length is read from all four.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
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

public class AwardListAdpater extends BaseAdapter {

    Context context;

    private String[] id = null;
    private String[] name = null;
    private String[] img = null;
    private String[] points = null;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;


    /**
     * The radio button last shown as checked; it is unchecked when another row is tapped. With row
     * recycling it may now belong to a row showing a different position.
     */
    private RadioButton selected = null;

    /** The position checked last, which a recycled row shows as checked or not. */
    private int checked = -1;

    public AwardListAdpater(Context context, String[] id, String[] name, String[] img, String[] points
    ) {
        this.context = context;
        this.id = id;
        this.name = name;
        this.img = img;
        this.points = points;
        // Rows with an empty image URI show plain white, loaded bitmaps are cached in memory and
        // on disk, and RGB_565 stores 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(android.R.color.white)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // The row count comes from id alone, so the other arrays are never checked for length.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final Holder holder1;
        // A new row is inflated and its child views are looked up once into a Holder stored as the
        // tag; a recycled row gets its Holder back from the tag and skips findViewById.
        if (view == null) {
            holder1 = new Holder();

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.awardlist, null);

            holder1.progressBar = (ProgressBar) view.findViewById(R.id.progressBarcategory);
            holder1.product_Name = (TextView) view.findViewById(R.id.proname);
            holder1.product_Img = (ImageView) view.findViewById(R.id.proimg);
            holder1.product_Type = (TextView) view.findViewById(R.id.protype);
            holder1.radioButton = (RadioButton) view.findViewById(R.id.radio);
            view.setTag(holder1);
        } else {
            holder1 = (Holder) view.getTag();
        }
        // The points string is shown with a suffix, e.g. "250" becomes "250 Points".
        holder1.product_Name.setText(points[position] + " Points");


        holder1.product_Type.setText(name[position]);
        // The load runs asynchronously and its listeners capture holder1, so on a recycled row
        // they update the same progress bar the row's new position uses.
        imageLoader.displayImage(img[position], holder1.product_Img, options, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder1.progressBar.setProgress(0);
                        holder1.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder1.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder1.progressBar.setVisibility(View.GONE);
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Float arithmetic keeps the fraction before rounding: current 512 of
                        // total 2048 gives 25.
                        holder1.progressBar.setProgress(Math.round(100.0f * current / total));
                    }
                }

        );

        // When the last row is bound and no button has been remembered yet, that row's button
        // becomes the one cleared by the first tap.
        if (position == getCount() - 1 && selected == null) {
            holder1.radioButton.setChecked(false);
            selected = holder1.radioButton;
        }

        // The check state is reset on every bind, so a recycled row shows checked only for the
        // tapped position; checked starts at -1, so no row is checked until a tap.
        holder1.radioButton.setChecked(position == checked);

        // The old button is cleared before this one is checked, which leaves one visible
        // selection; storing position in checked lets later binds redraw it.
        holder1.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null) {
                    selected.setChecked(false);
                }
                holder1.radioButton.setChecked(true);
                selected = holder1.radioButton;
                checked = position;
                // "Lifetime" is the same name as GetPrefs.PREFS_NAME.
                SharedPreferences pref = context.getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString(GetPrefs.PREFS_LISTSELECTID, id[position]); // ListSelectId

                editor.putString(GetPrefs.SELECTPOINTS, points[position]);
                Log.d("namepoisition", id[position]);
                Log.d("pointspoisition", points[position]);

                // commit writes synchronously on the calling thread; its boolean result is not
                // checked.
                editor.commit();
            }
        });
        return view;

    }

    /**
     * Child views of one inflated row, looked up once and reused on each bind of that row.
     */
    private class Holder {
        ProgressBar progressBar;
        private TextView product_Name, product_Type;
        private RadioButton radioButton;

        private ImageView product_Img;
    }
}
