/*
 * Checks for null or empty values; a string of only whitespace also counts as empty.
 */
package com.sybero.bsd.common.utils;

import org.json.JSONObject;

public class ValueUtil {

    public static boolean isEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean isStrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
