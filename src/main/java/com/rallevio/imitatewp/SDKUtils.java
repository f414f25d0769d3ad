package com.rallevio.imitatewp;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The banner's helper; AdWebViewHolder adds it to the WebView as "SDKUtils".
 */
public class SDKUtils
{

    final Context context;

    public SDKUtils(Context context)
    {
        this.context = context;
    }

    public SDKUtils(Context context, Handler handler, WebView webView, RelativeLayout adContainer, LinearLayout layout,
            AppListener listener)
    {
        this(context);
    }

    /**
     * The banner's width in pixels: the width of the screen.
     */
    public int initAdWidth()
    {
        // Read on each call, so after a rotation the new screen width is used.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
