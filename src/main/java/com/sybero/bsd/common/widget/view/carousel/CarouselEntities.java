/*
 * Plain holder of one carousel picture's id, url and text, filled through setters and read by the
 * carousel.
 */
package com.sybero.bsd.common.widget.view.carousel;

/**
 * One picture of a carousel.
 */
public class CarouselEntities {

    private String id;
    /**
     * Passed to displayImage for loading.
     */
    private String url;
    /**
     * Becomes the picture view's content description.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
