package com.yyt.net.eneity;

import java.util.HashMap;

/**
 * One form request: where it goes, its parameters and the code its answer is routed by.
 */
public class RequestBean {

    private String url;
    private int requestCode;
    private HashMap<String, String> hasmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public HashMap<String, String> getHasmap() {
        return hasmap;
    }

    public void setHasmap(HashMap<String, String> hasmap) {
        this.hasmap = hasmap;
    }
}
