/*
 * ListView adapter for catalogues. getCount comes from the name array, and getView inflates a
 * cataloguelist row for each position, sets its name and hands the image URL to the shared
 * Universal Image Loader, whose listener toggles the row's progress bar. getItem and getItemId
 * return null and 0, so click handlers must work from the position.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;

/**
 * Catalogue list: one row per catalogue with its name and image. name and img are parallel
 * arrays indexed by row position.
 */
public class CatalogueAdapter extends BaseAdapter {

    Context context;
    private String[] name = null;
    private String[] img = null;
    /**
     * ImageLoader.getInstance returns a process-wide singleton; it must have been initialised with
     * init before displayImage is called, or the library throws IllegalStateException.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public CatalogueAdapter(Context context, String[] name, String[] img) {
        this.context = context;
        this.name = name;
        this.img = img;
        // Built once per adapter: an empty URI shows plain white, images are cached in memory and
        // on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.color.white)
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // img must have at least as many entries as name, or getView throws
        // ArrayIndexOutOfBoundsException for the extra rows.
        return name.length;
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
    public View getView(int position, View view, ViewGroup viewgroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view passed in for reuse is ignored; every call inflates a fresh row.
        View itemView = inflater.inflate(R.layout.cataloguelist, viewgroup, false);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarcategory);
        TextView catName = (TextView) itemView.findViewById(R.id.proname);
        ImageView catImg = (ImageView) itemView.findViewById(R.id.proimg);
        catName.setText(name[position]);
        // The progress bar shows while the image loads and is hidden when it succeeds or fails.
        imageLoader.displayImage(img[position], catImg, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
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
        });
        return itemView;
    }
}
