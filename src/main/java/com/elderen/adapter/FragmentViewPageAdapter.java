/*
 * Feeds a ViewPager from a caller-supplied list of fragments: the page at each position is the
 * fragment at that list index, and the page count is the list size.
 */
package com.elderen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

//ViewPage适配器
public class FragmentViewPageAdapter extends FragmentPagerAdapter{

    /**
     * The list is stored by reference, so later changes the caller makes to it change what this
     * adapter reports.
     */
    ArrayList<Fragment> fragments;

    public FragmentViewPageAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
        super(supportFragmentManager);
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
