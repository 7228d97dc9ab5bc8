/*
 * Finds the RecyclerView with id tool_entry_list in the source view and assigns it to the
 * fragment's toolList, failing if it is missing or of another type. unbind clears that field once
 * and throws IllegalStateException if called again.
 */
package com.syridex.mjql.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

public class ToolChestFragment_ViewBinding implements Unbinder {
  private ToolChestFragment target;

  public ToolChestFragment_ViewBinding(ToolChestFragment target, View source) {
    this.target = target;

    target.toolList = Utils.findRequiredViewAsType(source, R.id.tool_entry_list, "field 'toolList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolChestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolList = null;
  }
}
