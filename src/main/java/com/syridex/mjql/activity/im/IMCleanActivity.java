/*
 * Base screen for cleaning one IM app's files. It shows four tabs for one week, one month, three
 * months and earlier, each paged by a ViewPager. Subclasses give the IM type through getImType,
 * and the clean type is read from the KEY_CLEAN_TYPE extra; both go to IMPagerAdapter. Listeners
 * keep the tab strip and the pager in step in both directions.
 */
package com.syridex.mjql.activity.im;

import android.content.Intent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.R;
import com.syridex.mjql.adapter.IMPagerAdapter;
import com.syridex.mjql.base.BaseActivity;

public abstract class IMCleanActivity extends BaseActivity {

    PagerAdapter pagerAdapter;

    /**
     * Callers' start methods put the clean type under this extra key, and init reads it back with
     * the same key.
     */
    protected static final String KEY_CLEAN_TYPE = "CLEAN TYPE";

    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_clean;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();

        Intent intent = getIntent();
        // If the intent is null, the tabs and adapter are never built and the screen stays empty.
        if (intent != null) {
            init(intent);
        }
    }

    private void init(Intent intent) {
        // This is null when the extra is absent; it is passed to the adapter unchanged.
        String cleanType = intent.getStringExtra(KEY_CLEAN_TYPE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.one_week_limit_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.one_month_limit_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.three_month_limit_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.early_title));
        // The tabs are added first so that getTabCount is 4 here, and the adapter builds one page
        // per tab.
        pagerAdapter = new IMPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), getImType(), cleanType);
        viewPager.setAdapter(pagerAdapter);
        // This keeps every page alive off screen. With 4 pages the limit is 3; with one page it
        // falls back to 1, the smallest value ViewPager accepts.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        // Swiping the pager moves the tab indicator.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    protected abstract int getImType();
}
