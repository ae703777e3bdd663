/*
 * Adapter for a sectioned, multi-select list of phone entries, with all row data, section titles
 * and section boundaries read from UnjoinedPhones. Each row's id is simply its position, so the
 * selection list holds positions. The list must be a PinnedHeaderListView for the floating section
 * header to work: onScroll passes the first visible row to it, and the list then calls back into
 * getPinnedHeaderState and configurePinnedHeader. Every selection change goes through
 * notifyDataSetChanged, which first reports the selected and total counts to an optional listener.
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

import com.zenrimex.cyvabex.invitation.UnjoinedPhones;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InviteViaMessageAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private Context mContext;
    /**
     * Selected row ids, which are positions because getItem returns the position; the toggle
     * methods keep each value in it at most once.
     */
    private ArrayList<Integer> mArrayListSelectedId;
    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;
    /**
     * The adapter holds the listener weakly, so it does not keep it alive; once the listener is
     * collected, updates are silently skipped.
     */
    private WeakReference<CheckStateListener> mCheckStateListener;

    public InviteViaMessageAdapter(Context context) {
        mContext = context;
        mArrayListSelectedId = new ArrayList<Integer>();
        Resources res = context.getResources();
        mPinnedHeaderBackgroundColor = res.getColor(R.color.background);
        mPinnedHeaderTextColor = res.getColor(R.color.base);
    }

    public void toggleChecked(int logId) {
        if (mArrayListSelectedId.contains(logId)) {
            // The cast to Object makes this remove the matching value rather than the element at
            // index logId.
            mArrayListSelectedId.remove((Object) logId);
        } else {
            mArrayListSelectedId.add(logId);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        mArrayListSelectedId.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mArrayListSelectedId.size();
    }

    /**
     * Returns the adapter's own list, so the caller sees, and can change, the live selection.
     */
    public ArrayList<Integer> getSelectedLogs() {
        return mArrayListSelectedId;
    }

    @Override
    public int getCount() {
        return UnjoinedPhones.getSize();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainActivity.ViewHolder holder;
        // A recycled view is reused only if its id shows it was inflated from invite_select_item;
        // otherwise a fresh row and holder are built.
        if (convertView != null && convertView.getId() == R.id.invite_select_item) {
            holder = (MainActivity.ViewHolder) convertView.getTag();
        } else {
            holder = new MainActivity.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.invite_select_item, null);
            holder.mTvName = (TextView) convertView.findViewById(R.id.invite_select_item_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.invite_select_item_content);
            holder.mViewHeader = convertView.findViewById(R.id.header);
            holder.mViewDivider = convertView.findViewById(R.id.list_divider);
        }
        // getItem returns the position, so the log id passed to getName and getContent is the row
        // position.
        holder.mLogId = (Integer) getItem(position);
        holder.mNumber = UnjoinedPhones.getNumber(position);
        holder.mTvName.setText(UnjoinedPhones.getName(holder.mLogId));
        holder.mTvContent.setText(UnjoinedPhones.getContent(holder.mLogId));
        bindSectionHeader(holder, position);

        if (mArrayListSelectedId.contains(holder.mLogId)) {
            convertView.setBackgroundColor(MtcThemeColor.getListItemPressedColor());
        } else {
            convertView.setBackgroundColor(MtcThemeColor.getListItemColor());
        }
        convertView.setTag(holder);
        return convertView;
    }

    private void hideSectionHeader(MainActivity.ViewHolder holder) {
        holder.mViewHeader.setVisibility(View.GONE);
        holder.mViewDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the header only on the first row of a section, meaning the row where that section's
     * start position equals this position. It hides the divider on the last row of a section,
     * except when that row is at getCount() - 2. For example, with a section starting at 5, row 4
     * has no divider unless getCount() is 6.
     */
    private void bindSectionHeader(MainActivity.ViewHolder holder, int position) {
        final int section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            String title = (String) getSections()[section];
            TextView headerTextView = (TextView) holder.mViewHeader.findViewById(R.id.header_text);
            headerTextView.setText(title);
            holder.mViewHeader.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.GONE);

        } else {
            hideSectionHeader(holder);
        }

        if (getPositionForSection(section + 1) - 1 == position && position != getCount() - 2) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    // 0: header gone, 1: header visible, 2: header pushed up by the next section
    @Override
    public int getPinnedHeaderState(int position) {
        // State 0 covers an empty list and the negative position a list view can report.
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        final int section = getSectionForPosition(position);
        final int nextSectionPosition = getPositionForSection(section + 1);
        // For example, if the next section starts at 5, row 4 returns 2, so the pinned header can
        // be pushed up. A result of -1 means there is no next section.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
        TextView header = (TextView) v.findViewById(R.id.header_text);
        final int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        header.setText(title);
        // At full alpha the stored colors are used as they are. Otherwise each color is rebuilt
        // with the same red, green and blue values and the given alpha, so the header fades as it
        // is pushed away.
        if (alpha == 255) {
            header.setBackgroundColor(mPinnedHeaderBackgroundColor);
            header.setTextColor(mPinnedHeaderTextColor);
        } else {
            header.setBackgroundColor(Color.argb(alpha, Color.red(mPinnedHeaderBackgroundColor), Color.green(mPinnedHeaderBackgroundColor), Color.blue(mPinnedHeaderBackgroundColor)));
            header.setTextColor(Color.argb(alpha, Color.red(mPinnedHeaderTextColor), Color.green(mPinnedHeaderTextColor), Color.blue(mPinnedHeaderTextColor)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView can reposition the pinned header, so scroll events from any
        // other list are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public Object[] getSections() {
        return UnjoinedPhones.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return UnjoinedPhones.getIndexForSect(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return UnjoinedPhones.getSectIndex(position);
    }

    public void toggleCheckAll() {
        // If every row is selected, this clears the selection. Otherwise it first clears and then
        // adds every position from 0 to getCount() - 1, so no id appears twice.
        if (getSelectedCount() == getCount()) {
            mArrayListSelectedId.clear();
        } else {
            mArrayListSelectedId.clear();
            for (int i = 0; i < getCount(); i++) {
                mArrayListSelectedId.add((Integer) getItem(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckStateListener(CheckStateListener l) {
        mCheckStateListener = new WeakReference<CheckStateListener>(l);
    }

    @Override
    public void notifyDataSetChanged() {
        // The listener is called before super.notifyDataSetChanged(), so it gets the new counts
        // before the list redraws.
        if (mCheckStateListener != null && mCheckStateListener.get() != null) {
            mCheckStateListener.get().onCheck(getSelectedCount(), getCount());
        }
        super.notifyDataSetChanged();
    }

    public interface CheckStateListener {
        public void onCheck(int checked, int total);
    }

}
