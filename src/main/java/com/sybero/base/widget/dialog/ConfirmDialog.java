/*
 * Shows a two-button dialog whose texts and right-button listener live in protected fields. The
 * fields are read only in onCreate, so a subclass or builder can change them until the dialog is
 * first shown. The nested Builder makes a variant with no title and a fixed left label, optionally
 * wiring the right button to dial a number, and shows it at once.
 */
package com.sybero.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sybero.base.R;
import com.sybero.sybero_utils.util.PhoneUtils;

/**
 * A dialog with a title, a message and two buttons. The texts are read when it is first shown; a
 * null left text leaves one button. The right button closes the dialog and runs its listener.
 */
public class ConfirmDialog extends Dialog {

    protected String title;
    protected String content;
    protected String leftText;
    protected String rightText;
    protected View.OnClickListener rightClick;

    public ConfirmDialog(Context context, String title, String content, String leftText, String rightText, View.OnClickListener rightClick) {
        super(context);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.rightClick = rightClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_confirm);
        TextView titleView = findViewById(R.id.dialog_title);
        titleView.setText(title);
        // An empty or null title hides the title view, so the message sits at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView left = findViewById(R.id.dialog_left);
        left.setText(leftText);
        // Only null hides the left button; an empty string still shows a button with no text.
        left.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button only closes the dialog and takes no listener.
                dismiss();
            }
        });
        TextView right = findViewById(R.id.dialog_right);
        right.setText(rightText);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // caller's code runs.
                dismiss();
                // With a null listener the right button only closes the dialog.
                if (rightClick != null) {
                    rightClick.onClick(v);
                }
            }
        });
    }

    public static class Builder {

        private final Context context;
        private String content;
        /**
         * The right label keeps this fixed default unless setRightText replaces it.
         */
        private String rightText = "确定";
        private View.OnClickListener rightClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * The right button dials the phone.
         */
        public Builder setPhoneClick(final String phone) {
            rightClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialing itself is left to PhoneUtils, which BsdApplication initialises
                    // at start.
                    PhoneUtils.call(phone);
                }
            };
            return this;
        }

        public ConfirmDialog show() {
            // The title is always null here, so this dialog never shows one; the left button gets
            // the fixed label.
            ConfirmDialog dialog = new ConfirmDialog(context, null, content, "取消", rightText, rightClick);
            dialog.show();
            return dialog;
        }
    }
}
