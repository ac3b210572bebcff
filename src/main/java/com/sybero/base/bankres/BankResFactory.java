/*
 * Reads the bank's hotline switch and loan-guarantee phone text from resources once, in
 * init(context), and serves them from a single static instance. getInstance returns null until
 * init has run.
 */
package com.sybero.base.bankres;

import android.content.Context;

import com.sybero.base.R;

/**
 * The bank's settings, from its resources (res/values/bank.xml).
 */
public class BankResFactory {

    private static BankResFactory instance;
    private final boolean canPhone;
    private final BankPhoneResBean bankPhoneResBean;

    /**
     * Both values are read only here, so they stay fixed until init builds a new instance.
     */
    private BankResFactory(Context context) {
        canPhone = context.getResources().getBoolean(R.bool.bank_can_phone);
        bankPhoneResBean = new BankPhoneResBean(context.getString(R.string.bank_phone_loan_guarantee));
    }

    public static void init(Context context) {
        // Nothing guards this, so a second init replaces the instance with values read again from
        // the new context.
        instance = new BankResFactory(context);
    }

    public static BankResFactory getInstance() {
        return instance;
    }

    /**
     * Whether the app offers the bank's hotline.
     */
    public boolean canPhone() {
        return canPhone;
    }

    public BankPhoneResBean getBankPhoneResBean() {
        return bankPhoneResBean;
    }

    /**
     * Holds the guarantee phone text; its package-private constructor means only this package
     * builds one.
     */
    public static class BankPhoneResBean {

        private final String phoneLoanGuarantee;

        BankPhoneResBean(String phoneLoanGuarantee) {
            this.phoneLoanGuarantee = phoneLoanGuarantee;
        }

        public String getPhoneLoanGuarantee() {
            return phoneLoanGuarantee;
        }
    }
}
