/*
 * Supplies a ViewPager with fragments from a list provided by the caller. Position n returns the
 * nth fragment, and the page count is the list size.
 */
package com.meltavan.isme.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meltavan.isme.base.BaseSupportFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {


    /**
     * Holds the caller's list reference; getCount and getFragment both read from it.
     */
    private List<BaseSupportFragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public MainPagerAdapter(FragmentManager fm, List<BaseSupportFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. getItem relies on this
     * same lookup.
     */
    public BaseSupportFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
