/*
 * Backs a sectioned country list. Rows come from CountryManager's list, or from a
 * substring-filtered copy while a filter is set, and each row shows a name and code under an
 * inline header that appears only on the first row of its section. Section titles and the first
 * position of each section come from CountryManager, and a binary search maps a row to its
 * section. The same lookups drive the pinned header: the adapter reports a header state for each
 * position and recolors the header with the alpha the list passes in. A click on a row hands the
 * country stored in that row's tag to the registered listener.
 */
package com.zenrimex.cyvabex.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    public static final class ViewHolder {
        public View header;
        public TextView mTvCountryName;
        public TextView mTvCountryCode;
        public View mLLCountry;
        /**
         * Rewritten on every bind, so a recycled row always holds the position it currently shows.
         */
        public int mPosition;//for ListView item recycle
    }
    public final LayoutInflater mLayoutInflater;
    public final List<CountryManager.Country> mCountryList;
    /**
     * Holds results only while mIsFilterMode is true; it is cleared and refilled on each non-empty
     * filter.
     */
    public final List<CountryManager.Country> mCountryListFilter = Lists.newArrayList();
    public boolean mIsFilterMode;

    public final int mPinnedHeaderBackgroundColor;
    public final int mPinnedHeaderTextColor;

    public interface OnItemClickListener {

        void onItemClick(CountryManager.Country country);

    }

    public OnItemClickListener onItemClickListener;

    public CountryListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mCountryList = CountryManager.getCountryList(context);

        Context context1 = context;
        mPinnedHeaderBackgroundColor = ContextCompat.getColor(context1, R.color.background);
        mPinnedHeaderTextColor = ContextCompat.getColor(context1, R.color.base);
    }

    public void setStringFilter(String filter) {
        // The assignment sits inside the condition: an empty filter switches filter mode off and
        // leaves the old results unused, and a null filter throws. Names are lowercased with the
        // default locale, so a filter of "AN" matches any name containing "an" in any case. Codes
        // are compared against the lowercased filter as they are.
        if (mIsFilterMode = !filter.isEmpty()) {
            Locale locale = Locale.getDefault();
            String lower = filter.toLowerCase(locale);
            mCountryListFilter.clear();
            for (CountryManager.Country country : mCountryList) {
                if (country.mCountryName.toLowerCase(locale).contains(lower)
                        || country.mCountryCode.contains(lower)) {
                    mCountryListFilter.add(country);
                }
            }
        }
        // Runs even when the filter is cleared, so the list falls back to the full country list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mIsFilterMode ? mCountryListFilter : mCountryList).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not a Country; click handling reads the country from the row's tag
        // instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A new row is inflated without a parent and its holder is cached in the view's tag. The
        // click listener is attached once and reads the tag at click time, so a recycled row
        // reports whatever country it was last bound to.
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.row_item_country_list, null);
            viewHolder = new ViewHolder();
            viewHolder.header = view.findViewById(R.id.header_text);
            viewHolder.mTvCountryName = view.findViewById(R.id.tv_country_name);
            viewHolder.mTvCountryCode = view.findViewById(R.id.tv_country_code);

            viewHolder.mLLCountry = view.findViewById(R.id.ll_country);
            viewHolder.mLLCountry.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((CountryManager.Country) v.getTag());
                }
            });

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Indexes the same list that getCount sizes, so positions stay in range in both modes.
        CountryManager.Country country = (mIsFilterMode ? mCountryListFilter : mCountryList).get(position);

        viewHolder.mTvCountryName.setText(country.mCountryName);
        viewHolder.mTvCountryCode.setText(country.mCountryCode);

        viewHolder.mLLCountry.setTag(country);
        viewHolder.mPosition = position;//for recycle

        bindSectionHeader(viewHolder, position);

        return view;
    }

    /**
     * Headers are hidden in filter mode because section start positions refer to the full list.
     * Otherwise a header shows only when the row is its section's first row. With section starts
     * {0,5,9}, position 5 maps to section 1, whose start is 5, so the header shows that section's
     * title; position 6 stays hidden.
     */
    public final void bindSectionHeader(ViewHolder viewHolder, int position) {
        if (mIsFilterMode) {
            viewHolder.header.setVisibility(View.GONE);
        } else {
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                TextView textView = viewHolder.header.findViewById(R.id.header_text);
                textView.setText((String) getSections()[section]);
                viewHolder.header.setVisibility(View.VISIBLE);
            } else {
                viewHolder.header.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    // 固定头部View
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for no pinned header, 2 on the last row before the next section, and 1
        // otherwise. With starts {0,5,9}, position 4 is in section 0, the next section starts at 5
        // and 4 == 5 - 1, so it returns 2. Position 9 is in the last section, where
        // getPositionForSection(3) gives -1, so it returns 1.
        if (getCount() <= 0 || mIsFilterMode) {
            // You have nothing to do with empty data set
            return 0;
        }

        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            // You need to move the next head view. (推动titlebar)
            return 2;
        }
        // You can just show the title view or you can do nothing. (不推动titlebar)
        return 1;
    }

    // PinnedHeaderAdapter的方法（配置固定titlebar的样式）
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = header.findViewById(R.id.header_text);
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        textView.setText(title);
        // At full opacity the stored colors are used as they are; otherwise each color keeps its
        // RGB channels and takes the passed alpha, so the header fades as a whole.
        if (alpha == 0xFF) {
            textView.setBackgroundColor(mPinnedHeaderBackgroundColor);
            textView.setTextColor(mPinnedHeaderTextColor);
        } else {
            textView.setBackgroundColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderBackgroundColor),
                    Color.green(mPinnedHeaderBackgroundColor),
                    Color.blue(mPinnedHeaderBackgroundColor)));
            textView.setTextColor(Color.argb(alpha, Color.red(mPinnedHeaderTextColor),
                    Color.green(mPinnedHeaderTextColor),
                    Color.blue(mPinnedHeaderTextColor)));
        }
    }

    // OnScrollListener的方法 (当框体发生滚动的时候，会不断的促发AbsListView.OnScrollListener的onScroll方法)
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView gets its header repositioned for the first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 实现SectionIndexer实现一个简单的索引的例子 (按字段排列，用上这个)
    public Object[] getSections() {
        return CountryManager.getSections();
    }

    // 实现SectionIndexer根据section得到要显示的具体位置的方法 （这个是实现按字母排列的）
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState uses to detect that there is
        // no next section.
        int[] fstSectPos = CountryManager.getFstSectPos();
        if (section < 0 || section >= fstSectPos.length) {
            return -1;
        }
        return fstSectPos[section];
    }

    // 实现SectionIndexer根据position获取该位置的View所对应的section(实现会有些难以理解，通过上面方法实现筛选出所有含有section的position，然后通过二分查找法实现根据position获取section)
    public int getSectionForPosition(int position) {
        int[] fstSectPos = CountryManager.getFstSectPos();
        // The bound is the active list's size, while the section starts always come from
        // CountryManager.
        if (position < 0 || position >= (mIsFilterMode ? mCountryListFilter : mCountryList).size()) {
            return -1;
        }

        // The binary search needs ascending section starts. An exact hit is the section itself. A
        // miss returns -(insertion point) - 1, so -index - 2 is the section whose start comes
        // before the position. With starts {0,5,9}, position 7 has insertion point 2, the search
        // returns -3, and the result is 1.
        int index = Arrays.binarySearch(fstSectPos, position);
        return index < 0 ? -index - 2 : index;
    }

}
