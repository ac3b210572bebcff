/*
 * Forwards click event ids to the analytics SDK through one shared instance, which holds no state
 * of its own.
 */
package com.lib_utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Hands click events to the analytics SDK.
 */
public class StatisticsUtils {

    private static final StatisticsUtils instance = new StatisticsUtils();

    public static StatisticsUtils getInstance() {
        return instance;
    }

    public void sendOnClickEvent(String eventId) {
        // Each call records one event named by eventId, with no extra properties.
        SensorsDataAPI.sharedInstance().track(eventId);
    }
}
