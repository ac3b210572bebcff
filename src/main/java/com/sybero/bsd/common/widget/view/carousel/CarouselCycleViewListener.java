package com.sybero.bsd.common.widget.view.carousel;

import android.view.View;
import android.widget.ImageView;

public interface CarouselCycleViewListener {

    void onImageClick(CarouselEntities info, int position, View imageView);

    /**
     * Loads the picture at imageURL into the view.
     */
    void displayImage(String imageURL, ImageView imageView);
}
