/*
 * Binds MainFragment's recycler list from the inflated view by id lrv_linear, failing when that
 * view is absent or not an LRecyclerView, and unbind clears the reference again.
 */
package com.syridex.mjql.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syridex.mjql.R;
import com.syridex.mjql.views.recycleview.LRecyclerView;

public class MainFragment_ViewBinding implements Unbinder {

  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrv_linear, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
