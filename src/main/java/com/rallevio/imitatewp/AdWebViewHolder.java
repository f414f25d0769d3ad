/*
 * Places an HTML ad inside a host LinearLayout. showAd checks a shared-preferences flag, builds a
 * RelativeLayout container, creates a configured WebView and appends it. The request URL is the
 * server URL and ad path followed by the channel id resolved in setup. Creating the WebView wires
 * an AdWebViewClient and an SDKUtils JavaScript bridge, records lastLoadTime and starts a
 * WebViewWatchdog thread for that view. Links pass through handleUrl: download links start an
 * ApkDownloader and show a toast, and other URLs are wrapped in an OfferRequest shown on the main
 * thread.
 */
package com.rallevio.imitatewp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Map;

public class AdWebViewHolder {
	
RelativeLayout adContainer = null;

	int showType = 1;

	Context context;

	boolean isLoading = false;

	/**
	 * The handler on which the UI will be touched.
	 */
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected boolean isVisible = true;
	
	boolean isRunning = true;

	int retryCount = 0;
	
	private float aspectRatio = 6.4f; //320x50
	
	String url = AppInfo.getServerUrl() + AppInfo.getAdPath();
	
	private String channelId = "";
	
	private final Handler postHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Static, so one message table is shared by all holders; setup reloads it only when it is null
	 * or empty.
	 */
	private static Map messages = null;
	protected Thread watchdogThread = null;
	private LinearLayout layout = null;
	private  AppListener listener;


	private WebView webView;

	public AdWebViewHolder(Context ctx, LinearLayout layout) {
		setup(ctx, layout, null);
	}
	
	private void setup(Context ctx, LinearLayout layout, AppListener listener) {
		this.context = ctx;

		this.layout = layout;
		
		// Uses the static AppConnect.channelId first, and asks a new AppConnect only when that is
		// empty.
		channelId = AppConnect.channelId;
		if (StringUtils.isEmpty(channelId)) {
			channelId = new AppConnect().getChannelId(ctx);
		}
		url += channelId;

		if (messages == null || messages.size() == 0) {
			messages = AppConnect.getMessages(ctx);			
		}
		
		if (listener != null)
		{
			this.listener = listener; 
		}
		if(Looper.myLooper()==null) Looper.prepare();

	}

	/**
	 * Only posts a LoadUrlTask to the main-thread handler; the load itself happens later on the UI
	 * thread.
	 */
	final void loadUrlInView(WebView webView, final String url) {

		if (postHandler != null) {
			postHandler.post(new LoadUrlTask(this, url, webView));
			return;
		}

	}

	/**
	 * Only URLs containing "down?" count as downloads. The name is the text after "&name=" up to
	 * the next "&", so "down?id=3&name=Foo&x=1" gives "Foo"; without that parameter the name is
	 * "App" plus the current time.
	 */
	void handleUrl(String url) {
		if (url.contains("down?")) {
			String appName = "";

			if (url.contains("&name=")) {
				int start = url.indexOf("&name=");

				appName = url.substring(start + "&name=".length());
				if (appName.contains("&")) {
					int end = appName.indexOf("&");
					appName = appName.substring(0, end);
				}
			} else {
				appName = "App" + System.currentTimeMillis();
			}

			// An "app_name=" parameter overrides that name and is URL-decoded as UTF-8; if
			// decoding throws, the download still starts with the undecoded text.
			try {
				if (url.contains("app_name")) {
					int start = url.indexOf("app_name=");

					appName = url.substring(start + "app_name=".length());
					if(!StringUtils.isEmpty(appName)){
						if (appName.contains("&")) {
							int end = appName.indexOf("&");
							appName = appName.substring(0, end);
						}
					    appName  = URLDecoder.decode(appName, "UTF8");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			ApkDownloader apkDownloader = new ApkDownloader();
			apkDownloader.download(context, url, appName);
			Toast.makeText(context,
					(CharSequence) messages.get("prepare_to_download"),
					Toast.LENGTH_LONG).show();

		} else {
			OfferRequest offerRequest = new OfferRequest();
			offerRequest.setUrl(url);
			offerRequest.setSource("OffersWebView");
			if (url.contains("down?")) {
				offerRequest.setIsDownload("true");
			}
			
			mainHandler.post(new ShowOfferTask(this, offerRequest));
		}
	}

	private WebView createWebView() {
		
		WebView webView = new WebView(context);
		WebSettings webSettings = webView.getSettings();
		SDKUtils util = new SDKUtils(context);
		// Width comes from SDKUtils.initAdWidth and height wraps the content.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(util.initAdWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(layoutParams);
		
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.setWebViewClient(new AdWebViewClient(this));
		
		SDKUtils sdkUtils = new SDKUtils(context, mainHandler, webView, adContainer, layout, listener);
		
		try {
			// Below 4.2 a page reaches every public method of the bridge, reflection included.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(sdkUtils, "SDKUtils");
			}
			webSettings.setJavaScriptEnabled(true);
		} catch (Exception ex) {
		}

		// With the cache off, every load fetches from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		try {
			WebView.enablePlatformNotifications();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 通过反射调用setLayerType，切换为软件渲染
		try {
			Method method;
			method = webView.getClass().getMethod("setLayerType", int.class,
					Paint.class);
			// Failures are ignored, and the view keeps its default layer type.
			method.invoke(webView, View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
		}

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        
        // Stamped when the view is built, before any page loads; the watchdog started next
        // receives this holder and view.
        lastLoadTime = System.currentTimeMillis();

        watchdogThread = new WebViewWatchdog(this, webView);
        watchdogThread.start();

		return webView;
	}

	long lastLoadTime;

	
	
	
	public void show2() {
	    showAd(showType);
	}
	
	/**
	 * Returns without showing anything when "show_ad_flag" in the "ShowAdFlag" preferences is
	 * false (it defaults to true). The container starts with zero height, and any exception is
	 * printed, leaving whatever was already added.
	 */
	public void showAd(int displayType){
		boolean showAdFlag = context.getSharedPreferences("ShowAdFlag", 
                Context.MODE_PRIVATE).getBoolean("show_ad_flag", true);
		
		if (!showAdFlag)
        {
            return;
        }
		try{
			
			adContainer = new RelativeLayout(context);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
			        0);
			
			adContainer.setLayoutParams(layoutParams);
			
			webView = createWebView();
			adContainer.addView(webView);
			
			layout.addView(adContainer);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

}
