package com.sybero.bsd.common.frame.mvvm;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sybero.bsd.common.io.RequestManager;
import com.yyt.net.eneity.RequestBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screens that lay out one layout and post form requests. onCreate runs setContentView(setLayoutId()),
 * initDate(), initView(), then afterInit().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        fitStatusBar();
        initDate();
        initView();
        afterInit();
    }

    protected abstract int setLayoutId();

    protected abstract void initDate();

    protected abstract void initView();

    protected void afterInit() {
    }

    /**
     * The spacer view that stands in for the status bar, or 0 for none.
     */
    public int getStatusBarViewId() {
        return 0;
    }

    private void fitStatusBar() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        View spacer = getStatusBarViewId() == 0 ? null : findViewById(getStatusBarViewId());
        if (spacer != null && resId != 0) {
            spacer.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
        }
    }

    /**
     * Posts the bean's params to its url. A JSON answer goes to getJson; every request, answered or
     * failed, ends with finishDataLoad. Both run on the main thread.
     */
    protected void baseStringRequest(final RequestBean bean) {
        RequestManager.doOkHttp(bean.getUrl(), bean.getHasmap(), new RequestManager.ExtendListener() {
            @Override
            public boolean onJsonArrayResponse(JSONArray response) {
                finishDataLoad(bean);
                return false;
            }

            @Override
            public boolean onJsonResponse(JSONObject response) {
                getJson(response, bean);
                finishDataLoad(bean);
                return true;
            }

            @Override
            public boolean onError(int statusCode, String errMessage) {
                finishDataLoad(bean);
                return false;
            }
        });
    }

    public void getJson(JSONObject data, RequestBean bean) {
    }

    protected void finishDataLoad(RequestBean bean) {
    }
}
