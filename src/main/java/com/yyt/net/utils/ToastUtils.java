/*
 * Shows short toasts with the given context's application context; getInstanc builds a new
 * instance on every call, so no state is shared.
 */
package com.yyt.net.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private final Context context;

    private ToastUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToastUtils getInstanc(Context context) {
        return new ToastUtils(context);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
