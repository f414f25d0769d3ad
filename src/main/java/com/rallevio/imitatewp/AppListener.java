package com.rallevio.imitatewp;

/**
 * Every callback is an empty default, so subclasses override only the events they need.
 * onBannerOpen and onOffersOpen are protected.
 */
public class AppListener
{

    /**
     * Callback when the offer list page of current app close.
     * 当前app的推荐列表页面关闭时的回调
     */
    public void onOffersClose()
    {
        
    }

    /**
     * Callback when the banner of current app show successfully.
     */
    protected void onBannerOpen()
    {
        
    }

    /**
     * Callback when the offer list page of current app show successfully.
     */
    protected void onOffersOpen()
    {
        
    }

    /**
     * Callback when the banner of current app close.
     */
    public void onBannerClose()
    {
        
    }
    
    /**
     * Callback when get current app config.
     * @param configValue
     */
    public void onGetConfig(String configValue)
    {
        
    }
}
