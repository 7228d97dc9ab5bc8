/*
 * Binds one security suggestion row and reports taps on the row or its action button as a bus
 * message carrying the item type and position. onBind fills the image, title and action text,
 * colours the content from its fifth character onward, and picks the action button style from the
 * item type via isSuggestType.
 */
package com.syridex.mjql.adapter.holder.security;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.security.SecurityEntryItemUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class SecurityEntryItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageFilterView securityImage;
    private final TextView securityTitle;
    private final TextView securityContent;
    private final AppCompatTextView securityAction;
    /**
     * Kept from the latest bind so isSuggestType and onClick read the current item; both fail
     * if called before the first bind.
     */
    private SecurityEntryItemUiModel entryItemUiModel;

    public SecurityEntryItemViewHolder(View itemView) {
        super(itemView);
        this.securityImage = itemView.findViewById(R.id.security_image);
        this.securityTitle = itemView.findViewById(R.id.security_title);
        this.securityContent = itemView.findViewById(R.id.security_content);
        this.securityAction = itemView.findViewById(R.id.security_action);

        itemView.setOnClickListener(this::onClick);
        securityAction.setOnClickListener(this::onClick);
    }

    public void onBind(SecurityEntryItemUiModel entryItemUiModel) {
        this.entryItemUiModel = entryItemUiModel;
        this.securityImage.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), entryItemUiModel.getSecurityImageRes()));
        this.securityTitle.setText(entryItemUiModel.getSecurityTitle());
        this.securityAction.setText(entryItemUiModel.getSecurityActionText());
        // The span covers index 4 to the end: a 10-character content gets colour on indexes 4 to
        // 9, while content of fewer than four characters makes setSpan throw.
        SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(entryItemUiModel.getSecurityContent());
        // Suggestion types get a yellow button with white text; every other type gets the vertical
        // tool-chest background with accent-coloured text. Both branches apply the same content
        // colour.
        if(isSuggestType()){
            ssb.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.text_FF5729)), 4, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            securityAction.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.btn_yellow_background));
            securityAction.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }else{
            ssb.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.text_FF5729)), 4, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            securityAction.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.tool_chest_vertical_btn));
            securityAction.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        }
        this.securityContent.setText(ssb);
    }

    /**
     * True when the item type equals any of the seven SUGGEST_ constants; calling equals on the
     * constant side makes a null type return false instead of throwing.
     */
    private boolean isSuggestType(){
        return SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_FIREWALL.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OVRELAY.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_LOCKER.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_STORAGE.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_APP_LIST.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_NOTI.equals(entryItemUiModel.getSecurityEntryItemType())
                || SecurityEntryItemUiModel.SecurityEntryItemType.SUGGEST_OPS.equals(entryItemUiModel.getSecurityEntryItemType());
    }

    private void onClick(View view) {
        // Packs the item type with the adapter position, which is NO_POSITION (-1) if the holder
        // is detached from adapter data at tap time.
        EventBus.getDefault().post(new EventBusMessage<>(10021, new Pair<>(entryItemUiModel.getSecurityEntryItemType(), getAdapterPosition())));
    }
}
