/*
 * Looks up the six views of the guarantee-information layout once, from a root passed to bind, and
 * exposes them as final fields so callers skip repeated lookups. An id absent from the root leaves
 * its field null.
 */
package com.zalretro.loan.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalretro.loan.R;

/**
 * The binding of loan_activity_guarantee_info, as data binding would generate it.
 */
public class LoanGuaranteeInfoDataBinding {

    public final TextView telDialog;
    public final LinearLayout llContentInfo;
    public final LinearLayout llContent;
    public final TextView tvAdd;
    public final ScrollView scrollView;
    public final Button btnSubmit;

    private LoanGuaranteeInfoDataBinding(View root) {
        telDialog = root.findViewById(R.id.tel_dialog);
        llContentInfo = root.findViewById(R.id.ll_content_info);
        llContent = root.findViewById(R.id.ll_content);
        tvAdd = root.findViewById(R.id.tv_add);
        scrollView = root.findViewById(R.id.scroll_view);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }

    /**
     * Builds a new binding per call without inflating, so root must already hold the layout.
     */
    public static LoanGuaranteeInfoDataBinding bind(View root) {
        return new LoanGuaranteeInfoDataBinding(root);
    }
}
