/*
 * Builds passbook rows for redeemed items from five parallel arrays. getView inflates a new row
 * for each position, writes a "points Points For name" line and the date, and logs those three
 * values. It then loads the item image asynchronously while a per-row progress bar tracks the
 * download.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;

public class RedeemListAdpater_passbook extends BaseAdapter{

	Context context;
	private String[] id=null ;
	private String[] name=null ;
	private String[] img=null ;
	private String[] date=null ;
	private String[] points=null ;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

	
	/**
	 * The parameters come in the order id, date, img, name, points, which differs from the field
	 * order, so callers must pass the arrays in this order. The arrays are stored as references,
	 * not copied.
	 */
	public RedeemListAdpater_passbook( Context context, String[] id,
			String[] date, String[] img, String[] name, String[] points) {
		super();
		this.context = context;
		this.id = id;
		this.date = date;
		this.img = img;
		this.name = name;
		this.points = points;
		
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.color.white)
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// The id array only sets the row count. getView indexes the other four arrays up to
		// id.length - 1, so each must be at least that long.
		return id.length;
	}

	@Override
	public Object getItem(int i) {
		// getItem always returns null and getItemId always returns 0, so rows expose no backing
		// object.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		
		   LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // A new row is inflated for each position, and the recycled view argument is not
		   // reused.
		   View itemView = inflater.inflate(R.layout.redeemlistpassbook, viewgroup, false);
		   final ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progressBarcategory);
		   TextView product_Name=(TextView)itemView.findViewById(R.id.proname);
		   final ImageView product_Img=(ImageView)itemView.findViewById(R.id.proimg);
		   TextView product_Date=(TextView)itemView.findViewById(R.id.date);
		   
		   // Built by string concatenation: for example, points "50" and name "Mug" give "50
		   // Points For Mug", and a null entry prints as "null".
		   product_Name.setText(points[position]+" Points For "+name[position]);
		   product_Date.setText(date[position]);
		   
		   // Logs points, name and date separated by spaces, under the debug tag "productname1".
		   Log.d("productname1",points[position]+" "+name[position]+" "+date[position]);
			 
		   // An empty URI shows the white placeholder. The progress bar is shown from zero when
		   // loading starts and hidden on failure or completion.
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
					// Converts bytes loaded to a percentage, e.g. 750 of 1000 gives 75.
					progressBar.setProgress(Math.round(100.0f * current / total));
				}
			});
		   
		   
		   return itemView;
	}
	
	

}
