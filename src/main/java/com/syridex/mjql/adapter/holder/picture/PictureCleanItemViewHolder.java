/*
 * Binds one image row of a cleanup list and reports user actions over the default EventBus. onBind
 * loads the thumbnail with Glide, shows the uppercased short file size and restores the checkbox
 * from the model. The checkbox listener writes the choice back to the model and posts the
 * position, while a row tap opens a preview.
 */
package com.syridex.mjql.adapter.holder.picture;

import android.graphics.drawable.ColorDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.ViewPreviewActivity;
import com.syridex.mjql.model.CleanUpUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class PictureCleanItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView reassuredImage;
    private final TextView fileSize;
    private final CheckBox checkbox;
    private final TextView typeText;
    private final View gradient;
    /**
     * Set by onBind; the click and check handlers read it, so they must not fire before the first
     * bind.
     */
    private CleanUpUiModel uiModel;

    public PictureCleanItemViewHolder(View itemView) {
        super(itemView);
        reassuredImage = itemView.findViewById(R.id.reassured_image);
        fileSize = itemView.findViewById(R.id.file_size);
        checkbox = itemView.findViewById(R.id.checkbox);
        typeText = itemView.findViewById(R.id.type_text);
        gradient = itemView.findViewById(R.id.gradient);
        View taglineContainer = itemView.findViewById(R.id.tagline_container);

        itemView.setOnClickListener(this::onItemClick);
        taglineContainer.setOnClickListener(this::onTaglineClick);
        checkbox.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    public void onBind(CleanUpUiModel uiModel) {
        // Assigned before setChecked below, because that call can fire onCheckedChanged, which
        // must update this row's model rather than the one the recycled holder showed before.
        this.uiModel = uiModel;
        typeText.setVisibility(View.GONE);
        gradient.setVisibility(View.VISIBLE);

        Glide.with(itemView.getContext())
                .load(uiModel.getFilePath())
                .placeholder(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.standard_color_glide_place_holder)))
                .error(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_image_load_error))
                .into(reassuredImage);
        // Uppercasing turns a label such as 1.2 kB into 1.2 KB.
        fileSize.setText(Formatter.formatShortFileSize(itemView.getContext(), uiModel.getFileSize()).toUpperCase());
        checkbox.setChecked(uiModel.isSelected());
    }

    private void onItemClick(View view) {
        ViewPreviewActivity.start(itemView.getContext(), uiModel.getFilePath(), "图片");
        EventBus.getDefault().post(new EventBusMessage<>(5001, new Pair<>(getAdapterPosition(), "")));
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean value) {
        uiModel.setSelected(value);
        // Also fires when onBind changes the checked state of a recycled row, so listeners get
        // this message during binding as well as on taps.
        EventBus.getDefault().post(new EventBusMessage<>(6003, new Pair<>(getAdapterPosition(), "")));

    }

    private void onTaglineClick(View view) {
        // Toggles the checkbox through its normal click path, so the change listener runs and the
        // model and bus are updated.
        checkbox.performClick();
    }
}
