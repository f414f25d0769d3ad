/*
 * Robolectric tests for the ad library against a local HTTP server, started once for the class on
 * a free port and named in the system property that AppInfo reads. They cover loading and showing
 * the banner, skipping it when the stored flag is off, the watchdog's reload, the download and
 * offer links, config values with a default, and the mini-ad animation. Tests that start a banner
 * set isRunning to false at the end so its watchdog thread stops looping.
 */
package com.rallevio.imitatewp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adserver.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    private static HttpServer server;

    private static String serverUrl;

    @BeforeClass
    public static void startAdServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        server = AdServerStub.start(0);
        serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Must be set before any ad code calls AppInfo.getServerUrl, which otherwise falls back to
        // localhost:8080.
        System.setProperty(AppInfo.SERVER_URL_PROPERTY, serverUrl);
    }

    @AfterClass
    public static void stopAdServer() {
        server.stop(0);
    }

    /** Runs the main looper until done gives something, as the device's would while waiting. */
    private static <T> T await(Callable<T> done) throws Exception {
        // Up to 100 rounds with 50 ms pauses, about five seconds, before it fails; null and
        // Boolean.FALSE both mean not yet.
        for (int i = 0; i < 100; i++) {
            // Idling runs work posted to the main thread, including work handed over from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static LinearLayout screen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        return layout;
    }

    /** Shows the banner and waits until its page is loaded; the test plays the WebView's part. */
    private static AdWebViewHolder banner(LinearLayout layout) throws Exception {
        final AdWebViewHolder holder = new AdWebViewHolder(layout.getContext(), layout);
        holder.show2();
        // The load does not happen at once, so this waits until the WebView's shadow records a
        // loaded URL.
        await(() -> shadowOf(webView(holder)).getLastLoadedUrl());
        return holder;
    }

    private static WebView webView(AdWebViewHolder holder) {
        // The WebView is the container's first child.
        return (WebView) holder.adContainer.getChildAt(0);
    }

    /** Clicks the banner page's link of that kind, as the WebView would; returns the link. */
    private static String click(AdWebViewHolder holder, String kind) throws Exception {
        // Fetches the same banner page and takes the first link whose path ends in kind followed
        // by a query string; the client's shouldOverrideUrlLoading must return true for it.
        try (InputStream in = new URL(serverUrl + AppInfo.getAdPath() + "imitate").openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher matcher = Pattern.compile("href=\"([^\"]*" + kind + "\\?[^\"]*)\"").matcher(page);
            assertTrue(page, matcher.find());
            WebView webView = webView(holder);
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, matcher.group(1)));
            return matcher.group(1);
        }
    }

    private static ShadowDownloadManager.ShadowRequest lastDownload(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1));
    }

    @Test
    public void bannerLoadsTheChannelsPageAndShowsWhenFinished() throws Exception {
        LinearLayout layout = screen();
        // As in an app that targets a current SDK, where world-readable preferences are refused.
        layout.getContext().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.VANILLA_ICE_CREAM;
        AdWebViewHolder holder = banner(layout);
        assertEquals(1, layout.getChildCount());
        // The height stays 0 until the page reports it has finished.
        assertEquals(0, holder.adContainer.getLayoutParams().height);
        WebView webView = webView(holder);
        assertEquals(serverUrl + "ad?channel=imitate", shadowOf(webView).getLastLoadedUrl());
        assertTrue(holder.isLoading);

        // Calling onPageFinished by hand plays the WebView's part, and it opens the container to
        // WRAP_CONTENT.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, serverUrl);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.adContainer.getLayoutParams().height);
        holder.isRunning = false;
    }

    @Test
    public void bannerIsSkippedWhenTheFlagIsOff() {
        LinearLayout layout = screen();
        // Stores the flag as off in the ShowAdFlag preferences before show2, which then adds
        // nothing to the layout.
        layout.getContext().getSharedPreferences("ShowAdFlag", 0).edit().putBoolean("show_ad_flag", false).commit();
        new AdWebViewHolder(layout.getContext(), layout).show2();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void watchdogLoadsAgainWhenALoadTakesTooLong() throws Exception {
        final AdWebViewHolder holder = banner(screen());
        // A load time of 0 makes the current load look more than 30 s old, so the watchdog's next
        // check retries it and sets a fresh time.
        holder.lastLoadTime = 0;
        await(() -> holder.retryCount == 1);
        assertTrue(holder.lastLoadTime > 0);
        holder.isRunning = false;
    }

    @Test
    public void downloadLinkDownloadsTheNamedApp() throws Exception {
        LinearLayout layout = screen();
        AdWebViewHolder holder = banner(layout);
        String down = click(holder, "down");

        ShadowDownloadManager.ShadowRequest download = lastDownload(layout.getContext());
        assertEquals(down, download.getUri().toString());
        // The file name is the app name from the link followed by .apk.
        assertEquals("Sample App.apk", download.getDestination().getLastPathSegment());
        // The toast shows the prepare_to_download message from AppConnect.getMessages.
        assertEquals("Preparing to download", ShadowToast.getTextOfLatestToast());
        holder.isRunning = false;
    }

    @Test
    public void downloadNameComesFromNameOrTheTime() throws Exception {
        LinearLayout layout = screen();
        AdWebViewHolder holder = new AdWebViewHolder(layout.getContext(), layout);
        // With a name parameter the file is that name followed by .apk; without one the test
        // accepts App followed by digits.
        holder.handleUrl(serverUrl + "down?id=1&name=Brush&size=2");
        assertEquals("Brush.apk", lastDownload(layout.getContext()).getDestination().getLastPathSegment());
        holder.handleUrl(serverUrl + "down?id=2");
        assertTrue(lastDownload(layout.getContext()).getDestination().getLastPathSegment().matches("App\\d+\\.apk"));
    }

    @Test
    public void offerLinkOpensTheOffer() throws Exception {
        LinearLayout layout = screen();
        AdWebViewHolder holder = banner(layout);
        String offer = click(holder, "offer");
        Activity activity = (Activity) layout.getContext();
        // The activity start may come through posted work, so the test waits until one is seen.
        Intent opened = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(offer, opened.getDataString());
        holder.isRunning = false;
    }

    @Test
    public void configValueIsFetchedOrTheDefault() throws Exception {
        final String[] got = new String[2];
        new AppConnect().getConfig("banner_interval", "10", new AppListener() {
            @Override
            public void onGetConfig(String configValue) {
                got[0] = configValue;
            }
        });
        new AppConnect().getConfig("no_such_key", "10", new AppListener() {
            @Override
            public void onGetConfig(String configValue) {
                got[1] = configValue;
            }
        });
        // Both callbacks come from background fetches; the server knows banner_interval but not
        // no_such_key, which gives the default 10.
        await(() -> got[0] != null && got[1] != null);
        assertEquals("30", got[0]);
        assertEquals("10", got[1]);
    }

    @Test
    public void miniAdSlidesInOnlyForTheRandomType() {
        View img = new View(screen().getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        // Type 1 leaves the view without an animation, while MINI_RANDOM sets a 2000 ms
        // TranslateAnimation.
        new AnimationType().startMiniAdAnimation(1, img);
        assertNull(img.getAnimation());
        new AnimationType().startMiniAdAnimation(AnimationType.MINI_RANDOM, img);
        assertTrue(img.getAnimation() instanceof TranslateAnimation);
        assertEquals(2000, img.getAnimation().getDuration());
    }
}
