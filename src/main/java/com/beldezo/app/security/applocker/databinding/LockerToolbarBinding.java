/*
 * Holds the toolbar's root and its two child views. The private constructor leaves bind as the
 * only way to build one, and getRoot hands the root back to ViewBinding users.
 */
package com.beldezo.app.security.applocker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beldezo.app.security.applocker.R;

/**
 * Binding of layout locker_toolbar (included by activity_question), written by hand in the form
 * the view-binding compiler generates.
 */
public final class LockerToolbarBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView arrowBack;
    @NonNull
    public final TextView toolbarTitle;

    private LockerToolbarBinding(@NonNull View rootView, @NonNull ImageView arrowBack,
                                 @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.arrowBack = arrowBack;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LockerToolbarBinding bind(@NonNull View rootView) {
        // Both lookups are scoped to rootView, so views with the same ids elsewhere in the
        // activity are not picked up; an id absent under this root leaves that field null.
        return new LockerToolbarBinding(rootView, rootView.findViewById(R.id.arrow_back),
                rootView.findViewById(R.id.toolbar_title));
    }
}
