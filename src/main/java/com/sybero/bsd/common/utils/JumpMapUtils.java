package com.sybero.bsd.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class JumpMapUtils {

    /**
     * Opens a map app at the coordinates, marked with the address.
     */
    public static void goMap(Activity activity, String address, double lat, double lng) {
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
