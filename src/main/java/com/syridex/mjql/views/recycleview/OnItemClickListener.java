package com.syridex.mjql.views.recycleview;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param position the item's position in the adapter's data, headers not counted
     */
    void onItemClick(View view, int position);
}
