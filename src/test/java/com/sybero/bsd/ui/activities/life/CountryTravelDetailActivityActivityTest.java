/*
 * Exercises the place detail screen against the stub server: place c1 has every section filled and
 * c2 has none. start() opens a place, calls Launch.settle and idles one frame, after which views,
 * visibility and list sizes are read. The tests cover the gold-beans dialog given once per token,
 * deduplicated detail loading, sticky tabs tied to scroll position, paging of nearby shops with
 * the user's location, star and distance rendering, confirm dialogs before calling or navigating,
 * and the note publish screen.
 */
package com.sybero.bsd.ui.activities.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lib_utils.GPSUtil;
import com.sybero.bsd.R;
import com.sybero.bsd.common.utils.LocationService;
import com.sybero.bsd.ui.activities.BaseTemplateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StubServer;
import launcher.Launch;

@RunWith(RobolectricTestRunner.class)
public class CountryTravelDetailActivityActivityTest {

    /**
     * Request counts on these paths come from server.hits, so tests compare counts before and
     * after an action.
     */
    private static final String DETAIL = "/mall/customer/merchant/detail.htm";
    private static final String SHOPS = "/mall/store/merchant/list.htm";
    private StubServer server;
    private CountryTravelDetailActivityActivity activity;

    @Before
    public void startServer() throws Exception {
        server = Launch.startServer();
    }

    /**
     * Feeds a null location to LocationService after each test, so a location set by Launch.locate
     * does not reach the next test's shop requests.
     */
    @After
    public void forgetLocation() {
        LocationService.getInstance(RuntimeEnvironment.getApplication()).onReceiveLocation(null);
    }

