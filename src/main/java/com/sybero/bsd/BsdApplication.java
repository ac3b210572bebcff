/*
 * Initialises the image loader, the toast and phone helpers, the bank resources and the HTTP base
 * url in onCreate. It also keeps itself in a static field for code that needs an app context, such
 * as UserInfoUtils.
 */
package com.sybero.bsd;

import android.app.Application;

import com.sybero.base.bankres.BankResFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sybero.sybero_utils.util.PhoneUtils;
import com.sybero.sybero_utils.util.ToastUtils;
import com.yyt.net.http.HttpManager;

/**
 * Sets up what the app's utilities need before any screen starts.
 */
public class BsdApplication extends Application {

    private static BsdApplication instance;

    public static BsdApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the inits below, so getInstance() is non-null for anything they or later
        // screens run.
        instance = this;
        // The guard skips a second init of the shared loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ToastUtils.init(this);
        PhoneUtils.init(this);
        BankResFactory.init(this);
        HttpManager.init(getString(R.string.base_url) + "/");
    }
}
