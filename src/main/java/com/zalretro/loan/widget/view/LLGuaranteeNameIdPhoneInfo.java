/*
 * A vertical card inflated from loan_view_guarantee_info, holding one guarantor's name, id number
 * and mobile. Its owner passes a delete callback, sets the title with addTitle, calls canUpdate to
 * validate and then getData to collect the trimmed values as JSON. The title text also labels
 * every validation message, so it should be set before canUpdate runs.
 */
package com.zalretro.loan.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalretro.loan.R;
import com.sybero.sybero_utils.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One guarantor card: title, name, id number and mobile, with a delete button.
 */
public class LLGuaranteeNameIdPhoneInfo extends LinearLayout {

    /**
     * The card passes itself, so one callback can serve many cards.
     */
    public interface DeleteLLGuarantee {
        void deleteItem(LLGuaranteeNameIdPhoneInfo view);
    }

    private final TextView title;
    private final EditText name;
    private final EditText idNo;
    private final EditText mobile;

    public LLGuaranteeNameIdPhoneInfo(Context context, final DeleteLLGuarantee deleteLLGuarantee) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating into this card attaches the layout's views as its children, so the lookups
        // below find them.
        inflate(context, R.layout.loan_view_guarantee_info, this);
        title = findViewById(R.id.guarantee_title);
        name = findViewById(R.id.guarantee_name);
        idNo = findViewById(R.id.guarantee_id_no);
        mobile = findViewById(R.id.guarantee_mobile);
        findViewById(R.id.guarantee_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLLGuarantee.deleteItem(LLGuaranteeNameIdPhoneInfo.this);
            }
        });
    }

    public void addTitle(String text) {
        title.setText(text);
    }

    /**
     * Mainland id number: 17 digits and a digit or X.
     */
    public static boolean isIdNo(String text) {
        // matches needs the whole text to fit: eighteen characters, the last a digit or X in
        // either case. Seventeen 1s followed by x pass; fifteen digits fail. No check digit is
        // verified.
        return text.matches("\\d{17}[\\dXx]");
    }

    public static boolean isMobile(String text) {
        // Eleven digits starting with 1; spaces or a country prefix fail because the whole text
        // must match.
        return text.matches("1\\d{10}");
    }

    /**
     * Checks the fields in order; the first wrong one is named in a toast.
     */
    public boolean canUpdate() {
        String message = null;
        // Checks run name, id number, mobile in turn; only the first failure is reported.
        if (name.getText().toString().trim().isEmpty()) {
            message = "请填写" + title.getText() + "的姓名";
        } else if (!isIdNo(idNo.getText().toString().trim())) {
            message = title.getText() + "的身份证号不正确";
        } else if (!isMobile(mobile.getText().toString().trim())) {
            message = title.getText() + "的手机号不正确";
        }
        if (message != null) {
            ToastUtils.getInstance().showMessage(message);
        }
        // True only when all three checks passed.
        return message == null;
    }

    /**
     * Does no checking of its own; canUpdate is the validation.
     */
    public JSONObject getData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("name", name.getText().toString().trim());
        // A trailing x is sent as X, though isIdNo accepts either case.
        data.put("idNo", idNo.getText().toString().trim().toUpperCase());
        data.put("mobile", mobile.getText().toString().trim());
        return data;
    }
}
