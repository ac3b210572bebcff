/*
 * Shows a two-column grid of travel notes under the title from the intent, filled by paged form
 * requests through the base activity. initView sets up the grid and adapter and sends the first
 * request only for the travel-note template. getJson takes each answer, fills the adapter and asks
 * for the next page while pages come back full. pageNo is the state shared by the request and the
 * answer. Any other template sends nothing and leaves the grid on its empty view.
 */
package com.sybero.bsd.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybero.base.utils.GsonUtil;
import com.sybero.bsd.R;
import com.sybero.bsd.common.frame.mvvm.BaseActivity;
import com.sybero.bsd.entity.CountryTravelBean;
import com.sybero.bsd.widget.adapters.CountryTravelAdapter;
import com.yyt.net.eneity.RequestBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A list screen made from a template under the given title. Template "LifeTravelNotes": all travel
 * notes of the place with the given id, fetched page by page.
 */
public class BaseTemplateActivity extends BaseActivity {

    public static final String TEMPLATE_TRAVEL_NOTES = "LifeTravelNotes";
    private static final int PAGE_SIZE = 10;
    private CountryTravelAdapter adapter;
    /**
     * 1-based page to request next; getJson raises it after each successful answer.
     */
    private int pageNo = 1;

    /**
     * The id extra is later sent as merchantId when notes are loaded.
     */
    public static void startBaseTemplateActivity(Activity activity, String template, String title, String id) {
        Intent intent = new Intent(activity, BaseTemplateActivity.class);
        intent.putExtra("template", template);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_template;
    }

    @Override
    protected void initDate() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.template_title)).setText(getIntent().getStringExtra("title"));
        RecyclerView list = findViewById(R.id.template_rv);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CountryTravelAdapter(this);
        adapter.bindToRecyclerView(list);
        // Shown whenever the adapter holds no items, for example for templates that load nothing.
        adapter.setEmptyView(R.layout.common_base_recycler_no_data_view);
        if (TEMPLATE_TRAVEL_NOTES.equals(getIntent().getStringExtra("template"))) {
            requestPage();
        }
    }

    private void requestPage() {
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageSize", String.valueOf(PAGE_SIZE));
        hashMap.put("pageNo", String.valueOf(pageNo));
        hashMap.put("merchantId", getIntent().getStringExtra("id"));
        requestBean.setUrl(getString(R.string.mall_base_url) + getString(R.string.url_travel_note_list));
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    /**
     * Page 1 replaces the list, later pages are added; a full page asks for the next.
     */
    @Override
    public void getJson(JSONObject data, RequestBean bean) {
        // A failed answer ends the paging and leaves the list and pageNo unchanged.
        if (!data.optBoolean("success")) {
            return;
        }
        List<CountryTravelBean> notes = GsonUtil.josnToListModule(data.optJSONArray("data").toString(), CountryTravelBean[].class);
        // pageNo still names the page just answered here, because it is raised only afterwards.
        if (pageNo == 1) {
            adapter.setNewData(notes);
        } else {
            adapter.addData(notes);
        }
        pageNo++;
        // Exactly 10 notes means more may follow, so the next page is asked for at once; 23 notes
        // take three requests (10, 10, 3), and a short or empty page ends the chain.
        if (notes.size() == PAGE_SIZE) {
            requestPage();
        }
    }
}
