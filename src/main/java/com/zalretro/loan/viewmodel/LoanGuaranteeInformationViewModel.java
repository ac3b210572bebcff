package com.zalretro.loan.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.zalretro.loan.data.model.LoanGuaranteeModel;
import com.zalretro.loan.ui.activity.LoanGuaranteeApplyActivity;
import com.sybero.bsd.common.frame.mvvm.BaseViewModel;
import com.sybero.sybero_utils.util.ToastUtils;

import java.util.HashMap;

public class LoanGuaranteeInformationViewModel extends BaseViewModel {

    private final MutableLiveData<String> updateInfo = new MutableLiveData<>();

    /**
     * Gets the failure message of a submit; the screen takes any value to re-enable submitting.
     */
    public MutableLiveData<String> getUpdateInfo() {
        return updateInfo;
    }

    /**
     * Asks the credit the guarantee earns. With some, the next step starts for request 144 with the
     * bundle and the amount ("maxCreditMoney"); otherwise the message is shown.
     */
    public void submitInfo(HashMap<String, String> params, final Bundle bundle) {
        new LoanGuaranteeModel().findMaxCreditMoney(new LoanGuaranteeModel.LoanGuaranteeListen() {
            @Override
            public void onSuccess(Double money) {
                bundle.putDouble("maxCreditMoney", money);
                startActivityForResult(LoanGuaranteeApplyActivity.class, bundle, 144);
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.getInstance().showMessage(message);
                updateInfo.setValue(message);
            }
        }, params);
    }
}
