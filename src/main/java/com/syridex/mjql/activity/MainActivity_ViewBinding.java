/*
 * Links MainActivity's annotated fields to views in a layout, routes clicks on both security icons
 * to MainActivity.onClick, and undoes all of this in unbind. The one-argument constructor uses the
 * window's decor view as the root; the two-argument one looks up each id under that root and fails
 * when a required view is missing or of the wrong type. unbind nulls the fields, detaches both
 * listeners and may run only once.
 */
package com.syridex.mjql.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.R;
import com.syridex.mjql.views.viewpager.NoAnimationViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View securityWarningClickView;
  private View securityNoWarningClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mViewPager'", NoAnimationViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Looked up and cast in two steps because the same view is needed both for the field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.security_warning, "field 'securityWarning' and method 'onClick'");
    target.securityWarning = Utils.castView(view, R.id.security_warning, "field 'securityWarning'", LottieAnimationView.class);
    securityWarningClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_no_warning, "field 'securityNoWarning' and method 'onClick'");
    target.securityNoWarning = Utils.castView(view, R.id.security_no_warning, "field 'securityNoWarning'", AppCompatImageView.class);
    securityNoWarningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fadsLayout = Utils.findRequiredViewAsType(source, R.id.fadsLayout, "field 'fadsLayout'", RelativeLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.securityWarning = null;
    target.securityNoWarning = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.fadsLayout = null;
    target.close = null;

    securityWarningClickView.setOnClickListener(null);
    securityWarningClickView = null;
    securityNoWarningClickView.setOnClickListener(null);
    securityNoWarningClickView = null;
  }
}
