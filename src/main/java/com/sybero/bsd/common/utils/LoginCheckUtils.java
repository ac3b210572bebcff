package com.sybero.bsd.common.utils;

public class LoginCheckUtils {

    /**
     * A user is logged in while the stored profile holds a token.
     */
    public static boolean isIsLogin() {
        return !"".equals(UserInfoUtils.getToken());
    }
}
