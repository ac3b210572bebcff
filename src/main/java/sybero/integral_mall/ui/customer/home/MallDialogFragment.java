/*
 * Shows a one-button dialog whose title, content, message, cancelability and background colour
 * travel in the arguments Bundle built by newInstance and are read back in onCreateView. The click
 * listener is held apart in a field, and the button dismisses the dialog before calling it.
 */
package sybero.integral_mall.ui.customer.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import sybero.integral_mall.R;

/**
 * The mall's dialog: a title, a content line, a message and one button.
 */
public class MallDialogFragment extends DialogFragment {

    /**
     * Each constant carries the ARGB background colour applied to the inflated view.
     */
    public enum BackGroundType {
        YELLOW(0xFFFFE082);

        final int color;

        BackGroundType(int color) {
            this.color = color;
        }
    }

    /**
     * Not part of the arguments, so a fragment re-created by the framework has none until it is
     * set again; null is allowed.
     */
    private View.OnClickListener onClickListener;

    /**
     * Values go into arguments rather than fields so they survive re-creation of the fragment;
     * type must not be null, since onCreateView reads its color.
     */
    public static MallDialogFragment newInstance(String title, String content, String message, boolean cancelable, BackGroundType type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("message", message);
        args.putBoolean("cancelable", cancelable);
        args.putSerializable("type", type);
        MallDialogFragment fragment = new MallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs when the button is tapped; the dialog closes.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        setCancelable(args.getBoolean("cancelable"));
        View view = inflater.inflate(R.layout.mall_dialog, container, false);
        view.setBackgroundColor(((BackGroundType) args.getSerializable("type")).color);
        ((TextView) view.findViewById(R.id.mall_dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.mall_dialog_content)).setText(args.getString("content"));
        ((TextView) view.findViewById(R.id.mall_dialog_message)).setText(args.getString("message"));
        view.findViewById(R.id.mall_dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with the dialog already closing.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return view;
    }
}
