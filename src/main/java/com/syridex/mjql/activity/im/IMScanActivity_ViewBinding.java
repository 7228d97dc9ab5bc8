/*
 * Connects IMScanActivity's ten bound fields to views found in a source view and wires the
 * btn_clear click to onDeleteClick; unbind reverses both. Every lookup is required, so a missing
 * id or a wrong view type makes construction fail with a message naming the field. The clear
 * button's view is also kept in this object, so unbind can still remove its listener after the
 * target's fields are nulled and the target reference is dropped.
 */
package com.syridex.mjql.activity.im;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syridex.mjql.R;

public class IMScanActivity_ViewBinding implements Unbinder {
    private IMScanActivity target;

    /**
     * This holds the clear button so unbind can detach its listener without going through the
     * target.
     */
    private View btnClearView;

    public IMScanActivity_ViewBinding(IMScanActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public IMScanActivity_ViewBinding(final IMScanActivity target, View source) {
        this.target = target;

        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.deepCleanList = Utils.findRequiredViewAsType(source, R.id.deep_clean_list, "field 'deepCleanList'", RecyclerView.class);
        target.totalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'totalSize'", TextView.class);
        target.totalUnit = Utils.findRequiredViewAsType(source, R.id.total_unit, "field 'totalUnit'", TextView.class);
        target.scanningText = Utils.findRequiredViewAsType(source, R.id.scanning_text, "field 'scanningText'", TextView.class);
        target.assuredSize = Utils.findRequiredViewAsType(source, R.id.cache_size_text, "field 'assuredSize'", TextView.class);
        // The view is found and cast in two steps because it serves both a field and a click
        // method. The description string names both for error messages.
        View view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onDeleteClick'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", Button.class);
        btnClearView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one is
        // handled, so a quick double tap starts only one delete.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is declared final so this anonymous listener can capture it.
                target.onDeleteClick(v);
            }
        });
        target.cleanAnimationView = Utils.findRequiredViewAsType(source, R.id.clean_animation_view, "field 'cleanAnimationView'", LottieAnimationView.class);
        target.cleanAnimationText = Utils.findRequiredViewAsType(source, R.id.clean_animation_text, "field 'cleanAnimationText'", TextView.class);
        target.deepCleanTitle = Utils.findRequiredViewAsType(source, R.id.deep_clean_title, "field 'deepCleanTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        IMScanActivity target = this.target;
        // Calling unbind twice throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayout = null;
        target.deepCleanList = null;
        target.totalSize = null;
        target.totalUnit = null;
        target.scanningText = null;
        target.assuredSize = null;
        target.btnClear = null;
        target.cleanAnimationView = null;
        target.cleanAnimationText = null;
        target.deepCleanTitle = null;

        // Removing the listener stops the button from keeping a reference to the activity through
        // onDeleteClick.
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
