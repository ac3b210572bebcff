/*
 * Wraps NestedScrollView so that a set listener hears every scroll change, then one stop call once
 * changes pause. Each change cancels and reposts one shared stop runnable, so at most one stop
 * call is pending.
 */
package com.sybero.bsd.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll and, 100 ms after the last one, that scrolling stopped.
 */
public class ObservableScrollView extends NestedScrollView {

    public interface OnScrollStatusListener {
        void onScrollStop();

        void onScrolling(NestedScrollView nestedScrollView, int l, int t, int oldl, int oldt);
    }

    private OnScrollStatusListener listener;
    private final Runnable stopped = new Runnable() {
        @Override
        public void run() {
            listener.onScrollStop();
        }
    };

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, no callback runs and no stop timer is posted.
        if (listener != null) {
            listener.onScrolling(this, l, t, oldl, oldt);
            // Cancelling the pending stop before reposting restarts the wait: changes at 0, 40 and
            // 90 ms give a single onScrollStop at about 190 ms.
            removeCallbacks(stopped);
            postDelayed(stopped, 100);
        }
    }
}
