/*
 * Connects a More4weekFragment to its layout. The constructor fills five view fields and wires the
 * header row to selectClick and the uninstall button to uninstall. unbind later clears the fields
 * and both listeners; it can run only once, and a second call throws.
 */
package com.syridex.mjql.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syridex.mjql.R;
import com.syridex.mjql.views.recycleview.LRecyclerView;

public class More4weekFragment_ViewBinding implements Unbinder {
  private More4weekFragment target;

  private View viewRlTop;

  private View viewUninstall;

  /**
   * A missing id or a wrong view type throws here, naming the field or method, so the fragment
   * does not get a null bound view.
   */
  @UiThread
  public More4weekFragment_ViewBinding(final More4weekFragment target, View source) {
    this.target = target;

    View view;
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLayout'", LinearLayout.class);
    target.mNoApp = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mNoApp'", TextView.class);
    target.mTotalApp = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTotalApp'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrv_app, "field 'mRecyclerView'", LRecyclerView.class);
    target.mICheckBox = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mICheckBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_top, "method 'selectClick'");
    viewRlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall, "method 'uninstall'");
    viewUninstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uninstall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    More4weekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mLayout = null;
    target.mNoApp = null;
    target.mTotalApp = null;
    target.mRecyclerView = null;
    target.mICheckBox = null;

    // Removing the listeners drops their hold on the fragment, which each anonymous listener keeps
    // through target.
    viewRlTop.setOnClickListener(null);
    viewRlTop = null;
    viewUninstall.setOnClickListener(null);
    viewUninstall = null;
  }
}
