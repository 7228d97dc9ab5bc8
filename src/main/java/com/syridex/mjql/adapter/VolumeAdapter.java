/*
 * Lays out the volume screen as N stream rows followed by two fixed rows, the maximise button and
 * then the ad. Position alone decides the row type, so getItemViewType, getItemCount and
 * onBindViewHolder all rely on the same split at suggestModels.size(). setData copies the stream
 * models, stores the button model and redraws every row.
 */
package com.syridex.mjql.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.holder.volume.SuggestVolumeItemViewHolder;
import com.syridex.mjql.adapter.holder.volume.VolumeAdItemViewHolder;
import com.syridex.mjql.adapter.holder.volume.VolumeMaxItemViewHolder;
import com.syridex.mjql.model.volume.VolumeMaxButtonUiModel;
import com.syridex.mjql.model.volume.VolumeSuggestUiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The volume screen's list: one row per stream, then the maximise button, then the ad row.
 */
public class VolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Private view types. The ad row uses the shared ads layout but has its own holder class.
     */
    private static final int TYPE_SUGGEST = 0;
    private static final int TYPE_MAX = 1;
    private static final int TYPE_AD = 2;

    private final List<VolumeSuggestUiModel> suggestModels = new ArrayList<>();
    /**
     * Null until the first setData. getItemCount counts the button row either way, so that row is
     * bound with whatever value is held here.
     */
    private VolumeMaxButtonUiModel maxButtonModel;

    public void setData(List<VolumeSuggestUiModel> suggestModels, VolumeMaxButtonUiModel maxButtonModel) {
        this.suggestModels.clear();
        this.suggestModels.addAll(suggestModels);
        this.maxButtonModel = maxButtonModel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SUGGEST) {
            return new SuggestVolumeItemViewHolder(inflater.inflate(R.layout.item_volume_suggest, parent, false));
        } else if (viewType == TYPE_MAX) {
            return new VolumeMaxItemViewHolder(inflater.inflate(R.layout.item_volume_max, parent, false));
        }
        return new VolumeAdItemViewHolder(inflater.inflate(R.layout.adapter_item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position instead of read from the holder; both
        // give the same answer because the type depends only on position and list size.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SUGGEST) {
            // Every row but the last stream draws a divider below it.
            ((SuggestVolumeItemViewHolder) holder).onBind(suggestModels.get(position),
                    position < suggestModels.size() - 1);
        } else if (viewType == TYPE_MAX) {
            ((VolumeMaxItemViewHolder) holder).onBind(maxButtonModel);
        } else {
            ((VolumeAdItemViewHolder) holder).onBind(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three streams give 5 rows, with positions 0 to 2 the streams, 3 the button and
        // 4 the ad. With no streams the list still holds the button and the ad.
        return suggestModels.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < suggestModels.size()) {
            return TYPE_SUGGEST;
        }
        // With 3 streams, position 3 equals the size and is the button, and position 4 is the ad.
        return position == suggestModels.size() ? TYPE_MAX : TYPE_AD;
    }
}
