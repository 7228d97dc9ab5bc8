package com.syridex.mjql.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syridex.mjql.fragment.cleanup.IMCleanFragment;

/**
 * One page per age tab, each listing the files of cleanType whose age falls in that tab.
 */
public class IMPagerAdapter extends FragmentPagerAdapter {

    private final int tabCount;
    private final int imType;
    private final String cleanType;

    /** imType: 1 QQ, 2 WeChat, 3 pictures anywhere under external storage. */
    public IMPagerAdapter(@NonNull FragmentManager fm, int tabCount, int imType, String cleanType) {
        super(fm);
        this.tabCount = tabCount;
        this.imType = imType;
        this.cleanType = cleanType;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new IMCleanFragment(imType, cleanType, position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
