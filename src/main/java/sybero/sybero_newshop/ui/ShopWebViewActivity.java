/*
 * Shows a shop web page inside a WebView and lets the page's scripts call back into the activity
 * to log in, share or close. The first page and every page the activity loads go through loadUrl,
 * which adds fixed request headers and a gpsource channel parameter. The page-load callbacks and
 * jsMethod all write the current page address to url_shop_now, and setToken later reads it
 * together with token_key and source_Key, so the token is appended to whichever shop page is
 * current when the token arrives. onCreate must run initData before initView, because initView
 * loads url_shop.
 */
package sybero.sybero_newshop.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sybero.sybero_newshop.R;
import sybero.sybero_newshop.service.ShareService;
import sybero.sybero_newshop.service.TokenService;

public class ShopWebViewActivity extends AppCompatActivity {
    String TAG = "ShopWebViewActivity_2";
    WebView webView;
    /**
     * Last known page address; setToken builds its reload address from this value.
     */
    String url_shop_now = "";//当前网页url

    /**
     * Base shop address; isShopUrl accepts only addresses with the same host and port as this one.
     */
    String url_shop;
    String source = "";//区分来源的值
    String gpsourceValue = "10003";//区分渠道的值
    /**
     * When empty, setToken appends only the token parameter and leaves out the source parameter.
     */
    String source_Key = "";
    /**
     * Query parameter name for the token; jsMethod replaces it, and optString yields an empty
     * string when the key is absent.
     */
    String token_key = "token_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.shop_webview_activity);
        // initView calls loadUrl(url_shop), so url_shop must already be set here; a null url would
        // make url.contains throw.
        initData();
        initView();
    }

    private void initData() {
        url_shop = "http://203.0.113.10/shop/wap/#/";
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // source is only sent by setToken, and only when the page supplied a non-empty source_key.
        if (getIntent().hasExtra("source")) {
            source = getIntent().getStringExtra("source");
        }
        if (getIntent().hasExtra("gpsource")) {
            gpsourceValue = getIntent().getStringExtra("gpsource");
        }
        webView = findViewById(R.id.webview);
        initWebView();
        loadUrl(url_shop);
    }

    /**
     * 初始化设置WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(false);//设置网页视图是否支持内容的宽度超出网页视图的宽度
        webSettings.setSaveFormData(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);//设置适应Html的“viewport”元标签
        webSettings.setJavaScriptEnabled(true);//支持JS（默认不支持）
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);//支持DOM
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置页面自适应。
        webSettings.setSupportMultipleWindows(true);//支持弹窗
        webSettings.setBuiltInZoomControls(false);//不要设置WebView 支持的缩放
        webSettings.setSupportZoom(true);//设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//不要在WebView中显示缩放控件

        //支持定位
        webSettings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in the app-private "database" directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        //不允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //强制固定显示比例
        webSettings.setTextZoom(100);

        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();

        //添加JS交互
        webView.addJavascriptInterface(this, "AppLogin");//登录
        webView.addJavascriptInterface(this, "AppShare");//分享
        webView.addJavascriptInterface(this, "AppQuitWebShop");//退出商城

        /*
         * 处理网页请求/加载
         * */
        webView.setWebViewClient(new WebViewClient() {

            /**
             * 拦截url不进行全局跳转
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + webResourceRequest.getUrl().toString());
                // http and https links are loaded again through loadUrl so they get the headers
                // and gpsource; returning true stops the default load, and other schemes get the
                // default handling.
                if (webResourceRequest.getUrl().toString().startsWith("http")) {
                    url_shop_now = webResourceRequest.getUrl().toString();
                    loadUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            /**
             * 加载开始
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted: 开始加载" + url);

                url_shop_now = url;
                super.onPageStarted(view, url, favicon);
            }

            /**
             * 加载完毕
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished: 加载完成" + url);

                url_shop_now = url;

                super.onPageFinished(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // 这个事件里面做适配最完美只要newScale超出7就设置一次最小scale
                if (newScale - oldScale > 7) {
                    // 过7的count 只要换算为当前手机的比例就好 每个型号的手机 density都不一样
                    view.setInitialScale((int) (oldScale / newScale * 100));
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError: errorCode:" + errorCode);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            /**
             * 不处理HTTP认证请求
             */
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Cancelling means pages that ask for HTTP authentication get no login prompt and
                // fail to load.
                handler.cancel();
            }
        });
    }

    private void loadUrl(String url) {
        // The 2 is only the starting capacity; the map grows to hold all five headers.
        Map<String, String> extraHeaders = new HashMap<>(2);
        extraHeaders.put("Pragma", "no-cache");
        extraHeaders.put("Cache-Control", "no-cache");
        extraHeaders.put("mobileModel", "android");
        extraHeaders.put("M-PBQ-Header", "1.0");
        try {
            // If the package lookup fails, the mobileVersion header is simply left out and the
            // load still goes ahead.
            extraHeaders.put("mobileVersion", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The gpsource check keeps repeated reloads from stacking copies of the parameter. For
        // example, ".../wap/#/" has no "?", so it becomes ".../wap/#/?gpsource=10003".
        if (!url.contains("gpsource=")) {
            if (url.contains("?")) {
                url = url + "&gpsource=" + gpsourceValue;
            } else {
                url = url + "?gpsource=" + gpsourceValue;
            }
        }
        webView.loadUrl(url, extraHeaders);
    }

    public void setToken(String token) {
        // Does nothing unless the current page passes isShopUrl, so the token is only appended to
        // shop addresses.
        if (!isShopUrl(url_shop_now)) {
            return;
        }
        Log.d(TAG, "setToken: 开始加载" + url_shop_now + "&" + source_Key + "=" + this.source);
        if (url_shop_now.contains("?")) {

            if (source_Key != null && source_Key.length() > 0) {
                loadUrl(url_shop_now + "&" + token_key + "=" + token + "&" + this.source_Key + "=" + this.source);
            } else {
                loadUrl(url_shop_now + "&" + token_key + "=" + token);
            }
        } else {
            if (source_Key != null && source_Key.length() > 0) {
                loadUrl(url_shop_now + "?" + token_key + "=" + token + "&" + this.source_Key + "=" + this.source);
            } else {
                loadUrl(url_shop_now + "?" + token_key + "=" + token);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes cached files on disk, and WebStorage.deleteAllData clears
        // web storage for every origin once this screen closes.
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        webView.destroy();
    }

    /*
     * Js交互拦截，需要getToken方法携带token
     * {"url":"xxxx","token_key":"xxx","source_key":"xxx"}
     * */
    @JavascriptInterface
    public void jsMethod(String json) {
        Log.d(TAG, "AppLogin: 开始加载  json:" + json);
        try {
            // Malformed JSON is caught and logged, and all fields stay as they were.
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            // The requested address must pass isShopUrl; otherwise nothing is stored and no token
            // is requested.
            if (!isShopUrl(url)) {
                Log.d(TAG, "AppLogin: url not in shop host:" + url);
                return;
            }
            url_shop_now = url;
            token_key = jsonObject.optString("token_key");
            source_Key = jsonObject.optString("source_key");
            // The token service is looked up through ARouter. Its callback hands the token to
            // setToken, which uses url_shop_now as it stands when the callback runs.
            ARouter.getInstance().navigation(TokenService.class).getToken(new TokenService.OnCallBack() {
                @Override
                public void callBack(String token) {
                    setToken(token);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isShopUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri shop = Uri.parse(url_shop);
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(shop.getHost())
                && target.getPort() == shop.getPort()
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    /*
     * 退出
     * */
    @JavascriptInterface
    public void jsMethodback() {
        Log.d(TAG, "jsMethodBack: 开始加载 ");
        // Script-triggered exit; onDestroy then clears the cache and web storage.
        finish();
    }

    /*
     * 分享
     * json：{"title":"","description":"","url":""}
     * */
    @JavascriptInterface
    public void jsMethodShare(String json) {
        Log.d(TAG, "AppShare: 开始加载  json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys become empty strings; the description always gets a trailing space.
            ARouter.getInstance().navigation(ShareService.class).shareUrl(ShopWebViewActivity.this, jsonObject.optString("title"), jsonObject.optString("description") + " ", jsonObject.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
