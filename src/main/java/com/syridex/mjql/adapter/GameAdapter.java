/*
 * Shows a list of AppFileModel rows, each with the app's icon, its name and a checkbox image that
 * follows isSelect(). setList() stores the caller's list object itself, and getList() returns that
 * same object, so selection flags changed on the models show the next time a row is bound.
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

import java.util.List;

/**
 * Installed apps for the game booster: icon, name and whether the app is chosen. Clicks are
 * handled by the list view's item click listener.
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    private List<AppFileModel> mList;

    public void setList(List<AppFileModel> list) {
        // The view is not refreshed here; a caller that replaces the list has to notify the
        // adapter itself.
        mList = list;
    }

    public List<AppFileModel> getList() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppFileModel model = mList.get(position);
        holder.icon.setImageDrawable(model.getIcon());
        holder.name.setText(model.getName());
        // The checkbox is an image chosen by resource, so a model's changed flag only appears once
        // that row is bound again.
        holder.check.setImageResource(model.isSelect() ? R.drawable.ic_checkbox_selected : R.drawable.ic_checkbox);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the adapter can be attached before
        // setList() runs.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_game_icon);
            name = itemView.findViewById(R.id.item_game_name);
            check = itemView.findViewById(R.id.item_game_check);
        }
    }
}