    private void start(String id) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", "地点");
        activity = Robolectric.buildActivity(CountryTravelDetailActivityActivity.class, intent).setup().get();
        Launch.settle();
        frame();
    }

    /**
     * Advances main-looper time by 200 ms so posted and delayed view work runs before the asserts.
     */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int rows(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * The gold-beans dialog is taken as the first support fragment; null means no fragment was
     * added, so no dialog was offered.
     */
    private DialogFragment goldBeans() {
        return activity.getSupportFragmentManager().getFragments().isEmpty() ? null
                : (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void fullPlaceShowsItsDetailNotesAndShopsAndGivesGoldBeansOnce() throws Exception {
        // A token unique to this run means the server has not yet awarded beans for it, so the
        // dialog appears on the first visit.
        Launch.profile("token=tk-" + System.nanoTime());
        start("c1");
        assertEquals("棋盘山", text(R.id.title_name_tv));
        assertEquals("辽宁省，沈阳市，浑南区", text(R.id.country_address_tv));
        assertEquals("棋盘山路1号", text(R.id.country_detail_address_tv));
        String intro = shadowOf((WebView) activity.findViewById(R.id.country_intro_wv)).getLastLoadData().data;
        // The introduction HTML is loaded into the WebView with the image tag's src pointing at
        // the stub server.
        assertTrue(intro, intro.contains("国家级风景区。 <img  src=\"http://127.0.0.1:18080/img/scenery.png\">四季皆宜。"));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.country_travel_detail_header)).getChildCount());
        // Four notes show with the more row visible; the ten nearby shops go to the second
        // referrer list while the first tab is hidden.
        assertEquals(4, rows(R.id.country_travel_rv));
        assertEquals(View.VISIBLE, shown(R.id.country_more_travel_rl));
        assertEquals(View.GONE, shown(R.id.tab_referrer_1));
        assertEquals(View.VISIBLE, shown(R.id.spin_referrer_2));
        assertEquals(View.VISIBLE, shown(R.id.country_referrer_rv2));
        assertEquals(10, rows(R.id.country_referrer_rv2));

        View dialog = goldBeans().getView();
        assertEquals("点击即可领取20金豆", ((TextView) dialog.findViewById(sybero.integral_mall.R.id.mall_dialog_content)).getText().toString());
        dialog.findViewById(sybero.integral_mall.R.id.mall_dialog_button).performClick();
        Launch.settle();
        assertEquals("金豆领取成功", ShadowToast.getTextOfLatestToast());
        // Reopening the same place with the same token offers no dialog, since the beans were
        // already taken.
        start("c1");
        assertEquals(null, goldBeans());
    }

    @Test
    public void emptyPlaceHidesEmptySectionsWithTheirTabsAndShowsNoNotesOrShops() throws Exception {
        start("c2");
        assertEquals(View.VISIBLE, shown(R.id.content_ll));
        // Each empty section is hidden together with its tab; the notes section instead shows its
        // empty placeholder and keeps its tab.
        for (int id : new int[]{R.id.country_intro_ll, R.id.tab_ll_1, R.id.country_traffic_ll, R.id.tab_ll_2,
                R.id.country_hint_ll, R.id.tab_ll_3, R.id.country_referrer_ll, R.id.tab_ll_5, R.id.country_have_travel_ll}) {
            assertEquals(View.GONE, shown(id));
        }
        assertEquals(View.VISIBLE, shown(R.id.country_not_travel_ll));
        assertEquals(View.VISIBLE, shown(R.id.tab_ll_4));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.country_travel_detail_header)).getChildCount());
        assertEquals(null, goldBeans());
    }

    @Test
    public void aSecondResumeWhileTheDetailLoadsSendsNoSecondRequest() throws Exception {
        int before = server.hits(DETAIL);
        activity = Robolectric.buildActivity(CountryTravelDetailActivityActivity.class, new Intent().putExtra("id", "c2"))
                .create().start().resume().get();
        // The second onResume comes before Launch.settle, while the first detail request is still
        // open; exactly one more DETAIL hit shows the second resume sent nothing.
        new Instrumentation().callActivityOnResume(activity);
        Launch.settle();
        assertEquals(before + 1, server.hits(DETAIL));
    }

    @Test
    public void tabsScrollToTheirSectionAndScrollingHighlightsTheSectionInView() throws Exception {
        start("c1");
        ViewGroup scroll = activity.findViewById(R.id.nested_scroll_view);
        // Scrolling past the header's bottom shows the sticky indicator and the title.
        scroll.scrollTo(0, activity.findViewById(R.id.header_rl).getBottom());
        frame();
        assertEquals(View.VISIBLE, shown(R.id.indicator_ll));
        assertEquals(View.VISIBLE, shown(R.id.title_tv));
        int indicator = activity.findViewById(R.id.indicator_ll).getHeight();

        activity.findViewById(R.id.tab_3).performClick();
        // A tab click scrolls so the section top sits just under the indicator: scrollY equals the
        // section's top minus the indicator height.
        assertEquals(activity.findViewById(R.id.country_hint_ll).getTop() - indicator, scroll.getScrollY());
        assertEquals(View.VISIBLE, shown(R.id.spin_view_3));
        frame();

        // Five pixels into the notes section selects tab 4: its marker shows, tab 3's turns
        // invisible and tab 4 takes the highlight colour.
        scroll.scrollTo(0, activity.findViewById(R.id.country_travel_ll).getTop() - indicator + 5);
        assertEquals(View.VISIBLE, shown(R.id.spin_view_4));
        assertEquals(View.INVISIBLE, shown(R.id.spin_view_3));
        assertEquals(Color.parseColor("#7AB554"), ((TextView) activity.findViewById(R.id.tab_4)).getCurrentTextColor());

        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, shown(R.id.indicator_ll));
    }

    @Test
    public void moreNotesOpenTheListScreenWhichPagesThroughAll() throws Exception {
        start("c1");
        activity.findViewById(R.id.country_more_travel_rl).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("LifeTravelNotes", more.getStringExtra("template"));
        assertEquals("棋盘山", more.getStringExtra("title"));
        Activity list = Robolectric.buildActivity(BaseTemplateActivity.class, more).setup().get();
        Launch.settle();
        // The list screen opened with template LifeTravelNotes ends up holding 12 notes.
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.template_rv)).getAdapter().getItemCount());
    }

    @Test
    public void shopsCarryTheUserLocationPageToTheEndAndOpenTheShop() throws Exception {
        Launch.locate(41.95, 123.64);
        start("c1");
        double[] gcj = GPSUtil.bd09_To_Gcj02(41.95, 123.64);
        // The shop request carries the location converted from BD-09 to GCJ-02, written as the
        // second element, a comma, then the first.
        assertEquals(gcj[1] + "," + gcj[0], server.lastParams(SHOPS).get("userLocation"));
        RecyclerView dining = activity.findViewById(R.id.country_referrer_rv2);
        // With a location set, distances read in metres or in kilometres with one decimal.
        assertTrue(((TextView) dining.getChildAt(0).findViewById(R.id.referrer_distance_tv)).getText().toString().matches("距离您\\d+(m|\\.\\dkm)"));

        int before = server.hits(SHOPS);
        ViewGroup scroll = activity.findViewById(R.id.nested_scroll_view);
        // Each pass scrolls to the top and then to the bottom of the content; after three passes
        // the list holds 12 shops yet only one more SHOPS request was made, so reaching the end
        // stops further loads.
        for (int i = 0; i < 3; i++) {
            scroll.scrollTo(0, 0);
            frame();
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            frame();
            Launch.settle();
        }
        assertEquals(12, rows(R.id.country_referrer_rv2));
        assertEquals(before + 1, server.hits(SHOPS));

        dining.getChildAt(0).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(LifeShopDetailActivity.class, shop).setup().get();
        Launch.settle();
        assertEquals("山下农家菜", ((TextView) detail.findViewById(R.id.shop_name_tv)).getText().toString());
    }

    @Test
    public void starsAndDistanceFollowTheGradeAndTheUnit() throws Exception {
        start("c1");
        RecyclerView dining = activity.findViewById(R.id.country_referrer_rv2);
        // Each row lists, per star, an index into icons: 1 to 3 pick country_remark1 to
        // country_remark3, and index 0 is not used.
        int[][] expected = {{1, 1, 1, 3, 3}, {1, 1, 1, 1, 1}, {1, 1, 2, 3, 3}, {2, 3, 3, 3, 3}};
        int[] stars = {R.id.referrer_remark_iv1, R.id.referrer_remark_iv2, R.id.referrer_remark_iv3, R.id.referrer_remark_iv4, R.id.referrer_remark_iv5};
        int[] icons = {0, R.drawable.country_remark1, R.drawable.country_remark2, R.drawable.country_remark3};
        for (int row = 0; row < expected.length; row++) {
            for (int star = 0; star < 5; star++) {
                ImageView icon = dining.getChildAt(row).findViewById(stars[star]);
                assertEquals("row " + row + " star " + star, icons[expected[row][star]], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // No location is set in this test, and the first shop's distance reads in 米.
        assertEquals("距离您333米", ((TextView) dining.getChildAt(0).findViewById(R.id.referrer_distance_tv)).getText().toString());
        // back to BD-09 with the forward formula: the round trip lands where it began
        double[] gcj = GPSUtil.bd09_To_Gcj02(39.915119, 116.403963);
        // The inline formula treats gcj[0] as latitude and gcj[1] as longitude and adds the
        // offsets 0.006 and 0.0065 back; both results must match within 1e-5 degrees.
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.hypot(gcj[1], gcj[0]) + 0.00002 * Math.sin(gcj[0] * xPi);
        double theta = Math.atan2(gcj[0], gcj[1]) + 0.000003 * Math.cos(gcj[1] * xPi);
        assertEquals(39.915119, z * Math.sin(theta) + 0.006, 1e-5);
        assertEquals(116.403963, z * Math.cos(theta) + 0.0065, 1e-5);
    }

    @Test
    public void callAndMapAskFirst() throws Exception {
        start("c1");
        activity.findViewById(R.id.call_phone_ll).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确认拨打电话：024-88050000", ((TextView) ask.findViewById(com.sybero.base.R.id.dialog_content)).getText().toString());
        ask.findViewById(com.sybero.base.R.id.dialog_right).performClick();
        // The dial Intent is read from the application's shadow, not the activity's.
        assertEquals("tel:024-88050000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.country_address_map_tv).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals("是否导航到辽宁省沈阳市浑南区棋盘山路1号", ((TextView) ask.findViewById(com.sybero.base.R.id.dialog_content)).getText().toString());
        ask.findViewById(com.sybero.base.R.id.dialog_right).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Navigation uses a geo: URI with the place's coordinates both as the position and in the
        // q query, followed by a label in parentheses.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:41.9361,123.6213?q=41.9361,123.6213("));
    }

    @Test
    public void publishOpensTheNoteScreenWhichPostsANote() throws Exception {
        start("c2");
        activity.findViewById(R.id.publish_tv).performClick();
        Activity note = Robolectric.buildActivity(LifeTravelNoteReleaseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Publishing with empty title and content only toasts; once both are filled the note is
        // posted with its title and the screen finishes.
        note.findViewById(R.id.note_publish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        ((TextView) note.findViewById(R.id.note_title_et)).setText("老北市一日");
        ((TextView) note.findViewById(R.id.note_content_et)).setText("人很多");
        note.findViewById(R.id.note_publish_btn).performClick();
        Launch.settle();
        assertEquals("老北市一日", server.lastParams("/mall/travelNote/publish.htm").get("title"));
        assertTrue(note.isFinishing());
    }
}
