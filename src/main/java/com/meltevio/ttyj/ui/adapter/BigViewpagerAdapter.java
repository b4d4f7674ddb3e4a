package com.meltevio.ttyj.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over the main screen's tab fragments. Pages still get setUserVisibleHint calls when the
 * tab changes.
 */
public class BigViewpagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public BigViewpagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
