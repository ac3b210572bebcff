package com.sybero.sybero_utils.manager;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sybero.sybero_utils.R;

public class DialogManager {

    /**
     * A waiting dialog with the message; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.utils_dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_message)).setText(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
