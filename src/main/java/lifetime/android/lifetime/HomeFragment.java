/*
 * Builds the member's home screen: the stored name, today's date, a greeting chosen by the hour at
 * UTC+5:30, and tiles that open other activities. onCreateView reads the layout, the stored values
 * and the three request URLs; each onResume with a network connection then clears the lists and
 * starts GetDeptAyncTask. The task fetches the points, top-banner and bottom-banner responses on a
 * background thread and parses them into itemlist, itemlist1 and itemlist2. onPostExecute copies
 * those lists into the parallel arrays, shows the first points and reference code, saves them, and
 * hands banner URLs to the shared ImageLoader. The tiles and shareus read those arrays, so they do
 * nothing until a load has filled them.
 */
package lifetime.android.lifetime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import lifetime.android.lifetime.utils.GetBannerId;
import lifetime.android.lifetime.utils.GetUserId;
import lifetime.android.lifetime.utils.HelperHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment  extends Fragment  {
	/**
	 * mobileno and uname come from the "Lifetime" preferences; url is the user-points resource
	 * string with the mobile number appended; currentDate holds today as dd/MM/yyyy.
	 */
	String mobileno,uname,url,currentDate;
	Integer dd,mm,yy;
	TextView username,greeting,date,points,userrefcode,share;
	RelativeLayout addcoupon,redeem,pointtable,cpassbook;
	SharedPreferences sharedPreferences,preferences;
	DisplayImageOptions options;
	ImageView topBanner1, topBanner2,
			topBanner3, topBanner4, topBanner5,
			bottomBanner1, bottomBanner2;
	
	public String appPackageName = null;
	/**
	 * Parallel arrays rebuilt after each load: index j of uid, upoints and uref describes the same
	 * user entry, and the same holds for bannerid/bannerimg and bbannerid/bbannerimg. They stay
	 * null until the first successful load.
	 */
	private String[] uid = null, upoints = null, uref = null, bannerid = null,bannerimg=null,bbannerid=null,bbannerimg=null;
	/**
	 * Filled by the task's parsers on the background thread and read on the main thread in
	 * onPostExecute; itemlist holds user entries, itemlist1 top banners, itemlist2 bottom banners.
	 */
	ArrayList<GetUserId> itemlist = new ArrayList<GetUserId>();
	ArrayList<GetBannerId> itemlist1 = new ArrayList<GetBannerId>();
	ArrayList<GetBannerId> itemlist2 = new ArrayList<GetBannerId>();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the latest load so onDestroyView can stop it and close its dialog.
	 */
	GetDeptAyncTask task;
	private void executeAsyncTask() {
		// The table is empty; HelperHttp receives it with each of the three URLs.
		Hashtable<String, String> param = new Hashtable<String, String>();
		task = new GetDeptAyncTask();
		task.execute(param);
	}
	/**
	 * Copies itemlist into uid, upoints and uref and returns the count. A response holding one
	 * object gives 1, and onPostExecute reads index 0; an empty list gives arrays of length 0,
	 * which the click guards treat like null.
	 */
	public int getproductdetials() {
		uid = null;
		upoints = null;
		uref = null;
		int i = 0;
		if (itemlist != null) {
			i = itemlist.size();
			uid = new String[i];
			upoints = new String[i];
			uref = new String[i];
			for (int j = 0; j < itemlist.size(); j++) {
				GetUserId pi = itemlist.get(j);
				uid[j] = pi.getUid();
				upoints[j] = pi.getUpoints();
				uref[j] = pi.getUref();
			}
		}
		Log.i("Hashmap not set","yes");
			return i;
	}
	/**
	 * Same copy for the top banners; each bannerimg value already carries the bannerimgpath prefix
	 * added by the parser.
	 */
	public int getTopbanner() {
		
		int count=0;
		bannerid = null;
		bannerimg=null;
		if (itemlist1 != null) {
			count = itemlist1.size();
			bannerimg = new String[count];
			bannerid = new String[count];
			for (int j = 0; j < itemlist1.size(); j++) {
				GetBannerId pi = itemlist1.get(j);
				bannerid[j] = pi.getBa_id();
				bannerimg[j] = pi.getBa_img();
				Log.d("ba_img", bannerimg[j]+" ");
			}
		}
		
		return count;
		
	}
	/**
	 * Same copy for the bottom banners into bbannerid and bbannerimg.
	 */
	public int getBottombanner() {
		
		int count=0;
		bbannerid = null;
		bbannerimg=null;
		if (itemlist2 != null) {
			count = itemlist2.size();
			bbannerimg = new String[count];
			bbannerid = new String[count];
			for (int j = 0; j < itemlist2.size(); j++) {
				GetBannerId pi = itemlist2.get(j);
				bbannerid[j] = pi.getBa_id();
				bbannerimg[j] = pi.getBa_img();
				Log.d("ba_img", bbannerimg[j]+" ");
			}
		}
		
		return count;
		
	}
	public void displayImage_func(ImageView imageView, String uri) {
		// The listeners are empty, so the loader only sets the bitmap; an empty uri shows the
		// splash drawable set in options.
		imageLoader.displayImage(uri, imageView, 
				options, new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri,
						View view, Bitmap loadedImage) {}

					public void onLoadingFailed(String imageUri,
						View view, FailReason failReason) {}

					public void onLoadingStarted(String imageUri, View view) {}
				}, new ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View view,
						int current, int total) {}
				});
	}
	/**
	 * Android recreates fragments through this public no-argument constructor.
	 */
	public HomeFragment() {
		
	}

	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	        // attachToRoot is false because the container attaches the returned view itself.
	        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
	        username=(TextView) rootView.findViewById(R.id.username);
	        greeting=(TextView) rootView.findViewById(R.id.greeting);
	        date=(TextView) rootView.findViewById(R.id.date);
	        points=(TextView) rootView.findViewById(R.id.points);
	        userrefcode=(TextView) rootView.findViewById(R.id.userrefcode);
	        share=(TextView) rootView.findViewById(R.id.share);
	        appPackageName = getActivity().getPackageName();
	        addcoupon=(RelativeLayout) rootView.findViewById(R.id.addcoupon);
	        redeem=(RelativeLayout) rootView.findViewById(R.id.redeem);
	        pointtable=(RelativeLayout) rootView.findViewById(R.id.pointtable);
	        cpassbook=(RelativeLayout) rootView.findViewById(R.id.passbook);
	        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	        // Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes
	        // per pixel instead of four.
	        options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.splash)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	        
	        topBanner1 = (ImageView) rootView.findViewById(R.id.img1);
			topBanner2 = (ImageView) rootView.findViewById(R.id.img2);
			topBanner3 = (ImageView) rootView.findViewById(R.id.img3);
			
			topBanner4 = (ImageView) rootView.findViewById(R.id.img4);
			topBanner5 = (ImageView) rootView.findViewById(R.id.img5);
			
			bottomBanner1 = (ImageView) rootView.findViewById(R.id.imgb1);
			bottomBanner2 = (ImageView) rootView.findViewById(R.id.imgb2);
			// The shared loader is configured here, before onPostExecute makes any displayImage
			// call.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
			 ViewFlipper topflipper = (ViewFlipper) rootView.findViewById(R.id.topflipper1);
		        ViewFlipper bottomflipper = (ViewFlipper) rootView.findViewById(R.id.bottomflipper1);
		        // Both flippers start cycling as soon as the view exists, before any banner image
		        // has arrived.
		        topflipper.startFlipping();
		        bottomflipper.startFlipping();
		        // Read on the main thread so the URLs are set before onResume starts the task.
		        topBannerurl = this.getString(R.string.topban);
				bottomBannerurl = this.getString(R.string.bottomban);
				// The parsers run in the background, where getActivity() is null once the member
				// has moved on to another menu entry, so the image prefix is read here.
				bannerimgpath = this.getString(R.string.bannerimg);
			sharedPreferences = getActivity().getSharedPreferences(
					"Lifetime", Context.MODE_PRIVATE);
			mobileno= sharedPreferences.getString("usermobile", "");
			uname=sharedPreferences.getString("username", "");
			username.setText(uname);
			// With no saved mobile number the empty default is appended, leaving the resource
			// string alone.
			url=this.getString(R.string.userpoint)+mobileno;
			
			Calendar calendar = Calendar.getInstance();
			// MONTH is zero-based, so it is shown plus one, for example 0 is displayed as 1.
			this.dd = calendar.get(Calendar.DAY_OF_MONTH);
			this.mm = calendar.get(Calendar.MONTH);
			this.yy = calendar.get(Calendar.YEAR);
			date.setText(this.dd + "/" + (1 + this.mm) + "/" + this.yy);
			
			// currentDate uses the device's default zone, while the greeting below uses a fixed
			// offset.
			SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
		    currentDate = s.format(new Date());
			
		    // The hour is read at UTC+5:30 whatever zone the device is set to.
		    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		    Date currentLocalTime = cal.getTime();
		    DateFormat date1 = new SimpleDateFormat("HH:mm");
		    date1.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
			String localTime = date1.format(currentLocalTime);
			 Log.d("time",""+localTime);
			 // HH gives a two-digit 24-hour value, so the first two characters are the hour, for
			 // example "14:05" gives "14".
			 String cuttime=localTime.substring(0, 2);
			 Log.d("cutime", cuttime+" ");
			 
			 // Hours 12 to 15 give afternoon, 16 to 23 evening, 0 to 11 morning: 15:59 is
			 // afternoon, 16:00 evening, 09:30 morning.
			 if((Integer.parseInt(cuttime)>=12)&&(Integer.parseInt(cuttime)<=15))
			 {
				 greeting.setText("Good Afternoon / शुभ दोपहर");
			 }else if(Integer.parseInt(cuttime)>=16)
			 {
				 greeting.setText("Good Evening / सुसंध्या");
			 }else
			 {
				 greeting.setText("Good Morning / शुभ प्रभात");
			 }
			share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					shareus();
				}
			});
			
			addcoupon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The tiles that pass the points on wait for the member's points to load.
					if (upoints == null || upoints.length == 0) {
						return;
					}
					sharedPreferences = getActivity().getSharedPreferences(
							"Lifetime", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = sharedPreferences.edit();
					// Stores "1" under "pageno" in the "Lifetime" preferences before AddCoupon
					// opens; the passbook tile stores "4".
					editor1.putString("pageno", "1");
					editor1.commit();
					Log.d("pagenoinaddcoupon", "pageno");
					Intent intent = new Intent(getActivity(), AddCoupon.class);
					// upoints[0] is the points value of the first entry in the latest response.
					intent.putExtra("points", upoints[0]);
					// If the activity is already in the task, the activities above it are closed
					// and this intent goes to it instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			redeem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (upoints == null || upoints.length == 0) {
						return;
					}
					Intent intent = new Intent(getActivity(), Redeem.class);
					intent.putExtra("points", upoints[0]);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			// The point table needs no points value, so it opens without waiting for a load.
			pointtable.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					 
					Intent intent = new Intent(getActivity(), PointTable.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			cpassbook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (upoints == null || upoints.length == 0) {
						return;
					}
					sharedPreferences = getActivity().getSharedPreferences(
							"Lifetime", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor1 = sharedPreferences.edit();
					editor1.putString("pageno", "4");
					editor1.commit();
					Intent intent = new Intent(getActivity(), Passbook.class);
					intent.putExtra("points", upoints[0]);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});
			return rootView;
	    }
	 public void shareus()
	 {
		 // The shared text joins the store link for this package with the first loaded reference
		 // code, so there is nothing to share until a load has brought it.
		 if (uref == null || uref.length == 0) {
			 return;
		 }
		 String shareBody = "https://play.google.com/store/apps/details?id="+appPackageName+" Use My Reference Code: "+uref[0];
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// The chooser is titled with the app name.
			startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));
	 }
	    /** A load still running is stopped with the view, and its dialog goes with it. */
	    @Override
	    public void onDestroyView() {
	    	if (task != null) {
	    		// cancel(true) interrupts the background thread, and a cancelled task never
	    		// reaches onPostExecute, so the dialog is dismissed here instead.
	    		task.cancel(true);
	    		task.progressDialog.dismiss();
	    	}
	    	super.onDestroyView();
	    }
	    public void showToast(String message) {
			Toast toast = Toast.makeText(getActivity(),
					message, Toast.LENGTH_SHORT);
			toast.show();
		}
	    /**
	     * Returns true if any network reports CONNECTED, and false when the service is missing,
	     * the array is null or none is connected.
	     */
	    public boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
				getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
				if (networks != null) {
					for (int i = 0; i < networks.length; i++) {
						if (networks[i].getState() == 
							android.net.NetworkInfo.State.CONNECTED)
							return true;

					}
					return false;
				}else
					return false;

			}else
				return false;
		}
	    @Override
	    public void onResume() {
	    	// Each return to this fragment starts a fresh task with its own dialog, so the points
	    	// and banners are fetched again.
	    	if (isNetworkAvailable()) {
				// The lists are emptied before each fetch, so the points, reference code and
				// banners reflect the latest response alone.
				itemlist.clear();
				itemlist1.clear();
				itemlist2.clear();
				executeAsyncTask();
			}
			// Checked a second time instead of using an else, so the toast follows a second query
			// of the network state.
			if (!isNetworkAvailable())
				showToast("No Network Connection!!!");
			
			super.onResume();
		}
	    /**
	     * Set in onCreateView on the main thread and read by the background task.
	     */
	    String topBannerurl,bottomBannerurl,bannerimgpath;
		private class GetDeptAyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
		    /**
		     * Created with the activity when the task is constructed in executeAsyncTask, which
		     * runs on the main thread during onResume.
		     */
		    private final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		   
		    @SuppressWarnings("unchecked")
			@Override
		    protected String doInBackground(Hashtable<String, String>... params) {
		 		Hashtable<String, String> phash = params[0];
		 		String retStr = null;
		 		String retStr1 = null;
		 		String retStr2 = null;
		 		// The three requests run one after another on the same background thread, so the
		 		// wait is their sum.
		 		retStr = HelperHttp.getJSONResponseFromURL(
		 				url, phash);
		 		retStr1 = HelperHttp.getJSONResponseFromURL(
				 				topBannerurl, phash);
				 		retStr2 = HelperHttp.getJSONResponseFromURL(
						 				bottomBannerurl, phash);
		 		// The task counts as failed only when all three responses are null. If any one of
		 		// them returns, the parsers of those that returned run.
		 		if ( retStr==null && retStr1==null && retStr2==null) {
		 			// Any value other than "SUCCESS" makes onPostExecute show the connection
		 			// toast.
		 			return "Invalid Company Id";
		 		} else {
		 			
		 			// The parsers append to lists that onResume emptied before this task started.
		 			if (retStr != null) parseJsonString(retStr);
		 			if (retStr1 != null) parseJsonString1(retStr1);
		 			if (retStr2 != null) parseJsonString2(retStr2);
		 			return "SUCCESS";
		 		}
      }
		    
			@Override
		    protected void onPostExecute(String result) {
		    	// Any exception here, for example from getActivity() returning null, only closes
		    	// the dialog, and nothing else is shown.
		    	try {
		    		
	 				Log.d("intry", " ");
	 				// Both sides are the same string literal, which Java interns, so this
	 				// reference comparison matches on success.
	 				if(result=="SUCCESS") {
	 				   int count = getproductdetials();
					   int count1 = getTopbanner();
					   int count2 = getBottombanner();
					   Log.d("paramString", count + " ");
					   Log.d("count1", count1 + " ");
					   Log.d("count2", count2 + " ");
					   
					   // Only the first user entry is shown and saved; any further entries are
					   // ignored.
					   if (count > 0) {
						   Log.d("incount", count + " ");
						   points.setText(upoints[0]);
						   userrefcode.setText(uref[0]);
						   // uid and the member's own reference code are kept in the "Lifetime"
						   // preferences under "uid" and "uselfref".
						   sharedPreferences = getActivity().getSharedPreferences("Lifetime", Context.MODE_PRIVATE);
			        		SharedPreferences.Editor editor1=sharedPreferences.edit();   
			        		editor1.putString("uid", uid[0]);
			        		editor1.putString("uselfref", uref[0]);
			        		editor1.commit();
			        		 
			        		if (progressDialog.isShowing()) { 
			        			progressDialog.dismiss();
			        		}
					   }
					   // Each banner group is shown only when its response held at least one
					   // entry.
					   if (count1 > 0) {
						   Log.d("inCount1", count1 + " ");
						   // Up to five top banners; fewer leave the other places as they are.
						   displayImage_func(topBanner1,bannerimg[0]);
						   // With count1 of 3, banners 1 to 3 are set and 4 and 5 are left as they
						   // are; entries past five are ignored.
						   if (count1 > 1) displayImage_func(topBanner2,bannerimg[1]);
						   if (count1 > 2) displayImage_func(topBanner3,bannerimg[2]);
						   if (count1 > 3) displayImage_func(topBanner4,bannerimg[3]);
						   if (count1 > 4) displayImage_func(topBanner5,bannerimg[4]);
					   }
					   if (count2 > 0) {
						   Log.d("inCount2", count2 + " ");
						   // Two bottom places; with count2 of 1 only the first is set, and
						   // entries past two are ignored.
						   displayImage_func(bottomBanner1,bbannerimg[0]);
						   if (count2 > 1) displayImage_func(bottomBanner2,bbannerimg[1]);
						   // Both branches of this check dismiss the dialog, so it closes on every
						   // success path that gets this far.
						   if (progressDialog.isShowing()) { 
			        			progressDialog.dismiss();
			        		}
					   } else {
						   if (progressDialog.isShowing()) { 
			        			progressDialog.dismiss();
			        		}
					   }
	 				} else {
	 					if (progressDialog.isShowing()) { 
	 						progressDialog.dismiss();
	 					}
	 					Toast.makeText(getActivity(), "Check your network connection OR Register Again!!", Toast.LENGTH_SHORT).show();
	 				}
		    	} catch(Exception e) {
		    		if (progressDialog.isShowing()) { 
	        			progressDialog.dismiss();
	        		}
		    	}
          }
		    
		    @Override
		    protected void onPreExecute() { 
		    	// The dialog cannot be dismissed with Back; only onPostExecute or onDestroyView
		    	// closes it.
		    	progressDialog.setCancelable(false);
		    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    	progressDialog.setIndeterminate(true);
		    	progressDialog.setMessage("Loading...");
		    	progressDialog.show(); 
		    }
		    
		    /**
		     * Expects a top-level JSON array of objects, and a missing field becomes an empty
		     * string through optString. Malformed input throws JSONException, which prints the
		     * stack trace; entries added before the failing element stay in the list, so an array
		     * whose third element is not an object keeps the first two.
		     */
		    protected void parseJsonString(String strJson) {
			   	   try {
			   		  
						JSONArray productArray = new JSONArray(strJson);

						for (int i = 0; i < productArray.length(); i++) {
							JSONObject productObject = productArray.getJSONObject(i);
							// Retrive JSON Objects
							GetUserId items = new GetUserId(); 
							items.setUid(productObject.optString("uid", ""));
							items.setUpoints(productObject.optString("points", ""));
							items.setUref(productObject.optString("urcode", ""));
							itemlist.add(items);

						}
				   	   }catch (JSONException e) {
						e.printStackTrace();
				   	   }
			   		  
			     }
		    /**
		     * Reads "id" and "img1" from each object and prefixes the image name with
		     * bannerimgpath; a missing "img1" leaves the prefix alone as the URL.
		     */
		    protected void parseJsonString1(String strJson) {
		   	   try {
		   		 
					JSONArray productArray = new JSONArray(strJson);

					for (int i = 0; i < productArray.length(); i++) {
						JSONObject productObject = productArray.getJSONObject(i);
						// Retrive JSON Objects
						GetBannerId items = new GetBannerId(); 
						items.setBa_id(productObject.optString("id", ""));
						items.setBa_img(bannerimgpath+ productObject.optString("img1", ""));
						
						itemlist1.add(items);
                      
					}
			   	   }catch (JSONException e) {
					e.printStackTrace();
			   	   }
		   		  
		     }
		    /**
		     * Same parsing as parseJsonString1, but the results go into itemlist2 for the bottom
		     * banners.
		     */
		    protected void parseJsonString2(String strJson) {
			   	   try {
			   		
						JSONArray productArray = new JSONArray(strJson);

						for (int i = 0; i < productArray.length(); i++) {
							JSONObject productObject = productArray.getJSONObject(i);
							// Retrive JSON Objects
							GetBannerId items = new GetBannerId(); 
							items.setBa_id(productObject.optString("id", ""));
							items.setBa_img(bannerimgpath+ productObject.optString("img1", ""));
							itemlist2.add(items);

						}
				   	   }catch (JSONException e) {
						e.printStackTrace();
				   	   }
			   		  
			     }
    }

}
