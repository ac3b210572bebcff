package com.sybero.bsd.common.service;

import android.os.Handler;
import android.os.Looper;

import com.sybero.bsd.common.utils.LoginCheckUtils;
import com.sybero.bsd.common.utils.UserInfoUtils;
import com.sybero.sybero_utils.util.ToastUtils;

import sybero.sybero_newshop.service.TokenService;

/**
 * Hands the logged-in user's token to the shop. The shop calls from its JS bridge thread, and the
 * callback drives the WebView, so it runs on the main thread.
 */
public class TokenServiceImpl implements TokenService {

    @Override
    public void getToken(final OnCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LoginCheckUtils.isIsLogin()) {
                    callBack.callBack(UserInfoUtils.getToken());
                } else {
                    ToastUtils.getInstance().showMessage("请先登录");
                }
            }
        });
    }
}
