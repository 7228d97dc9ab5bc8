/*
 * Lists AppFileModel entries, showing each app's icon, name, install and last-use dates, combined
 * cache and data size, and a checkbox image. The list is supplied and read back through setList
 * and getList. onBindViewHolder only reflects each model's isSelect flag and never changes it.
 */
package com.syridex.mjql.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.model.AppFileModel;
import com.syridex.mjql.utils.file.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class More4weekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AppFileModel> mList;

    /**
     * Keeps the caller's list reference, so later edits to it appear after a notify call. It must
     * be set before the adapter is attached, since getItemCount and onBindViewHolder read it.
     */
    public void setList(List<AppFileModel> list) {
        mList = list;
    }
    public List<AppFileModel> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_more4week, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppFileModel model = mList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder more4Holder = (ViewHolder) holder;
            more4Holder.icon.setImageDrawable(model.getIcon());
            more4Holder.title.setText(model.getName());
            // Dates use the device's default time zone, so the same timestamp can show a different
            // day on devices in other zones.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String first = format.format(new Date(model.getFirstInstall()));
            String recent = format.format(new Date(model.getRecentUse()));
            more4Holder.first.setText("安装时间："+first);
            more4Holder.recent.setText("最近使用："+recent);
            // Size is cache plus data bytes; any minus sign is removed from the formatted text, so
            // a negative total is shown without its sign.
            more4Holder.size.setText(FileUtil.formatFileSize(model.getCache()+model.getData()).replace("-",""));
            // The checkbox image is set in both branches, so a reused holder never keeps a stale
            // state.
            if (model.isSelect()){
                more4Holder.arrow.setImageResource(R.drawable.ic_checkbox_selected);
            }else {
                more4Holder.arrow.setImageResource(R.drawable.ic_checkbox);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each position is its own view type, so holders are never shared across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView first;
        TextView size;
        TextView recent;
        ImageView arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.more4_icon);
            title = itemView.findViewById(R.id.more4_title);
            first = itemView.findViewById(R.id.more4_first_install);
            recent = itemView.findViewById(R.id.more4_recent_time);
            size = itemView.findViewById(R.id.tv_size);
            arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
