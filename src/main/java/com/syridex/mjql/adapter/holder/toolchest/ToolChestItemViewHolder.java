/*
 * One tool cell showing an icon and a name. A tap posts an event-bus message with code 9001
 * carrying the bound tool's click type and this holder's adapter position, for a subscriber
 * elsewhere to act on.
 */
package com.syridex.mjql.adapter.holder.toolchest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.ToolUIModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class ToolChestItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView toolIcon;
    private final TextView toolName;
    /**
     * Kept from the last onBind so the click listener, attached once in the constructor, reports
     * the tool this holder now shows after recycling.
     */
    private ToolUIModel uiModel;

    public ToolChestItemViewHolder(@NonNull View itemView) {
        super(itemView);
        toolIcon = itemView.findViewById(R.id.tool_icon);
        toolName = itemView.findViewById(R.id.tool_name);
        itemView.setOnClickListener(this::onClick);
    }

    public void onBind(ToolUIModel uiModel) {
        this.uiModel = uiModel;
        toolIcon.setImageResource(uiModel.getIconRes());
        toolName.setText(uiModel.getName());
    }

    private void onClick(View view) {
        EventBus.getDefault().post(new EventBusMessage<>(9001,
                new Pair<>(uiModel.getClickType(), getAdapterPosition())));
    }
}
