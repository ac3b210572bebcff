/*
 * Posts the stored user id to the grey-list endpoint through HttpManager. It reports isGrey and
 * tip on success; otherwise it passes the server's message or the transport error text to the
 * listener.
 */
package com.sybero.bsd.common.widget.template.model;

import com.sybero.bsd.common.retrofit.entity.BaseEntity;
import com.sybero.bsd.common.utils.UserInfoUtils;
import com.sybero.bsd.common.widget.template.TmplService;
import com.yyt.net.http.HttpManager;
import com.yyt.net.listenner.OnRequestCallBackLisenner;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether the logged-in user is on the grey list, and the tip to show if so.
 */
public class TmplGreyListModel {

    public interface OnGreyListListener {
        void onSuccess(Boolean isGrey, String tip);

        void onFailed(String message);
    }

    public void getGreyList(final OnGreyListListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        // With nobody logged in the id is the empty string, and it is still sent.
        map.put("userId", UserInfoUtils.getUserId());
        HttpManager.doHttp(TmplService.class, "/mobile/greyList/checkGreyList.htm", map, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object o) {
                BaseEntity entity = (BaseEntity) o;
                if (entity.isSuccess()) {
                    // Expects data to have parsed into a Map, which Gson does for a JSON object
                    // under a raw BaseEntity; a missing key gives null for isGrey or tip.
                    Map<?, ?> data = (Map<?, ?>) entity.getData();
                    listener.onSuccess((Boolean) data.get("isGrey"), (String) data.get("tip"));
                } else {
                    listener.onFailed(entity.getMessage());
                }
            }

            @Override
            public void requestFail(int i, String s) {
                // The failure code is dropped, and only its text reaches onFailed.
                listener.onFailed(s);
            }
        });
    }
}
