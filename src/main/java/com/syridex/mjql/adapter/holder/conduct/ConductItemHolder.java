/*
 * Holds one text row and sets its string on each bind; the view lookup happens once in the
 * constructor.
 */
package com.syridex.mjql.adapter.holder.conduct;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;

public class ConductItemHolder extends RecyclerView.ViewHolder {

    private final AppCompatTextView content;

    public ConductItemHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.content);
    }

    public void onBind(String text) {
        content.setText(text);
    }
}
