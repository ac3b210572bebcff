/*
 * Reads the logged-in user's fields from the private user_info preferences through the application
 * instance, with one lookup per call and no cache. A missing key comes back as the empty string,
 * which LoginCheckUtils takes to mean logged out.
 */
package com.sybero.bsd.common.utils;

import android.content.Context;

import com.sybero.bsd.BsdApplication;

/**
 * The logged-in user's profile, stored at login under "user_info". An unset field reads "".
 */
public class UserInfoUtils {

    public static final String PREFS = "user_info";

    /**
     * Needs BsdApplication.onCreate to have run first, since getInstance() is null before then.
     */
    private static String get(String key) {
        return BsdApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getToken() {
        // RequestManager sends this value as its token header, and TokenServiceImpl hands it to
        // the shop.
        return get("token");
    }

    public static String getUserId() {
        return get("userId");
    }

    public static String getRealName() {
        return get("realName");
    }

    public static String getMobile() {
        return get("mobile");
    }

    public static boolean isInfoCertified() {
        // The value is stored as text; only "true" in any letter case gives true, so a missing key
        // reads as false.
        return Boolean.parseBoolean(get("infoCertified"));
    }

    public static String getSex() {
        return get("sex");
    }

    public static String getAge() {
        return get("age");
    }

    public static String getIdNo() {
        return get("idNo");
    }

    public static String getTelephone() {
        return get("telephone");
    }

    public static String getLocProvName() {
        return get("locProvName");
    }

    public static String getLocProv() {
        return get("locProv");
    }

    public static String getLocCityName() {
        return get("locCityName");
    }

    public static String getLocCity() {
        return get("locCity");
    }

    public static String getLocCountryName() {
        return get("locCountryName");
    }

    public static String getLocCountry() {
        return get("locCountry");
    }

    public static String getLocAdd() {
        return get("locAdd");
    }
}
