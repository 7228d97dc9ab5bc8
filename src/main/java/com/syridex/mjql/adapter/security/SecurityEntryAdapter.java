/*
 * Backs the security screen's section list from SecurityEntryUiModel objects, using the ordinal of
 * each model's SecurityEntryType as the view type. The ADS ordinal gets an AdsViewHolder bound by
 * position; every other ordinal gets SecurityEntryViewHolder bound to its model. The one-argument
 * notifyDataSetChanged copies in the new models, then calls the framework's no-argument
 * notifyDataSetChanged.
 */
package com.syridex.mjql.adapter.security;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.ads.AdsViewHolder;
import com.syridex.mjql.adapter.holder.security.SecurityEntryViewHolder;
import com.syridex.mjql.model.security.SecurityEntryUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of the security screen: a titled list for REPAIR and USE, the ad slot for ADS.
 */
public class SecurityEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SecurityEntryUiModel> entryUiModels = new ArrayList<>();

    /**
     * This overload replaces the contents rather than appending, and it copies the caller's list,
     * so later edits to that list are not seen.
     */
    public void notifyDataSetChanged(List<SecurityEntryUiModel> uiModels) {
        entryUiModels.clear();
        entryUiModels.addAll(uiModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinals follow the enum's declaration order, so reordering the SecurityEntryType
        // constants changes these numbers. They are only compared, within one run, against
        // ADS.ordinal().
        return entryUiModels.get(position).getSecurityEntryType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == SecurityEntryUiModel.SecurityEntryType.ADS.ordinal()) {
            return new AdsViewHolder(inflater.inflate(R.layout.adapter_item_ads, parent, false));
        }
        // REPAIR and USE both come here and share one pool of recycled holders.
        return new SecurityEntryViewHolder(inflater.inflate(R.layout.item_security_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SecurityEntryViewHolder) {
            ((SecurityEntryViewHolder) holder).onBind(entryUiModels.get(position));
        } else {
            ((AdsViewHolder) holder).onBind(position);
        }
    }

    @Override
    public int getItemCount() {
        return entryUiModels.size();
    }
}
