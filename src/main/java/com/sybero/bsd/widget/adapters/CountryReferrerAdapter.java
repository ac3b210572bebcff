/*
 * Binds each CountryReferrerBean to a country_referrer_view row: it loads the image, shows the
 * name, the grade with "分" appended, five rating images and the distance, and hides the divider on
 * the last row. The constructor registers the adapter as its own item click listener, so tapping a
 * row opens LifeShopDetailActivity with that bean's id. convert stores the row's five rating views
 * in shared fields and then calls setStarNum, which paints them. setStarNum therefore acts on
 * whichever row was bound most recently, and the fields stay null until the first convert.
 */
package com.sybero.bsd.widget.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sybero.bsd.R;
import com.sybero.bsd.common.utils.GlideUtils;
import com.sybero.bsd.entity.CountryReferrerBean;
import com.sybero.bsd.ui.activities.life.LifeShopDetailActivity;

public class CountryReferrerAdapter extends BaseQuickAdapter<CountryReferrerBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{


    /**
     * Used both for the Glide request and to start the detail activity on a click.
     */
    private Context mContext;

    /**
     * Rating views of the row being bound; convert reassigns them every time before setStarNum
     * reads them.
     */
    private ImageView ivStart1,ivStart2,ivStart3,ivStart4,ivStart5;

    public CountryReferrerAdapter(Context mContext) {
        // No initial data list is passed; rows come from whatever data the base adapter is given
        // later.
        super(R.layout.country_referrer_view,null);
        this.mContext = mContext;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CountryReferrerBean bean) {
        ImageView ivPic = helper.getView(R.id.referrer_iv);
        GlideUtils.with(mContext).load(bean.getMainUrl()).into(ivPic)
                .corner(2)
                .create();
        helper.setText(R.id.referrer_title_tv,bean.getName());
        // The grade string is shown exactly as received, so "4.5" becomes "4.5分" even when it
        // cannot be parsed for the stars.
        helper.setText(R.id.referrer_remark_tv,bean.getGrade()+"分");
        ivStart1 = helper.getView(R.id.referrer_remark_iv1);
        ivStart2 = helper.getView(R.id.referrer_remark_iv2);
        ivStart3 = helper.getView(R.id.referrer_remark_iv3);
        ivStart4 = helper.getView(R.id.referrer_remark_iv4);
        ivStart5 = helper.getView(R.id.referrer_remark_iv5);

        // Double.valueOf throws on a grade that is not numeric or is null; the row is still shown,
        // with its stars as for a score of 0.
        try{
            setStarNum(Double.valueOf(bean.getGrade()));
        }catch (Exception e){
            e.printStackTrace();
            setStarNum(0);
        }

        // Append the metre unit only when the distance string carries no unit of its own
        if(bean.getMerchantDistanceStr().contains("km") ||  bean.getMerchantDistanceStr().contains("m")){
            // Any string containing "m" passes this test, including "1.2km" and "350m", and is
            // shown unchanged. A bare "350" falls to the else branch and becomes "距离您350米".
            helper.setText(R.id.referrer_distance_tv,"距离您"+bean.getMerchantDistanceStr());
        }else{
            helper.setText(R.id.referrer_distance_tv,"距离您"+bean.getMerchantDistanceStr()+"米");
        }


        // Both visibilities are set because row views are recycled: a view that was last before
        // may be reused in the middle.
        if(helper.getLayoutPosition() == getItemCount()-1){
            helper.getView(R.id.referrer_line).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.referrer_line).setVisibility(View.VISIBLE);
        }



    }

    /**
     * Scores from n to just under n+1 give the first n images country_remark1, the next one
     * country_remark2 and the rest country_remark3. An exact integer n gives n remark1 images and
     * no remark2. For example, 3.5 gives three remark1, one remark2 and one remark3, while 3.0
     * gives three remark1 and two remark3. Anything below 1, including 0 and negatives, gives one
     * remark2 and four remark3. NaN matches no branch, so the images keep what the recycled view
     * last showed.
     */
    public void setStarNum(double totalScore){
        if(totalScore < 1){
            ivStart1.setImageResource(R.drawable.country_remark2);
            ivStart2.setImageResource(R.drawable.country_remark3);
            ivStart3.setImageResource(R.drawable.country_remark3);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if(totalScore == 1){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark3);
            ivStart3.setImageResource(R.drawable.country_remark3);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if((totalScore > 1) && (totalScore < 2)){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark2);
            ivStart3.setImageResource(R.drawable.country_remark3);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if(totalScore == 2){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark3);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if((totalScore > 2) && (totalScore < 3)){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark2);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if(totalScore == 3){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark1);
            ivStart4.setImageResource(R.drawable.country_remark3);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if((totalScore > 3) && (totalScore < 4)){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark1);
            ivStart4.setImageResource(R.drawable.country_remark2);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if(totalScore == 4){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark1);
            ivStart4.setImageResource(R.drawable.country_remark1);
            ivStart5.setImageResource(R.drawable.country_remark3);
        }else if((totalScore > 4) && (totalScore < 5)){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark1);
            ivStart4.setImageResource(R.drawable.country_remark1);
            ivStart5.setImageResource(R.drawable.country_remark2);
        }else if(totalScore >= 5){
            ivStart1.setImageResource(R.drawable.country_remark1);
            ivStart2.setImageResource(R.drawable.country_remark1);
            ivStart3.setImageResource(R.drawable.country_remark1);
            ivStart4.setImageResource(R.drawable.country_remark1);
            ivStart5.setImageResource(R.drawable.country_remark1);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the base adapter's click handling and is used to look up the item in
        // its data.
        CountryReferrerBean bean = (CountryReferrerBean) adapter.getItem(position);
        Intent intent = new Intent(mContext, LifeShopDetailActivity.class);
        intent.putExtra("id", bean.getId());
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the constructor needs to be
        // an Activity for this call to succeed.
        mContext.startActivity(intent);
    }
}
