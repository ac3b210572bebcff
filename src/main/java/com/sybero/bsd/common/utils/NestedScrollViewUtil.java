package com.sybero.bsd.common.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Lists that sit in a NestedScrollView bind all their rows at once, so their adapters cannot see the
 * end of the list come. This asks the list's adapter for more whenever a frame shows its bottom.
 */
public class NestedScrollViewUtil {

    public static void setOnLoadMoreListener(final RecyclerView recyclerView, BaseQuickAdapter.RequestLoadMoreListener listener) {
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
        adapter.setOnLoadMoreListener(listener, recyclerView);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Rect shown = new Rect();
                if (recyclerView.isShown() && recyclerView.getLocalVisibleRect(shown) && shown.bottom >= recyclerView.getHeight()) {
                    adapter.notifyLoadMoreToLoading();
                }
                return true;
            }
        });
    }
}
