/*
 * Singleton that shows short toasts with the application context. init creates the instance and
 * replaces any earlier one; getInstance returns null until init has run.
 */
package com.sybero.sybero_utils.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static ToastUtils instance;
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ToastUtils(context);
    }

    public static ToastUtils getInstance() {
        return instance;
    }

    /**
     * Shows the message on the main thread, whichever thread asks.
     */
    public void showMessage(final String message) {
        // Posting to the main looper lets any thread call this; even on the main thread the toast
        // appears on a later pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
