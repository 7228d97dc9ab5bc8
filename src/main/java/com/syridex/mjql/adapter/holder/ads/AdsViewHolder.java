/*
 * Binds an ad slot row: onBind decides by build channel whether to show the ad, and showing it
 * only tags the container with the row position.
 */
package com.syridex.mjql.adapter.holder.ads;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.utils.device.DeviceUtil;

public class AdsViewHolder extends RecyclerView.ViewHolder {

    protected RelativeLayout mainLayout;

    public AdsViewHolder(View itemView) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.ll_ads);
    }

    public void onBind(int position) {
        // On the huawei channel ads are shown only after a fixed point in time
        if ("huawei".equals(DeviceUtil.getMetaValue(itemView.getContext(), "CHANNEL"))) {
            // Before this fixed epoch-millisecond threshold nothing is set, so a recycled
            // container keeps whatever tag it had.
            if (System.currentTimeMillis() >= 1634260020000L) {
                showNative(position);
            }
        } else {
            showNative(position);
        }
    }

    private void showNative(int position) {
        mainLayout.setTag(position);
    }
}
