/*
 * Stand-in for the Baidu location SDK's BDLocation: a device's location fix in BD-09. The device is
 * not here, so a run gives the app its position through LocationService.onReceiveLocation.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
