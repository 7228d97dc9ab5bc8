/*
 * Connects BaseCleanFragment's view fields and its bottom-button handler to a view tree, and
 * disconnects them again. The constructor looks up each required view by id, assigns it to a
 * fragment field and puts a debouncing click listener on the delete and save buttons; unbind
 * undoes all of it. The constructor needs a view that holds every listed id, and unbind may run
 * only once, after which the fragment's fields are null.
 */
package com.syridex.mjql.fragment.cleanup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syridex.mjql.R;

public class BaseCleanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-unbound marker.
   */
  private BaseCleanFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View viewDeleteButton;

  private View viewSaveTo;

  @UiThread
  public BaseCleanFragment_ViewBinding(final BaseCleanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // so a layout missing any of these ids fails right here.
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", RecyclerView.class);
    target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.no_content_container, "field 'noContentContainer'", LinearLayout.class);
    target.bottomActionContainer = Utils.findRequiredViewAsType(source, R.id.bottom_action_container, "field 'bottomActionContainer'", LinearLayout.class);
    target.deleteSuggest = Utils.findRequiredViewAsType(source, R.id.delete_suggest, "field 'deleteSuggest'", TextView.class);
    // Both bottom actions go to onBottomClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onBottomClick'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", Button.class);
    viewDeleteButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, using a flag shared by all such listeners, so a quick double tap calls
    // onBottomClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_to, "field 'saveTo' and method 'onBottomClick'");
    target.saveTo = Utils.castView(view, R.id.save_to, "field 'saveTo'", TextView.class);
    viewSaveTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
  }

  /**
   * A second unbind throws IllegalStateException because target is nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before anything else means a second call fails at the check above instead of
    // touching fields already cleared.
    this.target = null;

    target.selectAll = null;
    target.fileList = null;
    target.noContentContainer = null;
    target.bottomActionContainer = null;
    target.deleteSuggest = null;
    target.deleteButton = null;
    target.saveTo = null;

    // Detaching the listeners drops the references to the fragment held by the click handlers.
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewSaveTo.setOnClickListener(null);
    viewSaveTo = null;
  }
}
