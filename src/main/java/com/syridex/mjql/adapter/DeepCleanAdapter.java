/*
 * Binds each DeepCleanUiModel to a row. The model's path is loaded as an image with Glide, falling
 * back to the load-error drawable. Its title is shown, and its cache size is formatted with the
 * dash turned into a space. The row's tap handler is set at each bind, so it always refers to the
 * model bound last.
 */
package com.syridex.mjql.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syridex.mjql.R;
import com.syridex.mjql.model.DeepCleanUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The categories a scan found, each with a file to show and its size. A tap posts 3001 with the
 * category title as clean type, which opens the clean screen.
 */
public class DeepCleanAdapter extends RecyclerView.Adapter<DeepCleanAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept as given and never changed here, so its owner must notify the adapter after editing it.
     */
    private final List<DeepCleanUiModel> list;

    public DeepCleanAdapter(Context context, List<DeepCleanUiModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deep_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeepCleanUiModel model = list.get(position);
        Glide.with(context)
                .load(model.getPath())
                .error(ContextCompat.getDrawable(context, R.drawable.ic_image_load_error))
                .into(holder.image);
        holder.title.setText(model.getTitle());
        // formatFileSize joins value and unit with a dash. Replacing it with a space shows them
        // as, for example, a number followed by its unit.
        holder.size.setText(FileUtil.formatFileSize(model.getCacheSize()).replace("-", " "));
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(
                new EventBusMessage<>(3001, new Pair<>(holder.getAdapterPosition(), model.getTitle()))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per row, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView size;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.deep_clean_image);
            title = itemView.findViewById(R.id.deep_clean_item_title);
            size = itemView.findViewById(R.id.deep_clean_item_size);
        }
    }
}
