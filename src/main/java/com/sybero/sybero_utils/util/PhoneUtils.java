/*
 * Keeps an application context set by init and uses it to open the dialer with a number; init must
 * run before call.
 */
package com.sybero.sybero_utils.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

    private static Context context;

    public static void init(Context context) {
        // Storing the application context keeps no activity alive.
        PhoneUtils.context = context.getApplicationContext();
    }

    /**
     * Opens the dialer with the number.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the start comes from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
