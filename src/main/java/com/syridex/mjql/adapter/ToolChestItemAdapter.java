/*
 * Shows the tools of one entry, with every row in the one layout fixed by the type given to the
 * constructor. getItemViewType returns that type for every position, onCreateViewHolder turns it
 * into one of three holder classes, and onBindViewHolder dispatches on the holder's class. setData
 * copies the tools into an internal list, so later changes to the caller's list do not reach the
 * adapter until setData is called again.
 */
package com.syridex.mjql.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.toolchest.ToolChestItemViewHolder;
import com.syridex.mjql.adapter.holder.toolchest.ToolChestThreeItemViewHolder;
import com.syridex.mjql.adapter.holder.toolchest.ToolChestVerticalItemViewHolder;
import com.syridex.mjql.model.ToolUIModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools of one entry: 1001 shows grid cells, 1004 the three-item row, any other type
 * (1003) a vertical card per tool.
 */
public class ToolChestItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewType;
    /**
     * Owned by the adapter and changed only through setData, which notifies right after each
     * change.
     */
    private final List<ToolUIModel> data = new ArrayList<>();

    public ToolChestItemAdapter(int viewType) {
        this.viewType = viewType;
    }

    public void setData(List<ToolUIModel> tools) {
        // Clearing first makes setData a full replacement: an empty list leaves the entry with no
        // rows, and a null list throws NullPointerException from addAll.
        data.clear();
        data.addAll(tools);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This parameter shadows the field; it is the value getItemViewType returned, which here
        // always equals the field.
        if (viewType == 1001) {
            return new ToolChestItemViewHolder(inflater.inflate(R.layout.item_tool_chest_item, parent, false));
        } else if (viewType == 1004) {
            return new ToolChestThreeItemViewHolder(inflater.inflate(R.layout.item_tool_chest_three, parent, false));
        }
        return new ToolChestVerticalItemViewHolder(inflater.inflate(R.layout.item_tool_chest_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ToolUIModel model = data.get(position);
        if (holder instanceof ToolChestItemViewHolder) {
            ((ToolChestItemViewHolder) holder).onBind(model);
        } else if (holder instanceof ToolChestThreeItemViewHolder) {
            ((ToolChestThreeItemViewHolder) holder).onBind(model);
        } else {
            ((ToolChestVerticalItemViewHolder) holder).onBind(model);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one entry never mixes holder classes.
        return viewType;
    }
}
