/*
 * Ad row for the volume list, built on AdsViewHolder's mainLayout, which gets a minimum height
 * from a dimension resource. onBind tags that layout with the row position, and onUnBind destroys
 * a held banner only when one is set.
 */
package com.syridex.mjql.adapter.holder.volume;

import android.view.View;

import com.mediation.tiktok.ads.FAdsBanner;
import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.ads.AdsViewHolder;
import com.syridex.mjql.uicomponents.utils.UIUtils;

public class VolumeAdItemViewHolder extends AdsViewHolder {
    private FAdsBanner mFAdsBanner;

    public VolumeAdItemViewHolder(View itemView) {
        super(itemView);
        mainLayout.setMinimumHeight(
                UIUtils.getPixelDimensionRes(itemView.getContext(), R.dimen.volume_ad_item_view_min_height));
    }

    @Override
    public void onBind(int position) {
        mainLayout.setTag(position);
    }

    public void onUnBind() {
        //尝试销毁广告视图
        if (mFAdsBanner != null) {
            mFAdsBanner.onDestroy();
        }
    }
}
