/*
 * Posts form parameters to a url with one shared OkHttp client, adding the stored token as a
 * header, and delivers the outcome to an ExtendListener on the main thread through a Handler. A
 * network failure, a non-200 status or unparsable JSON each end in onError. A 200 body starting
 * with "[" goes to onJsonArrayResponse, and any other body to onJsonResponse. The listener's
 * boolean results are ignored.
 */
package com.sybero.bsd.common.io;

import android.os.Handler;
import android.os.Looper;

import com.sybero.bsd.common.utils.UserInfoUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a form with OkHttp, with the logged-in user's token, and hands the JSON answer to the
 * listener on the main thread.
 */
public class RequestManager {

    /**
     * One client serves all calls, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ExtendListener {
        boolean onJsonArrayResponse(JSONArray response);

        boolean onJsonResponse(JSONObject response);

        boolean onError(int statusCode, String errMessage);
    }

    /**
     * Parameters without a value are left out of the form.
     */
    public static void doOkHttp(String url, Map<String, String> param, final ExtendListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Entries with a null value are skipped; for example, {a=1, b=null} posts only
                // a=1.
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // The token is read on each call, and it is an empty string while nobody is logged in.
        Request request = new Request.Builder().url(url).header("token", UserInfoUtils.getToken()).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure reports status -1 with the exception's message.
                        listener.onError(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read on OkHttp's thread because reading it blocks; only the code and
                // text cross to the main thread.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (code != 200) {
                                listener.onError(code, body);
                            } else if (body.trim().startsWith("[")) {
                                listener.onJsonArrayResponse(new JSONArray(body));
                            } else {
                                listener.onJsonResponse(new JSONObject(body));
                            }
                        } catch (JSONException e) {
                            // A 200 body that is not valid JSON reaches onError with status 200.
                            listener.onError(code, e.getMessage());
                        }
                    }
                });
            }
        });
    }
}
