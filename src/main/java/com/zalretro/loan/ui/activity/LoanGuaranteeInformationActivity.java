package com.zalretro.loan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zalretro.loan.R;
import com.zalretro.loan.data.bean.LoanPersonBaseBean;
import com.zalretro.loan.data.bean.LoanProductDetailBean;
import com.zalretro.loan.databinding.LoanGuaranteeInfoDataBinding;
import com.zalretro.loan.viewmodel.LoanGuaranteeInformationViewModel;
import com.zalretro.loan.widget.view.LLGuaranteeNameIdPhoneInfo;
import com.zalretro.loan.widget.view.LLLoanBaseInfoBefore;
import com.lib_utils.StatisticsUtils;
import com.sybero.base.bankres.BankResFactory;
import com.sybero.base.widget.dialog.ConfirmDialog;
import com.sybero.bsd.common.frame.mvvm.BaseMVVMActivity;
import com.sybero.bsd.common.utils.UserInfoUtils;
import com.sybero.bsd.common.widget.dialog.GreyListDialog;
import com.sybero.bsd.common.widget.template.model.TmplGreyListModel;
import com.sybero.sybero_utils.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贷款 个人信息——当用户贷款时，必须完善个人信息才可申请贷款服务
 */
public class LoanGuaranteeInformationActivity extends BaseMVVMActivity<LoanGuaranteeInfoDataBinding, LoanGuaranteeInformationViewModel> {

    /**
     * Title prefix for guarantor forms; a 1-based position is appended, e.g. the third form reads
     * 保证人3.
     */
    public static final String ADD_NAME = "保证人";
    private LoanProductDetailBean loanProductDetailBean;
    /**
     * Upper bound on guarantor forms in llContent; once the count reaches it, the add button
     * creates no more forms.
     */
    private final int MAX_ADD = 5;
    /**
     * Created only when the user is not certified at initView and null otherwise, which is why
     * canUpdate checks it for null before asking canSend.
     */
    private LLLoanBaseInfoBefore llLoanBaseInfoBefore;

    @Override
    protected int getLayoutId() {
        return R.layout.loan_activity_guarantee_info;
    }

    @Override
    public void initIntentData() {
        super.initIntentData();
        loanProductDetailBean = (LoanProductDetailBean) getIntent().getSerializableExtra("PRODUCT_INFO");
    }

