/*
 * Multi-select list adapter over the entries held by UnjoinedMails, with alphabetical section
 * headers and a pinned header that tracks scrolling. Each row's position doubles as its entry id.
 * Selected ids live in mArrayListSelectedId, and every notifyDataSetChanged first reports the
 * selected and total counts to a weakly held check-state listener. Sections, section starts and
 * section lookup all come from UnjoinedMails, and both the row headers and the pinned header rely
 * on them.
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

import com.zenrimex.cyvabex.invitation.UnjoinedMails;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InviteViaMailAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private Context mContext;

    private int mPinnedHeaderBackgroundColor;
    private int mPinnedHeaderTextColor;

    private ArrayList<Integer> mArrayListSelectedId;
    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, count
     * reports stop without error.
     */
    private WeakReference<InviteViaMessageAdapter.CheckStateListener> mCheckStateListener;

    public InviteViaMailAdapter(Context context) {
        mContext = context;
        mArrayListSelectedId = new ArrayList<Integer>();

        Resources resources = context.getResources();
        mPinnedHeaderBackgroundColor = resources.getColor(R.color.background);
        mPinnedHeaderTextColor = resources.getColor(R.color.base);
    }

    public void toggleChecked(int id) {
        // Boxing to Integer makes remove match by value rather than by index: toggling id 3
        // removes the value 3, not the element at index 3.
        Integer selectedId = id;
        if (mArrayListSelectedId.contains(selectedId)) {
            mArrayListSelectedId.remove(selectedId);
        } else {
            mArrayListSelectedId.add(selectedId);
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
     * Returns the live list, so callers that change it change the adapter's selection directly.
     */
    public ArrayList<Integer> getSelectedLogs() {
        return mArrayListSelectedId;
    }

    @Override
    public int getCount() {
        return UnjoinedMails.getSize();
    }

    /**
     * The item is its own position, and it is used as the UnjoinedMails id in getView and
     * toggleCheckAll.
     */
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

        holder.mLogId = (Integer) getItem(position);
        holder.mTvName.setText(UnjoinedMails.getName(holder.mLogId));
        // Entries marked single show no second line; the others show their mail address below the
        // name.
        if (UnjoinedMails.isSingle(holder.mLogId)) {
            holder.mTvContent.setText("");
        } else {
            holder.mTvContent.setText(UnjoinedMails.getMail(holder.mLogId));
        }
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
     * The header appears only on the first row of a section. The divider is hidden on a section's
     * last row: with sections starting at 0 and 4, position 3 equals getPositionForSection(1)-1,
     * so its divider is hidden unless 3 is getCount()-2.
     */
    private void bindSectionHeader(MainActivity.ViewHolder holder, int position) {
        int section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            String title = (String) getSections()[section];
            TextView textView = (TextView) holder.mViewHeader.findViewById(R.id.header_text);
            textView.setText(title);
            holder.mViewHeader.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            hideSectionHeader(holder);
        }


        int itemposition = getPositionForSection(section + 1) - 1;
        if (itemposition == position && position != getCount() - 2) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 for an empty list or a negative position. It returns 2 on the last row of a
     * section when a next section exists, meaning getPositionForSection does not return -1.
     * Otherwise it returns 1. With sections starting at 0 and 4, position 3 gives 2 and positions
     * 0 to 2 give 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        int section = this.getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // last item of a section: the next section's header pushes this one up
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
        // At full opacity the stored colours are used as they are; any other alpha rebuilds both
        // colours with the same RGB and the given alpha, so the header fades as it is pushed.
        if (alpha == 255) {
            header.setBackgroundColor(mPinnedHeaderBackgroundColor);
            header.setTextColor(mPinnedHeaderTextColor);
        } else {
            header.setBackgroundColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderBackgroundColor),
                    Color.green(mPinnedHeaderBackgroundColor),
                    Color.blue(mPinnedHeaderBackgroundColor)));
            header.setTextColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderTextColor),
                    Color.green(mPinnedHeaderTextColor),
                    Color.blue(mPinnedHeaderTextColor)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first visible row to the pinned header list so its header title and state
        // follow the scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public Object[] getSections() {
        return UnjoinedMails.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return UnjoinedMails.getIndexForSect(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return UnjoinedMails.getSectIndex(position);
    }

    /**
     * If every entry is already selected, everything is cleared. Otherwise the selection is
     * rebuilt with every position: with 5 entries and 2 selected, all 5 become selected. With 0
     * entries, the counts match and the list is cleared.
     */
    public void toggleCheckAll() {
        if (getSelectedCount() == getCount()) {
            mArrayListSelectedId.clear();
        } else {
            mArrayListSelectedId.clear();
            for (int i = 0; i < getCount(); i ++) {
                mArrayListSelectedId.add((Integer) getItem(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckStateListener(InviteViaMessageAdapter.CheckStateListener listener) {
        mCheckStateListener = new WeakReference<InviteViaMessageAdapter.CheckStateListener>(listener);
    }

    @Override
    public void notifyDataSetChanged() {
        // The listener is told the counts before the list redraws, so any selection change made
        // through this adapter also updates it.
        if ((mCheckStateListener != null) && (mCheckStateListener.get() != null)) {
            mCheckStateListener.get().onCheck(getSelectedCount(), getCount());
        }
        super.notifyDataSetChanged();
    }
}
