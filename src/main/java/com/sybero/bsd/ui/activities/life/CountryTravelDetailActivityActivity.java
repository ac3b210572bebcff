/*
 * Shows the detail page for one place, identified by an id passed in the launch intent: a banner,
 * the address, three HTML text sections, travel notes and four paged lists of recommended shops.
 * On every resume it requests the detail and the travel notes. All responses come back through
 * getJson, which picks a branch by request code, and a successful detail response in turn starts
 * up to four shop-list requests through setupDetail and setupTab. A sticky row of five tabs
 * follows the scroll position, and tapping a tab scrolls to its section; boolean flags stop the
 * scroll listener from overriding a tapped tab until scrolling stops. Each shop list keeps its own
 * page counter, which advances on every successful response and resets when setupTab refreshes the
 * lists.
 */
package com.sybero.bsd.ui.activities.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib_utils.GPSUtil;
import com.sybero.base.utils.DialogUtils;
import com.sybero.base.utils.GsonUtil;
import com.sybero.bsd.R;
import com.sybero.bsd.common.frame.mvvm.BaseActivity;
import com.sybero.bsd.common.utils.GlideUtils;
import com.sybero.bsd.common.utils.JumpMapUtils;
import com.sybero.bsd.common.utils.LocationService;
import com.sybero.bsd.common.utils.LoginCheckUtils;
import com.sybero.bsd.common.utils.NestedScrollViewUtil;
import com.sybero.bsd.common.utils.ValueUtil;
import com.sybero.bsd.common.widget.dialog.ConfirmDialog;
import com.sybero.bsd.common.widget.view.ObservableScrollView;
import com.sybero.bsd.common.widget.view.carousel.CarouselCycleViewListener;
import com.sybero.bsd.common.widget.view.carousel.CarouselEntities;
import com.sybero.bsd.common.widget.view.carousel.CarouselLineLayout;
import com.sybero.bsd.entity.CountryReferrerBean;
import com.sybero.bsd.entity.CountryTravelBean;
import com.sybero.bsd.ui.activities.BaseTemplateActivity;
import com.sybero.bsd.widget.adapters.CountryReferrerAdapter;
import com.sybero.bsd.widget.adapters.CountryTravelAdapter;
import com.sybero.sybero_utils.manager.DialogManager;
import com.sybero.sybero_utils.util.PhoneUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yyt.net.eneity.RequestBean;
import com.yyt.net.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sybero.integral_mall.ui.customer.home.MallDialogFragment;

/**
 * 地点详情
 * ***/