    @Override
    protected void initToolBar() {
        // INVISIBLE rather than GONE keeps the button's space in the toolbar when calling is not
        // offered.
        if (BankResFactory.getInstance().canPhone()) {
            mBinding.telDialog.setVisibility(View.VISIBLE);
        } else {
            mBinding.telDialog.setVisibility(View.INVISIBLE);
        }
        mBinding.telDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.getInstance().sendOnClickEvent("event_0x1030");
                new ConfirmDialog.Builder(LoanGuaranteeInformationActivity.this)
                        .setContent("若有疑问，可咨询客户热线")
                        .setRightText("拨打")
                        .setPhoneClick(BankResFactory.getInstance().getBankPhoneResBean().getPhoneLoanGuarantee())
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initView() {

        // An uncertified user enters base information in this extra form; a certified user's data
        // is read from UserInfoUtils at submit time instead.
        if (!UserInfoUtils.isInfoCertified()) {
            llLoanBaseInfoBefore = new LLLoanBaseInfoBefore(this);
            mBinding.llContentInfo.addView(llLoanBaseInfoBefore);
        }


        LLGuaranteeNameIdPhoneInfo guaranteeNameIdPhoneInfo = new LLGuaranteeNameIdPhoneInfo(this, returnDeleteLLGuarantee());
        // The container is still empty here, so the first form is titled 保证人1.
        guaranteeNameIdPhoneInfo.addTitle(ADD_NAME + (mBinding.llContent.getChildCount() + 1));
        mBinding.llContent.addView(guaranteeNameIdPhoneInfo);

        mBinding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With five forms already present a click adds nothing but still scrolls to the
                // bottom.
                if (mBinding.llContent.getChildCount() < MAX_ADD) {
                    LLGuaranteeNameIdPhoneInfo guaranteeNameIdPhoneInfo = new LLGuaranteeNameIdPhoneInfo(LoanGuaranteeInformationActivity.this, returnDeleteLLGuarantee());
                    guaranteeNameIdPhoneInfo.addTitle(ADD_NAME + (mBinding.llContent.getChildCount() + 1));
                    mBinding.llContent.addView(guaranteeNameIdPhoneInfo);
                }
                //滚动到底部
                mBinding.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Running this inside post defers the scroll until after the pending
                        // layout pass, so it reaches the newly added form rather than the old
                        // bottom.
                        mBinding.scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Builds the delete callback handed to each guarantor form; every form gets its own instance,
     * but all of them act on the shared llContent container.
     */
    private LLGuaranteeNameIdPhoneInfo.DeleteLLGuarantee returnDeleteLLGuarantee() {
        return new LLGuaranteeNameIdPhoneInfo.DeleteLLGuarantee() {
            @Override
            public void deleteItem(LLGuaranteeNameIdPhoneInfo view) {
                if (mBinding.llContent.getChildCount() == 1) {
                    ToastUtils.getInstance().showMessage("至少填写一个保证人");
                    return;
                }

                mBinding.llContent.removeView(view);
                // Renumbers the remaining forms; the pre-increment both advances the loop and
                // yields a 1-based number, e.g. deleting form 2 of 3 retitles the rest as 保证人1 and
                // 保证人2.
                int index = 0;
                while (index < mBinding.llContent.getChildCount()) {
                    LLGuaranteeNameIdPhoneInfo llGuaranteeNameIdPhoneInfo = (LLGuaranteeNameIdPhoneInfo) mBinding.llContent.getChildAt(index);
                    llGuaranteeNameIdPhoneInfo.addTitle(ADD_NAME + (++index));
                }
            }
        };
    }

    @Override
    protected void initEvent() {

        mViewModel.getUpdateInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //重新启用提交按钮
                mBinding.btnSubmit.setEnabled(true);

            }
        });
        initAdd();
    }

    private void initAdd() {
        mBinding.btnSubmit.setOnClickListener(new SubmitClickListener(this));
    }

    final void checkGreyInfo() {
        TmplGreyListModel model = new TmplGreyListModel();
        model.getGreyList(new TmplGreyListModel.OnGreyListListener() {
            @Override
            public void onSuccess(Boolean isGrey, String tip) {
                if (isGrey) {
                    new GreyListDialog.Builder(LoanGuaranteeInformationActivity.this)
                            .setClickOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            })
                            .setText(tip).create().show();
                } else {
                    toDoLoan();
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.getInstance().showMessage(message);
            }
        });

    }

    /**
     * Builds the request from every guarantor form in display order, then hands it to the view
     * model. The button is disabled first, so another submit cannot start until getUpdateInfo
     * emits.
     */
    private void toDoLoan() {
        try {
            mBinding.btnSubmit.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < mBinding.llContent.getChildCount(); index++) {
                LLGuaranteeNameIdPhoneInfo guaranteeNameIdPhoneInfo = (LLGuaranteeNameIdPhoneInfo) mBinding.llContent.getChildAt(index);
                jsonArray.put(guaranteeNameIdPhoneInfo.getData());
            }
            JSONObject jsonObject = new JSONObject();
            // Produces {"guaranteePerson":[form1, form2, ...]}, where each element is one form's
            // getData(); the same string goes into params and the Bundle under "guarantee".
            jsonObject.put("guaranteePerson", jsonArray);
            params.put("guarantee", jsonObject.toString());

            Bundle bundle = new Bundle();
            // The product extra is forwarded as received, together with the borrower data
            // assembled by getBaseData.
            bundle.putSerializable("PRODUCT_INFO", getIntent().getSerializableExtra("PRODUCT_INFO"));
            bundle.putString("guarantee", jsonObject.toString());
            bundle.putSerializable("loanPersonInfo", getBaseData());

            mViewModel.submitInfo(params, bundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Borrower details come from the stored profile when the user is certified and from the
     * on-screen base-info form otherwise.
     */
    private LoanPersonBaseBean getBaseData() {
        LoanPersonBaseBean loanPersonBaseBean = new LoanPersonBaseBean();
        if (UserInfoUtils.isInfoCertified()) {
            loanPersonBaseBean.setName(UserInfoUtils.getRealName());
            loanPersonBaseBean.setGender(UserInfoUtils.getSex());
            loanPersonBaseBean.setAge(UserInfoUtils.getAge());
            loanPersonBaseBean.setIdNo(UserInfoUtils.getIdNo());
            loanPersonBaseBean.setMobile(UserInfoUtils.getMobile());
            loanPersonBaseBean.setFixPhone(UserInfoUtils.getTelephone());
            loanPersonBaseBean.setFamilyProvName(UserInfoUtils.getLocProvName());
            loanPersonBaseBean.setFamilyProv(UserInfoUtils.getLocProv());
            loanPersonBaseBean.setFamilyCityName(UserInfoUtils.getLocCityName());
            loanPersonBaseBean.setFamilyCity(UserInfoUtils.getLocCity());
            loanPersonBaseBean.setFamilyCountryName(UserInfoUtils.getLocCountryName());
            loanPersonBaseBean.setFamilyCountry(UserInfoUtils.getLocCountry());
            loanPersonBaseBean.setFamilyAddress(UserInfoUtils.getLocAdd());
        } else {
            // The form fills the passed bean in place rather than returning a new one;
            // llLoanBaseInfoBefore was created in initView under this same uncertified condition.
            llLoanBaseInfoBefore.addSendBaseInfo(loanPersonBaseBean);
        }
        return loanPersonBaseBean;
    }


    /**
     * First step of a submit: the base-info form, when shown, and every guarantor form must report
     * complete. The first incomplete one makes this return false, and then nothing is sent.
     */
    final boolean canUpdate() {
        //基本信息必须是完成的
        if (null != llLoanBaseInfoBefore && !llLoanBaseInfoBefore.canSend()) {
            return false;
        }
        for (int index = 0; index < mBinding.llContent.getChildCount(); index++) {
            LLGuaranteeNameIdPhoneInfo guaranteeNameIdPhone = (LLGuaranteeNameIdPhoneInfo) mBinding.llContent.getChildAt(index);
            if (!guaranteeNameIdPhone.canUpdate()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a launched screen answers request code 144 with RESULT_OK.
        if (144 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }
}
