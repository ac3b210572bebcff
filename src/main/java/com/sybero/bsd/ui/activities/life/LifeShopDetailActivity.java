/*
 * Requests the shop's details once in initDate, sending the id extra, and fills the name, grade,
 * address, phone and picture views when the answer reaches getJson. An unsuccessful answer, or one
 * without data.merchant, leaves every view untouched.
 */
package com.sybero.bsd.ui.activities.life;

import android.widget.ImageView;
import android.widget.TextView;

import com.sybero.bsd.R;
import com.sybero.bsd.common.frame.mvvm.BaseActivity;
import com.sybero.bsd.common.utils.GlideUtils;
import com.yyt.net.eneity.RequestBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The shop whose "id" it is given, loaded from the server.
 */
public class LifeShopDetailActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_life_shop_detail;
    }

    @Override
    protected void initDate() {
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", getIntent().getStringExtra("id"));
        requestBean.setUrl(getString(R.string.mall_base_url) + getString(R.string.url_store_detail));
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void getJson(JSONObject data, RequestBean bean) {
        // Checks data before reading merchant so a missing data object does not throw; shop is
        // null when either level is absent.
        JSONObject shop = data.optJSONObject("data") == null ? null : data.optJSONObject("data").optJSONObject("merchant");
        if (!data.optBoolean("success") || shop == null) {
            return;
        }
        ((TextView) findViewById(R.id.shop_name_tv)).setText(shop.optString("name"));
        ((TextView) findViewById(R.id.shop_grade_tv)).setText(shop.optString("grade") + "分");
        ((TextView) findViewById(R.id.shop_address_tv)).setText(shop.optString("address"));
        ((TextView) findViewById(R.id.shop_phone_tv)).setText(shop.optString("phone"));
        ImageView picture = findViewById(R.id.shop_iv);
        // The same default banner stands in while the picture loads and if loading fails.
        GlideUtils.with(this).placeholder(R.mipmap.common_banner_defult_bg).error(R.mipmap.common_banner_defult_bg)
                .load(shop.optString("mainUrl")).into(picture).create();
    }
}
