/*
 * Binds GameBoosterDetailActivity's rvGameList field to its view, found from the window's decor
 * view. unbind clears that field once and throws if it is called again.
 */
package com.syridex.mjql.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syridex.mjql.R;
import com.syridex.mjql.views.recycleview.LRecyclerView;

public class GameBoosterDetailActivity_ViewBinding implements Unbinder {
  private GameBoosterDetailActivity target;

  public GameBoosterDetailActivity_ViewBinding(GameBoosterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameBoosterDetailActivity_ViewBinding(GameBoosterDetailActivity target, View source) {
    this.target = target;

    // Throws when rv_game_list is absent from the layout or is not an LRecyclerView.
    target.rvGameList = Utils.findRequiredViewAsType(source, R.id.rv_game_list, "field 'rvGameList'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    GameBoosterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGameList = null;
  }
}
