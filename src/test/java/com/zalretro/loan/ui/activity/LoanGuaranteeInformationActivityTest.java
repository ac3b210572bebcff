package com.zalretro.loan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalretro.loan.R;
import com.zalretro.loan.data.bean.LoanPersonBaseBean;
import com.zalretro.loan.data.bean.LoanProductDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import launcher.Launch;

@RunWith(RobolectricTestRunner.class)
public class LoanGuaranteeInformationActivityTest {

    private LoanGuaranteeInformationActivity activity;
    /**
     * The guarantor cards; child index i carries the title "保证人" followed by i + 1.
     */
    private LinearLayout cards;

    /**
     * The server is started before the activity exists, at the port of the app's base_url, so the
     * requests the screen makes are answered.
     */
    @Before
    public void startServer() throws Exception {
        Launch.startServer();
    }

    /**
     * The profile is stored before the activity is built so that setup reads it; an empty spec
     * stores no keys.
     */
    private void start(String profile) {
        Launch.profile(profile);
        // The screen gets an empty product bean, with none of its fields set.
        Intent intent = new Intent().putExtra("PRODUCT_INFO", new LoanProductDetailBean());
        activity = Robolectric.buildActivity(LoanGuaranteeInformationActivity.class, intent).setup().get();
        cards = activity.findViewById(R.id.ll_content);
    }

    /**
     * The view at id must be an EditText inside parent, or the cast fails.
     */
    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /**
     * The index is zero-based, and the card must already exist: card(1) needs one tv_add click
     * first.
     */
    private void card(int index, String name, String idNo, String mobile) {
        View card = cards.getChildAt(index);
        type(card, R.id.guarantee_name, name);
        type(card, R.id.guarantee_id_no, idNo);
        type(card, R.id.guarantee_mobile, mobile);
    }

