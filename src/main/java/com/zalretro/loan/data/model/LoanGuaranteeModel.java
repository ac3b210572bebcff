/*
 * Posts guarantor data to two loan endpoints and reports the outcome through LoanGuaranteeListen.
 * Both methods copy only the "guarantee" entry of the caller's map into a fresh request map. They
 * then call HttpManager.doHttp with LoanService and cast the response to a Gson JsonObject. A
 * response whose "success" flag is true and whose "maxCreditMoney" is above zero goes to
 * onSuccess. Every other outcome, including a transport failure, reaches onFailed with a message.
 */
package com.zalretro.loan.data.model;

import com.zalretro.loan.data.LoanService;
import com.google.gson.JsonObject;
import com.yyt.net.http.HttpManager;
import com.yyt.net.listenner.OnRequestCallBackLisenner;

import java.util.HashMap;

public class LoanGuaranteeModel {

    /**
     * Callback pair for both requests; each response path ends in a call to one of these two
     * methods.
     */
    public interface LoanGuaranteeListen {
        void onSuccess(Double money);

        void onFailed(String message);
    }

    public void findMaxCreditMoney(final LoanGuaranteeListen listen, HashMap<String, String> paramMap) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guarantee", paramMap.get("guarantee"));
        HttpManager.doHttp(LoanService.class, "/mobile/loan/findMaxCreditMoney.htm", params, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object response) {
                JsonObject jsonObject = (JsonObject) response;
                if (jsonObject.get("success").getAsBoolean() == true) {
                    Double maxMoney = jsonObject.get("maxCreditMoney").getAsDouble();
                    // A zero or negative amount, e.g. 0.0, counts as no usable guarantor credit.
                    // It is reported as a failure with the fixed guarantor-authorization text
                    // instead of being passed to onSuccess.
                    if (maxMoney > 0) {
                        listen.onSuccess(maxMoney);
                    } else {
                        listen.onFailed("你申请的担保贷款，保证人均未在示例平台上进行授信，请担保人先完成授信后再申请担保贷款,或检查您输入的身份证，姓名，手机号是否正确。谢谢");
                    }
                } else {
                    // The server's own message is forwarded here, unlike sendGuaranteeCreditMoney,
                    // which reports a fixed text on rejection.
                    listen.onFailed(jsonObject.get("message").getAsString());
                }
            }

            @Override
            public void requestFail(int errorcode, String errorMessage) {
                listen.onFailed(errorMessage);
            }
        });
    }

    public void sendGuaranteeCreditMoney(final LoanGuaranteeListen listen, HashMap<String, String> paramMap) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guarantee", paramMap.get("guarantee"));
        HttpManager.doHttp(LoanService.class, "/mobile/loan/applyGuaranteeLoan.htm", params, new OnRequestCallBackLisenner() {
            @Override
            public void requestSucc(Object response) {
                JsonObject jsonObject = (JsonObject) response;
                if (jsonObject.get("success").getAsBoolean() == true) {
                    // The submit response is checked the same way as the query, so a successful
                    // submission still needs a positive "maxCreditMoney" to reach onSuccess.
                    Double maxMoney = jsonObject.get("maxCreditMoney").getAsDouble();
                    if (maxMoney > 0) {
                        listen.onSuccess(maxMoney);
                    } else {
                        listen.onFailed("你申请的担保贷款，保证人均未在示例平台上进行授信，请担保人先完成授信后再申请担保贷款,或检查您输入的身份证，姓名，手机号是否正确。谢谢");
                    }
                } else {
                    // A rejected submission reports a fixed failure text instead of the server
                    // message.
                    listen.onFailed("提交失败");
                }
            }

            @Override
            public void requestFail(int errorcode, String errorMessage) {
                listen.onFailed(errorMessage);
            }
        });
    }


}
