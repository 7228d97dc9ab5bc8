/*
 * Bare RecyclerView holder that only keeps the row view, with no binding logic.
 */
package com.syridex.mjql.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SecurityViewHolder extends RecyclerView.ViewHolder {

    public SecurityViewHolder(View itemView) {
        super(itemView);
    }
}
