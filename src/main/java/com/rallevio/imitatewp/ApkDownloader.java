package com.rallevio.imitatewp;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an advertised app with the system's DownloadManager.
 */
public class ApkDownloader
{

    /**
     * Fetches the file at url into the app's download folder as appName.apk.
     */
    public void download(Context context, String url, String appName)
    {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        // appName becomes the file name, so "Brush" is saved as Brush.apk in the app's own
        // Download folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the system service carries out the download.
        manager.enqueue(request);
    }
}
