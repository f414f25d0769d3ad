/*
 * Fetches one configuration value off the main thread and hands it to a listener. doInBackground
 * asks AppConnect.getConfig_Sync for configKey and substitutes defaultConfig when the result is
 * empty or the call throws. onPostExecute then passes the result to AppListener.onGetConfig on the
 * UI thread, if a listener was given.
 */
package com.rallevio.imitatewp;

import android.os.AsyncTask;

class ConfigFetchTask extends AsyncTask
{

    final AppConnect connect;
    String configKey;
    String defaultConfig;
    AppListener listener;

    ConfigFetchTask(AppConnect appConnect, String key, String config, AppListener appListener)
    {
        connect = appConnect;
        configKey = key;
        defaultConfig = config;
        listener = appListener;
    }

    /**
     * Fetches the value for configKey, falling back to defaultConfig when it is empty or the fetch fails.
     */
    protected String fetchConfig(String params[])
    {
        // Assigned before the call so that an exception still returns the default.
        String configValue = defaultConfig;
        try
        {
            configValue = connect.getConfig_Sync(configKey);
            if (StringUtils.isEmpty(configValue))
            {
                configValue = defaultConfig;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return configValue;
    }

    protected void deliverConfig(String value)
    {
        if (listener != null)
        {
            listener.onGetConfig(value);
        }
    }

    protected Object doInBackground(Object params[])
    {
        return fetchConfig((String[]) params);
    }

    protected void onPostExecute(Object result)
    {
        deliverConfig((String) result);
    }
}
