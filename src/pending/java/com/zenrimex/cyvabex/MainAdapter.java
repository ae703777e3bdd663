/*
 * Pager adapter over a fixed list of tab fragments that can collapse to a single page while a
 * search runs. In contacts or Facebook search mode, getCount returns 1 and getItem always returns
 * that tab's fragment. getItemPosition keeps only that fragment and returns POSITION_NONE for any
 * other, so setSearchMode's notifyDataSetChanged makes the pager rebuild its pages. Page titles
 * come from the fragment's class.
 */
package com.zenrimex.cyvabex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvabex.R;

import java.util.ArrayList;

public class MainAdapter extends FragmentPagerAdapter {
    public static final int SEARCH_TYPE_NONE = 0;
    public static final int SEARCH_TYPE_FACEBOOK = 1;
    public static final int SEARCH_TYPE_CONTACTS = 2;

    private ArrayList<Fragment> mArrayListFragments;
    private int mTabPagerAdapterSearchMode = SEARCH_TYPE_NONE;

    /**
     * This constructor leaves the fragment list unset.
     */
    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    public MainAdapter(FragmentManager fm, ArrayList<Fragment> arrayListFragments) {
        super(fm);
        mArrayListFragments = arrayListFragments;
    }


    @Override
    public Fragment getItem(int position) {
        // In a search mode the position is ignored, because the single page is always the searched
        // tab.
        return mTabPagerAdapterSearchMode == SEARCH_TYPE_CONTACTS ? mArrayListFragments.get(MainActivity.TAB_CONTACTS) :
                (mTabPagerAdapterSearchMode == SEARCH_TYPE_FACEBOOK ? mArrayListFragments.get(MainActivity.TAB_FACEBOOK) : mArrayListFragments.get(position));
    }

    @Override
    public int getCount() {
        return mTabPagerAdapterSearchMode != SEARCH_TYPE_NONE ? 1 : mArrayListFragments.size();
    }

    /**
     * The pager is notified only when the mode actually changes.
     */
    public void setSearchMode(int mode) {
        if (mode != mTabPagerAdapterSearchMode) {
            mTabPagerAdapterSearchMode = mode;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns 0 for the fragment being searched; in SEARCH_TYPE_NONE this returns
        // POSITION_NONE for every fragment.
        return ((mTabPagerAdapterSearchMode == SEARCH_TYPE_CONTACTS && object == mArrayListFragments.get(MainActivity.TAB_CONTACTS)) ||
                mTabPagerAdapterSearchMode == SEARCH_TYPE_FACEBOOK && object == mArrayListFragments.get(MainActivity.TAB_FACEBOOK)) ?
                0 : POSITION_NONE;
    }

    @Override
    public String getPageTitle(int position) {
        Fragment fragment = mArrayListFragments.get(position);
        if (fragment instanceof RecentsFragment) {
            return JApplication.instance.getString(R.string.Calls);
        } else if (fragment instanceof ContactsFragment) {
            return JApplication.instance.getString(R.string.Contacts);
        } else if (fragment instanceof DialpadFragment) {
            return JApplication.instance.getString(R.string.Keypad);
        } else if (fragment instanceof FacebookFragment) {
            return JApplication.instance.getString(R.string.Facebook);
        } else {
            // A fragment of any other type gets an empty title.
            return "";
        }
    }

}
