/*
 * Holds one recommended shop's id, name, picture url, grade and distance as read-only strings,
 * each null unless filled from outside the class.
 */
package com.sybero.bsd.entity;

/**
 * A shop recommended at a place.
 */
public class CountryReferrerBean {

    private String id;
    private String name;
    private String mainUrl;
    private String grade;
    private String merchantDistanceStr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * Returned as stored, with no number parsing or unit formatting.
     */
    public String getMerchantDistanceStr() {
        return merchantDistanceStr;
    }
}
