/*
 * Feeds CountryManager's country list to a PinnedHeaderListView, either in full with section
 * headers or narrowed by a search key. setStringFilter rebuilds mCountryListFilter and switches
 * filter mode. getCount, getView and getSectionForPosition all read whichever list that mode
 * selects. Section lookups use CountryManager.getFstSectPos, an array of each section's first
 * position that is searched by binary search, so it must be ascending. Headers, both inline and
 * pinned, are hidden in filter mode. The adapter is also the list's scroll listener, and through
 * it the pinned header is reconfigured.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.CountryManager.Country;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {
    /**
     * mCountryList is the full list as returned by CountryManager. mCountryListFilter is reused
     * and cleared on each non-empty key.
     */
    private ArrayList<Country> mCountryList;
    private ArrayList<Country> mCountryListFilter;
    private boolean mIsFilterMode;
    private LayoutInflater mLayoutInflater;

    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;

    public CountryListAdapter(Context context) {
        super();
        mLayoutInflater = LayoutInflater.from(context);
        mCountryList = CountryManager.getCountryList();
        mCountryListFilter = new ArrayList<Country>();
        Resources resources = context.getResources();
        mPinnedHeaderBackgroundColor = resources.getColor(R.color.background);
        mPinnedHeaderTextColor = resources.getColor(R.color.base);
    }

    public void setStringFilter(String key) {
        // The key must not be null. An empty key leaves filter mode, and the stale filtered
        // entries are then ignored by every reader.
        mIsFilterMode = !key.isEmpty();
        if (mIsFilterMode) {
            Locale defaultLoacle = Locale.getDefault();
            // Names are matched case-insensitively in the default locale, while codes are matched
            // as plain substrings of the lowercased key. For example, the key "86" keeps every
            // country whose code contains "86".
            key = key.toLowerCase(defaultLoacle);
            mCountryListFilter.clear();
            for (Country country : mCountryList) {
                String countrycodeLowerCase = country.mCountryName.toLowerCase(defaultLoacle);
                if (countrycodeLowerCase.contains(key) || country.mCountryCode.contains(key)) {
                    mCountryListFilter.add(country);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public boolean isFilterMode() {
        return mIsFilterMode;
    }

    @Override
    public int getCount() {
        return mIsFilterMode ? mCountryListFilter.size() : mCountryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Country.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.countrycode_item, null);
            viewHolder = new ViewHolder();
            viewHolder.header = convertView.findViewById(R.id.header);
            viewHolder.divider = convertView.findViewById(R.id.list_item_divider);
            viewHolder.mLLCountry = convertView.findViewById(R.id.ll_country);
            viewHolder.mLLCountry.setBackgroundDrawable(MtcThemeColor.getListItemBackground());
            viewHolder.mTvCountryName = (TextView) convertView.findViewById(R.id.tv_country_name);
            viewHolder.mTvCountryCode = (TextView) convertView.findViewById(R.id.tv_country_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Country country = mIsFilterMode ? mCountryListFilter.get(position) : mCountryList.get(position);
        // The row's Country is stored on mLLCountry's tag, so code handling that view can read
        // which country it shows.
        viewHolder.mLLCountry.setTag(country);
        viewHolder.mTvCountryName.setText(country.mCountryName);
        viewHolder.mTvCountryCode.setText(country.mCountryCode);

        viewHolder.mPosition = position;
        bindSectionHeader(viewHolder, position);
        return convertView;
    }

    private void bindSectionHeader(ViewHolder viewHolder, final int position) {
        if (mIsFilterMode) {
            viewHolder.header.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            final int section = getSectionForPosition(position);
            // A row shows its header only when it is the first position of its section. With first
            // positions {0, 5, 9}, position 5 maps to section 1 and getPositionForSection(1) is 5,
            // so the header shows, while position 6 shows only the divider.
            if (getPositionForSection(section) == position) {
                TextView titleTV = (TextView) viewHolder.header
                        .findViewById(R.id.header_text);
                String title = (String) getSections()[section];
                titleTV.setText(title);
                viewHolder.header.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.header.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView headerTextView = (TextView) header.findViewById(R.id.header_text);
        final int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        headerTextView.setText(title);
        // Full opacity uses the stored colors. Other alpha values keep the same RGB but fade both
        // background and text as the header is pushed away.
        if (alpha == 255) {
            headerTextView.setBackgroundColor(mPinnedHeaderBackgroundColor);
            headerTextView.setTextColor(mPinnedHeaderTextColor);
        } else {
            headerTextView.setBackgroundColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderBackgroundColor),
                    Color.green(mPinnedHeaderBackgroundColor),
                    Color.blue(mPinnedHeaderBackgroundColor)));
            headerTextView.setTextColor(Color.argb(alpha, Color.red(mPinnedHeaderTextColor),
                    Color.green(mPinnedHeaderTextColor), Color.blue(mPinnedHeaderTextColor)));
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object[] getSections() {
        return CountryManager.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int[] sectionFirstPos = CountryManager.getFstSectPos();
        // An out-of-range index returns -1, which getPinnedHeaderState reads as "no next section".
        if (sectionIndex >= 0 && sectionIndex < sectionFirstPos.length) {
            return sectionFirstPos[sectionIndex];
        } else {
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        int[] sectionFirstPos = CountryManager.getFstSectPos();
        int lastItemIndex = mIsFilterMode ? mCountryListFilter.size() : mCountryList.size();
        if (position >= 0 && position < lastItemIndex) {
            // binarySearch returns the index when position starts a section, otherwise -(insertion
            // point) - 1, so -index - 2 is the section just before. With {0, 5, 9}, position 7
            // gives -3, and -(-3) - 2 = 1.
            int index = Arrays.binarySearch(sectionFirstPos, position);
            return index >= 0 ? index : -index - 2;
        } else {
            return -1;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Passes the first visible row so the pinned header is reconfigured on every scroll event.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public static class ViewHolder {
        int mPosition;
        TextView mTvCountryName;
        TextView mTvCountryCode;
        View divider;
        View header;
        View mLLCountry;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        int state;
        // There is no pinned header for an empty list or while filtering.
        if (getCount() <= 0 || mIsFilterMode) {
            state = PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_GONE;
        } else {
            int section = getSectionForPosition(position);
            int nextSectionPosition = getPositionForSection(section + 1);
            // The last row of a section returns PUSHED_UP so the next header can push the pinned
            // one away. With {0, 5, 9}, position 4 is in section 0 and the next start is 5, so it
            // is pushed up. The last section has no next start (-1), so its rows stay VISIBLE.
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                state = PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP;
            } else {
                state = PinnedHeaderListView.PinnedHeaderAdapter.PINNED_HEADER_VISIBLE;
            }
        }
        return state;
    }
}
