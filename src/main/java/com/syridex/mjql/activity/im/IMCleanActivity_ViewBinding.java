/*
 * Connects IMCleanActivity's tabLayout and viewPager fields to the tab_layout and view_pager
 * views, and clears them in unbind. The one-argument constructor searches the activity's decor
 * view. A missing view or a view of the wrong type fails at construction, and unbind works once.
 */
package com.syridex.mjql.activity.im;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.R;

public class IMCleanActivity_ViewBinding implements Unbinder {
    private IMCleanActivity target;

    public IMCleanActivity_ViewBinding(IMCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IMCleanActivity_ViewBinding(IMCleanActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IMCleanActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
