/*
 * Runs HaveIntentionActivity with a product id, unit and titles in its Intent and checks its
 * header, quantity stepper, address picking and order submission against the stub server. The
 * profile set through Launch.profile fills the name and phone fields and supplies the user id sent
 * as createUser. AddressActivity is driven by hand with the Intent the activity started for a
 * result, and its result is fed back with receiveResult.
 */
package com.sybero.bsd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sybero.bsd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.StubServer;
import launcher.Launch;

@RunWith(RobolectricTestRunner.class)
public class HaveIntentionActivityTest {

    private static final String ORDER = "/mobile/market/addIntentionOrder.htm";
    private StubServer server;
    private HaveIntentionActivity activity;

    @Before
    public void startServer() throws Exception {
        server = Launch.startServer();
    }

    private void start(String productId) {
        // unitNow feeds the price unit label, shown as "元/斤"; unit is shown as the subtitle.
        Intent intent = new Intent().putExtra("id", productId).putExtra("unitNow", "斤")
                .putExtra("title", "富士苹果").putExtra("unit", "产地：烟台");
        activity = Robolectric.buildActivity(HaveIntentionActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void fill() {
        type(R.id.price, "3.5");
        type(R.id.intention_count, "200");
        type(R.id.intention_context, "要大果");
    }

    @Test
    public void headerProfileAndQuantityRules() {
        Launch.profile("token=t;realName=张三;mobile=13800000001");
        start("p1");
        assertEquals("富士苹果", text(R.id.top_title));
        assertEquals("产地：烟台", text(R.id.top_unit));
        assertEquals("元/斤", text(R.id.product_unit));
        assertEquals("张三", text(R.id.name));
        assertEquals("13800000001", text(R.id.telephone));

        // Each row is typed text, button, expected text: an empty box reads as 1 on either button,
        // reduce stops at 1, 3 reduces to 2 and 4 plus gives 5.
        String[][] steps = {{"", "reduce", "1"}, {"1", "reduce", "1"}, {"3", "reduce", "2"}, {"", "plus", "1"}, {"4", "plus", "5"}};
        for (String[] step : steps) {
            type(R.id.intention_count, step[0]);
            activity.findViewById(step[1].equals("plus") ? R.id.plus : R.id.reduce).performClick();
            assertEquals(step[2], text(R.id.intention_count));
        }
    }

    @Test
    public void pickedAddressIsShownAndSentWithTheOrder() throws Exception {
        Launch.profile("token=t;userId=u1;realName=张三;mobile=13800000001");
        start("p1");
        activity.findViewById(R.id.select_address).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1", pick.getStringExtra("type"));

        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        ((android.widget.Spinner) address.findViewById(R.id.address_region)).setSelection(1);
        address.findViewById(R.id.address_confirm).performClick();
        // Idling the main looper lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.address_detail)).setText("人民路8号");
        address.findViewById(R.id.address_confirm).performClick();
        // Result code 3 carries the chosen region and detail back; the activity then shows them
        // joined without separators.
        assertEquals(3, shadowOf(address).getResultCode());
        shadowOf(activity).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("辽宁省大连市中山区人民路8号", text(R.id.select_address));

        fill();
        activity.findViewById(R.id.submit).performClick();
        Launch.settle();
        Map<String, String> sent = server.lastParams(ORDER);
        // intentPlace holds the code of the picked region, workPlace only the street detail.
        assertEquals("210202", sent.get("intentPlace"));
        assertEquals("人民路8号", sent.get("workPlace"));
        assertEquals("u1", sent.get("createUser"));
        assertEquals("200", sent.get("intentAmount"));
        // After a successful order a dialog shows, and the activity finishes only once three
        // seconds of main-looper time have passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldOrUnknownProductSubmitsNoOrder() throws Exception {
        // No profile is set here, so name and telephone start empty and the missing phone alone
        // blocks the first submit.
        start("p-none");
        fill();
        type(R.id.name, "李四");
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写完成信息", ShadowToast.getTextOfLatestToast());

        type(R.id.telephone, "13900000002");
        activity.findViewById(R.id.submit).performClick();
        Launch.settle();
        // With every field filled the order is sent even for an unknown product; the server's
        // failure message is toasted, no dialog appears and the activity stays open.
        assertEquals("p-none", server.lastParams(ORDER).get("productId"));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.isFinishing());
    }
}
