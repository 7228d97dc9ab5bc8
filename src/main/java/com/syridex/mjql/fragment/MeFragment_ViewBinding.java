/*
 * Connects a MeFragment to its inflated layout. The constructor looks up nine text, layout and
 * switch views and writes them into the fragment's fields. It then puts click listeners on six row
 * views, and each listener calls the fragment's matching handler. The row views are kept in fields
 * only so that unbind can remove their listeners later. unbind must run once, after the
 * constructor: it clears the fragment's view fields and the listeners, and a second call throws.
 */
package com.syridex.mjql.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null here is how unbind knows it has
   * already run.
   */
  private MeFragment target;

  private View viewPermissionSetting;

  private View viewFeed;

  private View viewSetting;

  private View viewRight;

  private View viewUser;

  private View viewPermission;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view has
   * the wrong type, and the message names the field or method. A layout without one of these ids
   * therefore fails here, not later with a null field.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each one is copied into its own field before the
    // next lookup overwrites this variable.
    View view;
    target.mJunkSize = Utils.findRequiredViewAsType(source, R.id.junk_size, "field 'mJunkSize'", TextView.class);
    target.mJunkUnit = Utils.findRequiredViewAsType(source, R.id.junk_unit, "field 'mJunkUnit'", TextView.class);
    target.mTimeOne = Utils.findRequiredViewAsType(source, R.id.time_one, "field 'mTimeOne'", TextView.class);
    target.mTimeTen = Utils.findRequiredViewAsType(source, R.id.time_ten, "field 'mTimeTen'", TextView.class);
    target.mTimeThousand = Utils.findRequiredViewAsType(source, R.id.time_thousand, "field 'mTimeThousand'", TextView.class);
    target.mAdsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'mAdsLayout'", RelativeLayout.class);
    target.autoAccelerateSwitch = Utils.findRequiredViewAsType(source, R.id.autoAccelerateSwitch, "field 'autoAccelerateSwitch'", SwitchCompat.class);
    target.switchAutoNotify = Utils.findRequiredViewAsType(source, R.id.switch_auto_notify, "field 'switchAutoNotify'", SwitchCompat.class);
    target.switchNotify = Utils.findRequiredViewAsType(source, R.id.switch_notify, "field 'switchNotify'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_permission_setting, "method 'permissionClick'");
    viewPermissionSetting = view;
    // DebouncingOnClickListener ignores fast repeat taps until the first one has gone through, so
    // a quick double tap calls permissionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed, "method 'feedClick'");
    viewFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'settingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'rightClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'userClick'");
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission, "method 'permissionQuestion'");
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permissionQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // The target is copied to a local and nulled before anything else, so a second unbind fails
    // with this exception instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJunkSize = null;
    target.mJunkUnit = null;
    target.mTimeOne = null;
    target.mTimeTen = null;
    target.mTimeThousand = null;
    target.mAdsLayout = null;
    target.autoAccelerateSwitch = null;
    target.switchAutoNotify = null;
    target.switchNotify = null;

    // Each anonymous listener holds the fragment through target; leaving them on the views would
    // keep the fragment reachable through its old views.
    viewPermissionSetting.setOnClickListener(null);
    viewPermissionSetting = null;
    viewFeed.setOnClickListener(null);
    viewFeed = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
  }
}
