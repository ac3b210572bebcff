/*
 * Holds a travel note's id, title, cover url and author name as read-only strings, each null
 * unless filled from outside the class.
 */
package com.sybero.bsd.entity;

/**
 * A travel note about a place.
 */
public class CountryTravelBean {

    private String id;
    private String title;
    private String coverUrl;
    private String userName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUserName() {
        return userName;
    }
}
