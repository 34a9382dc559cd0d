/*
 * Holds an ordered list of title and fragment pairs that back a ViewPager's pages and titles.
 * Every mutation calls notifyDataSetChanged. The clearing and removing mutations raise a flag for
 * the length of that call, so getItemPosition answers POSITION_NONE and the pager drops and
 * re-creates its existing pages. Plain appends leave those pages in place. instantiateItem then
 * copies the listed fragment's arguments onto whichever fragment the base class hands back.
 */
package com.quaneria.mantra.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.nominanuda.zen.common.Util;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
  private final List<Pair<String, Fragment>> mTitlesAndFragments = new ArrayList<>();
  private boolean mHasChanged = false;
  
  public TabsPagerAdapter(FragmentActivity activity) {
    super(activity.getSupportFragmentManager());
  }
  
  public void clearAndAdd(Pair<String, Fragment> titleAndFragment) {
    mHasChanged = true;
    mTitlesAndFragments.clear();
    mTitlesAndFragments.add(titleAndFragment);
    notifyDataSetChanged();
    mHasChanged = false;
  }
  
  public void clearAndAdd(String title, Fragment fragment) {
    clearAndAdd(new Pair<String, Fragment>(title, fragment));
  }
  
  public void add(Pair<String, Fragment> titleAndFragment) {
    mTitlesAndFragments.add(titleAndFragment);
    notifyDataSetChanged();
  }
  
  public void add(String title, Fragment fragment) {
    add(new Pair<String, Fragment>(title, fragment));
  }
  
  public void remove(int index) {
    mHasChanged = true;
    mTitlesAndFragments.remove(index);
    notifyDataSetChanged();
    mHasChanged = false;
  }
  
  public void clear() {
    mHasChanged = true;
    mTitlesAndFragments.clear();
    notifyDataSetChanged();
    mHasChanged = false;
  }

  @Override
  public Fragment getItem(int position) {
    // Positions at or past the count give null instead of indexing the list.
    return position < getCount() ? mTitlesAndFragments.get(position).second : null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return position < getCount() ? mTitlesAndFragments.get(position).first : null;
  }

  @Override
  public int getCount() {
    return mTitlesAndFragments.size();
  }
  
  @Override
  public int getItemPosition(Object object) {
    // The flag is true only during the notifyDataSetChanged call inside clearAndAdd, remove and
    // clear, so existing pages are discarded only after those.
    return mHasChanged ? POSITION_NONE : POSITION_UNCHANGED;
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The base class may hand back a fragment it already holds in the fragment manager rather than
    // the listed one, so the listed fragment's arguments are copied onto it.
    Fragment fragment = Util.cast(super.instantiateItem(container, position));
    fragment.setArguments(getItem(position).getArguments());
    return fragment;
  }
}
