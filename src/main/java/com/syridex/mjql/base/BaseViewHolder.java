package com.syridex.mjql.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.fragment.MainFragment;

/**
 * Row holder of the home list: onBind() fills the row, onFragmentDestroy() releases what the
 * holder registered once the home fragment goes away.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(MainFragment mainFragment, @NonNull View itemView) {
        super(itemView);
    }

    public void onBind() {
    }

    public void onFragmentDestroy() {
    }
}
