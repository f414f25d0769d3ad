package com.rallevio.imitatewp;

public class AppInfo
{

    /**
     * The system property that holds the ad server's address, ending in "/".
     */
    public static final String SERVER_URL_PROPERTY = "imitatewp.server_url";

    public static String getServerUrl()
    {
        // Tests point this at a local stub server. Without the property, the address is
        // localhost:8080.
        return System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8080/");
    }

    /**
     * The banner page's path; the channel id follows it.
     */
    public static String getAdPath()
    {
        return "ad?channel=";
    }
}
