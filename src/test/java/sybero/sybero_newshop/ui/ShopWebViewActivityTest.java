/*
 * Robolectric tests of the shop web screen, built with a "source" and a "gpsource" extra. They
 * check the first URL load and its headers, and how the WebViewClient handles links. They also
 * drive the JS bridge registered as "AppLogin", which is the activity itself. Bridge methods are
 * called from a thread of their own, as the page would call them, and take effect only once the
 * main looper runs.
 */
package sybero.sybero_newshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import launcher.Launch;
import sybero.sybero_newshop.R;

@RunWith(RobolectricTestRunner.class)
public class ShopWebViewActivityTest {

    /**
     * Every URL the screen loads starts with this base and ends with the gpsource parameter.
     */
    private static final String SHOP = "http://203.0.113.10/shop/wap/#/";
    private ShopWebViewActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // "app7" comes back as the value of the parameter that the page names by source_key;
        // "20001" is appended to every load.
        Intent intent = new Intent().putExtra("source", "app7").putExtra("gpsource", "20001");
        activity = Robolectric.buildActivity(ShopWebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webview);
    }

    /** JS bridge calls arrive on a thread of their own, as from the page. */
    private void fromPage(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        // The bridge's work reaches the WebView through the main looper, so it runs only at this
        // idle, after the join.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsShopWithChannelAndHeadersAndKeepsLinksInTheView() {
        // The first load is the shop root with ?gpsource=20001, sent with these three headers;
        // mixed content is never allowed.
        assertEquals(SHOP + "?gpsource=20001", shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("no-cache", headers.get("Cache-Control"));
        assertEquals("android", headers.get("mobileModel"));
        assertEquals("1.0", headers.get("mobileVersion"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        final Uri link = Uri.parse(SHOP + "goods?id=3");
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // A link on the shop host is kept in the view: true is returned and the link is reloaded
        // with gpsource added after an "&", because the link already has a query.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        assertEquals(SHOP + "goods?id=3&gpsource=20001", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginHandsTheUsersTokenOnlyToTheShopsOwnHost() throws Exception {
        Launch.profile("token=tk-81");
        final Object login = shadowOf(webView).getJavascriptInterface("AppLogin");
        // The bridge object is the activity itself, so the tests call its methods directly.
        assertTrue(login == activity);
        // A URL on another host loads nothing, so the last URL stays the first load.
        fromPage(() -> activity.jsMethod("{\"url\":\"http://shop.example.net/steal\",\"token_key\":\"token\"}"));
        assertEquals(SHOP + "?gpsource=20001", shadowOf(webView).getLastLoadedUrl());

        // the page leaves for another host before the token arrives
        Thread page = new Thread(() -> activity.jsMethod("{\"url\":\"" + SHOP + "cart\",\"token_key\":\"token\"}"));
        page.start();
        page.join();
        // Reporting the new host before the looper runs makes the queued load with the token be
        // dropped.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://shop.example.net/away", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHOP + "?gpsource=20001", shadowOf(webView).getLastLoadedUrl());

        fromPage(() -> activity.jsMethod("{\"url\":\"" + SHOP + "cart\",\"token_key\":\"token\",\"source_key\":\"from\"}"));
        // On the shop's own host, the token from the profile, the source as "from" and then
        // gpsource are added to the URL.
        assertEquals(SHOP + "cart?token=tk-81&from=app7&gpsource=20001", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loginWithNoUserLoggedInHandsNoToken() throws Exception {
        // With no token stored, nothing is loaded, and a toast asks the user to log in first.
        fromPage(() -> activity.jsMethod("{\"url\":\"" + SHOP + "cart\",\"token_key\":\"token\"}"));
        assertEquals(SHOP + "?gpsource=20001", shadowOf(webView).getLastLoadedUrl());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheSystemShareSheet() throws Exception {
        fromPage(() -> activity.jsMethodShare("{\"title\":\"苹果\",\"description\":\"好吃\",\"url\":\"" + SHOP + "g/1\"}"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("苹果", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the description, a space, and the URL.
        assertEquals("好吃 " + SHOP + "g/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheShop() throws Exception {
        // Nothing has been started before the back call, and back then only finishes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        fromPage(() -> activity.jsMethodback());
        assertTrue(activity.isFinishing());
    }
}
