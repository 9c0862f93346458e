/*
 * Backs a tabbed ViewPager with a fixed list of fragments and matching titles. The page count
 * comes from the fragment list, and titles[i] labels fragment i.
 */
package com.elderen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elderen.common.view.JDFragment;

import java.util.List;

/**
 * Fragment ViewPager适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<JDFragment> fragments;

	private String[] titles;

	public TabFragmentPagerAdapter(FragmentManager fm, List<JDFragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Only the fragment list sets the count; titles is not checked against it.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must be at least as long as the fragment list, or this index throws.
		return titles[position];
	}
}
