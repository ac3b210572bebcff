/*
 * Shares a title and a link as plain text through the system chooser.
 */
package com.sybero.bsd.common.service;

import android.content.Context;
import android.content.Intent;

import sybero.sybero_newshop.service.ShareService;

/**
 * Shares a shop page through the system share sheet.
 */
public class ShareServiceImpl implements ShareService {

    @Override
    public void shareUrl(Context context, String title, String description, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Description and url are joined with nothing between them, so "abc" and "u" give "abcu".
        intent.putExtra(Intent.EXTRA_TEXT, description + url);
        // The same title also heads the chooser.
        context.startActivity(Intent.createChooser(intent, title));
    }
}
