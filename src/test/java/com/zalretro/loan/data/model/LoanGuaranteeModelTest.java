/*
 * Checks LoanGuaranteeModel's two guarantee calls against the stub server, each given a map whose
 * guarantee key holds guarantor JSON. Answers record the money or the failure message, and
 * Launch.await is given a condition on those fields, so several calls can be started before one
 * wait covers them all.
 */
package com.zalretro.loan.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import launcher.Launch;

@RunWith(RobolectricTestRunner.class)
public class LoanGuaranteeModelTest {

    private final LoanGuaranteeModel model = new LoanGuaranteeModel();

    static class Answer implements LoanGuaranteeModel.LoanGuaranteeListen {
        Double money;
        String failure;

        public void onSuccess(Double money) { this.money = money; }
        public void onFailed(String message) { failure = message; }
    }

    /**
     * Adds an unrelated other key beside the guarantee JSON.
     */
    private static HashMap<String, String> guarantee(String json) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guarantee", json);
        params.put("other", "dropped");
        return params;
    }

    @Before
    public void startServer() throws Exception {
        Launch.startServer();
    }

    @Test
    public void creditAndApplicationAreComputedFromTheCreditedGuarantors() throws Exception {
        final Answer find = new Answer();
        final Answer apply = new Answer();
        String both = "{\"guaranteePerson\":[{\"name\":\"王五\",\"idNo\":\"210102198001011234\",\"mobile\":\"13900000001\"},"
                + "{\"name\":\"赵六\",\"idNo\":\"21020219850505432X\",\"mobile\":\"13900000002\"}]}";
        model.findMaxCreditMoney(find, guarantee(both));
        model.sendGuaranteeCreditMoney(apply, guarantee(both));
        Launch.await(() -> find.money != null && apply.money != null);
        // Two guarantors known to the server give 50000.0 both as the maximum credit and as the
        // applied amount.
        assertEquals(50000.0, find.money, 0);
        assertEquals(50000.0, apply.money, 0);
    }

    @Test
    public void noCreditAndServerFailuresReachOnFailed() throws Exception {
        final Answer none = new Answer();
        final Answer findBad = new Answer();
        final Answer applyBad = new Answer();
        // A guarantor without credit fails with a message starting 你申请的担保贷款; malformed JSON fails
        // differently per call: 担保信息格式不正确 for the lookup and 提交失败 for the submission.
        model.findMaxCreditMoney(none, guarantee("{\"guaranteePerson\":[{\"name\":\"王五\",\"idNo\":\"110101199001010000\",\"mobile\":\"13900000001\"}]}"));
        model.findMaxCreditMoney(findBad, guarantee("not json"));
        model.sendGuaranteeCreditMoney(applyBad, guarantee("not json"));
        Launch.await(() -> none.failure != null && findBad.failure != null && applyBad.failure != null);
        assertTrue(none.failure.startsWith("你申请的担保贷款"));
        assertEquals("担保信息格式不正确", findBad.failure);
        assertEquals("提交失败", applyBad.failure);
    }
}
