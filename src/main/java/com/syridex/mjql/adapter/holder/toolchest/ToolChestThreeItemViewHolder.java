/*
 * Shows three fixed tool tiles in one row, one on the left and two on the right. Each tile posts
 * the same 9001 event-bus message as the other tool-chest holders, but the click type comes from
 * which tile was tapped rather than from the bound model.
 */
package com.syridex.mjql.adapter.holder.toolchest;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.ToolUIModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class ToolChestThreeItemViewHolder extends RecyclerView.ViewHolder {
    private final ConstraintLayout item1, item2, item3;
    private ToolUIModel uiModel;

    public ToolChestThreeItemViewHolder(@NonNull View itemView) {
        super(itemView);
        item1 = itemView.findViewById(R.id.item_left);
        item2 = itemView.findViewById(R.id.item_right_one);
        item3 = itemView.findViewById(R.id.item_right_two);
        // One shared listener serves all three tiles; onClick tells them apart by view id.
        item1.setOnClickListener(this::onClick);
        item2.setOnClickListener(this::onClick);
        item3.setOnClickListener(this::onClick);
    }

    public void onBind(ToolUIModel uiModel) {
        this.uiModel = uiModel;
    }

    private void onClick(View view) {
        // For example, a tap on item_right_one posts (CPU_COOLING, position), while a view with
        // any other id posts nothing. The position is that of the whole row, so all three tiles in
        // it send the same one.
        switch (view.getId()) {
            case R.id.item_left:
                EventBus.getDefault().post(new EventBusMessage<>(9001,
                        new Pair<>(ToolUIModel.ClickType.CLEAN, getAdapterPosition())));
                break;
            case R.id.item_right_one:
                EventBus.getDefault().post(new EventBusMessage<>(9001,
                        new Pair<>(ToolUIModel.ClickType.CPU_COOLING, getAdapterPosition())));
                break;
            case R.id.item_right_two:
                EventBus.getDefault().post(new EventBusMessage<>(9001,
                        new Pair<>(ToolUIModel.ClickType.BATTERY, getAdapterPosition())));
                break;
        }
    }
}
