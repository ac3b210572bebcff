package com.sybero.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sybero.base.widget.dialog.ConfirmDialog;

public class DialogUtils {

    /**
     * A confirm dialog; the right button closes it and runs onRight. The caller shows it.
     */
    public static Dialog showConfirmDialog(Context context, String title, String message, String leftText, String rightText, View.OnClickListener onRight) {
        return new ConfirmDialog(context, title, message, leftText, rightText, onRight);
    }
}
