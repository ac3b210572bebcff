/*
 * Stacks one full-size ImageView per entity in this frame and keeps only the current one visible.
 * setImageResources stops any running cycle, rebuilds the pages, hands each url to the listener to
 * load, shows page 0 and, with two or more pages, schedules the cycle runnable. That runnable
 * advances current modulo the page count and reposts itself. The fields pages and current are
 * shared between show and the runnable.
 */
package com.sybero.bsd.common.widget.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its pictures one at a time, the next every 3 s, until pushImageCycle stops it.
 */
public class CarouselLineLayout extends FrameLayout {

    private static final long CYCLE_MILLIS = 3000;
    private final List<ImageView> pages = new ArrayList<>();
    private int current;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 pages, current 2 becomes (2 + 1) % 3 = 0.
            show((current + 1) % pages.size());
            // Reposting from run keeps the cycle alive until pushImageCycle removes it.
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public CarouselLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResources(ArrayList<CarouselEntities> entities, ImageView.ScaleType scaleType, final CarouselCycleViewListener listener) {
        // Cancels first, so repeated calls leave at most one cycle posted and none runs over pages
        // being cleared.
        pushImageCycle();
        removeAllViews();
        pages.clear();
        for (int i = 0; i < entities.size(); i++) {
            // Copied per iteration so each click reports its own entity and index.
            final int position = i;
            final CarouselEntities entity = entities.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setContentDescription(entity.getContent());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(entity, position, v);
                }
            });
            addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(image);
            listener.displayImage(entity.getUrl(), image);
        }
        // With no entities this only resets current to 0.
        show(0);
        // Fewer than two pages posts no cycle, which also keeps run from taking a remainder by
        // zero.
        if (pages.size() > 1) {
            postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            // GONE takes hidden pages out of layout, not just out of sight.
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    /**
     * Stops the cycling.
     */
    public void pushImageCycle() {
        removeCallbacks(cycle);
    }
}
