/*
 * Wraps the base confirm dialog in a builder that writes straight into one dialog made up front.
 * This works because the base class reads those fields only in onCreate.
 */
package com.sybero.bsd.common.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * A confirm dialog whose title, message and positive button may be set after create(), up to show().
 */
public class ConfirmDialog extends com.sybero.base.widget.dialog.ConfirmDialog {

    private ConfirmDialog(Context context) {
        // Starts with no title, message or listener, and with both button labels fixed.
        super(context, null, null, "取消", "确定", null);
    }

    public static class Builder {

        private final ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public ConfirmDialog create() {
            return dialog;
        }

        public Builder setTitle(String title) {
            // Setters called after the first show have no visible effect, because onCreate has
            // already run.
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.content = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener onClick) {
            // A null listener leaves the right button only closing the dialog.
            dialog.rightClick = onClick;
            return this;
        }
    }
}
