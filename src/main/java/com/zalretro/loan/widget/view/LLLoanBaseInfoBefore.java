/*
 * Collects and checks a borrower's name, id number, mobile, fixed phone, home region and street
 * address, then copies them into a LoanPersonBaseBean. The constructor builds the region picker
 * from the same address_regions array it keeps in regions, so a picker position indexes straight
 * into the raw entry. canSend validates and toasts the first problem; addSendBaseInfo should run
 * only after canSend returned true, because it parses the id number without checks of its own.
 */
package com.zalretro.loan.widget.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.zalretro.loan.R;
import com.zalretro.loan.data.bean.LoanPersonBaseBean;
import com.sybero.sybero_utils.util.ToastUtils;

import java.util.Calendar;

/**
 * The borrower's base information, asked of users whose identity is not certified. Gender and age
 * come from the id number; the home region ("province|city|district|code") from address_regions.
 */
public class LLLoanBaseInfoBefore extends LinearLayout {

    private final EditText name;
    private final EditText idNo;
    private final EditText mobile;
    private final EditText fixPhone;
    private final Spinner region;
    private final EditText address;
    /**
     * Raw region entries in picker order; each splits on '|' into four parts, the fourth being the
     * region code.
     */
    private final String[] regions;

    public LLLoanBaseInfoBefore(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.loan_view_base_info, this);
        name = findViewById(R.id.base_name);
        idNo = findViewById(R.id.base_id_no);
        mobile = findViewById(R.id.base_mobile);
        fixPhone = findViewById(R.id.base_fix_phone);
        region = findViewById(R.id.base_region);
        address = findViewById(R.id.base_address);
        regions = getResources().getStringArray(R.array.address_regions);
        region.setAdapter(regionAdapter(context, regions));
    }

    /**
     * The regions' full names ("省市区") for a picker.
     */
    public static ArrayAdapter<String> regionAdapter(Context context, String[] regions) {
        String[] names = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            // Drops the code after the last '|' and joins the rest, so "A|B|C|123456" shows as
            // "ABC"; an entry without '|' makes lastIndexOf return -1 and substring throw.
            names[i] = regions[i].substring(0, regions[i].lastIndexOf('|')).replace("|", "");
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Checks the fields in order; the first wrong one is named in a toast.
     */
    public boolean canSend() {
        // The fixed phone is not checked, so an empty one passes.
        String message = null;
        if (text(name).isEmpty()) {
            message = "请填写姓名";
        } else if (!LLGuaranteeNameIdPhoneInfo.isIdNo(text(idNo))) {
            message = "身份证号不正确";
        } else if (!LLGuaranteeNameIdPhoneInfo.isMobile(text(mobile))) {
            message = "手机号不正确";
        } else if (text(address).isEmpty()) {
            message = "请填写详细地址";
        }
        if (message != null) {
            ToastUtils.getInstance().showMessage(message);
        }
        return message == null;
    }

    public void addSendBaseInfo(LoanPersonBaseBean bean) {
        // Upper-casing turns a trailing check letter 'x' into 'X' before the id is stored.
        String id = text(idNo).toUpperCase();
        String[] place = regions[region.getSelectedItemPosition()].split("\\|");
        String code = place[3];
        bean.setName(text(name));
        // The character at index 16 decides gender: an odd digit gives 男, an even one 女; an id
        // shorter than 17 characters throws here.
        bean.setGender((id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        // Age is the current calendar year minus the four birth-year digits at indexes 6 to 9,
        // with no regard to birth month or day.
        bean.setAge(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10))));
        bean.setIdNo(id);
        bean.setMobile(text(mobile));
        bean.setFixPhone(text(fixPhone));
        bean.setFamilyProvName(place[0]);
        // Province and city codes are padded from the district code: "123456" gives province
        // "120000", city "123400" and district "123456".
        bean.setFamilyProv(code.substring(0, 2) + "0000");
        bean.setFamilyCityName(place[1]);
        bean.setFamilyCity(code.substring(0, 4) + "00");
        bean.setFamilyCountryName(place[2]);
        bean.setFamilyCountry(code);
        bean.setFamilyAddress(text(address));
    }
}
