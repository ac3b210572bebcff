/*
 * Collects a title and a text and posts them as a form to the note-publishing url through the base
 * activity's request. The publish button validates first, so no request goes out while either
 * field is blank after trimming. getJson then closes the screen on success or shows the server's
 * message and stays open.
 */
package com.sybero.bsd.ui.activities.life;

import android.view.View;
import android.widget.EditText;

import com.sybero.bsd.R;
import com.sybero.bsd.common.frame.mvvm.BaseActivity;
import com.sybero.sybero_utils.util.ToastUtils;
import com.yyt.net.eneity.RequestBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Writes a travel note: a title and a text, published to the server.
 */
public class LifeTravelNoteReleaseActivity extends BaseActivity {

    private EditText title;
    private EditText content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_life_travel_note_release;
    }

    @Override
    protected void initDate() {
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.note_title_et);
        content = findViewById(R.id.note_content_et);
        findViewById(R.id.note_publish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // Whitespace-only input counts as empty; one toast covers both fields.
        if (title.getText().toString().trim().isEmpty() || content.getText().toString().trim().isEmpty()) {
            ToastUtils.getInstance().showMessage("请填写标题和内容");
            return;
        }
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        // The trimmed values are sent, matching what was checked.
        hashMap.put("title", title.getText().toString().trim());
        hashMap.put("content", content.getText().toString().trim());
        requestBean.setUrl(getString(R.string.mall_base_url) + getString(R.string.url_travel_note_publish));
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    @Override
    public void getJson(JSONObject data, RequestBean bean) {
        // Only success closes; on failure the typed text stays, so the user can publish again.
        if (data.optBoolean("success")) {
            ToastUtils.getInstance().showMessage("发布成功");
            finish();
        } else {
            ToastUtils.getInstance().showMessage(data.optString("message"));
        }
    }
}
