package com.rallevio.imitatewp;

import android.os.AsyncTask;

class ConfigFetchTask extends AsyncTask
{

    final AppConnect connect;
    String configKey;
    String defaultConfig;
    AppListener listener;

    ConfigFetchTask(AppConnect appConnect, String key, String config, AppListener audienceListener1)
    {
        connect = appConnect;
        configKey = key;
        defaultConfig = config;
        listener = audienceListener1;
    }

    /**
     * Fetches the value for configKey, falling back to defaultConfig when it is empty or the fetch fails.
     */
    protected String fetchConfig(String params[])
    {
        String configValue = defaultConfig;
        try
        {
            configValue = connect.getConfig_Sync(configKey);
            if (StringUtils.isEmpty(configValue))
            {
                configValue = defaultConfig;
            }
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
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

    protected Object doInBackground(Object aobj[])
    {
        return fetchConfig((String[]) (aobj));
    }

    protected void onPostExecute(Object obj)
    {
        deliverConfig((String) obj);
    }
}
