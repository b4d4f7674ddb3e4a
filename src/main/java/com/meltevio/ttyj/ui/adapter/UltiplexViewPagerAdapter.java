/*
 * Pages through a list of fragments supplied by the caller, with optional titles, and replaces
 * null lists with empty ones. shuaxin swaps the fragments in place and notifies the pager.
 * getItemPosition returns POSITION_NONE, so every page is dropped and built again after each
 * change. saveState returns null, so no fragment state is kept for restoring.
 */
package com.meltevio.ttyj.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meltevio.ttyj.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UltiplexViewPagerAdapter<T extends BaseFragment> extends FragmentStatePagerAdapter {
    List<T> mFragments;
    List<String> mTitles;

    public UltiplexViewPagerAdapter(List<T> fragments,
                                    List<String> titles, FragmentManager fm) {
        super(fm);
        // Keeps the caller's list rather than a copy, so shuaxin also empties and refills the
        // caller's list.
        mFragments = fragments == null ? new ArrayList<T>() : fragments;
        mTitles = titles == null ? new ArrayList<String>() : titles;
    }

    public UltiplexViewPagerAdapter(List<T> fragments,
                                FragmentManager fm) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<T>() : fragments;
        // With this constructor the titles stay empty, so getPageTitle must not be called.
        mTitles = new ArrayList<>();
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs one title per fragment position, otherwise get throws IndexOutOfBoundsException.
        return mTitles.get(position);
    }


    public void shuaxin(List<T> list) {
        // If the argument is this same list, clear empties it first and the adapter ends up with
        // no pages.
        mFragments.clear();
        mFragments.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    // forces the pager to recreate every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Parcelable saveState() {
        // With null there is nothing for restoreState to bring back, so pages start fresh after a
        // restore.
        return null;
    }
}
