/*
 * Abstracts sharing a titled, described url from a given Context.
 */
package sybero.sybero_newshop.service;

import android.content.Context;

/**
 * 商城分享服务，由app实现
 */
public interface ShareService {

    void shareUrl(Context context, String title, String description, String url);
}
