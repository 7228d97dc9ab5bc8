/*
 * A tool card in a vertical list, with icon, title, description and action-button text all taken
 * from the bound ToolUIModel. Tapping either the card or its button posts the same 9001 event-bus
 * message with the tool's click type and adapter position.
 */
package com.syridex.mjql.adapter.holder.toolchest;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.ToolUIModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class ToolChestVerticalItemViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatImageView icon;
    private final AppCompatTextView title;
    private final AppCompatTextView content;
    private final AppCompatTextView confirm;
    private ToolUIModel uiModel;

    public ToolChestVerticalItemViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        content = itemView.findViewById(R.id.content);
        confirm = itemView.findViewById(R.id.confirm);
        itemView.setOnClickListener(this::onClick);
        // The button has its own listener; since a clickable child takes the touch, a tap on it
        // fires this listener and not the card's, so one message is posted either way.
        confirm.setOnClickListener(this::onClick);
    }

    public void onBind(ToolUIModel uiModel) {
        this.uiModel = uiModel;
        icon.setImageResource(uiModel.getIconRes());
        title.setText(uiModel.getName());
        content.setText(uiModel.getContent());
        confirm.setText(uiModel.getAction());
    }

    private void onClick(View view) {
        EventBus.getDefault().post(new EventBusMessage<>(9001,
                new Pair<>(uiModel.getClickType(), getAdapterPosition())));
    }
}