    /** A tap on submit, a while after the one before. */
    private void tap() {
        activity.findViewById(R.id.btn_submit).performClick();
        // This moves the looper clock 2 s ahead and runs what falls due, so the next tap does not
        // come as a quick repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * For taps that should reach the server: settle waits for its answer and an idle looper. Where
     * validation stops the request, tap alone is used, because settle would otherwise wait 3 s for
     * an answer that never comes.
     */
    private void submit() throws InterruptedException {
        tap();
        Launch.settle();
    }

    private String title(int index) {
        return ((TextView) cards.getChildAt(index).findViewById(R.id.guarantee_title)).getText().toString();
    }

    @Test
    public void cardsGoFromOneToFiveAndBackToOneRenumbered() {
        start("");
        assertEquals(1, cards.getChildCount());
        // Six clicks leave five cards, because the sixth add is refused.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.tv_add).performClick();
        }
        assertEquals(5, cards.getChildCount());
        // Deleting the second of five cards renumbers the rest, so the titles run 保证人1 to 保证人4
        // without a gap.
        cards.getChildAt(1).findViewById(R.id.guarantee_delete).performClick();
        assertEquals(4, cards.getChildCount());
        assertEquals("保证人1", title(0));
        assertEquals("保证人4", title(3));
        while (cards.getChildCount() > 1) {
            cards.getChildAt(0).findViewById(R.id.guarantee_delete).performClick();
        }
        // Deleting the only card left is refused: one card stays, and a toast says at least one
        // guarantor must be filled in.
        cards.getChildAt(0).findViewById(R.id.guarantee_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cards.getChildCount());
        assertEquals("至少填写一个保证人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncertifiedUserSendsTheFormAndAppliesWithTheCreditEarned() throws Exception {
        // Without infoCertified, the personal form is shown and its typed fields are what the
        // screen sends.
        start("token=t;userId=u-new");
        View form = activity.findViewById(R.id.ll_content_info);
        type(form, R.id.base_name, "孙七");
        type(form, R.id.base_id_no, "370102199203041516");
        type(form, R.id.base_mobile, "13700000007");
        type(form, R.id.base_address, "解放路1号");
        card(0, "王五", "210102198001011234", "13900000001");
        activity.findViewById(R.id.tv_add).performClick();
        card(1, "赵六", "21020219850505432x", "13900000002");
        submit();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // The screen hands over to the apply screen for a result, with request code 144, the
        // credit and the person typed in.
        assertEquals(144, next.requestCode);
        assertEquals(50000.0, next.intent.getDoubleExtra("maxCreditMoney", 0), 0);
        assertEquals("孙七", ((LoanPersonBaseBean) next.intent.getSerializableExtra("loanPersonInfo")).getName());

        // Robolectric starts no activity on its own, so the apply screen is built from the very
        // intent the info screen started.
        Activity apply = Robolectric.buildActivity(LoanGuaranteeApplyActivity.class, next.intent).setup().get();
        assertEquals("可贷额度：50000.0元", ((TextView) apply.findViewById(R.id.apply_amount)).getText().toString());
        apply.findViewById(R.id.apply_submit).performClick();
        Launch.settle();
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // When the RESULT_OK is fed back to the info screen, it finishes too.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void certifiedUserSendsTheStoredProfileAndAQuickDoubleTapSubmitsOnce() throws Exception {
        start("token=t;userId=u-cert;infoCertified=true;realName=周八");
        // A certified profile leaves the personal form empty, and the stored realName is sent as
        // the person.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_content_info)).getChildCount());
        card(0, "王五", "210102198001011234", "13900000001");
        // This bare click plus the tap inside submit make a quick double tap; the assertNull below
        // proves only one apply screen was started.
        activity.findViewById(R.id.btn_submit).performClick();
        submit();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30000.0, next.intent.getDoubleExtra("maxCreditMoney", 0), 0);
        assertEquals("周八", ((LoanPersonBaseBean) next.intent.getSerializableExtra("loanPersonInfo")).getName());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void invalidFieldsStopTheSubmitWithAToast() throws Exception {
        // Only tap is used here, because none of these inputs may reach the server. Each toast
        // names the first invalid field: the empty name, then a 17-digit ID number, then a
        // 10-digit mobile on guarantor 1.
        start("token=t;userId=u-new");
        tap();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        View form = activity.findViewById(R.id.ll_content_info);
        type(form, R.id.base_name, "孙七");
        type(form, R.id.base_id_no, "37010219920304151");
        tap();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.base_id_no, "370102199203041516");
        type(form, R.id.base_mobile, "13700000007");
        type(form, R.id.base_address, "解放路1号");
        card(0, "王五", "210102198001011234", "1390000000");
        tap();
        assertEquals("保证人1的手机号不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void greyListedUserSeesTheTipAndNothingIsSubmitted() throws Exception {
        // The server's grey list holds a tip for user u-grey, and the screen shows that tip in a
        // dialog instead of applying.
        start("token=t;userId=u-grey;infoCertified=true");
        card(0, "王五", "210102198001011234", "13900000001");
        submit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账户存在逾期记录，暂不能申请担保贷款", ((TextView) dialog.findViewById(com.sybero.base.R.id.dialog_content)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void guaranteeThatEarnsNoCreditShowsWhyAndReenablesSubmit() throws Exception {
        start("token=t;userId=u-cert;infoCertified=true");
        // This mobile matches no credited person, so the credit is 0. The screen toasts the
        // reason, leaves submit enabled and starts nothing.
        card(0, "王五", "210102198001011234", "13900000009");
        submit();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你申请的担保贷款，保证人均未在示例平台上进行授信"));
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void hotlineDialsTheBanksGuaranteeNumber() {
        // The hotline is shown even with no user logged in.
        start("");
        View tel = activity.findViewById(R.id.tel_dialog);
        assertEquals(View.VISIBLE, tel.getVisibility());
        tel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("若有疑问，可咨询客户热线", ((TextView) dialog.findViewById(com.sybero.base.R.id.dialog_content)).getText().toString());
        TextView call = dialog.findViewById(com.sybero.base.R.id.dialog_right);
        assertEquals("拨打", call.getText().toString());
        call.performClick();
        assertFalse(dialog.isShowing());
        // The dial intent is read from the application's queue of started activities, after the
        // dialog's "拨打" button has closed the dialog.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006008888", dial.getDataString());
    }
}
