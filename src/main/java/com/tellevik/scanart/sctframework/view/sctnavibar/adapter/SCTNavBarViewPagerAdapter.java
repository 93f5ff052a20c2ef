/*
 * Backs the nav bar's ViewPager with a fixed list of fragments, where each page position is the
 * list index.
 */
package com.tellevik.scanart.sctframework.view.sctnavibar.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in its order.
 */
public class SCTNavBarViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList;

    public SCTNavBarViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        // Holds the caller's list itself, so getItem and getCount reflect its current contents.
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
