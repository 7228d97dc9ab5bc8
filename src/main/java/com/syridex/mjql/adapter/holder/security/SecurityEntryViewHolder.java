/*
 * Binds a titled section whose entries appear in a nested RecyclerView. The constructor configures
 * the inner list and attaches one SecurityEntryItemAdapter for the holder's lifetime; onBind sets
 * the title and hands the entry list to that adapter.
 */
package com.syridex.mjql.adapter.holder.security;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.security.SecurityEntryItemAdapter;
import com.syridex.mjql.model.security.SecurityEntryUiModel;

public class SecurityEntryViewHolder extends RecyclerView.ViewHolder {

    private final TextView securityTitle;
    private final RecyclerView securityEntryList;
    /**
     * Created in the constructor through setupRecyclerView, so onBind can rely on it being
     * non-null.
     */
    private SecurityEntryItemAdapter entryItemAdapter;

    public SecurityEntryViewHolder(View itemView) {
        super(itemView);
        this.securityTitle = itemView.findViewById(R.id.security_entry_title);
        this.securityEntryList = itemView.findViewById(R.id.security_entry_list);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Without an animator, new data pushed on rebind shows without item change animations.
        securityEntryList.setItemAnimator(null);
        // Vertical scrolling is turned off so scroll gestures are left to the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        securityEntryList.setLayoutManager(layoutManager);
        bindItemAdapter();
    }

    public void onBind(SecurityEntryUiModel uiModel) {
        this.securityTitle.setText(uiModel.getSecurityTitle());
        entryItemAdapter.updateData(uiModel.getItemUiModelList());
    }

    private void bindItemAdapter() {
        this.entryItemAdapter = new SecurityEntryItemAdapter();
        securityEntryList.setNestedScrollingEnabled(false);
        securityEntryList.setAdapter(entryItemAdapter);
    }
}
