package com.rallevio.imitatewp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppConnect
{

    /**
     * The manifest meta-data that names the app's channel.
     */
    static final String CHANNEL_META_DATA = "IMITATEWP_CHANNEL";

    public static String channelId;

    public AppConnect()
    {
    }

    /**
     * The app's channel from its manifest meta-data, "" when it has none.
     */
    public String getChannelId(Context context)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and the key may be
            // absent.
            if (info.metaData != null && info.metaData.get(CHANNEL_META_DATA) != null)
            {
                // String.valueOf because a numeric meta-data value comes back as an Integer, not a
                // String.
                return String.valueOf(info.metaData.get(CHANNEL_META_DATA));
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed lookup of the app's own package is logged, and the method falls through to
            // "".
            AppLog.e("AppConnect", "no package info", e);
        }
        return "";
    }

    /**
     * The library's messages to the user, by key.
     */
    public static Map getMessages(Context context)
    {
        Map messages = new HashMap();
        messages.put("prepare_to_download", "Preparing to download");
        return messages;
    }

    /**
     * Fetches the config value for key in the background and hands it, or defaultValue when the
     * server has none, to listener.onGetConfig.
     */
    public void getConfig(String key, String defaultValue, AppListener listener)
    {
        // doInBackground takes its parameters as a String[].
        new ConfigFetchTask(this, key, defaultValue, listener).execute(new String[] { key });
    }

    /**
     * The key's value from the ad server, "" when it has none.
     */
    public String getConfig_Sync(String key) throws IOException
    {
        // The key is URL-encoded so a space or '&' cannot break the query. The server URL must end
        // in "/".
        URL url = new URL(AppInfo.getServerUrl() + "config?key=" + URLEncoder.encode(key, "UTF-8"));
        InputStream in = url.openStream();
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0;)
            {
                out.write(buffer, 0, n);
            }
            // Decoded once at the end, so a multi-byte character split across two reads stays
            // whole.
            return out.toString("UTF-8");
        }
        finally
        {
            // Closes the stream even when reading throws.
            in.close();
        }
    }
}
