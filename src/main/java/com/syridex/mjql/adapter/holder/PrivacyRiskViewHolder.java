/*
 * Wraps a RecyclerView row view as a bare holder; it binds no data or listeners.
 */
package com.syridex.mjql.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PrivacyRiskViewHolder extends RecyclerView.ViewHolder {

    public PrivacyRiskViewHolder(View itemView) {
        super(itemView);
    }
}
