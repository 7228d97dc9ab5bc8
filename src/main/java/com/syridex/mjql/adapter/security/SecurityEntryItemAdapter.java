/*
 * Shows the rows of one security section, with one SecurityEntryItemViewHolder per model and the
 * item_clean_more layout for every row. updateData copies in the new models and redraws the whole
 * list; the holder does the binding and the tap handling.
 */
package com.syridex.mjql.adapter.security;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.security.SecurityEntryItemViewHolder;
import com.syridex.mjql.model.security.SecurityEntryItemUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one security section; taps are posted by the holder (10021).
 */
public class SecurityEntryItemAdapter extends RecyclerView.Adapter<SecurityEntryItemViewHolder> {

    private final List<SecurityEntryItemUiModel> itemUiModels = new ArrayList<>();

    public void updateData(List<SecurityEntryItemUiModel> uiModels) {
        itemUiModels.clear();
        // Clearing and then adding makes updateData a full replacement, so passing an empty list
        // empties the section.
        itemUiModels.addAll(uiModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SecurityEntryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecurityEntryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SecurityEntryItemViewHolder holder, int position) {
        holder.onBind(itemUiModels.get(position));
    }

    @Override
    public int getItemCount() {
        return itemUiModels.size();
    }
}
