package com.sybero.bsd.common.utils;

import android.content.Context;

import com.baidu.location.BDLocation;

/**
 * The device's last location fix, as the location SDK reports it.
 */
public class LocationService {

    private static LocationService instance;
    private BDLocation bdLocation;

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /**
     * The last fix, or null while none is known.
     */
    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void onReceiveLocation(BDLocation location) {
        bdLocation = location;
    }
}
