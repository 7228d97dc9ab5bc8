/*
 * ButterKnife binder for CleanMoreActivity. The constructor writes five of the activity's view
 * fields, each found by id and type-checked by Utils.findRequiredViewAsType. unbind sets the same
 * five fields back to null. One binder serves one target, and a second unbind throws.
 */
package com.syridex.mjql.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

public class CleanMoreActivity_ViewBinding implements Unbinder {
  private CleanMoreActivity target;

  @UiThread
  public CleanMoreActivity_ViewBinding(CleanMoreActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanMoreActivity_ViewBinding(CleanMoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", AppCompatImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_clean_percentage, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanMoreActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.txtTitle = null;
  }
}
