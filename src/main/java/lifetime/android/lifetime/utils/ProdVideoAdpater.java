/*
 * Builds clickable video rows from parallel arrays of ids, names, thumbnail URIs and links.
 * getView inflates a new row for each position, shows the name and loads the thumbnail
 * asynchronously behind a progress bar. Tapping the row opens YoutubeActivity with the row's link
 * as "videoid", then clears the "pageno" entry in the "Lifetime" shared preferences.
 */
package lifetime.android.lifetime.utils;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;
import lifetime.android.lifetime.YoutubeActivity;

public class ProdVideoAdpater extends BaseAdapter{

	
	Context context;
	private RadioButton selected=null;
	/**
	 * Only this array's length is used, through getCount. getView reads name, img and link at the
	 * same index, so those arrays must be at least as long.
	 */
	private String[] id=null ;
	private String[] name=null ;
	private String[] img=null ;
	private String[] link=null ;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

	public ProdVideoAdpater(Context con,String[] id_d,String name_d[],String img_d[],String link_d[]) {
		super();
		this.context=con;
		this.id=id_d;
		this.name=name_d;
		this.img=img_d;
		this.link=link_d;
		// These are the same display options as the other list adapters: a white placeholder for
		// an empty URI, memory and disc caching, and 16-bit RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.color.white)
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return id.length;
	}

	@Override
	public Object getItem(int i) {
		// No item objects or ids are exposed: getItem always returns null and getItemId always
		// returns 0.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		
		   LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // A new row is inflated on every call, and the recycled view argument is not reused.
		   View itemView = inflater.inflate(R.layout.prodvideolist, viewgroup, false);
		   final ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progressBarcategory);
		   final TextView Vname=(TextView)itemView.findViewById(R.id.vname);
		   final ImageView Vimg=(ImageView)itemView.findViewById(R.id.vimg);
		   final RelativeLayout mainlayout=(RelativeLayout)itemView.findViewById(R.id.mainlayout);
		 
		   // The whole row layout is the tap target.
		   mainlayout.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View v) {		

					Intent intent=new Intent(context.getApplicationContext(), YoutubeActivity.class);
						// The "videoid" extra carries this row's link string to the started
						// activity.
						intent.putExtra("videoid", link[position]);
						Log.d("videoid", link[position]);
					context.startActivity(intent);
					// This runs after startActivity has been called. commit writes the empty
					// "pageno" value synchronously, before onClick returns.
					SharedPreferences settings = context.getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("pageno", "");
					editor.commit();

				}

		});
		   
		   Vname.setText(name[position]);
		   
		   // An empty img entry shows the white placeholder from options. The callbacks show the
		   // progress bar from zero when loading starts and hide it on both failure and
		   // completion.
		   imageLoader.displayImage(img[position], Vimg, options, new SimpleImageLoadingListener() {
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
					// For example, 300 of 1200 bytes gives 25 percent.
					progressBar.setProgress(Math.round(100.0f * current / total));
				}
			});
		   
		   return itemView;
	}
}
