package com.meltevio.ttyj.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltevio.ttyj.ui.base.CommPagerAdapter;

import java.util.List;

/**
 * Pager over the main screen's tab fragments. Pages still get setUserVisibleHint calls when the
 * tab changes.
 */
public class BigViewpagerAdapter extends CommPagerAdapter {

    public BigViewpagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, fragments);
    }
}
