/*
 * Pages a fixed list of fragments: each one is shown when the pager instantiates it and hidden,
 * rather than detached, when the pager destroys it.
 */
package com.syridex.mjql.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> mFragments = new ArrayList<>();

    public MainPagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        mFragments=fragments;
    }

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class adds or reattaches the fragment; the extra transaction makes it visible
        // again after an earlier hide. commitAllowingStateLoss does not throw when state has
        // already been saved.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Skips the base destroyItem, so the fragment stays in the manager and is only hidden.
        Fragment fragment = mFragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
