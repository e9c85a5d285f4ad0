/*
 * Sets up process-wide services at app start and exposes them through static helpers: push
 * registration, sharing, a Volley request queue, an image loader with preset placeholders, and
 * repeated location lookups. onCreate stores the running instance first, then configures the image
 * loader and the location client, so the static display helpers and getImageDisCacheFile depend on
 * onCreate having run. Location fixes arrive in the inner listener. It writes the shared static
 * fields mLatLng, mMyLocation and mAppArea. Once a province is known, it stops the client and
 * fires a one-shot callback registered through setcallAppLocation.
 */
package com.app;

import android.app.Application;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shangc.studytwo.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StudyTwoApplication extends Application {
	 
    /**
     * Set in onCreate to the instance the system creates; getInstance and the static helpers reach
     * the application context through it.
     */
    private static StudyTwoApplication mStudyTwoApplication;
    /**
     * Configured by initImageLoad during onCreate and used by every display helper and by
     * getImageDisCacheFile.
     */
    private static ImageLoader mImageLoader;
    /**
     * Built lazily by whichever of the two display overloads runs first, then shared by both; the
     * other display helpers build new options on each call.
     */
    private static DisplayImageOptions displayImageOptions;
    /**
     * Created on the first getRequestQueue call and reused afterwards.
     */
    private static RequestQueue mRequestQueue;
    //地图
	public LocationClient mLocationClient;
	/**
	 * Latest fix in the bd09ll coordinates requested in initLocation; replaced on every callback,
	 * including fixes without a province.
	 */
	public static LatLng mLatLng;
	public MyLocationListener mMyLocationListener;
	/**
	 * Province, city and district joined by commas, URL-encoded in UTF-8 only once a fix with a
	 * province arrives, e.g. P,X,D becomes P%2CX%2CD.
	 */
	public static String mMyLocation;
	/**
	 * City name with every 市 character removed; stays empty until a fix with a province is
	 * received.
	 */
	public static String mAppArea = "";
	
	
	@Override
	public void onCreate() {
		// Stored before any initialisation, so getInstance returns this instance from here on.
		mStudyTwoApplication = this;
		ShareSDK.initSDK(this);  
		super.onCreate();
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        // Runs before the location setup and before any screen can call the static display
        // helpers, which need the configured loader.
        initImageLoad();
        initLocation();
        // 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        //jpush设置别名和标签
        AppConfig.setJpushAliasAndTags();
	}
   
	 /**
	  * Returns the instance recorded in onCreate.
	  */
	 public static synchronized StudyTwoApplication getInstance() {
	        if (mStudyTwoApplication == null) {
	        	mStudyTwoApplication = new StudyTwoApplication();
	        }
	        return mStudyTwoApplication;
	    }
	 
	 /**
	  * Built with the application context from getInstance; later calls return the same queue.
	  */
	 public static RequestQueue getRequestQueue() {
	        if (mRequestQueue == null) {
	            mRequestQueue = Volley.newRequestQueue(StudyTwoApplication.getInstance());
	        }
	        return mRequestQueue;
	    }

	 /**
	  * 获取极光的ID
	  */
	 public static String getJpushId(){
		 // Registration ID that JPush holds for this install, read through the application
		 // context.
		 String deviceId = JPushInterface.getRegistrationID(getInstance().getApplicationContext());
		 return deviceId;
	 }
	 
	private void initImageLoad() {
		// Memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152 bytes keeping one size per image
		// URI; the disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
				.Builder(this)
        .denyCacheImageMultipleSizesInMemory()
        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
        .memoryCacheSize(2 * 1024 * 1024)
        .memoryCacheSize(3)
        .diskCacheSize(50 * 1024 * 1024)
            .build();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(config);
	}
	
	/**
	 * Shows the default_loading placeholder while loading, on failure and for an empty path, fades
	 * in over 0 ms, scales exactly to the view, and caches on disk but not in memory.
	 */
	public static void display(String path, ImageView mView) {
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading)
			.showImageOnFail(R.drawable.default_loading)
			.imageScaleType( ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.default_loading)
			.displayer(new FadeInBitmapDisplayer(0))
			.cacheInMemory(false) 
			.cacheOnDisk(true).build();
		}
		mImageLoader.displayImage(path, mView,displayImageOptions);
	}
	
	/**
	 * 获取图片的缓存文件
	 */
	public static File getImageDisCacheFile() {
	  // Directory of the disk cache set up in initImageLoad.
	  return	mImageLoader.getDiskCache().getDirectory();
	}
	
	/**
	 * Same as the two-argument display and shares its options, but also reports the load to the
	 * given listener.
	 */
	public static void display(String path,ImageView mView,ImageLoadingListener imageLoadingListener) {	
		if (displayImageOptions == null) {
			displayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_loading)
			.showImageOnFail(R.drawable.default_loading)
			.imageScaleType( ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.default_loading)
			.displayer(new FadeInBitmapDisplayer(0))
			.cacheInMemory(false) 
			.cacheOnDisk(true).build();
		}
			mImageLoader.displayImage(path, mView,displayImageOptions,imageLoadingListener);
	}
	
    /**
     * Builds fresh options on each call, with the default user face as the placeholder for
     * loading, failure and empty paths; otherwise matches display.
     */
    public static void displayUserDefalue(String path,ImageView mView) {
	    DisplayImageOptions build = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_face)
		.showImageOnFail(R.drawable.default_user_face)
		.imageScaleType( ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.default_user_face)
		.displayer(new FadeInBitmapDisplayer(0))
		.cacheInMemory(false) 
		.cacheOnDisk(true).build();
			mImageLoader.displayImage(path, mView,build);
	}
    
    /**
     * Same pattern as displayUserDefalue, but with the welcome placeholder.
     */
    public static void displayWelcom(String path,ImageView mView) {
	    DisplayImageOptions build = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_welcome_loading)
		.showImageOnFail(R.drawable.default_welcome_loading)
		.imageScaleType( ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.default_welcome_loading)
		.displayer(new FadeInBitmapDisplayer(0))
		.cacheInMemory(false) 
		.cacheOnDisk(true).build();
			mImageLoader.displayImage(path, mView,build);
	}
    /**
     * 首页广告/轮播
     */
    public static void displayMainAdvert(String path,ImageView mView) {
	    // Options are identical to those in displayResource; both use the main advert background
	    // as the placeholder.
	    DisplayImageOptions build = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_main_advert_bg)
		.showImageOnFail(R.drawable.default_main_advert_bg)
		.imageScaleType( ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.default_main_advert_bg)
		.displayer(new FadeInBitmapDisplayer(0))
		.cacheInMemory(false) 
		.cacheOnDisk(true).build();
			mImageLoader.displayImage(path, mView,build);
	}
    
    /**
     * Identical to displayMainAdvert, including its placeholder.
     */
    public static void displayResource(String path,ImageView mView) {
	    DisplayImageOptions build = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_main_advert_bg)
		.showImageOnFail(R.drawable.default_main_advert_bg)
		.imageScaleType( ImageScaleType.EXACTLY)
		.showImageForEmptyUri(R.drawable.default_main_advert_bg)
		.displayer(new FadeInBitmapDisplayer(0))
		.cacheInMemory(false) 
		.cacheOnDisk(true).build();
			mImageLoader.displayImage(path, mView,build);
	}
	
	/**
	 * Receives the raw city name from the first fix that has a province, before 市 is removed.
	 */
	public interface callAppLocation{
		public void calLocal(String local);
	}
	
	/**
	 * Creates the client and listener only when they are absent. Asks for GPS, bd09ll coordinates
	 * and address details, repeating a request every 15000 ms (15 s) until the listener stops the
	 * client.
	 */
	public void initLocation(){
		if(null==mLocationClient){
		mLocationClient = new LocationClient(this);
		}
		if (mMyLocationListener == null) {
		    mMyLocationListener = new MyLocationListener();
		}
		mLocationClient.registerLocationListener(mMyLocationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);//可选，默认false,设置是否使用gps
	    option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		option.setScanSpan(15000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setAddrType("all");//可选，设置是否需要地址信息，默认不需要
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	
	/**
	 * One-shot callback, cleared after it fires so it runs at most once per registration.
	 */
	private callAppLocation mcallAppLocation;
	
	
	/**
	 * Replaces any earlier callback that has not yet fired.
	 */
	public void setcallAppLocation(callAppLocation calllocal){
		this.mcallAppLocation=calllocal;
	}
	
	/**
	 * 定位数据监听
	 */
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Records every fix. Only a fix with a non-empty province stops further requests, encodes
		 * mMyLocation, sets mAppArea and fires the callback.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			 mLatLng=new LatLng(location.getLatitude(), location.getLongitude());
			 StringBuilder sb = new StringBuilder();
			 sb.append(location.getProvince());
			 sb.append(",");
			 sb.append(location.getCity());
			 sb.append(",");
			 sb.append(location.getDistrict());
			 mMyLocation = sb.toString();
			 //判断经纬度，省市区
			if(!StringUtil.isEmptyString(location.getProvince())){
				// Stopped first so no further 15 s requests follow once an address with a province
				// is known.
				mLocationClient.stop();//结束定位				
			       try {
			    	    // UTF-8 is always available on the platform, so the catch only prints a
			    	    // trace; mMyLocation would then keep the plain text.
			    	    mMyLocation = URLEncoder.encode(mMyLocation,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//匹配地区
				//待审核的城市---匹配系统的城市				
				 mAppArea = location.getCity();//伊宁市 
				 // replace removes every 市 in the name, not only a trailing one, e.g. 广州市 becomes
				 // 广州.
				 if(mAppArea.contains("市")){
					 mAppArea = mAppArea.replace("市", "");
				 }				 
				if(mcallAppLocation!=null){
					mcallAppLocation.calLocal(location.getCity());
					// Cleared so that a later fix, after initLocation restarts the client, does
					// not call it again.
					mcallAppLocation=null;
				}
				System.out.println("lcoato-->>"+mMyLocation);
			}
		}
	}
	
	 
	
}