public class CountryTravelDetailActivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initDate and shown only by initCountryDate; finishDataLoad and onDestroy dismiss
     * it when it is showing.
     */
    private Dialog loadingDialog;
    private String mId;// 地点ID
    private String mName;// 地点名称
    /**
     * Set while the detail request is in flight so that a second onResume doesn't start another
     * one; finishDataLoad clears it after any request finishes, not only the detail one.
     */
    private boolean mProcessing;
    /**
     * Request codes tag each RequestBean so getJson can tell the responses apart. Codes 4 to 7
     * pair with shop types "1" to "4" in postShopListById, so the two places must be kept in step.
     */
    private final int REQUEST_GET_DETAIL_CODE = 1;
    private final int REQUEST_CLICK_INTEGRAL_CODE = 2;
    private final int REQUEST_GET_TRAVEL_CODE = 3;
    private final int REQUEST_GET_REFERRER_1 = 4;
    private final int REQUEST_GET_REFERRER_2 = 5;
    private final int REQUEST_GET_REFERRER_3 = 6;
    private final int REQUEST_GET_REFERRER_4 = 7;
    private JSONObject mJsonDetail;// 页面详情数据
    /**
     * Each flag is raised when its tab is tapped and the page jumps. While any flag is true,
     * onScrolling skips its section-based highlighting, and onScrollStop lowers all five.
     */
    private boolean isClickTab1 = false,
            isClickTab2 = false,
            isClickTab3 = false,
            isClickTab4 = false,
            isClickTab5 = false;

    private TextView mTitleTv, mTitleNameTv;
    private ObservableScrollView mNestedScrollView;
    private CarouselLineLayout mCountryTravelDetailHeader;
    private TextView mCountryAddressTv, mCountryDetailAddressTv;
    private RelativeLayout mHeaderRl;
    private LinearLayout mIndicatorLl;
    private TextView tab1, tab2, tab3, tab4, tab5;
    private LinearLayout mCountryIntroLl;
    private WebView mCountryIntroWv;
    private LinearLayout mCountryTrafficLl;
    private WebView mCountryTrafficWv;
    private LinearLayout mCountryHintLl;
    private WebView mCountryHintWv;
    private LinearLayout mCountryTravelLl, mCountryNotTravelLl, mCountryHaveTravelLl;
    private TextView mCountryMoreTravelRl;
    private RecyclerView mCountryTravelRv;
    private CountryTravelAdapter mCountryTravelAdapter;
    private LinearLayout mCountryReferrerLl;
    private TextView mTabReferrerTv1, mTabReferrerTv2, mTabReferrerTv3, mTabReferrerTv4;
    private RecyclerView mCountryReferrerRv1, mCountryReferrerRv2, mCountryReferrerRv3, mCountryReferrerRv4;
    /**
     * One adapter per shop type, each with its own list, load-more listener and page counter.
     */
    private CountryReferrerAdapter mCountryReferrerAdapter1, mCountryReferrerAdapter2, mCountryReferrerAdapter3, mCountryReferrerAdapter4;
    private JSONArray mProductListData;
    /**
     * Next page to request for each shop type, starting at 1. A refresh resets it to 1 and each
     * successful response bumps it, so when getJson checks it the value is still the page that was
     * asked for.
     */
    private int mPageNo1 = 1, mPageNo2 = 1, mPageNo3 = 1, mPageNo4 = 1;

    /**
     * Launch helper. Every request made here needs the "id" extra; the "name" extra only fills the
     * title until the detail arrives.
     */
    public static void startCountryTravelDetailActivityActivity(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, CountryTravelDetailActivityActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void initDate() {
        // Built once here so the request methods and lifecycle callbacks all share one dialog.
        loadingDialog = DialogManager.createLoadingDialog(this, "请稍后...");
        mId = getIntent().getStringExtra("id");
        // Without this extra, mName stays null and the titles stay empty until setupDetail
        // supplies the merchant name.
        if (getIntent().hasExtra("name")) {
            mName = getIntent().getStringExtra("name");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads rerun on every resume. Coming back from writing a note or from another screen
        // refreshes the notes and, through setupDetail and setupTab, resets every shop list to
        // page 1.
        initCountryDate();
        initTravel();
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.title_tv);
        mTitleNameTv = findViewById(R.id.title_name_tv);
        mNestedScrollView = findViewById(R.id.nested_scroll_view);
        mCountryTravelDetailHeader = findViewById(R.id.country_travel_detail_header);
        mCountryAddressTv = findViewById(R.id.country_address_tv);
        mCountryDetailAddressTv = findViewById(R.id.country_detail_address_tv);
        mHeaderRl = findViewById(R.id.header_rl);
        mIndicatorLl = findViewById(R.id.indicator_ll);
        tab1 = findViewById(R.id.tab_1);
        tab2 = findViewById(R.id.tab_2);
        tab3 = findViewById(R.id.tab_3);
        tab4 = findViewById(R.id.tab_4);
        tab5 = findViewById(R.id.tab_5);
        mCountryIntroLl = findViewById(R.id.country_intro_ll);
        mCountryIntroWv = findViewById(R.id.country_intro_wv);
        mCountryTrafficLl = findViewById(R.id.country_traffic_ll);
        mCountryTrafficWv = findViewById(R.id.country_traffic_wv);
        mCountryHintLl = findViewById(R.id.country_hint_ll);
        mCountryHintWv = findViewById(R.id.country_hint_wv);
        mCountryTravelLl = findViewById(R.id.country_travel_ll);
        mCountryNotTravelLl = findViewById(R.id.country_not_travel_ll);
        mCountryHaveTravelLl = findViewById(R.id.country_have_travel_ll);
        mCountryMoreTravelRl = findViewById(R.id.country_more_travel_rl);
        mCountryTravelRv = findViewById(R.id.country_travel_rv);
        mCountryReferrerLl = findViewById(R.id.country_referrer_ll);
        mTabReferrerTv1 = findViewById(R.id.tab_referrer_tv_1);
        mTabReferrerTv2 = findViewById(R.id.tab_referrer_tv_2);
        mTabReferrerTv3 = findViewById(R.id.tab_referrer_tv_3);
        mTabReferrerTv4 = findViewById(R.id.tab_referrer_tv_4);
        mCountryReferrerRv1 = findViewById(R.id.country_referrer_rv1);
        mCountryReferrerRv2 = findViewById(R.id.country_referrer_rv2);
        mCountryReferrerRv3 = findViewById(R.id.country_referrer_rv3);
        mCountryReferrerRv4 = findViewById(R.id.country_referrer_rv4);

        // Listeners are attached only after every field above has been assigned, because initEvent
        // dereferences the tab and referrer views.
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.publish_tv).setOnClickListener(this);
        findViewById(R.id.call_phone_ll).setOnClickListener(this);
        findViewById(R.id.country_address_map_tv).setOnClickListener(this);
        findViewById(R.id.country_travel_product_ll).setOnClickListener(this);
        findViewById(R.id.country_write_travel_ll).setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
        mTabReferrerTv1.setOnClickListener(this);
        mTabReferrerTv2.setOnClickListener(this);
        mTabReferrerTv3.setOnClickListener(this);
        mTabReferrerTv4.setOnClickListener(this);
        mCountryMoreTravelRl.setOnClickListener(this);

        // Drives both the sticky header and the tab highlight from the scroll position.
        mNestedScrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {

            @Override
            public void onScrollStop() {
                // Scrolling caused by a tab tap has settled, so tab highlighting goes back to
                // onScrolling.
                isClickTab1 = false;
                isClickTab2 = false;
                isClickTab3 = false;
                isClickTab4 = false;
                isClickTab5 = false;
            }

            @Override
            public void onScrolling(NestedScrollView nestedScrollView, int l, int scrollY, int i2, int i3) {
                // The title and tab row appear once the header has scrolled up far enough that its
                // bottom edge is within one tab-row height of the top. For example, with a header
                // bottom of 600 and an indicator height of 100, they show from scrollY 500.
                if (scrollY < (mHeaderRl.getBottom() - mIndicatorLl.getHeight())) {
                    mTitleTv.setVisibility(View.INVISIBLE);
                    mIndicatorLl.setVisibility(View.GONE);
                } else {
                    mTitleTv.setVisibility(View.VISIBLE);
                    mIndicatorLl.setVisibility(View.VISIBLE);
                }

                // While a tapped tab is still scrolling into place, its highlight is kept instead
                // of being recomputed.
                if (isClickTab1 || isClickTab2 || isClickTab3 || isClickTab4 || isClickTab5)
                    return;

                // Each section owns the open range from its top to its bottom, both shifted up by
                // the tab-row height, so a section counts as current once it slides under the row.
                // For example, top 700, bottom 1500 and row 100 select tab 1 for scrollY 601 to
                // 1399. Hidden sections are skipped, and the branches are tried in page order, so
                // the first match wins.
                if (scrollY > (mCountryIntroLl.getTop() - mIndicatorLl.getHeight()) && scrollY < (mCountryIntroLl.getBottom() - mIndicatorLl.getHeight()) && mCountryIntroLl.getVisibility() == View.VISIBLE) {
                    setVisibleView(1);
                    setFakeBoldText(tab1, tab2, tab3, tab4, tab5);
                } else if (scrollY > (mCountryTrafficLl.getTop() - mIndicatorLl.getHeight()) && scrollY < (mCountryTrafficLl.getBottom() - mIndicatorLl.getHeight()) && mCountryTrafficLl.getVisibility() == View.VISIBLE) {
                    setVisibleView(2);
                    setFakeBoldText(tab2, tab1, tab3, tab4, tab5);
                } else if (scrollY > (mCountryHintLl.getTop() - mIndicatorLl.getHeight()) && scrollY < (mCountryHintLl.getBottom() - mIndicatorLl.getHeight()) && mCountryHintLl.getVisibility() == View.VISIBLE) {
                    setVisibleView(3);
                    setFakeBoldText(tab3, tab2, tab1, tab4, tab5);
                } else if (scrollY > (mCountryTravelLl.getTop() - mIndicatorLl.getHeight()) && scrollY < (mCountryTravelLl.getBottom() - mIndicatorLl.getHeight()) && mCountryTravelLl.getVisibility() == View.VISIBLE) {
                    setVisibleView(4);
                    setFakeBoldText(tab4, tab2, tab3, tab1, tab5);
                } else if (scrollY > (mCountryReferrerLl.getTop() - mIndicatorLl.getHeight()) && mCountryReferrerLl.getVisibility() == View.VISIBLE) {
                    setVisibleView(5);
                    setFakeBoldText(tab5, tab2, tab3, tab4, tab1);
                }
            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Content and scroll view stay hidden until the detail response succeeds and getJson shows
        // them.
        findViewById(R.id.content_ll).setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.GONE);
        // The title comes from the intent for now. The collapsed title starts invisible until
        // onScrolling reveals it.
        mTitleTv.setText(mName);
        mTitleTv.setVisibility(View.INVISIBLE);
        mTitleNameTv.setText(mName);
        mIndicatorLl.setVisibility(View.GONE);

        // Starts with the first tab highlighted, matching the top of the page.
        setVisibleView(1);
        setFakeBoldText(tab1, tab2, tab3, tab4, tab5);

        setFakeBoldText(mTabReferrerTv1, mTabReferrerTv2, mTabReferrerTv3);

        // Travel notes sit in a two-column grid, and getJson puts at most four there.
        GridLayoutManager gy = new GridLayoutManager(this, 2);
        mCountryTravelRv.setLayoutManager(gy);
        mCountryTravelAdapter = new CountryTravelAdapter(this);
        mCountryTravelRv.setAdapter(mCountryTravelAdapter);
        mCountryTravelAdapter.bindToRecyclerView(mCountryTravelRv);

        LinearLayoutManager referrerGl1 = new LinearLayoutManager(this);
        referrerGl1.setOrientation(OrientationHelper.VERTICAL);
        mCountryReferrerRv1.setLayoutManager(referrerGl1);
        mCountryReferrerAdapter1 = new CountryReferrerAdapter(this);
        mCountryReferrerAdapter1.bindToRecyclerView(mCountryReferrerRv1);
        // Each list shows the shared no-data layout whenever its adapter holds nothing.
        mCountryReferrerAdapter1.setEmptyView(R.layout.common_base_recycler_no_data_view);
        // Load-more passes isRefresh false, so the page counter keeps the value left by the last
        // response and the next page is appended.
        NestedScrollViewUtil.setOnLoadMoreListener(mCountryReferrerRv1, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                postShopListById("1", false);
            }
        });
        mCountryReferrerRv1.setAdapter(mCountryReferrerAdapter1);

        LinearLayoutManager referrerGl2 = new LinearLayoutManager(this);
        referrerGl2.setOrientation(OrientationHelper.VERTICAL);
        mCountryReferrerRv2.setLayoutManager(referrerGl2);
        mCountryReferrerAdapter2 = new CountryReferrerAdapter(this);
        mCountryReferrerAdapter2.bindToRecyclerView(mCountryReferrerRv2);
        mCountryReferrerAdapter2.setEmptyView(R.layout.common_base_recycler_no_data_view);
        // Same load-more flow as the first list, driving shop type "2" and its own counter.
        NestedScrollViewUtil.setOnLoadMoreListener(mCountryReferrerRv2, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                postShopListById("2", false);
            }
        });
        mCountryReferrerRv2.setAdapter(mCountryReferrerAdapter2);

        LinearLayoutManager referrerGl3 = new LinearLayoutManager(this);
        referrerGl3.setOrientation(OrientationHelper.VERTICAL);
        mCountryReferrerRv3.setLayoutManager(referrerGl3);
        mCountryReferrerAdapter3 = new CountryReferrerAdapter(this);
        mCountryReferrerAdapter3.bindToRecyclerView(mCountryReferrerRv3);
        mCountryReferrerAdapter3.setEmptyView(R.layout.common_base_recycler_no_data_view);
        // Same load-more flow, for shop type "3".
        NestedScrollViewUtil.setOnLoadMoreListener(mCountryReferrerRv3, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                postShopListById("3", false);
            }
        });
        mCountryReferrerRv3.setAdapter(mCountryReferrerAdapter3);

        LinearLayoutManager referrerGl4 = new LinearLayoutManager(this);
        referrerGl4.setOrientation(OrientationHelper.VERTICAL);
        mCountryReferrerRv4.setLayoutManager(referrerGl4);
        mCountryReferrerAdapter4 = new CountryReferrerAdapter(this);
        mCountryReferrerAdapter4.bindToRecyclerView(mCountryReferrerRv4);
        mCountryReferrerAdapter4.setEmptyView(R.layout.common_base_recycler_no_data_view);
        // Same load-more flow, for shop type "4".
        NestedScrollViewUtil.setOnLoadMoreListener(mCountryReferrerRv4, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                postShopListById("4", false);
            }
        });
        mCountryReferrerRv4.setAdapter(mCountryReferrerAdapter4);
    }

    //获取地点详情
    private void initCountryDate() {
        // Skips the call while a detail request is still running. The flag is set just before
        // sending and cleared in finishDataLoad.
        if (mProcessing)
            return;
        loadingDialog.show();
        mProcessing = true;
        // The place id is the only parameter, and the response is handled under
        // REQUEST_GET_DETAIL_CODE.
        String url = getString(R.string.mall_base_url) + getString(R.string.mall_url_customer_detail_info);
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", mId);
        requestBean.setUrl(url);
        requestBean.setRequestCode(REQUEST_GET_DETAIL_CODE);
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    //获取游记列表
    private void initTravel() {
        String url = getString(R.string.mall_base_url) + getString(R.string.url_travel_note_list);
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        // Always asks for the first page of ten notes for this place. getJson shows at most four
        // of them and reveals the more link when there are more.
        hashMap.put("pageSize", "10");
        hashMap.put("pageNo", "1");
        hashMap.put("merchantId", mId);
        requestBean.setUrl(url);
        requestBean.setRequestCode(REQUEST_GET_TRAVEL_CODE);//这里的Code自定义的
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    //领取金豆
    private void postGetIntegralById(String clickSendIntegral) {
        // Sends the place id and the integral amount shown in the reward dialog. On success,
        // getJson only shows a toast.
        String url = getString(R.string.mall_base_url) + getString(R.string.mall_url_customer_getpoint);
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", mId);
        hashMap.put("clickSendIntegral", clickSendIntegral);
        requestBean.setUrl(url);
        requestBean.setRequestCode(REQUEST_CLICK_INTEGRAL_CODE);
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    /**
     * Requests one page of recommended shops of the given type, "1" to "4". Any other value sets
     * neither a page number nor a request code.
     */
    private void postShopListById(String countryType, boolean isRefresh) {
        // A refresh restarts that type at page 1, so getJson replaces the list instead of
        // appending to it.
        if (isRefresh) {
            if (countryType.equals("1")) {
                mPageNo1 = 1;
            } else if (countryType.equals("2")) {
                mPageNo2 = 1;
            } else if (countryType.equals("3")) {
                mPageNo3 = 1;
            } else if (countryType.equals("4")) {
                mPageNo4 = 1;
            }
        }

        String url = getString(R.string.mall_base_url) + getString(R.string.mall_url_store_goods_list_show);
        RequestBean requestBean = new RequestBean();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("countryId", mId);//地点id
        hashMap.put("countryType", countryType);// 1门票,2用餐,3住宿,4购物
        // When a location fix exists, it is converted with bd09_To_Gcj02 and sent as userLocation,
        // index 1 of the result first and then index 0. Without a fix the parameter is left out.
        BDLocation bdLocation = LocationService.getInstance(this).getBdLocation();
        if (bdLocation != null) {
            double[] gcj02 = GPSUtil.bd09_To_Gcj02(bdLocation.getLatitude(), bdLocation.getLongitude());
            hashMap.put("userLocation", gcj02[1] + "," + gcj02[0]);
        }
        // Page size 10 is also the threshold getJson uses to decide whether more pages remain.
        hashMap.put("pageSize", "10");

        // The type picks both the page counter and the request code, and the request code is how
        // getJson knows which adapter receives the rows.
        if (countryType.equals("1")) {
            hashMap.put("pageNo", String.valueOf(mPageNo1));
            requestBean.setRequestCode(REQUEST_GET_REFERRER_1);//这里的Code自定义的
        } else if (countryType.equals("2")) {
            hashMap.put("pageNo", String.valueOf(mPageNo2));
            requestBean.setRequestCode(REQUEST_GET_REFERRER_2);//这里的Code自定义的
        } else if (countryType.equals("3")) {
            hashMap.put("pageNo", String.valueOf(mPageNo3));
            requestBean.setRequestCode(REQUEST_GET_REFERRER_3);//这里的Code自定义的
        } else if (countryType.equals("4")) {
            hashMap.put("pageNo", String.valueOf(mPageNo4));
            requestBean.setRequestCode(REQUEST_GET_REFERRER_4);//这里的Code自定义的
        }

        requestBean.setUrl(url);
        requestBean.setHasmap(hashMap);
        baseStringRequest(requestBean);
    }

    @Override
    public void getJson(final JSONObject data, RequestBean bean) {
        // Every response arrives here. The request code set when the bean was built selects the
        // branch, and a response without success true is ignored.
        super.getJson(data, bean);
        if (bean.getRequestCode() == REQUEST_GET_DETAIL_CODE) {
            if (data.optBoolean("success")) {
                try {
                    // Reveals the page, stores the detail for setupDetail and the click handlers,
                    // then fills the views.
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    mJsonDetail = data.optJSONObject("data");
                    setupDetail();
                    findViewById(R.id.content_ll).setVisibility(View.VISIBLE);
                    // A logged-in user sees the reward dialog only when clickSend and
                    // clickSendIntegral on the merchant both differ from "0". The dialog button
                    // claims that same clickSendIntegral amount through postGetIntegralById.
                    if (LoginCheckUtils.isIsLogin()) {
                        if (!"0".equals(data.optJSONObject("data").optJSONObject("merchant").optString("clickSend")) && !"0".equals(data.optJSONObject("data").optJSONObject("merchant").optString("clickSendIntegral"))) {
                            MallDialogFragment instance = MallDialogFragment.newInstance("客官", getString(R.string.mall_click_send_integral_count, data.optJSONObject("data").optJSONObject("merchant").optString("clickSendIntegral")), getString(R.string.mall_click_send_integral_message), false, MallDialogFragment.BackGroundType.YELLOW);
                            instance.show(getSupportFragmentManager(), "");
                            instance.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    postGetIntegralById("" + data.optJSONObject("data").optJSONObject("merchant").optString("clickSendIntegral"));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // An exception from a missing nested object is only printed, so the page keeps
                    // whatever had been filled in before it.
                    e.printStackTrace();
                }
            }
        } else if (bean.getRequestCode() == REQUEST_CLICK_INTEGRAL_CODE) {
            if (data.optBoolean("success")) {
                ToastUtils.getInstanc(this).showToast("金豆领取成功");
            }
        } else if (bean.getRequestCode() == REQUEST_GET_TRAVEL_CODE) {
            if (data.optBoolean("success")) {
                try {
                    JSONArray jsonArray = data.optJSONArray("data");
                    // An empty array switches to the no-notes view and hides the product entry. A
                    // missing array makes length() throw, and the catch below prints it.
                    if (jsonArray.length() == 0) {
                        mCountryNotTravelLl.setVisibility(View.VISIBLE);
                        mCountryHaveTravelLl.setVisibility(View.GONE);
                        findViewById(R.id.country_travel_product_ll).setVisibility(View.GONE);
                    } else {
                        mCountryNotTravelLl.setVisibility(View.GONE);
                        mCountryHaveTravelLl.setVisibility(View.VISIBLE);
                        findViewById(R.id.country_travel_product_ll).setVisibility(View.VISIBLE);
                        List<CountryTravelBean> countryTravelBeans = GsonUtil.josnToListModule(jsonArray.toString(), CountryTravelBean[].class);
                        // Only the first four notes are shown. For example, seven notes show
                        // indices 0 to 3 and reveal the more link, while four or fewer show all of
                        // them and hide it.
                        if (countryTravelBeans.size() > 4) {
                            mCountryTravelAdapter.setNewData(countryTravelBeans.subList(0, 4));
                            mCountryMoreTravelRl.setVisibility(View.VISIBLE);
                        } else {
                            mCountryTravelAdapter.setNewData(countryTravelBeans);
                            mCountryMoreTravelRl.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bean.getRequestCode() == REQUEST_GET_REFERRER_1) {
            if (data.optBoolean("success")) {
                try {
                    // Rows come from data.merchantList. Page 1 replaces the adapter's data and
                    // later pages append. A page shorter than 10 ends load-more: a first page of 3
                    // rows ends it at once, while a full page of 10 leaves it open and moves the
                    // counter to 2.
                    List<CountryReferrerBean> countryReferrerBeanList = GsonUtil.josnToListModule(data.optJSONObject("data").optJSONArray("merchantList").toString(), CountryReferrerBean[].class);
                    if (mPageNo1 == 1) {
                        mCountryReferrerAdapter1.setNewData(countryReferrerBeanList);
                    } else {
                        mCountryReferrerAdapter1.addData(countryReferrerBeanList);
                    }
                    int size1 = countryReferrerBeanList.size();
                    mPageNo1++;
                    if (size1 < 10) {
                        // With true, the library hides the load-more footer rather than showing an
                        // end-of-list view.
                        mCountryReferrerAdapter1.loadMoreEnd(true);
                    } else {
                        mCountryReferrerAdapter1.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bean.getRequestCode() == REQUEST_GET_REFERRER_2) {
            if (data.optBoolean("success")) {
                try {
                    // Same flow as the type 1 branch, on mPageNo2 and the second adapter.
                    List<CountryReferrerBean> countryReferrerBeanList = GsonUtil.josnToListModule(data.optJSONObject("data").optJSONArray("merchantList").toString(), CountryReferrerBean[].class);
                    if (mPageNo2 == 1) {
                        mCountryReferrerAdapter2.setNewData(countryReferrerBeanList);
                    } else {
                        mCountryReferrerAdapter2.addData(countryReferrerBeanList);
                    }
                    int size2 = countryReferrerBeanList.size();
                    mPageNo2++;
                    if (size2 < 10) {
                        mCountryReferrerAdapter2.loadMoreEnd(true);
                    } else {
                        mCountryReferrerAdapter2.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bean.getRequestCode() == REQUEST_GET_REFERRER_3) {
            if (data.optBoolean("success")) {
                try {
                    // Same flow, on mPageNo3 and the third adapter.
                    List<CountryReferrerBean> countryReferrerBeanList = GsonUtil.josnToListModule(data.optJSONObject("data").optJSONArray("merchantList").toString(), CountryReferrerBean[].class);
                    if (mPageNo3 == 1) {
                        mCountryReferrerAdapter3.setNewData(countryReferrerBeanList);
                    } else {
                        mCountryReferrerAdapter3.addData(countryReferrerBeanList);
                    }
                    int size3 = countryReferrerBeanList.size();
                    mPageNo3++;
                    if (size3 < 10) {
                        mCountryReferrerAdapter3.loadMoreEnd(true);
                    } else {
                        mCountryReferrerAdapter3.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (bean.getRequestCode() == REQUEST_GET_REFERRER_4) {
            if (data.optBoolean("success")) {
                try {
                    // Same flow, on mPageNo4 and the fourth adapter.
                    List<CountryReferrerBean> countryReferrerBeanList = GsonUtil.josnToListModule(data.optJSONObject("data").optJSONArray("merchantList").toString(), CountryReferrerBean[].class);
                    if (mPageNo4 == 1) {
                        mCountryReferrerAdapter4.setNewData(countryReferrerBeanList);
                    } else {
                        mCountryReferrerAdapter4.addData(countryReferrerBeanList);
                    }
                    int size4 = countryReferrerBeanList.size();
                    mPageNo4++;
                    if (size4 < 10) {
                        mCountryReferrerAdapter4.loadMoreEnd(true);
                    } else {
                        mCountryReferrerAdapter4.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void finishDataLoad(RequestBean bean) {
        super.finishDataLoad(bean);
        // Runs after a request finishes, whatever its code. It hides the loading dialog if showing
        // and clears mProcessing so the next resume can reload the detail.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mProcessing = false;
    }

    /**
     * Merchant object from the last detail response. It is null until setupDetail runs, and the
     * phone and map handlers read it later.
     */
    private JSONObject mMerchantObj;

    private void setupDetail() {
        // Nothing to show when the detail response carried no data object.
        if (null == mJsonDetail)
            return;
        mMerchantObj = mJsonDetail.optJSONObject("merchant");

        // The server's name replaces the intent name, and onClick later passes it as the title for
        // the full notes list.
        mName = mMerchantObj.optString("name");
        mTitleTv.setText(mMerchantObj.optString("name"));
        mTitleNameTv.setText(mMerchantObj.optString("name"));
        // Province, city and district are joined with full-width commas; optString turns missing
        // keys into empty strings.
        mCountryAddressTv.setText(mMerchantObj.optString("provinceName") + "，" + mMerchantObj.optString("cityName") + "，" + mMerchantObj.optString("districtName"));
        mCountryDetailAddressTv.setText(mMerchantObj.optString("addressDetail"));
        // The three HTML sections map to types 1 to 3. Each one either fills its WebView or hides
        // its section and tab.
        setCountryToWebView(mJsonDetail.optJSONObject("BizDetail"), 1);
        setCountryToWebView(mJsonDetail.optJSONObject("route"), 2);
        setCountryToWebView(mJsonDetail.optJSONObject("attention"), 3);
        mProductListData = mJsonDetail.optJSONArray("discountList");
        // setupTab starts the shop-list requests, so they rerun on every successful detail load.
        setupTab();
        //设置banner
        setupBanner(mMerchantObj.optJSONArray("bizFiles"));

    }

    /**
     * Each bizFiles entry becomes one carousel item built from its id, fileUrl and descr. With no
     * entries, the carousel gets a single item that points at the default banner drawable.
     */
    private void setupBanner(JSONArray merchantPics) {
        final ArrayList<CarouselEntities> imageResources = new ArrayList<>();

        if (null != merchantPics && merchantPics.length() > 0) {
            for (int i = 0; i < merchantPics.length(); i++) {
                JSONObject tmpObj = merchantPics.optJSONObject(i);
                CarouselEntities item = new CarouselEntities();
                item.setId(tmpObj.optString("id"));
                item.setUrl(tmpObj.optString("fileUrl"));
                item.setContent(tmpObj.optString("descr"));
                imageResources.add(item);
            }
            mCountryTravelDetailHeader.setImageResources(imageResources,
                    ImageView.ScaleType.FIT_XY, imageCycleViewListener);

        } else {
            CarouselEntities item = new CarouselEntities();
            item.setUrl("drawable://" + R.mipmap.common_banner_defult_bg);
            item.setContent("0");
            imageResources.add(item);
            mCountryTravelDetailHeader.setImageResources(imageResources,
                    ImageView.ScaleType.FIT_XY, imageCycleViewListener);
        }

    }

    /**
     * Shared by both setupBanner branches. Taps do nothing, and each image loads through
     * GlideUtils with the default banner as placeholder and error image.
     */
    public CarouselCycleViewListener imageCycleViewListener = new CarouselCycleViewListener() {

        @Override
        public void onImageClick(CarouselEntities info, int position, View imageView) {
        }

        @Override
        public void displayImage(final String imageURL, final ImageView imageView) {
            GlideUtils.with(CountryTravelDetailActivityActivity.this).placeholder(R.mipmap.common_banner_defult_bg).error(R.mipmap.common_banner_defult_bg).load(imageURL).into(imageView).create();
        }
    };

    //设置显示景点简介/旅游交通/旅游提示
    private void setCountryToWebView(JSONObject jsonObject, int type) {
        // Builds an HTML page for one section and loads it into the WebView chosen by type: 1
        // intro, 2 traffic, 3 hints. An empty object or empty body hides the section instead.
        if (ValueUtil.isEmpty(jsonObject)) {
            hideTab(type);
            return;
        }

        String body = jsonObject.optString("body");
        JSONArray imgs = jsonObject.optJSONArray("imgs");
        if (ValueUtil.isStrEmpty(body)) {
            hideTab(type);
            return;
        }

        // checkNull matches only the exact skeleton string. Such a body with no images hides the
        // section, but with images it still goes on to the replacement below.
        if (checkNull(body) && (imgs == null || imgs.length() == 0)) {
            hideTab(type);
            return;
        }

        // Every occurrence of each image entry's ref text in the body is replaced by an img tag
        // built from its src. The entries are applied in array order.
        if (null != imgs && imgs.length() > 0) {
            for (int i = 0; i < imgs.length(); i++) {
                body = body.replace(imgs.optJSONObject(i).optString("ref"), " <img  src=\"" + imgs.optJSONObject(i).optString("src") + "\">");
            }
        }

        // The inline style caps images at the WebView's width and keeps their aspect ratio, and
        // the body is wrapped in a black font tag.
        String html = "<html><style>  \n" +
                "    \n" +
                "img{  \n" +
                " max-width:100%;  \n" +
                " height:auto;  \n" +
                "}  \n" +
                "    \n" +
                "</style>  <body><font color=\'black\'>" + body + "</font></body></html>";


        if (type == 1) {
            // loadData receives the page with a UTF-8 MIME type. A type outside 1 to 3 builds the
            // page but loads it nowhere.
            mCountryIntroWv.loadData(html, "text/html; charset=utf-8", "UTF-8");
        } else if (type == 2) {
            mCountryTrafficWv.loadData(html, "text/html; charset=utf-8", "UTF-8");
        } else if (type == 3) {
            mCountryHintWv.loadData(html, "text/html; charset=utf-8", "UTF-8");
        }
    }

    /**
     * Hides both the section and its tab cell, so onScrolling skips it through its visibility
     * check. Only types 1 to 3 have a case here.
     */
    private void hideTab(int type) {
        if (type == 1) {
            mCountryIntroLl.setVisibility(View.GONE);
            findViewById(R.id.tab_ll_1).setVisibility(View.GONE);
        } else if (type == 2) {
            mCountryTrafficLl.setVisibility(View.GONE);
            findViewById(R.id.tab_ll_2).setVisibility(View.GONE);
        } else if (type == 3) {
            mCountryHintLl.setVisibility(View.GONE);
            findViewById(R.id.tab_ll_3).setVisibility(View.GONE);
        }
    }

    /**
     * Requests every shop type the merchant flags and hides the tab and list of each unflagged
     * one. The first flagged type, in the order ticket, eat, stay, shopping, becomes the selected
     * tab: if only eat and stay are flagged, it selects page 2 and requests types 2 and 3. With no
     * flags, the whole section and the fifth tab cell are hidden.
     */
    private void setupTab() {
        int default_page = 0;//0为没有默认页，1为门票,2用餐,3住宿,4购物
        if (mMerchantObj.optBoolean("haveTicketRef")) {
            default_page = 1;
            postShopListById("1", true);
        } else {
            findViewById(R.id.tab_referrer_1).setVisibility(View.GONE);
            mCountryReferrerRv1.setVisibility(View.GONE);
        }
        if (mMerchantObj.optBoolean("haveEatRef")) {
            postShopListById("2", true);
            if (default_page == 0) {
                default_page = 2;
            }
        } else {
            findViewById(R.id.tab_referrer_2).setVisibility(View.GONE);
            mCountryReferrerRv2.setVisibility(View.GONE);
        }
        if (mMerchantObj.optBoolean("haveStayRef")) {
            postShopListById("3", true);
            if (default_page == 0) {
                default_page = 3;
            }
        } else {
            findViewById(R.id.tab_referrer_3).setVisibility(View.GONE);
            mCountryReferrerRv3.setVisibility(View.GONE);
        }
        if (mMerchantObj.optBoolean("haveShoppingRef")) {
            postShopListById("4", true);
            if (default_page == 0) {
                default_page = 4;
            }
        } else {
            findViewById(R.id.tab_referrer_4).setVisibility(View.GONE);
            mCountryReferrerRv4.setVisibility(View.GONE);
        }
        // Selects the default tab, shows only its list and bolds its label.
        if (default_page == 1) {
            setVisibleReferrerView(1);
            setFakeBoldText(mTabReferrerTv1, mTabReferrerTv2, mTabReferrerTv3, mTabReferrerTv4);
        } else if (default_page == 2) {
            setVisibleReferrerView(2);
            setFakeBoldText(mTabReferrerTv2, mTabReferrerTv1, mTabReferrerTv3, mTabReferrerTv4);
        } else if (default_page == 3) {
            setVisibleReferrerView(3);
            setFakeBoldText(mTabReferrerTv3, mTabReferrerTv2, mTabReferrerTv1, mTabReferrerTv4);
        } else if (default_page == 4) {
            setVisibleReferrerView(4);
            setFakeBoldText(mTabReferrerTv4, mTabReferrerTv2, mTabReferrerTv3, mTabReferrerTv1);
        }

        // Both branches set the visibility explicitly, so each detail load decides it afresh.
        if (default_page == 0) {
            mCountryReferrerLl.setVisibility(View.GONE);
            findViewById(R.id.tab_ll_5).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tab_ll_5).setVisibility(View.VISIBLE);
            mCountryReferrerLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tab tap raises the matching flag, highlights the tab and jumps so the section's top
        // sits just under the tab row. The other ids open the note editor, the dial prompt, the
        // map prompt, a shop tab or the full notes list.
        switch (v.getId()) {
            case R.id.tab_1:
                isClickTab1 = true;
                setVisibleView(1);
                setFakeBoldText(tab1, tab2, tab3, tab4, tab5);
                // Uses the same offset as onScrolling, and the raised flag keeps the scroll
                // callbacks from this jump from highlighting a different tab.
                mNestedScrollView.scrollTo(0, mCountryIntroLl.getTop() - mIndicatorLl.getHeight());
                if (mNestedScrollView.getScaleY() < (mCountryIntroLl.getTop() - mIndicatorLl.getHeight())) {
                    isClickTab1 = false;
                }
                break;
            case R.id.tab_2:
                isClickTab2 = true;
                setVisibleView(2);
                setFakeBoldText(tab2, tab1, tab3, tab4, tab5);
                mNestedScrollView.scrollTo(0, mCountryTrafficLl.getTop() - mIndicatorLl.getHeight());
                if (mNestedScrollView.getScaleY() < (mCountryTrafficLl.getTop() - mIndicatorLl.getHeight())) {
                    isClickTab2 = false;
                }
                break;
            case R.id.tab_3:
                isClickTab3 = true;
                setVisibleView(3);
                setFakeBoldText(tab3, tab2, tab1, tab4, tab5);
                mNestedScrollView.scrollTo(0, mCountryHintLl.getTop() - mIndicatorLl.getHeight());
                if (mNestedScrollView.getScaleY() < (mCountryHintLl.getTop() - mIndicatorLl.getHeight())) {
                    isClickTab3 = false;
                }
                break;
            case R.id.tab_4:
                isClickTab4 = true;
                setVisibleView(4);
                setFakeBoldText(tab4, tab2, tab3, tab1, tab5);
                mNestedScrollView.scrollTo(0, mCountryTravelLl.getTop() - mIndicatorLl.getHeight());
                if (mNestedScrollView.getScaleY() < (mCountryTravelLl.getTop() - mIndicatorLl.getHeight())) {
                    isClickTab4 = false;
                }
                break;
            case R.id.tab_5:
                isClickTab5 = true;
                setVisibleView(5);
                setFakeBoldText(tab5, tab2, tab3, tab4, tab1);
                mNestedScrollView.scrollTo(0, mCountryReferrerLl.getTop() - mIndicatorLl.getHeight());
                if (mNestedScrollView.getScaleY() < (mCountryReferrerLl.getTop() - mIndicatorLl.getHeight())) {
                    isClickTab5 = false;
                }
                break;
            case R.id.publish_tv:
                writeTravel();
                break;
            case R.id.call_phone_ll:
                callPhone(mMerchantObj.optString("phone"));
                break;
            case R.id.country_address_map_tv://地址栏跳转到地图
                initMapAddress();
                break;
            // Shop tabs only switch which list is shown; they don't fetch again.
            case R.id.tab_referrer_tv_1:
                setVisibleReferrerView(1);
                setFakeBoldText(mTabReferrerTv1, mTabReferrerTv2, mTabReferrerTv3, mTabReferrerTv4);
                break;
            case R.id.tab_referrer_tv_2:
                setVisibleReferrerView(2);
                setFakeBoldText(mTabReferrerTv2, mTabReferrerTv1, mTabReferrerTv3, mTabReferrerTv4);
                break;
            case R.id.tab_referrer_tv_3:
                setVisibleReferrerView(3);
                setFakeBoldText(mTabReferrerTv3, mTabReferrerTv2, mTabReferrerTv1, mTabReferrerTv4);
                break;
            case R.id.tab_referrer_tv_4:
                setVisibleReferrerView(4);
                setFakeBoldText(mTabReferrerTv4, mTabReferrerTv2, mTabReferrerTv3, mTabReferrerTv1);
                break;
            case R.id.country_travel_product_ll:
            case R.id.country_write_travel_ll:
                writeTravel();
                break;
            case R.id.country_more_travel_rl:
                // Opens the shared template screen for the full notes list, passing the current
                // name and the place id.
                BaseTemplateActivity.startBaseTemplateActivity(this, "LifeTravelNotes", mName, mId);
                break;
        }
        // Every click is reported to the analytics helper after its handler has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void writeTravel() {
        // The note editor is opened without extras, so it gets no place id from here.
        Intent intent = new Intent(this, LifeTravelNoteReleaseActivity.class);
        startActivity(intent);
    }

    private void callPhone(final String phone) {
        // Asks for confirmation with the number in the message. Only the positive button dismisses
        // the dialog and dials through PhoneUtils.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        final ConfirmDialog callTelSureDialog = builder.create();
        builder.setTitle("");
        builder.setMessage("是否确认拨打电话：" + phone);
        builder.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTelSureDialog.dismiss();
                PhoneUtils.call(phone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        callTelSureDialog.show();
    }

    private void initMapAddress() {
        // Confirms with the merchant's full address. The navigate button passes that address with
        // its latitude and longitude, which optDouble returns as NaN when they are missing.
        DialogUtils.showConfirmDialog(this, "", "是否导航到" + mMerchantObj.optString("fullAddress"), "取消", "导航", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过经纬度定位
                JumpMapUtils.goMap(CountryTravelDetailActivityActivity.this, mMerchantObj.optString("fullAddress"), mMerchantObj.optDouble("latitude"), mMerchantObj.optDouble("longitude"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).show();
    }

    /**
     * The first view is the selected one and gets bold weight and the highlight colour. Every view
     * in the varargs goes back to normal weight and the neutral colour, so callers pass the rest
     * of the same tab group.
     */
    private void setFakeBoldText(TextView tv1, TextView... tv) {
        tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv1.setTextColor(Color.parseColor("#7AB554"));
        for (TextView tv2 : tv) {
            tv2.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv2.setTextColor(Color.parseColor("#484848"));
        }
    }

    // 设置tab对应view
    private void setVisibleView(int num) {
        // All five underline markers are cleared first so exactly one shows afterwards. A num
        // outside 1 to 5 leaves them all hidden.
        findViewById(R.id.spin_view_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.spin_view_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.spin_view_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.spin_view_4).setVisibility(View.INVISIBLE);
        findViewById(R.id.spin_view_5).setVisibility(View.INVISIBLE);

        if (num == 1) {
            findViewById(R.id.spin_view_1).setVisibility(View.VISIBLE);
        } else if (num == 2) {
            findViewById(R.id.spin_view_2).setVisibility(View.VISIBLE);
        } else if (num == 3) {
            findViewById(R.id.spin_view_3).setVisibility(View.VISIBLE);
        } else if (num == 4) {
            findViewById(R.id.spin_view_4).setVisibility(View.VISIBLE);
        } else if (num == 5) {
            findViewById(R.id.spin_view_5).setVisibility(View.VISIBLE);
        }
    }

    // 设置热店推荐对应view
    private void setVisibleReferrerView(int num) {
        // Hides every marker and list, then shows the chosen pair. GONE rather than INVISIBLE
        // keeps the unselected lists out of the layout, so the section is only as tall as the
        // visible list.
        findViewById(R.id.spin_referrer_1).setVisibility(View.INVISIBLE);
        mCountryReferrerRv1.setVisibility(View.GONE);
        findViewById(R.id.spin_referrer_2).setVisibility(View.INVISIBLE);
        mCountryReferrerRv2.setVisibility(View.GONE);
        findViewById(R.id.spin_referrer_3).setVisibility(View.INVISIBLE);
        mCountryReferrerRv3.setVisibility(View.GONE);
        findViewById(R.id.spin_referrer_4).setVisibility(View.INVISIBLE);
        mCountryReferrerRv4.setVisibility(View.GONE);

        if (num == 1) {
            findViewById(R.id.spin_referrer_1).setVisibility(View.VISIBLE);
            mCountryReferrerRv1.setVisibility(View.VISIBLE);
        } else if (num == 2) {
            findViewById(R.id.spin_referrer_2).setVisibility(View.VISIBLE);
            mCountryReferrerRv2.setVisibility(View.VISIBLE);
        } else if (num == 3) {
            findViewById(R.id.spin_referrer_3).setVisibility(View.VISIBLE);
            mCountryReferrerRv3.setVisibility(View.VISIBLE);
        } else if (num == 4) {
            findViewById(R.id.spin_referrer_4).setVisibility(View.VISIBLE);
            mCountryReferrerRv4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before super, so it isn't left showing over an activity being
        // destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity stops. onResume then reloads the detail, and setupBanner
        // gives the carousel a fresh image list.
        mCountryTravelDetailHeader.pushImageCycle();
    }

    // 判断图文详情是否为空
    private boolean checkNull(String message) {
        // True only for this exact empty-document string with its newlines and one-space indents;
        // any other spacing or content counts as non-empty.
        if (message.equals("<html>\n" +
                " <head></head>\n" +
                " <body></body>\n" +
                "</html>")) {
            return true;
        }
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_country_travel_detail_activity;
    }
}
