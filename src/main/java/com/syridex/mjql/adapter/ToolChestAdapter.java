/*
 * Backs the outer list of the tools tab from a fixed list of ToolChestUIModel, using each model's
 * getType() as the row's view type. onCreateViewHolder branches on that type and onBindViewHolder
 * branches on the holder's class, so the two must agree. Type 1002 builds an AdsViewHolder that is
 * bound by position; any other type builds a ToolChestEntryViewHolder that receives the type and
 * is bound to its model.
 */
package com.syridex.mjql.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.ads.AdsViewHolder;
import com.syridex.mjql.adapter.holder.toolchest.ToolChestEntryViewHolder;
import com.syridex.mjql.model.ToolChestUIModel;

import java.util.List;

/**
 * The sections of the tools tab. Type 1002 is the ad row; every other type is an entry whose
 * inner list (ToolChestItemAdapter) lays out its tools by the same type.
 */
public class ToolChestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ToolChestUIModel> toolChestUIModels;

    public ToolChestAdapter(List<ToolChestUIModel> toolChestUIModels) {
        this.toolChestUIModels = toolChestUIModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1002) {
            return new AdsViewHolder(inflater.inflate(R.layout.adapter_item_ads, parent, false));
        }
        // The entry holder gets the view type so its inner list can pick the matching cell layout.
        // RecyclerView pools holders by view type, so entries of different types never share a
        // recycled holder.
        return new ToolChestEntryViewHolder(inflater.inflate(R.layout.item_tool_chest_entry, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Testing the holder's class, not the type again, keeps each cast matched to what
        // onCreateViewHolder built.
        if (holder instanceof AdsViewHolder) {
            ((AdsViewHolder) holder).onBind(position);
        } else {
            ((ToolChestEntryViewHolder) holder).onBind(toolChestUIModels.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return toolChestUIModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a model of type 1001 yields view type 1001. That value reaches the entry holder
        // and then gives grid cells in ToolChestItemAdapter.
        return toolChestUIModels.get(position).getType();
    }
}
