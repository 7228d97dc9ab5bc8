/*
 * Builds one tool-chest section: a title plus a nested RecyclerView whose layout is chosen from
 * the view type given at construction. The layout manager, decoration and padding are fixed once
 * per holder, because a holder is only reused for its own view type. onBind then only swaps the
 * title text and hands the section's tools to the inner ToolChestItemAdapter, which is built with
 * the same view type.
 */
package com.syridex.mjql.adapter.holder.toolchest;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.ToolChestItemAdapter;
import com.syridex.mjql.model.ToolChestUIModel;
import com.syridex.mjql.views.decoration.GridSpacingItemDecoration;

public class ToolChestEntryViewHolder extends RecyclerView.ViewHolder {

    private final AppCompatTextView chestEntryTitle;
    private final ToolChestItemAdapter adapter;

    public ToolChestEntryViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        chestEntryTitle = itemView.findViewById(R.id.tool_chest_title);
        LinearLayout parentLayout = itemView.findViewById(R.id.parentLayout);
        RecyclerView recyclerView = itemView.findViewById(R.id.tool_chest_list);
        // Typed as LinearLayoutManager because GridLayoutManager extends it, so all three branches
        // can assign to it.
        LinearLayoutManager layoutManager;
        if (viewType == 1001) {
            //titled column, tools laid out in a grid of four
            chestEntryTitle.setVisibility(View.VISIBLE);
            layoutManager = new GridLayoutManager(itemView.getContext(), 4);
            // The span count given to the decoration must match the grid's four columns, or
            // spacing would be worked out for the wrong number of columns.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.common_11_dp), false));

        } else if (viewType == 1004) {
            //untitled vertical list without padding

            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setPadding(0, 0, 0, 0);
            chestEntryTitle.setVisibility(View.GONE);
        } else {

            //hide the title and the background, present one item per row
            chestEntryTitle.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Only this fallback branch clears the section background; type 1004 keeps it and only
            // loses padding and title.
            parentLayout.setBackground(null);
            recyclerView.setPadding(0, 0, 0, 0);
        }
        // Created once per holder and kept in a final field, so later binds reuse it and only
        // replace its data.
        adapter = new ToolChestItemAdapter(viewType);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void onBind(ToolChestUIModel model) {
        // The title is set for every type, even where it was hidden above; for those types it
        // simply stays invisible.
        chestEntryTitle.setText(model.getName());
        adapter.setData(model.getToolUIModels());
    }
}
