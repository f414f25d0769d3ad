package com.rallevio.imitatewp;

import android.webkit.WebView;

/**
 * Loads a URL in the banner's WebView and marks the holder loading until the page has finished.
 */
class LoadUrlTask implements Runnable
{

    final AdWebViewHolder holder;
    final String url;
    final WebView webView;

    LoadUrlTask(AdWebViewHolder holder, String url, WebView webView)
    {
        this.holder = holder;
        this.url = url;
        this.webView = webView;
    }

    public void run()
    {
        // Set before loading so the flag is already up when onPageFinished clears it.
        holder.isLoading = true;
        webView.loadUrl(url);
    }
}
