/*
 * Builds notification rows from parallel arrays of messages, dates and image URIs, with one row
 * per message. getView inflates a new row for each position and fills in the two texts. When the
 * image string is longer than 65 characters, it starts an asynchronous image load that drives a
 * per-row progress bar and offers show/hide toggles for the image. Rows with shorter image strings
 * hide all the image controls.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import lifetime.android.lifetime.R;

public class NotificationList extends BaseAdapter{

	Context context;
	/**
	 * getView reads this by index together with the date and img arrays, so those two must be at
	 * least as long as this one.
	 */
	private String[] msg=null ;
	private String[] date=null ;
	private String[] img=null ;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
	
	public NotificationList(Context con,String[] msg_d, String[] date_d, String[] img_d) {
		super();
		this.context=con;
		this.msg=msg_d;
		this.date=date_d;
		this.img=img_d;
		// These options are shared by every row: an empty URI shows a white color instead, loaded
		// bitmaps are cached in memory and on disc, and RGB_565 decodes them at 16 bits per pixel
		// with no alpha.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(android.R.color.white)
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// Only the message array sets the row count, so an empty array gives an empty list.
		return msg.length;
	}

	@Override
	public Object getItem(int i) {
		// Rows expose no item object or id, so getItem always returns null and getItemId always
		// returns 0.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		
		   LayoutInflater inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // The recycled view argument is ignored, so a new row is inflated on each call.
		   View itemView = inflater.inflate(R.layout.notilist, viewgroup, false);
		   final ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progressBarcategory);
		   TextView notimsg=(TextView)itemView.findViewById(R.id.message);
		   TextView notidate=(TextView)itemView.findViewById(R.id.date);
		    final TextView showimg=(TextView)itemView.findViewById(R.id.showimg);
		    final TextView hideimg=(TextView)itemView.findViewById(R.id.hideimg);
		    final ImageView noteImg=(ImageView)itemView.findViewById(R.id.image);
		   notimsg.setText(msg[i]);
		   notidate.setText(date[i]);
		   
		   // A null entry throws NullPointerException from length(). An entry of 66 or more
		   // characters takes the image path, and one of 65 or fewer hides the image.
		   if(img[i].length()>65)
		   {
			   showimg.setVisibility(View.VISIBLE);
			   hideimg.setVisibility(View.GONE);
			   // The views used in the callbacks are final locals so the anonymous listeners can
			   // capture them, and each row gets its own listeners.
			   imageLoader.displayImage(img[i], noteImg, options, new SimpleImageLoadingListener() {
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
						// Scales bytes read to a percentage, e.g. 512 of 2048 gives 25. With total
						// 0 the float division yields Infinity or NaN, which Math.round turns into
						// Integer.MAX_VALUE or 0.
						progressBar.setProgress(Math.round(100.0f * current / total));
					}
				});
		   }
		   else{
			   showimg.setVisibility(View.GONE);
			   hideimg.setVisibility(View.GONE);
			   noteImg.setVisibility(View.GONE);
			   progressBar.setVisibility(View.GONE);
		   }
		   // Both toggles get listeners on every row. Clicking showimg hides it, shows hideimg and
		   // reveals the image, and clicking hideimg undoes that, so after a click only one of the
		   // two toggles is visible.
		   showimg.setOnClickListener(new View.OnClickListener() {
				@Override
			    public void onClick(View updatev) {
					showimg.setVisibility(View.GONE);
					hideimg.setVisibility(View.VISIBLE);
					noteImg.setVisibility(View.VISIBLE);
				}
			});
		   hideimg.setOnClickListener(new View.OnClickListener() {
				@Override
			    public void onClick(View updatev) {
					hideimg.setVisibility(View.GONE);
					showimg.setVisibility(View.VISIBLE);
					noteImg.setVisibility(View.GONE);
				}
			});
		   return itemView;
	}

}
