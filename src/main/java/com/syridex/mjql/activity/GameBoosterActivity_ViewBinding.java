/*
 * Connects GameBoosterActivity's annotated fields and click handlers to its layout views, and
 * releases them again. The constructor looks up each required view by id and casts it to the
 * field's type. For the three clickable containers it also installs a DebouncingOnClickListener
 * that calls gameBooster or selectGame. unbind reverses this once: it nulls the activity's fields
 * and the listeners, and refuses a second call.
 */
package com.syridex.mjql.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

public class GameBoosterActivity_ViewBinding implements Unbinder {
  private GameBoosterActivity target;

  /**
   * Views that received click listeners are kept so that unbind can detach them. ll_game_container
   * has no field in the activity, so its field here is the only reference to it.
   */
  private View btnBoosterView;

  private View llSelectedGameView;

  private View llGameContainerView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public GameBoosterActivity_ViewBinding(GameBoosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameBoosterActivity_ViewBinding(final GameBoosterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, so the layout and the annotations must match.
    view = Utils.findRequiredView(source, R.id.btn_game_booster, "field 'btnBooster' and method 'gameBooster'");
    target.btnBooster = Utils.castView(view, R.id.btn_game_booster, "field 'btnBooster'", LinearLayout.class);
    btnBoosterView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap calls
    // gameBooster once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gameBooster();
      }
    });
    target.tvGameCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_card_title, "field 'tvGameCardTitle'", TextView.class);
    target.btnSelectGameApp = Utils.findRequiredViewAsType(source, R.id.btn_select_game_app, "field 'btnSelectGameApp'", ImageView.class);
    target.txtAddGame = Utils.findRequiredViewAsType(source, R.id.txt_add_game, "field 'txtAddGame'", TextView.class);
    target.rvSelectedGameList = Utils.findRequiredViewAsType(source, R.id.rv_selected_game_list, "field 'rvSelectedGameList'", RecyclerView.class);
    target.llAddGameContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_game_container, "field 'llAddGameContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_selected_game, "field 'llSelectedGameContainer' and method 'selectGame'");
    target.llSelectedGameContainer = Utils.castView(view, R.id.ll_selected_game, "field 'llSelectedGameContainer'", LinearLayout.class);
    llSelectedGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGame();
      }
    });
    target.tvAddGameTips = Utils.findRequiredViewAsType(source, R.id.tv_add_game_tips, "field 'tvAddGameTips'", TextView.class);
    target.tvSelectedGameTips = Utils.findRequiredViewAsType(source, R.id.tv_selected_game_tips, "field 'tvSelectedGameTips'", TextView.class);
    target.rlGameSpeedAds = Utils.findRequiredViewAsType(source, R.id.rl_game_speed_ads, "field 'rlGameSpeedAds'", RelativeLayout.class);
    target.tvDoubleSpeedUp = Utils.findRequiredViewAsType(source, R.id.tv_double_speed_up, "field 'tvDoubleSpeedUp'", TextView.class);
    target.tvFreeUse = Utils.findRequiredViewAsType(source, R.id.tv_free_use, "field 'tvFreeUse'", TextView.class);
    // This view is only a click target. selectGame runs from here as well as from
    // ll_selected_game, which covers both the empty and the filled state.
    view = Utils.findRequiredView(source, R.id.ll_game_container, "method 'selectGame'");
    llGameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGame();
      }
    });
  }

  @Override
  public void unbind() {
    GameBoosterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBooster = null;
    target.tvGameCardTitle = null;
    target.btnSelectGameApp = null;
    target.txtAddGame = null;
    target.rvSelectedGameList = null;
    target.llAddGameContainer = null;
    target.llSelectedGameContainer = null;
    target.tvAddGameTips = null;
    target.tvSelectedGameTips = null;
    target.rlGameSpeedAds = null;
    target.tvDoubleSpeedUp = null;
    target.tvFreeUse = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference the
    // activity.
    btnBoosterView.setOnClickListener(null);
    btnBoosterView = null;
    llSelectedGameView.setOnClickListener(null);
    llSelectedGameView = null;
    llGameContainerView.setOnClickListener(null);
    llGameContainerView = null;
  }
}
