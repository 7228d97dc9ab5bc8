/*
 * Holds a list row's view for RecyclerView without binding any data or listeners to it.
 */
package com.syridex.mjql.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NetworkRiskViewHolder extends RecyclerView.ViewHolder {

    public NetworkRiskViewHolder(View itemView) {
        super(itemView);
    }
}
