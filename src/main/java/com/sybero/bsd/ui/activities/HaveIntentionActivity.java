/*
 * Collects an intention request for one product (contact name and phone, price, quantity, address
 * and description) and posts it as form fields through RequestManager.doOkHttp. initDate copies
 * the product id and unit from the launching intent, and initView uses them to fill the header
 * alongside the stored user's name and phone. Quantity is changed with the reduce and plus
 * buttons, and the address comes back from AddressActivity through onActivityResult. Submit posts
 * only after checkData passes. A successful JSON reply shows a dialog and schedules finish on
 * finishHandler, whose pending callbacks onDestroy clears.
 */
package com.sybero.bsd.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sybero.bsd.R;
import com.sybero.bsd.common.frame.mvvm.BaseActivity;
import com.sybero.bsd.common.io.RequestManager;
import com.sybero.bsd.common.utils.UserInfoUtils;
import com.sybero.sybero_utils.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaveIntentionActivity extends BaseActivity implements View.OnClickListener {

    private TextView selectAddress, productUnit;
    private ImageView topImage;
    private TextView topTitle, topUnit;
    private EditText intentionCount, name, phone, price, introduce;
    private Button submit;
    /**
     * The address picked on this screen, sent by doSubmit; empty until a result with code 3 sets it.
     */
    private String addressCode="";
    private String addressDetail = "";
    private Intent intent;
    /**
     * Request code for the AddressActivity launch; onActivityResult compares against it, though
     * its resultCode 3 branch does not.
     */
    private static int SELECTADDRESS = 10;
    private Editable etext;
    /**
     * Quantity shared by the reduce and plus handlers; it is re-read from intentionCount on each
     * click, so typed edits are kept.
     */
    private int value = 0;
    /**
     * unitNow defaults to empty, so the price label reads just "元/" when the extra is absent; url
     * is rebuilt on each submit.
     */
    private String unitNow = "", productId, url;
    /**
     * Created in initDate, used for the delayed finish after a successful submit, and cleared in
     * onDestroy.
     */
    private Handler finishHandler;

    @Override
    protected void initView() {
        productUnit = findViewById(R.id.product_unit);
        selectAddress = findViewById(R.id.select_address);
        selectAddress.setOnClickListener(this);
        intentionCount = findViewById(R.id.intention_count);
        findViewById(R.id.reduce).setOnClickListener(this);
        findViewById(R.id.plus).setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.telephone);
        price = findViewById(R.id.price);
        introduce = findViewById(R.id.intention_context);
        topImage = findViewById(R.id.top_img);
        topTitle = findViewById(R.id.top_title);
        topUnit = findViewById(R.id.top_unit);

        ImageLoader.getInstance().displayImage(intent.getStringExtra("imgPath"), topImage);
        topTitle.setText(intent.getStringExtra("title"));
        topUnit.setText(intent.getStringExtra("unit"));
        productUnit.setText("元/" + unitNow);
        if(!"".equals(UserInfoUtils.getRealName())){
            name.setText(UserInfoUtils.getRealName());
        }
        if(!"".equals(UserInfoUtils.getMobile())){
            phone.setText(UserInfoUtils.getMobile());
        }
    }

    @Override
    protected void initDate() {
        finishHandler = new Handler();
        intent = getIntent();
        if(intent.hasExtra("id")){
            productId = intent.getStringExtra("id");
        }
        if(intent.hasExtra("unitNow")){
            unitNow = intent.getStringExtra("unitNow");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_have_intention;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_address:
                // The picked address comes back through onActivityResult under SELECTADDRESS.
                Intent intent = new Intent(HaveIntentionActivity.this, AddressActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, SELECTADDRESS);
                break;
            case R.id.reduce:
                // An empty box counts as 1, and the count never drops below 1: "5" gives 4, "1"
                // stays 1, and empty becomes 1.
                if ("".equals(intentionCount.getText().toString().trim())) {
                    value = 1;
                } else {
                    value = Integer.parseInt(intentionCount.getText().toString());
                }
                if (value > 1) {
                    value = value - 1;
                }
                intentionCount.setText("" + value);
                etext = intentionCount.getText();
                // Moves the cursor to the end of the new text so further typing appends.
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.plus:
                // An empty box counts as 0, so plus yields 1; "4" yields 5.
                if ("".equals(intentionCount.getText().toString().trim())) {
                    value = 0;
                } else {
                    value = Integer.parseInt(intentionCount.getText().toString());
                }
                value = value + 1;
                intentionCount.setText("" + value);
                etext = intentionCount.getText();
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.submit:
                if (checkData()) {
                    doSubmit();
                } else {
                    ToastUtils.getInstance().showMessage("请填写完成信息");
                }
                break;
        }
        // Reports every click to the Sensors Data tracker after the action runs, whichever button
        // it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires name, phone, price, quantity and description to be non-empty; the address is not
     * checked, and whitespace-only text counts as filled because nothing is trimmed here.
     */
    private boolean checkData() {
        if (name.length() > 0
                && phone.length() > 0 && price.length() > 0
                && intentionCount.length() > 0 && introduce.length() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Sends the address fields as they stand, so they stay empty unless a resultCode 3 result
     * arrived; productId is null if the launch lacked an id. Text fields are trimmed here, unlike
     * in checkData.
     */
    private void doSubmit(){
        url = getString(R.string.base_url) + getString(R.string.url_market_product_order);
        Map<String, String> param = new HashMap<>();

        param.put("productId", productId);
        param.put("intentName", name.getText().toString().trim());
        param.put("intentPhone", phone.getText().toString().trim());
        param.put("intentPlace", addressCode);
        param.put("workPlace", addressDetail);
        param.put("intentPrice", price.getText().toString().trim());
        param.put("intentAmount", intentionCount.getText().toString().trim());
        param.put("createUser", UserInfoUtils.getUserId());
        param.put("descri", introduce.getText().toString().trim());
        RequestManager.ExtendListener listener = handleResponse(true);
        RequestManager.doOkHttp(url, param, listener);
    }
    /**
     * isShowToast decides whether a reply without success shows its message; doSubmit passes true.
     */
    private RequestManager.ExtendListener handleResponse(boolean isShowToast) {
        return new RequestManager.ExtendListener() {
            @Override
            public boolean onJsonArrayResponse(JSONArray response) {
                // Array replies are not handled; this returns false and does nothing else.
                return false;
            }

            @Override
            public boolean onJsonResponse(JSONObject response) {
                // A null object returns true without any UI.
                if (null == response) {
                    return true;
                }
                // On success, shows the confirmation dialog and closes it and the screen 3000 ms
                // later; a response without success set shows its message.
                if (response.optBoolean("success", false)) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(HaveIntentionActivity.this)
                            .inflate(R.layout.dialog_check, null);
                    Dialog checkDialog = new AlertDialog.Builder(HaveIntentionActivity.this).create();
                    checkDialog.show();
                    checkDialog.getWindow().setContentView(linearLayout);

                    // Posted on finishHandler so onDestroy can cancel it if the screen closes
                    // within the 3000 ms.
                    finishHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkDialog.dismiss();
                            finish();
                        }
                    }, 3000);
                } else if (isShowToast) {
                    ToastUtils.getInstance().showMessage(response.optString("message"));
                }
                return true;
            }

            @Override
            public boolean onError(int statusCode, String errMessage) {

                // Errors are not handled here either; this returns false with no message shown.
                return false;
            }
        };
    }


    @Override
    public void onDestroy() {
        // Drops the pending finish callback so it cannot run after destruction; this relies on
        // initDate having created the handler.
        finishHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply for SELECTADDRESS only updates the label; addressCode and
        // addressDetail stay unchanged.
        if (requestCode == SELECTADDRESS && resultCode == RESULT_OK) {
            selectAddress.setText(data.getStringExtra("address"));
        }
        // Result code 3 is accepted whatever the request code. The label joins location and
        // address with no separator, so "A" and "B" show "AB".
        if (resultCode == 3) {
            selectAddress.setText(data.getStringExtra("location") + data.getStringExtra("address"));
            addressDetail = data.getStringExtra("address");
            addressCode = data.getStringExtra("code");
        }
    }

    @Override
    public int getStatusBarViewId() {
        return R.id.top_view;
    }
}
