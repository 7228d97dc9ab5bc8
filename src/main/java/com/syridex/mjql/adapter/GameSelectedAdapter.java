/*
 * Shows one icon per package name, looked up through the PackageManager each time a row is bound.
 * setData() swaps in the list and redraws every row. The context given to the constructor serves
 * both for inflating rows and for the package lookups.
 */
package com.syridex.mjql.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;

import java.util.List;

/**
 * Icons of the chosen games, by package name; an app no longer installed shows the default icon.
 */
public class GameSelectedAdapter extends RecyclerView.Adapter<GameSelectedAdapter.ViewHolder> {
    private final Context mContext;
    private List<String> mPkgNames;

    public GameSelectedAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> pkgNames) {
        mPkgNames = pkgNames;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_game_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackageManager pm = mContext.getPackageManager();
        try {
            // getApplicationIcon throws NameNotFoundException for a package that is not installed,
            // for example one removed after it was chosen. The catch then shows the system's
            // default activity icon, so the row still draws.
            holder.icon.setImageDrawable(pm.getApplicationIcon(mPkgNames.get(position)));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
    }

    @Override
    public int getItemCount() {
        // Before setData() runs, or after setData(null), the list counts as empty.
        return mPkgNames == null ? 0 : mPkgNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_game_icon);
        }
    }
}
