package com.rallevio.imitatewp;

/**
 * An offer to open for the user: its URL, where it came from and whether it is a download.
 */
public class OfferRequest
{

    private String url;
    private String source;
    /**
     * Kept as text, and "false" until setIsDownload is called.
     */
    private String isDownload = "false";

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setIsDownload(String isDownload)
    {
        this.isDownload = isDownload;
    }
}
