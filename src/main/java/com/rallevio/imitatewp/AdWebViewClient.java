package com.rallevio.imitatewp;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the banner's links to the holder and shows the banner once its page has loaded.
 */
class AdWebViewClient extends WebViewClient
{

    final AdWebViewHolder holder;

    AdWebViewClient(AdWebViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        holder.handleUrl(url);
        // True keeps the WebView from loading the link itself; the holder decides what the link
        // does.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // Clearing the flag stops the watchdog from loading the page again.
        holder.isLoading = false;
        // showAd added the container with height 0.
        ViewGroup.LayoutParams params = holder.adContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.adContainer.setLayoutParams(params);
    }
}
