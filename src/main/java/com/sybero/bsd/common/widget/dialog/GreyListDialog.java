/*
 * Shows a one-button notice built from the base confirm dialog, with a fixed title and button
 * label. The builder stores the text and listener, and create() makes a new dialog on each call.
 */
package com.sybero.bsd.common.widget.dialog;

import android.content.Context;
import android.view.View;

import com.sybero.base.widget.dialog.ConfirmDialog;

/**
 * Tells a grey-listed user why the loan cannot go on; one button.
 */
public class GreyListDialog extends ConfirmDialog {

    private GreyListDialog(Context context, String text, View.OnClickListener onClick) {
        // The null left text hides the left button, and with a null onClick the right button only
        // closes the dialog.
        super(context, "温馨提示", text, null, "我知道了", onClick);
    }

    public static class Builder {

        private final Context context;
        private View.OnClickListener onClick;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickOnClick(View.OnClickListener onClick) {
            this.onClick = onClick;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public GreyListDialog create() {
            // The dialog is not shown here; the caller shows it.
            return new GreyListDialog(context, text, onClick);
        }
    }
}
