/*
 * Binds each travel-note bean into a country_travel_view row, loading the cover through GlideUtils
 * and setting the title and author text. The list starts with no data and is filled by its owner
 * through setNewData and addData.
 */
package com.sybero.bsd.widget.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybero.bsd.R;
import com.sybero.bsd.common.utils.GlideUtils;
import com.sybero.bsd.entity.CountryTravelBean;

/**
 * Travel notes: cover, title and author.
 */
public class CountryTravelAdapter extends BaseQuickAdapter<CountryTravelBean, BaseViewHolder> {

    /**
     * Kept for the image loader in convert.
     */
    private final Context mContext;

    public CountryTravelAdapter(Context mContext) {
        super(R.layout.country_travel_view, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryTravelBean bean) {
        ImageView cover = helper.getView(R.id.travel_iv);
        GlideUtils.with(mContext).load(bean.getCoverUrl()).into(cover).corner(2).create();
        helper.setText(R.id.travel_title_tv, bean.getTitle());
        helper.setText(R.id.travel_author_tv, bean.getUserName());
    }
}
