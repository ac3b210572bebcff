/*
 * Hands the token back through OnCallBack, allowing an asynchronous lookup.
 */
package sybero.sybero_newshop.service;

/**
 * 商城取登录用户token的服务，由app实现
 */
public interface TokenService {

    interface OnCallBack {
        void callBack(String token);
    }

    void getToken(OnCallBack callBack);
}
