/*
 * Looks up each view that SecurityActivity needs by id in the given root and writes it into the
 * activity's fields. findRequiredViewAsType fails if a view is missing or of another type. unbind
 * clears the same fields. The one-argument constructor uses the window's decor view as the root,
 * so the activity's layout must already be set.
 */
package com.syridex.mjql.activity.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

/**
 * Binds the toolbar, the section list and the risk header of SecurityActivity.
 */
public class SecurityActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SecurityActivity target;

  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent or the view
    // has the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", AppCompatImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.riskDoneStar = Utils.findRequiredViewAsType(source, R.id.risk_done_star, "field 'riskDoneStar'", ImageView.class);
    target.riskCountText = Utils.findRequiredViewAsType(source, R.id.risk_count_text, "field 'riskCountText'", TextView.class);
    target.riskCountSubtitle = Utils.findRequiredViewAsType(source, R.id.risk_count_subtitle, "field 'riskCountSubtitle'", TextView.class);
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", AppCompatImageView.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are nulled, so any later unbind call throws
    // at once.
    this.target = null;

    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.riskDoneStar = null;
    target.riskCountText = null;
    target.riskCountSubtitle = null;
    target.mTopBg = null;
  }
}
