/*
 * Daemon thread that makes the first banner load, then checks once a second whether a load still
 * flagged by holder.isLoading began more than LOAD_TIMEOUT ago, and reloads holder.url if so, up
 * to MAX_RETRIES times.
 */
package com.rallevio.imitatewp;

import android.webkit.WebView;

/**
 * Loads the banner, and loads it again when a load has not finished in time, until the holder
 * stops running.
 */
class WebViewWatchdog extends Thread
{

    static final long CHECK_INTERVAL = 1000;
    static final long LOAD_TIMEOUT = 30000;
    static final int MAX_RETRIES = 3;

    final AdWebViewHolder holder;
    final WebView webView;

    WebViewWatchdog(AdWebViewHolder holder, WebView webView)
    {
        this.holder = holder;
        this.webView = webView;
        // As a daemon it never keeps the process alive by itself.
        setDaemon(true);
    }

    public void run()
    {
        holder.loadUrlInView(webView, holder.url);
        while (holder.isRunning)
        {
            try
            {
                Thread.sleep(CHECK_INTERVAL);
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (holder.isLoading && holder.retryCount < MAX_RETRIES
                    && System.currentTimeMillis() - holder.lastLoadTime > LOAD_TIMEOUT)
            {
                holder.retryCount++;
                // Resetting the time gives the retried load a full new 30-second window instead of
                // retrying on every 1-second check.
                holder.lastLoadTime = System.currentTimeMillis();
                holder.loadUrlInView(webView, holder.url);
            }
        }
    }
}
