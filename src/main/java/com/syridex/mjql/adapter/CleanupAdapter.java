/*
 * Holds a replaceable list of CleanUpUiModel and binds each one to a PictureCleanItemViewHolder
 * inflated from item_picture_clean.
 */
package com.syridex.mjql.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.picture.PictureCleanItemViewHolder;
import com.syridex.mjql.model.CleanUpUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one clean screen tab, one picture row each.
 */
public class CleanupAdapter extends RecyclerView.Adapter<PictureCleanItemViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first list arrives.
     */
    private List<CleanUpUiModel> list = new ArrayList<>();

    /** Shows this list from now on and redraws every row. */
    public void notifyDataSetChanged(List<CleanUpUiModel> list) {
        // The list is kept as passed, and it must not be null because getItemCount calls size on
        // it. Later edits to it appear on the next bind.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PictureCleanItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureCleanItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureCleanItemViewHolder holder, int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
