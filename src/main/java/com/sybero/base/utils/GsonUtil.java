package com.sybero.base.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * Parses a JSON array into a list that can grow (later pages are added to it).
     */
    public static <T> List<T> josnToListModule(String json, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, type)));
    }
}
