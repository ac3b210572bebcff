package com.yyt.net.listenner;

/**
 * Answer of HttpManager.doHttp, on the main thread.
 */
public interface OnRequestCallBackLisenner {
    void requestSucc(Object response);

    void requestFail(int errorCode, String errorMessage);
}
