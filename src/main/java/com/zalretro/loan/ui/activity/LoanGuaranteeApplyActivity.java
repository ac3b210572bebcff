/*
 * Reads the borrower bean, credit amount and guarantee text from the intent and shows the borrower
 * and amount. Submit sends the guarantee to LoanGuaranteeModel.sendGuaranteeCreditMoney, and the
 * listener decides the outcome: success closes with the result, failure shows the message and
 * leaves the screen open to try again.
 */
package com.zalretro.loan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalretro.loan.R;
import com.zalretro.loan.data.bean.LoanPersonBaseBean;
import com.zalretro.loan.data.model.LoanGuaranteeModel;
import com.sybero.sybero_utils.util.ToastUtils;

import java.util.HashMap;

/**
 * The step after the guarantee: shows the credit it earns and applies with it. A successful
 * application answers RESULT_OK.
 */
public class LoanGuaranteeApplyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_guarantee_apply);
        // The loanPersonInfo extra must hold a LoanPersonBaseBean, since its name is read at once.
        LoanPersonBaseBean person = (LoanPersonBaseBean) getIntent().getSerializableExtra("loanPersonInfo");
        ((TextView) findViewById(R.id.apply_person)).setText("借款人：" + person.getName());
        ((TextView) findViewById(R.id.apply_amount)).setText("可贷额度：" + getIntent().getDoubleExtra("maxCreditMoney", 0) + "元");
        // Built once in onCreate, so every tap sends the same guarantee value.
        final HashMap<String, String> params = new HashMap<>();
        params.put("guarantee", getIntent().getStringExtra("guarantee"));
        findViewById(R.id.apply_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh model and sends its own request.
                new LoanGuaranteeModel().sendGuaranteeCreditMoney(new LoanGuaranteeModel.LoanGuaranteeListen() {
                    @Override
                    public void onSuccess(Double money) {
                        // The amount handed to onSuccess is unused; the caller gets only
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.getInstance().showMessage(message);
                    }
                }, params);
            }
        });
    }
}
